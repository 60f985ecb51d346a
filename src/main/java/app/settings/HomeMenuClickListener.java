/*
 * Dispatches clicks on the home screen's drawer, tab and menu views by an action code fixed at
 * construction. Most codes switch fragments or start another activity on the HomeActivity and then
 * close the drawer. Code 9 opens a logout confirmation whose positive button is a
 * HomeDialogClickListener. Code 10 starts a config refresh on the shared executor, whose callback
 * later reports back on the UI thread. The default opens the home-game picker. Fragment switches
 * that can fail are wrapped so the user sees a toast instead of a crash.
 */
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
				try {
					// The support link is fetched asynchronously and HomeApiCallback with code 3
					// handles the reply; the catch covers only building or enqueuing the call, not
					// the response.
					this.activity.enqueueTrackedCall(ApiClient.getService().fetchSupportLink(), new HomeApiCallback(this.activity, 3));
					return;
				} catch (Exception unused) {
					Toast.makeText(this.activity, "Error opening support", Toast.LENGTH_SHORT).show();
					return;
				}
			case 1:
				try {
					// Selects tabBids before swapping in the history fragment; a failure in
					// either shows a toast.
					this.activity.highlightTab(this.activity.tabBids);
					this.activity.showFragment(new HistoryMenuFragment());
					return;
				} catch (Exception unused2) {
					Toast.makeText(this.activity, "Error loading bids", Toast.LENGTH_SHORT).show();
					return;
				}
			case 2:
				DrawerLayout drawerLayout = this.activity.drawerLayout;
				// With no drawer at the start edge this throws IllegalArgumentException rather
				// than being ignored.
				drawerLayout.openDrawer(Gravity.START);
				return;
			case 3:
				// Same target as code 7 but without its try/catch, so a failure here propagates.
				this.activity.showWalletFragment();
				return;
			case 4:
				this.activity.drawerLayout.closeDrawers();
				return;
			case 5:
				try {
					this.activity.showDefaultFragment();
					return;
				} catch (Exception unused3) {
					Toast.makeText(this.activity, "Error loading home", Toast.LENGTH_SHORT).show();
					return;
				}
			case 6:
				try {
					this.activity.showGamesFragment();
					return;
				} catch (Exception unused4) {
					Toast.makeText(this.activity, "Error loading games", Toast.LENGTH_SHORT).show();
					return;
				}
			case 7:
				try {
					this.activity.showWalletFragment();
					return;
				} catch (Exception unused5) {
					Toast.makeText(this.activity, "Error loading wallet", Toast.LENGTH_SHORT).show();
					return;
				}
			case 8:
				// The fragment is swapped before the drawer closes, so if showDefaultFragment
				// throws the drawer stays open.
				this.activity.showDefaultFragment();
				this.activity.drawerLayout.closeDrawers();
				return;
			case 9:
				this.activity.drawerLayout.closeDrawers();
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("Logout");
				builder.setMessage("Are you sure you want to logout?");
				builder.setPositiveButton("Logout", new HomeDialogClickListener(this.activity, 0));
				// A null listener lets Cancel only dismiss the dialog.
				builder.setNegativeButton("Cancel", null);
				builder.show();
				return;
			case 10:
				this.activity.drawerLayout.closeDrawers();
				// This toast shows before the work starts; completion comes through
				// HomeUpdateCallback.onUrlResolved, which posts HomeBackgroundTask code 1 to reset
				// ApiClient and toast again.
				Toast.makeText(this.activity, "Fetching latest config...", Toast.LENGTH_SHORT).show();
				HomeUpdateCallback homeUpdateCallback = new HomeUpdateCallback(this.activity);
				BackgroundTask backgroundTask = new BackgroundTask(this.activity, 8, homeUpdateCallback);
				// Runs on ExecutorHolder's executor, not the click thread; HomeUpdateCallback is
				// what hops back with runOnUiThread.
				ExecutorHolder.executor.execute(backgroundTask);
				return;
			case 11:
				// Codes 11 through 17 each start one activity from the home screen and then close
				// the drawer; if startActivity throws, the drawer is left open.
				this.activity.startActivity(new Intent(this.activity, ProfileActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 12:
				this.activity.startActivity(new Intent(this.activity, UpiDetailsActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 13:
				this.activity.startActivity(new Intent(this.activity, BankDetailsActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 14:
				this.activity.startActivity(new Intent(this.activity, WatchVideoActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 15:
				this.activity.startActivity(new Intent(this.activity, DelhiResultActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 16:
				this.activity.startActivity(new Intent(this.activity, GameRatesActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 17:
				this.activity.startActivity(new Intent(this.activity, TermsActivity.class));
				this.activity.drawerLayout.closeDrawers();
				return;
			case 18:
				this.activity.drawerLayout.closeDrawers();
				// A missing store app raises ActivityNotFoundException and falls back to the web
				// listing; any other failure of the first launch shows a toast.
				try {
					String packageName = this.activity.getPackageName();
					this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
					return;
				} catch (ActivityNotFoundException unused6) {
					String packageName2 = this.activity.getPackageName();
					this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName2)));
					return;
				} catch (Exception unused7) {
					Toast.makeText(this.activity, "Unable to open Play Store", Toast.LENGTH_SHORT).show();
					return;
				}
			default:
				// Reached by any code above 18 or below 0.
				this.activity.drawerLayout.closeDrawers();
				SharedPreferences sharedPreferences = this.activity.session.prefs;
				// Maps the stored game to its row: "mumbai" in any case gives 1, and anything else
				// gives 0, including the unset default "delhi". For example, "MUMBAI" preselects
				// Mumbai Game.
				int checkedItem = "mumbai".equalsIgnoreCase(sharedPreferences.getString("home_game", "delhi")) ? 1 : 0;
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity);
				builder2.setTitle("🏠 Default Home Page");
				String[] homeGames = {"Delhi Game", "Mumbai Game"};
				// Picking a row saves it and dismisses the dialog at once through this listener,
				// so no positive button is added.
				HomeDialogClickListener homeGameListener = new HomeDialogClickListener(this.activity, 1);
				// Single-choice list with the current home game preselected.
				builder2.setSingleChoiceItems(homeGames, checkedItem, homeGameListener);
				builder2.setNegativeButton("Cancel", null);
				builder2.show();
				return;
		}
	}
}
