/*
 * Serves two callers: as a swipe-refresh listener it reloads the wallet, and as the config-refresh
 * callback started from the drawer it posts HomeBackgroundTask code 1 to the UI thread.
 */
package app.settings;

import network.FallbackCallback;
import com.jaltevia.app.ui.home.HomeActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class HomeUpdateCallback implements SwipeRefreshLayout.OnRefreshListener, FallbackCallback {
	public final HomeActivity activity;
	public HomeUpdateCallback(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}
	@Override
	public final void onRefresh() {
		this.activity.refreshWallet();
	}
	@Override
	public final void onUrlResolved(String newUrl, String newUpdateUrl, boolean success) {
		HomeActivity homeActivity = this.activity;
		homeActivity.getClass();
		homeActivity.runOnUiThread(new HomeBackgroundTask(homeActivity, 1));
	}
}
