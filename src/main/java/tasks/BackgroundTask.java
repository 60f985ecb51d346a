package tasks;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.auth.callbacks.ScreenCallback;
import app.profile.callback.ProfileCallback;
import app.settings.HomeDialogClickListener;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.R;
import com.jaltevia.app.model.GameSettingsResponse;
import com.jaltevia.app.model.ProfileResponse;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.profile.ProfileActivity;

import config.MetaConfigStore;

import network.FallbackCallback;

import retrofit2.Response;

/**
 * Small jobs run on an executor, a Handler or the UI thread; {@code kind} selects the job:
 * 8 resolves the backend URLs and reports them to a {@link FallbackCallback}, 9 is the registration
 * device-check timeout, 10 applies freshly loaded settings to the registration form, 11 offers an
 * app update on Home and 13 shows the wallet on the profile screen.
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public BackgroundTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // default handles kind 13 and every other value not listed.
        switch (this.kind) {
            case 8: {
                // The meta config is the app's own setting: primary and fallback both come from
                // it and are not trusted blindly, so the caller health-checks them.
                Context context = (Context) this.owner;
                String primary = MetaConfigStore.getPrimaryUrl(context);
                String fallback = MetaConfigStore.getFallbackUrl(context);
                ((FallbackCallback) this.arg).onUrlResolved(primary, fallback, false);
                return;
            }
            case 9: {
                // The device check took too long: unless its reply or failure came first, the form
                // is shown anyway.
                boolean[] handled = (boolean[]) this.arg;
                if (!handled[0]) {
                    handled[0] = true;
                    GameApp.noConnectionSuppressed = false;
                    ((RegisterActivity) this.owner).setupViews();
                }
                return;
            }
            case 10: {
                // owner is the ScreenCallback and arg its settings Response. The RegisterActivity
                // is reached through the callback's target.
                RegisterActivity activity = (RegisterActivity) ((ScreenCallback) this.owner).target;
                GameSettingsResponse settings = (GameSettingsResponse) ((Response) this.arg).body();
                View referralRow = activity.findViewById(R.id.referralInputLayout);
                // A null body or a layout without the referral row leaves the row's visibility as
                // it is.
                if (settings != null && referralRow != null) {
                    referralRow.setVisibility(settings.referActive ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 11: {
                HomeActivity activity = (HomeActivity) this.owner;
                // The dialog needs a live window. Showing it on a finishing or destroyed activity
                // fails with a BadTokenException.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // arg is the new version, shown through string concatenation. "Later" has no
                // listener and only dismisses the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("Update Available")
                        .setMessage("A new version (" + this.arg + ") is available. Please update the app.")
                        .setPositiveButton("Update", new HomeDialogClickListener(activity, 2))
                        .setNegativeButton("Later", null)
                        .show();
                return;
            }
            default: {
                // owner is the ProfileCallback and arg its profile Response.
                ProfileActivity activity = ((ProfileCallback) this.owner).activity;
                ProfileResponse profile = (ProfileResponse) ((Response) this.arg).body();
                if (activity.isFinishing() || activity.isDestroyed() || activity.balanceText == null || profile == null) {
                    return;
                }
                // The wallet value is shown exactly as the reply holds it, after the rupee sign.
                activity.balanceText.setText("Balance: \u20b9" + profile.wallet);
                return;
            }
        }
    }
}
