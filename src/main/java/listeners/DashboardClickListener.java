package listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaltevia.app.ui.pending.EmiCalculatorActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

/**
 * The pending dashboard's three buttons. Mode 0 (profile button) offers the profile or logging
 * out, mode 1 (startGameText) opens the EMI calculator, and any other mode (startSkillText) offers
 * the currency converter or the passport photo tool. DashboardDialogListener handles both choices.
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final int mode;
    public final PendingDashboardActivity activity;

    public DashboardClickListener(PendingDashboardActivity pendingDashboardActivity, int mode) {
        this.mode = mode;
        this.activity = pendingDashboardActivity;
    }

    @Override
    public final void onClick(View view) {
        PendingDashboardActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // The member's name, when known, titles the choice.
                String name = activity.session.getUserName();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(name != null && !name.isEmpty() ? name : "Profile");
                // The order matters: DashboardDialogListener kind 1 treats index 0 as Profile and
                // any other index as Logout.
                builder.setItems(new CharSequence[]{"Profile", "Logout"}, new DashboardDialogListener(activity, 1));
                // Cancel has no listener and only closes the dialog.
                builder.setNegativeButton("Cancel", null);
                builder.show();
                break;
            }
            case 1:
                // Opens at once, with no dialog.
                activity.startActivity(new Intent(activity, EmiCalculatorActivity.class));
                break;
            default: {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Tools");
                // DashboardDialogListener kind 2 maps index 0 to the converter and any other index
                // to the passport photo tool, so this order must match.
                builder.setItems(new CharSequence[]{"Currency Converter", "Passport Photo"}, new DashboardDialogListener(activity, 2));
                builder.setNegativeButton("Cancel", null);
                builder.show();
                break;
            }
        }
    }
}
