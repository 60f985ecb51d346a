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
				// 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so Back cannot
				// return to the logged-in screens.
				intent.setFlags(268468224);
				this.activity.startActivity(intent);
				return;
			case 1:
				HomeActivity homeActivity = this.activity;
				homeActivity.getClass();
				// Index 1 means Mumbai and any other index Delhi; this must follow the list order
				// in HomeMenuClickListener.
				if (which == 1) {
					homeGame = "mumbai";
				} else {
					homeGame = "delhi";
				}
				SharedPreferences.Editor edit = homeActivity.session.prefs.edit();
				// home_game_user_set records that the user made the choice.
				edit.putString("home_game", homeGame).putBoolean("home_game_user_set", true).apply();
				dialogInterface.dismiss();
				homeActivity.showDefaultFragment();
				Toast.makeText(homeActivity, (which == 1 ? "Mumbai Game" : "Delhi Game").concat(" set as home"), Toast.LENGTH_SHORT).show();
				return;
			default:
				HomeActivity homeActivity2 = this.activity;
				homeActivity2.getClass();
				try {
					homeActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + homeActivity2.getPackageName())));
					return;
				} catch (ActivityNotFoundException unused) {
					homeActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + homeActivity2.getPackageName())));
					return;
				}
		}
	}
}
