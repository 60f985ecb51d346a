/*
 * Dialog OK handler whose mode decides both the type that target must have and what happens on
 * click. Mode 0 finishes the activity of a DeviceCheckCallback, mode 1 finishes the
 * RegisterActivity owning a ResponseHandler, modes 2 and 3 restart at LoginActivity in a fresh
 * task, and other modes log out from ProfileActivity.
 */
package app.auth.callbacks;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;
import com.jaltevia.app.ui.profile.ProfileActivity;
import app.settings.HomeApiCallback;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final int mode;

    /**
     * Cast per mode in onClick; a target of the wrong type for its mode throws ClassCastException
     * on click.
     */
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                ((DeviceCheckCallback) target).activity.finish();
                return;
            case 1:
                ((RegisterActivity) ((ResponseHandler) target).owner).finish();
                return;
            case 2:
                HomeApiCallback homeApiCallback = (HomeApiCallback) target;
                Intent intent = new Intent(homeApiCallback.activity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so back cannot return
                // to the screen behind the dialog.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeApiCallback.activity.startActivity(intent);
                return;
            case 3:
                ScreenCallback screenCallback = (ScreenCallback) target;
                Intent intent2 = new Intent((PendingDashboardActivity) screenCallback.target, LoginActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((PendingDashboardActivity) screenCallback.target).startActivity(intent2);
                return;
            default:
                ProfileActivity profileActivity = (ProfileActivity) target;
                // The session is cleared before LoginActivity starts, and the profile screen is
                // finished after it.
                profileActivity.session.clearSession();
                Intent intent3 = new Intent(profileActivity, LoginActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                profileActivity.startActivity(intent3);
                profileActivity.finish();
                return;
        }
    }
}
