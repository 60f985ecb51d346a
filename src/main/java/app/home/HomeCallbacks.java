/*
 * Acts as the home fragment's pull-to-refresh listener and as its banner aspect-ratio callback. A
 * refresh shows the progress bar, queues the market-list request that HomeResponseCallback answers
 * with action 2, and then calls refreshData.
 */
package app.home;

import network.ApiClient;

import android.view.View;

import app.adapter.AspectRatioCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class HomeCallbacks implements SwipeRefreshLayout.OnRefreshListener, AspectRatioCallback {
    public final HomeFragment fragment;

    public HomeCallbacks(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAspectRatio(float aspect) {
        if (!fragment.isAdded()) return;

        if (fragment.bannerContainer == null) return;
        int bannerContainerWidth = fragment.bannerContainer.getWidth();
        // A width of zero means the container has not been laid out yet, so the screen width is
        // used instead.
        if (bannerContainerWidth <= 0)
            bannerContainerWidth = fragment.getResources().getDisplayMetrics().widthPixels;
        // The height gets an extra 5%: a container 1000 px wide at aspect 0.5 gives round(1000 ×
        // 0.5 × 1.05) = 525 px.
        int newHeight = Math.round(bannerContainerWidth * aspect * 1.05f);
        android.view.ViewGroup.LayoutParams params = fragment.bannerContainer.getLayoutParams();
        params.height = newHeight;
        fragment.bannerContainer.setLayoutParams(params);
    }

    @Override
    public final void onRefresh() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.enqueueCall(ApiClient.getService().fetchDelhiMarket(), new HomeResponseCallback(fragment, 2));
        fragment.refreshData();
    }
}
