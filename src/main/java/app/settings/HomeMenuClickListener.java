package app.settings;

import network.ApiClient;
import network.ExecutorHolder;

import app.ui.more.HistoryMenuFragment;

import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.more.GameRatesActivity;
import com.jaltevia.app.ui.more.TermsActivity;
import com.jaltevia.app.ui.more.WatchVideoActivity;
import com.jaltevia.app.ui.profile.BankDetailsActivity;
import com.jaltevia.app.ui.profile.ProfileActivity;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;
import com.jaltevia.app.ui.result.DelhiResultActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.AlertDialog;

import tasks.BackgroundTask;

/**
 * One listener per menu entry; action picks the branch, and any value not listed falls to the
 * home-game picker.
 */
public final class HomeMenuClickListener implements View.OnClickListener {
	public final int action;
	public final HomeActivity activity;
	public HomeMenuClickListener(HomeActivity homeActivity, int action) {
		this.action = action;
		this.activity = homeActivity;
	}
	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				HomeActivity homeActivity = this.activity;
				// getClass() only fails fast with NullPointerException when the activity is null,
				// before the try can catch it.
				homeActivity.getClass();
				try {
					homeActivity.enqueueTrackedCall(ApiClient.getService().fetchSupportLink(), new HomeApiCallback(homeActivity, 3));
					return;
				} catch (Exception unused) {
					Toast.makeText(homeActivity, "Error opening support", Toast.LENGTH_SHORT).show();
					return;
				}
			case 1:
				HomeActivity homeActivity2 = this.activity;
				homeActivity2.getClass();
				try {
					// Selects tabBids before swapping in the history fragment; a failure in
					// either shows a toast.
					homeActivity2.highlightTab(homeActivity2.tabBids);
					homeActivity2.showFragment(new HistoryMenuFragment());
					return;
				} catch (Exception unused2) {
					Toast.makeText(homeActivity2, "Error loading bids", Toast.LENGTH_SHORT).show();
					return;
				}
			case 2:
				DrawerLayout drawerLayout = this.activity.drawerLayout;
				// With no drawer at the start edge this throws IllegalArgumentException rather
				// than being ignored.
				drawerLayout.openDrawer(Gravity.START);
				return;
			case 3:
				// Unlike action 7, a failure here propagates instead of showing a toast.
				this.activity.showWalletFragment();
				return;
			case 4:
				this.activity.drawerLayout.closeDrawers();
				return;
			case 5:
				HomeActivity homeActivity3 = this.activity;
				homeActivity3.getClass();
				try {
					homeActivity3.showDefaultFragment();
					return;
				} catch (Exception unused3) {
					Toast.makeText(homeActivity3, "Error loading home", Toast.LENGTH_SHORT).show();
					return;
				}
			case 6:
				HomeActivity homeActivity4 = this.activity;
				homeActivity4.getClass();
				try {
					homeActivity4.showGamesFragment();
					return;
				} catch (Exception unused4) {
					Toast.makeText(homeActivity4, "Error loading games", Toast.LENGTH_SHORT).show();
					return;
				}
			case 7:
				HomeActivity homeActivity5 = this.activity;
				homeActivity5.getClass();
				try {
					homeActivity5.showWalletFragment();
					return;
				} catch (Exception unused5) {
					Toast.makeText(homeActivity5, "Error loading wallet", Toast.LENGTH_SHORT).show();
					return;
				}
			case 8:
				HomeActivity homeActivity6 = this.activity;
				homeActivity6.showDefaultFragment();
				homeActivity6.drawerLayout.closeDrawers();
				return;
			case 9:
				this.activity.drawerLayout.closeDrawers();
				HomeActivity homeActivity7 = this.activity;
				AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity7);
				builder.setTitle("Logout");
				builder.setMessage("Are you sure you want to logout?");
				// Only the "Logout" label gets HomeDialogClickListener action 0, which ends the
				// session; "Cancel" gets no listener here.
				builder.setPositiveButton("Logout", new HomeDialogClickListener(homeActivity7, 0));
				builder.setNegativeButton("Cancel", null);
				builder.show();
				return;
			case 10:
				this.activity.drawerLayout.closeDrawers();
				HomeActivity homeActivity8 = this.activity;
				Toast.makeText(homeActivity8, "Fetching latest config...", Toast.LENGTH_SHORT).show();
				HomeUpdateCallback homeUpdateCallback = new HomeUpdateCallback(homeActivity8);
				// The task runs on ExecutorHolder.executor, off the click thread;
				// HomeUpdateCallback is handed to it for the result.
				BackgroundTask backgroundTask = new BackgroundTask(homeActivity8, 8, homeUpdateCallback);
				ExecutorHolder.executor.execute(backgroundTask);
				return;
			case 11:
				HomeActivity homeActivity9 = this.activity;
				homeActivity9.getClass();
				homeActivity9.startActivity(new Intent(homeActivity9, ProfileActivity.class));
				homeActivity9.drawerLayout.closeDrawers();
				return;
			case 12:
				HomeActivity homeActivity10 = this.activity;
				homeActivity10.getClass();
				homeActivity10.startActivity(new Intent(homeActivity10, UpiDetailsActivity.class));
				homeActivity10.drawerLayout.closeDrawers();
				return;
			case 13:
				HomeActivity homeActivity11 = this.activity;
				homeActivity11.getClass();
				homeActivity11.startActivity(new Intent(homeActivity11, BankDetailsActivity.class));
				homeActivity11.drawerLayout.closeDrawers();
				return;
			case 14:
				HomeActivity homeActivity12 = this.activity;
				homeActivity12.getClass();
				homeActivity12.startActivity(new Intent(homeActivity12, WatchVideoActivity.class));
				homeActivity12.drawerLayout.closeDrawers();
				return;
			case 15:
				HomeActivity homeActivity13 = this.activity;
				homeActivity13.getClass();
				homeActivity13.startActivity(new Intent(homeActivity13, DelhiResultActivity.class));
				homeActivity13.drawerLayout.closeDrawers();
				return;
			case 16:
				HomeActivity homeActivity14 = this.activity;
				homeActivity14.getClass();
				homeActivity14.startActivity(new Intent(homeActivity14, GameRatesActivity.class));
				homeActivity14.drawerLayout.closeDrawers();
				return;
			case 17:
				HomeActivity homeActivity15 = this.activity;
				homeActivity15.getClass();
				homeActivity15.startActivity(new Intent(homeActivity15, TermsActivity.class));
				homeActivity15.drawerLayout.closeDrawers();
				return;
			case 18:
				this.activity.drawerLayout.closeDrawers();
				HomeActivity homeActivity16 = this.activity;
				try {
					String packageName = homeActivity16.getPackageName();
					homeActivity16.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
					return;
				} catch (ActivityNotFoundException unused6) {
					String packageName2 = homeActivity16.getPackageName();
					homeActivity16.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName2)));
					return;
				} catch (Exception unused7) {
					Toast.makeText(homeActivity16, "Unable to open Play Store", Toast.LENGTH_SHORT).show();
					return;
				}
			default:
				this.activity.drawerLayout.closeDrawers();
				SharedPreferences sharedPreferences = this.activity.session.prefs;
				// Index 1 preselects Mumbai, matched case-insensitively; any other value,
				// including the "delhi" default for a missing key, preselects index 0.
				int checkedItem = "mumbai".equalsIgnoreCase(sharedPreferences.getString("home_game", "delhi")) ? 1 : 0;
				HomeActivity homeActivity17 = this.activity;
				AlertDialog.Builder builder2 = new AlertDialog.Builder(homeActivity17);
				builder2.setTitle("🏠 Default Home Page");
				// Order must match HomeDialogClickListener action 1, which maps index 1 to
				// "mumbai" and every other index to "delhi".
				String[] homeGames = {"Delhi Game", "Mumbai Game"};
				HomeDialogClickListener homeGameListener = new HomeDialogClickListener(homeActivity17, 1);
				// Single-choice list with the current home game preselected.
				builder2.setSingleChoiceItems(homeGames, checkedItem, homeGameListener);
				builder2.setNegativeButton("Cancel", null);
				builder2.show();
				return;
		}
	}
}
