package listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.pending.CurrencyConverterActivity;
import com.jaltevia.app.ui.pending.PassportPhotoActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;
import com.jaltevia.app.ui.profile.ProfileActivity;

/**
 * The pending dashboard's dialogs. Kind 0 is the Exit button of the back dialog and closes the
 * app. Kind 1 is the profile choice (0 Profile, 1 Logout) and kind 2 the tools choice (0 currency
 * converter, 1 passport photo), both opened by DashboardClickListener.
 */
public final class DashboardDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PendingDashboardActivity activity;

    public DashboardDialogListener(PendingDashboardActivity pendingDashboardActivity, int kind) {
        this.kind = kind;
        this.activity = pendingDashboardActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PendingDashboardActivity activity = this.activity;
        switch (this.kind) {
            // Ignores which.
            case 0:
                // Closes every activity of the task, so back does not lead anywhere else.
                activity.finishAffinity();
                break;
            case 1:
                // Any index other than 0 logs out.
                if (which == 0) {
                    activity.startActivity(new Intent(activity, ProfileActivity.class));
                } else {
                    // The session is cleared first; the login screen then starts a fresh task
                    // (FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK), as after a token
                    // mismatch.
                    activity.session.clearSession();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                break;
            default:
                // Index 0 is the converter and every other index the passport photo tool, so a
                // third item would need its own branch.
                activity.startActivity(new Intent(activity, which == 0 ? CurrencyConverterActivity.class : PassportPhotoActivity.class));
                break;
        }
    }
}
