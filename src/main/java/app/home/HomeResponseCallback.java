/*
 * Turns the home screen's Retrofit replies into updates on the given fragment: the winners list
 * with a slow auto-scroll, the marquee notice and banner pager, and the market list with its
 * latest declared result. Most branches return at once when the fragment is no longer added. The
 * market-list branch first hides the progress bar and refresh spinner, and only then checks.
 * Branches share the fragment's views, its preferences store and its two handlers; each repeating
 * runnable is posted only after the handler is emptied.
 */
package app.home;

import app.adapter.ImageListAdapter;
import app.adapter.MarketAdapter;
import app.adapter.MarketItem;
import app.adapter.WinnersAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import paging.BannerAdvanceRunnable;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiMarketResponse;
import com.jaltevia.app.model.HomeDataResponse;
import com.jaltevia.app.model.WinnersResponse;

import listener.DelhiMarketActionListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import paging.AutoScrollRunnable;
import paging.PageChangeCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the home screen's network responses. {@code action} selects the
 * request: 0 winners, 1 home data, anything else the market list.
 */
public final class HomeResponseCallback implements Callback {

    /**
     * Selects the branch in both onResponse and onFailure; 0 and 1 are special, and every other
     * value is treated as the market-list reply (HomeCallbacks passes 2).
     */
    public final int action;
    public final HomeFragment fragment;

    public HomeResponseCallback(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Each branch casts the body to its own response type, so action must match the request this
     * callback was enqueued with, or a ClassCastException follows.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        switch (action) {
            case 0: {
                if (!fragment.isAdded()) return;
                // Only a successful reply with a non-empty winners list fills the recycler; any
                // other outcome, including an empty list, just hides the loading view.
                if (response.isSuccessful() && response.body() != null
                        && ((WinnersResponse) response.body()).winners != null
                        && !((WinnersResponse) response.body()).winners.isEmpty()) {
                    List<WinnersResponse.Winner> list = ((WinnersResponse) response.body()).winners;
                    fragment.winnersCount = list.size();
                    if (fragment.winnersRecycler != null && fragment.winnersCount != 0) {
                        WinnersAdapter adapter = new WinnersAdapter(list);
                        fragment.winnersRecycler.setAdapter(adapter);
                        float density = fragment.getResources().getDisplayMetrics().density;
                        // The step is 0.6 dp in pixels, never below 1: density 3.0 gives
                        // round(1.8) = 2 px, and density 0.75 gives round(0.45) = 0, which is
                        // raised to 1.
                        int scrollPx = Math.max(1, Math.round(0.6f * density));
                        AutoScrollRunnable runnable = new AutoScrollRunnable(fragment, scrollPx, 1);
                        // Auto-scroll starts one second after the list is shown; an earlier
                        // reply's ticker is dropped, so one loop scrolls the list.
                        fragment.mainHandler.removeCallbacksAndMessages(null);
                        // With a null argument, removeCallbacksAndMessages empties the whole
                        // mainHandler queue, so anything else posted there is cancelled as well.
                        fragment.mainHandler.postDelayed(runnable, 1000L);
                    }
                    return;
                }
                if (fragment.winnersLoading != null) {
                    fragment.winnersLoading.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                if (!fragment.isAdded()) return;
                // A failed or empty reply leaves the screen as it is; onFailure for this action
                // does nothing either.
                if (response.isSuccessful() && response.body() != null) {
                    HomeDataResponse body = (HomeDataResponse) response.body();
                    // setSelected(true) is what lets a marquee TextView scroll; the notice is also
                    // stored under the key marque_notice.
                    if (body.marqueeNotice != null && !body.marqueeNotice.isEmpty()) {
                        fragment.marqueeText.setText(body.marqueeNotice);
                        fragment.marqueeText.setSelected(true);
                        fragment.prefStore.prefs.edit().putString("marque_notice", body.marqueeNotice).apply();
                    }
                    // While showPlayButton is true, the banner area is never touched and only the
                    // marquee updates.
                    if (!fragment.showPlayButton) {
                        boolean hasWinnerCredentials = fragment.prefStore.prefs.getBoolean("show_winners", false);
                        // This compares the minute within the current hour, not the time of day:
                        // with the default 10 and show_winners set, minutes 0–9 of every hour keep
                        // the current content, and minute 10 onward replaces it.
                        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                        int winnerShowAfterMinute = fragment.prefStore.prefs.getInt("winners_show_minutes", 10);
                        // Before winners show time: only update marquee, keep current content (winners panel or banners)
                        if (hasWinnerCredentials && currentMinute < winnerShowAfterMinute) {
                            return;
                        }
                        List<String> banners = body.banners;
                        if (banners != null && !banners.isEmpty()) {
                            if (fragment.bannerContainer != null) {
                                fragment.bannerContainer.setVisibility(View.VISIBLE);
                            }
                            if (fragment.latestResultView != null) {
                                fragment.latestResultView.setVisibility(View.GONE);
                            }
                            List<String> bannerList = body.banners;
                            fragment.bannerCount = bannerList.size();
                            ImageListAdapter bannerAdapter = new ImageListAdapter(bannerList, new HomeCallbacks(fragment));
                            fragment.bannerPager.setAdapter(bannerAdapter);
                            // Dots are rebuilt from scratch on each reply so their number follows
                            // the banner list, with the first one active to match page 0; the
                            // 10×10 size and 5 margins are raw pixels.
                            fragment.bannerDots.removeAllViews();
                            for (int i = 0; i < fragment.bannerCount; i++) {
                                ImageView dot = new ImageView(fragment.requireContext());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
                                params.setMargins(5, 0, 5, 0);
                                dot.setLayoutParams(params);
                                dot.setImageResource(i == 0 ? R.drawable.dot_active : R.drawable.dot_inactive);
                                fragment.bannerDots.addView(dot);
                            }
                            fragment.bannerPager.registerOnPageChangeCallback(new PageChangeCallback(1, fragment));
                            BannerAdvanceRunnable advanceBanner = new BannerAdvanceRunnable(15, fragment);
                            // The first automatic advance comes after 3 seconds; an earlier
                            // reply's runnable is dropped, so one loop advances the banners.
                            fragment.bannerHandler.removeCallbacksAndMessages(null);
                            fragment.bannerHandler.postDelayed(advanceBanner, 3000L);
                        } else {
                            // Without banners the container hides, and the fragment decides
                            // whether the latest-result view shows in its place.
                            if (fragment.bannerContainer != null) {
                                fragment.bannerContainer.setVisibility(View.GONE);
                            }
                            fragment.updateLatestResultVisibility();
                        }
                    }
                }
                return;
            }
            default: {
                // These run before the isAdded check, so the spinners stop even when the fragment
                // has gone.
                fragment.progressBar.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                if (!fragment.isAdded()) return;
                // A null market list is treated as a failure and falls through to the toast, while
                // an empty list still installs an empty adapter.
                if (response.isSuccessful() && response.body() != null
                        && ((DelhiMarketResponse) response.body()).marketList != null) {
                    DelhiMarketResponse body = (DelhiMarketResponse) response.body();
                    List<DelhiMarketResponse.DelhiMarket> markets = body.marketList;
                    List<MarketItem> marketItems = new ArrayList<>();
                    Map<Integer, int[]> limitsMap = new HashMap<>();
                    Map<Integer, String> marketTimeMap = new HashMap<>();
                    for (DelhiMarketResponse.DelhiMarket market : markets) {
                        // A missing status shows as Closed and a missing message as empty text.
                        String status = market.marketStatus != null ? market.marketStatus : "Closed";
                        String message = market.message != null ? market.message : "";
                        marketItems.add(new MarketItem(market.marketId, market.marketName, market.delhiNumber, market.marketTime, status, message));
                        // Limits come from preferences, not from the reply, so each market gets
                        // the same triple {min single (default 1), max single, max ank}.
                        int minSingle = fragment.prefStore.prefs.getInt("min_bid_amount_single", 1);
                        int maxSingle = fragment.prefStore.getMaxSingleBid();
                        int maxAnk = fragment.prefStore.getMaxAnkBid();
                        limitsMap.put(market.marketId, new int[]{minSingle, maxSingle, maxAnk});
                        // Keyed by marketId, so when two markets share an id the later one's time
                        // wins; this map goes to DelhiMarketActionListener.
                        marketTimeMap.put(market.marketId, market.marketTime != null ? market.marketTime : "");
                    }
                    MarketAdapter adapter = new MarketAdapter(marketItems, new DelhiMarketActionListener(fragment, marketTimeMap, 25), false, fragment.showPlayButton);
                    fragment.marketRecycler.setAdapter(adapter);
                    // With no markets, the stored latest result and its visibility stay as they
                    // were.
                    if (markets.isEmpty()) {
                        return;
                    }

                    // Pick the market with a declared result and the latest market time
                    DateFormat format = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                    DelhiMarketResponse.DelhiMarket latestMarket = null;
                    Date latestDate = null;
                    for (DelhiMarketResponse.DelhiMarket m : markets) {
                        // A result counts as declared when delhiNumber is not blank and, once
                        // trimmed, is not "**".
                        boolean hasResult = m.delhiNumber != null && !m.delhiNumber.trim().isEmpty() && !"**".equals(m.delhiNumber.trim());
                        if (!hasResult) continue;
                        Date date = null;
                        try {
                            // Only hour, minute and AM/PM are parsed, so every date lands on the
                            // same day and "11:00 PM" comes after "9:30 PM".
                            date = format.parse(m.marketTime != null ? m.marketTime.trim() : "");
                        } catch (Exception e) {
                            // unparseable time leaves the date empty
                        }
                        // The first declared market is taken even if its time fails to parse;
                        // after that, a market replaces it only with a parsed time later than the
                        // best one, or any parsed time when the best has none. Example: 8:00 PM,
                        // then an unparseable time, then 9:00 PM ends on the 9:00 PM market, and
                        // equal times keep the earlier one.
                        if (latestMarket == null || (date != null && (latestDate == null || date.after(latestDate)))) {
                            latestMarket = m;
                            latestDate = date;
                        }
                    }
                    if (latestMarket != null) {
                        // A null name or time is stored as empty text, and the number is trimmed
                        // before it is saved and shown.
                        fragment.prefStore.saveLatestResult(latestMarket.marketId, latestMarket.marketName != null ? latestMarket.marketName : "", latestMarket.marketTime != null ? latestMarket.marketTime : "", latestMarket.delhiNumber.trim());
                        fragment.showLatestResult(latestMarket.marketName, latestMarket.marketTime, latestMarket.delhiNumber.trim());
                    }
                    // This runs for any non-empty list, whether or not a declared result was
                    // found.
                    fragment.updateLatestResultVisibility();
                    return;
                }
                // Reached on an unsuccessful reply, a null body or a null market list.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.home_list_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (action) {
            case 0: {
                // A failed winners request only hides the loading view, and only while the
                // fragment is attached.
                if (fragment.isAdded() && fragment.winnersLoading != null) {
                    fragment.winnersLoading.setVisibility(View.GONE);
                }
                return;
            }
            // Home-data failures are ignored, so the marquee and banners on screen stay as they
            // are.
            case 1:
                return;
            default: {
                // As in onResponse, the spinners stop before the isAdded check, and the
                // network_error toast appears only while the fragment is attached.
                fragment.progressBar.setVisibility(View.GONE);
                fragment.swipeRefresh.setRefreshing(false);
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
