package app.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.adapter.AspectRatioCallback;
import network.ApiClient;
import retrofit2.Call;

/**
 * Handles banner aspect-ratio resize and refresh callbacks for CallHostFragment.
 */
public final class BannerPageListener implements SwipeRefreshLayout.OnRefreshListener, AspectRatioCallback {

    public final CallHostFragment host;

    public BannerPageListener(CallHostFragment host) {
        this.host = host;
    }

    /** Refresh — shows progress, reloads the market list and the rest of the home data. */
    @Override public final void onRefresh() {
        host.progressBar.setVisibility(View.VISIBLE);

        // Type 2 is handled by the market-list branch of HomeResponseCallback2. It hides the
        // progress bar shown just above.
        Call marketsRefresh = ApiClient.getService().fetchMumbaiMarket();
        host.enqueueCall(marketsRefresh,
                new HomeResponseCallback2(host, 2));

        host.refreshData();
    }

    /** Resizes the banner container to the loaded image's aspect ratio. */
    @Override public final void onAspectRatio(float ratio) {
        if (!host.isAdded()) return;
        if (host.bannerContainer == null) return;
        int w = host.bannerContainer.getWidth();
        // Width is 0 before layout, so the display width stands in.
        if (w <= 0) w = host.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = host.bannerContainer.getLayoutParams();
        // ratio is height over width, plus 5% extra. For example, 1080 px wide at ratio 0.5 gives
        // round(1080 × 0.5 × 1.05) = 567 px.
        lp.height = Math.round(w * ratio * 1.05f);
        host.bannerContainer.setLayoutParams(lp);
    }
}
