/*
 * Handles button and list clicks from dialogs shown by the home screen, choosing the work by an
 * action code. Code 0 logs the session out and restarts at the login screen. Code 1 stores the
 * picked home game and reloads the default fragment. Any other code opens the app's store listing.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.home.HomeActivity;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
	public final int action;
	public final HomeActivity activity;
	public HomeDialogClickListener(HomeActivity homeActivity, int action) {
		this.action = action;
		this.activity = homeActivity;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		String homeGame;
		switch (this.action) {
			case 0:
				this.activity.session.logout();
				Intent intent = new Intent(this.activity, LoginActivity.class);
				// A new task that clears the old one, so Back cannot return to the logged-in screens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				this.activity.startActivity(intent);
				return;
			case 1:
				// which is the picked row: index 1 maps to mumbai and every other index to delhi,
				// matching the Delhi-then-Mumbai list built in HomeMenuClickListener.
				if (which == 1) {
					homeGame = "mumbai";
				} else {
					homeGame = "delhi";
				}
				SharedPreferences.Editor edit = this.activity.session.prefs.edit();
				edit.putString("home_game", homeGame).putBoolean("home_game_user_set", true).apply();
				dialogInterface.dismiss();
				this.activity.showDefaultFragment();
				Toast.makeText(this.activity, (which == 1 ? "Mumbai Game" : "Delhi Game").concat(" set as home"), Toast.LENGTH_SHORT).show();
				return;
			default:
				// The market URI needs an installed store app; without one
				// ActivityNotFoundException is thrown and the web listing is opened instead.
				try {
					this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.activity.getPackageName())));
					return;
				} catch (ActivityNotFoundException unused) {
					this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
					return;
				}
		}
	}
}
