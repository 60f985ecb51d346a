/*
 * Handles the Retrofit replies CallHostFragment receives, choosing the handling by an integer
 * fixed at construction: 0 for home data (marquee notice and banners), 1 for the winners list that
 * feeds an auto-scrolling ticker, and anything else for the market list. All three work directly
 * on the host's shared state: its preferences, its two handlers, its market list and its banner
 * and winner counts. Reply handling stops before touching views once the host is no longer added;
 * the market branch first hides both spinners. onFailure uses the same codes to decide whether to
 * stay silent, hide the winners loader, or hide the spinners and show a toast.
 */
package app.home;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import paging.BannerAdvanceRunnable;

import app.adapter.ImageListAdapter;
import app.adapter.MarketAdapter;
import app.adapter.MarketItem;
import app.adapter.WinnersAdapter;

import com.jaltevia.app.R;
import com.jaltevia.app.model.HomeDataResponse;
import com.jaltevia.app.model.MumbaiMarketResponse;
import com.jaltevia.app.model.WinnersResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import paging.AutoScrollRunnable;
import paging.PageChangeCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles API responses for CallHostFragment — dispatches on responseType int:
 * responseType:
 *   0 = home data API (marquee notice + banners)
 *   1 = winners API
 *   other = markets list API
 */
public final class HomeResponseCallback2 implements Callback {
    /**
     * Must match the body type of the call it is paired with, since each branch casts res.body()
     * without checking and a mismatch throws ClassCastException.
     */
    public final int responseType;
    public final CallHostFragment host;

    public HomeResponseCallback2(CallHostFragment host, int responseType) {
        this.responseType = responseType;
        this.host = host;
    }

    @Override public final void onResponse(Call call, Response res) {
        switch (responseType) {
            case 0: {
            // Each branch stops before touching views when host.isAdded() is false.
            if (!host.isAdded()) return;
            if (res.isSuccessful() && res.body() != null) {
                HomeDataResponse hd = (HomeDataResponse) res.body();

                // Store marquee notice for the Games tab
                if (hd.marqueeNotice != null && !hd.marqueeNotice.isEmpty()) {
                    host.marqueeText.setText(hd.marqueeNotice);
                    host.marqueeText.setSelected(true);
                    // Saved so the Games tab can show the notice again when its view is next
                    // created; apply() writes in the background.
                    host.prefStore.prefs.edit().putString("marque_notice", hd.marqueeNotice).apply();
                }

                // Banner / Latest Result visibility with the winners timer
                SharedPreferences prefs = host.prefStore.prefs;
                boolean showWinnersEnabled = prefs.getBoolean("show_winners", false);
                int showMinutes = prefs.getInt("winners_show_minutes", 10);
                Calendar now = Calendar.getInstance();
                int currentMinute = now.get(Calendar.MINUTE);
                // Uses the minute within the hour, so the winners window repeats hourly. Example
                // with show_winners true and 10 minutes: at minute 7, 7 < 10 gives false and
                // banners stay hidden; at minute 12 they show. With show_winners false banners
                // always show.
                boolean shouldShowBanner = !showWinnersEnabled || currentMinute >= showMinutes;

                // Nothing is changed here, so the banner and result views keep whatever visibility
                // they already had.
                if (!shouldShowBanner) {
                    // Winners timer is active — banners are not shown
                    if (hd.banners != null && !hd.banners.isEmpty()) {
                        // Banners arrived but are skipped while winners are shown
                    }
                } else {
                    // Winners not active — show banners, or the latest result when there are none
                    if (hd.banners != null && !hd.banners.isEmpty()) {
                        if (host.bannerContainer != null) host.bannerContainer.setVisibility(View.VISIBLE);
                        if (host.latestResultView != null) host.latestResultView.setVisibility(View.GONE);
                        List<String> banners = hd.banners;
                        host.bannerCount = banners.size();
                        host.bannerPager.setAdapter(new ImageListAdapter(banners, new BannerPageListener(host)));
                        host.bannerDots.removeAllViews();
                        for (int i = 0; i < host.bannerCount; i++) {
                            ImageView dot = new ImageView(host.requireContext());
                            // The sizes are raw pixels rather than dp: each dot is 10 by 10 px
                            // with 5 px on each side.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
                            lp.setMargins(5, 0, 5, 0);
                            dot.setLayoutParams(lp);
                            // Only the first dot starts active, matching the pager's initial page
                            // 0.
                            dot.setImageResource(i == 0 ? R.drawable.dot_active : R.drawable.dot_inactive);
                            host.bannerDots.addView(dot);
                        }
                        host.bannerPager.registerOnPageChangeCallback(new PageChangeCallback(2, host));
                        // The first banner runnable runs 3000 ms after the banners are bound; an
                        // earlier reply's runnable is dropped, so one loop advances the banners.
                        host.bannerHandler.removeCallbacksAndMessages(null);
                        host.bannerHandler.postDelayed(new BannerAdvanceRunnable(16, host), 3000);
                    } else {
                        if (host.bannerContainer != null) host.bannerContainer.setVisibility(View.GONE);
                        // The container is hidden before this call, so the visibility check inside
                        // it sees the banner as not visible.
                        host.updateLatestResultVisibility();
                    }
                }
            }
            break;
        }
        case 1: {
            // ── Winners (Games tab only) ──
            if (!host.isAdded()) return;
            // A failed reply, a null list or an empty list all go to the else branch, which only
            // hides the loading view.
            if (res.isSuccessful() && res.body() != null && ((WinnersResponse) res.body()).winners != null
                    && !((WinnersResponse) res.body()).winners.isEmpty()) {
                List<WinnersResponse.Winner> winners = ((WinnersResponse) res.body()).winners;
                host.winnersCount = winners.size();
                if (host.winnersRecycler != null && host.winnersCount != 0) {
                    WinnersAdapter wa = new WinnersAdapter(winners);
                    host.winnersRecycler.setAdapter(wa);
                    // Scroll step grows with screen density: density 1.0 gives round(0.6) = 1, 3.0
                    // gives round(1.8) = 2, and 0.75 gives round(0.45) = 0, which Math.max lifts
                    // to 1.
                    int speed = Math.max(1, Math.round(host.getResources().getDisplayMetrics().density * 0.6f));
                    // An earlier reply's ticker is dropped, so one loop scrolls the list.
                    host.mainHandler.removeCallbacksAndMessages(null);
                    // The first scroll step runs 1000 ms after the adapter is set.
                    host.mainHandler.postDelayed(new AutoScrollRunnable(host, speed, 2), 1000);
                }
            } else {
                // No winners — hide loading
                if (host.winnersLoading != null) host.winnersLoading.setVisibility(View.GONE);
            }
            break;
        }
        default: {
            // The spinners are reset before the host.isAdded() check so they never stay visible after a
            // response.
            host.progressBar.setVisibility(View.GONE);
            host.swipeRefresh.setRefreshing(false);
            if (!host.isAdded()) return;

            // A null market list is handled like a failed reply and shows the fetch-failed toast.
            if (res.isSuccessful() && res.body() != null && ((MumbaiMarketResponse) res.body()).marketList != null) {
                List<MumbaiMarketResponse.MumbaiMarket> list = ((MumbaiMarketResponse) res.body()).marketList;

                // host.markets is replaced by the market list. MarketActionListener looks up tapped
                // markets in it.
                host.markets.clear();
                // Clearing first means the host list holds exactly this reply's markets, with
                // nothing left over from an earlier refresh.
                host.markets.addAll(list);

                ArrayList<MarketItem> items = new ArrayList<>();
                HashMap<Integer, int[]> marketBids = new HashMap<>();

                for (MumbaiMarketResponse.MumbaiMarket m : list) {
                    String timeLabel = m.marketOpentime + " - " + m.marketClosetime;
                    // A market without a status is shown as "MarketClosed".
                    String status = m.activeStatus != null ? m.activeStatus : "MarketClosed";
                    String msg = m.msg != null ? m.msg : "";
                    items.add(new MarketItem(m.marketId, m.marketName, m.mumbaiNumber, timeLabel, status, msg));
                    marketBids.put(m.marketId, new int[]{
                            host.prefStore.prefs.getInt("mumin_bid_all", 1),
                            host.prefStore.getMaxBidAnk(),
                            host.prefStore.getMaxBidJodi(),
                            host.prefStore.getMaxBidPanna(),
                            host.prefStore.getMaxBidSangam()
                    });
                }

                MarketAdapter adapter = new MarketAdapter(items, new MarketActionListener(host), true, host.showPlayButton);
                host.marketRecycler.setAdapter(adapter);

                // An empty list still gets an adapter, but leaves the saved latest result and its
                // card untouched.
                if (list.isEmpty()) return;

                // Picks the first market in list order whose trimmed number is non-empty and not
                // the placeholder. Example: A with "*** - ** - ***" followed by B with
                // "123-45-678" saves and shows B.
                for (MumbaiMarketResponse.MumbaiMarket m : list) {
                    String num = m.mumbaiNumber;
                    if (num != null && !num.trim().isEmpty() && !"*** - ** - ***".equals(num.trim())) {
                        String timeRange = m.marketOpentime + " - " + m.marketClosetime;
                        host.prefStore.saveLatestResult(m.marketId, m.marketName != null ? m.marketName : "", timeRange, num.trim());
                        host.showLatestResult(m.marketName, timeRange, num.trim());
                        break;
                    }
                }
                // Runs even when no market matched, so the card reflects whatever number was saved
                // before.
                host.updateLatestResultVisibility();
            } else {
                Toast.makeText(host.requireContext(), host.getString(R.string.failed_fetch_markets), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        }
    }

    @Override public final void onFailure(Call call, Throwable t) {
        switch (responseType) {
            // A failed home-data call changes nothing, so the banner area keeps its current state.
            case 0: break;
            case 1:
            if (host.isAdded()) {
                if (host.winnersLoading != null) host.winnersLoading.setVisibility(View.GONE);
            }
            break;
            default:
            // Like onResponse, the spinners are reset before the isAdded() check so they never
            // stay visible after a failure.
            host.progressBar.setVisibility(View.GONE);
            host.swipeRefresh.setRefreshing(false);
            if (!host.isAdded()) return;
            Toast.makeText(host.requireContext(), host.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
