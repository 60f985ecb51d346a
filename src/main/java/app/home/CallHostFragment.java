package app.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.jaltevia.app.R;
import com.jaltevia.app.session.SessionManager;

import java.util.ArrayList;

import app.callback.CallbackDispatcher;
import network.ApiClient;
import retrofit2.Call;

/**
 * The Mumbai market list, twin of HomeFragment (which lists the Delhi markets) on the same layout.
 * showPlayButton = true  → Home tab (Play buttons shown)
 * showPlayButton = false → Games tab (notice, banners or winners, latest result)
 *
 * Its parts: HomeResponseCallback2 (replies), MarketActionListener (row taps), BannerPageListener
 * (pull to refresh, banner size) and HomeActionClickListener (card and menu buttons).
 */
public class CallHostFragment extends Fragment {

    // ── View references ──────────────────────────────────────────────────────────────────
    public ProgressBar      progressBar;
    public RecyclerView     marketRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public TextView         marqueeText;
    public ViewPager2       bannerPager;
    public LinearLayout     bannerDots;
    public View             bannerContainer;

    // ── Data ─────────────────────────────────────────────────────────────────────────────
    public SessionManager   prefStore;
    public final Handler    mainHandler   = new Handler(Looper.getMainLooper());
    public int              winnersCount  = 0;
    /**
     * Kept apart from mainHandler. onDestroyView empties both, so nothing posted to either
     * outlives the view.
     */
    public final Handler    bannerHandler = new Handler(Looper.getMainLooper());
    public int              bannerCount   = 0;
    /**
     * Defaults to true; onCreateView overrides it from the show_play_button argument when
     * arguments are present.
     */
    public boolean  showPlayButton = true;

    // Latest result card
    public View         latestResultView;
    public TextView     latestResultNumber, latestResultMarket, latestResultTime;

    // Winners ticker
    public RecyclerView winnersRecycler;
    public View winnersLoading;

    /** Requests in flight, cancelled in onDestroyView; CallbackDispatcher kind 2 drops finished ones. */
    public final ArrayList<Call> calls = new ArrayList<>();

    /**
     * The markets (MumbaiMarket) of the last market-list reply, set by HomeResponseCallback2;
     * MarketActionListener looks tapped markets up here.
     */
    public final ArrayList markets = new ArrayList<>();

    /**
     * Pass false for the Games tab. The flag travels in the arguments, so it is still there after
     * the fragment is recreated.
     */
    public static CallHostFragment newInstance(boolean showPlayButton) {
        CallHostFragment f = new CallHostFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_play_button", showPlayButton);
        f.setArguments(args);
        return f;
    }

    /**
     * Same rule as HomeFragment: winners load only on the Games tab, with show_winners on, while
     * the clock minute is below winners_show_minutes (default 10). Home data is requested always.
     */
    public final void refreshData() {
        // show_winners and winners_show_minutes are the values stored by
        // SessionManager.saveSettings.
        SharedPreferences prefs = prefStore.prefs;
        // The minute is the one within the current hour. With the limit at 10, 9:05 loads winners
        // and 9:10 does not.
        if (!showPlayButton
                && prefs.getBoolean("show_winners", false)
                && java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE)
                   < prefs.getInt("winners_show_minutes", 10)) {
            // Only the winners panel shows until the winners reply arrives.
            if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
            if (latestResultView != null) latestResultView.setVisibility(View.GONE);
            if (winnersLoading != null) winnersLoading.setVisibility(View.VISIBLE);
            JsonObject body = new JsonObject();
            // The winners request sends the auth token as session_id together with the stored
            // mobile number.
            body.addProperty("session_id", prefStore.getSessionId());
            body.addProperty("mobile_no", prefStore.getMobileNo());
            enqueueCall(ApiClient.getService().getWinners(body), new HomeResponseCallback2(this, 1));
        }

        // Home data is requested whether or not winners were requested; kind 0 handles its reply.
        enqueueCall(ApiClient.getService().fetchHomeData(), new HomeResponseCallback2(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read first, since the layout manager and notice setup below depend on the tab. A missing
        // argument keeps the Home tab.
        if (getArguments() != null) showPlayButton = getArguments().getBoolean("show_play_button", true);

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Created before the saved-result and notice reads below, which go through its
        // preferences.
        prefStore = new SessionManager(requireContext());
        SharedPreferences prefs = prefStore.prefs;

        marketRecycler  = root.findViewById(R.id.marketRecycler);
        swipeRefresh    = root.findViewById(R.id.swipeRefresh);
        progressBar     = root.findViewById(R.id.progressBar);
        marqueeText     = root.findViewById(R.id.marqueeText);
        bannerPager     = root.findViewById(R.id.bannerPager);
        bannerDots      = root.findViewById(R.id.bannerDots);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        winnersLoading  = root.findViewById(R.id.winnersLoading);
        latestResultView= root.findViewById(R.id.latestResultView);
        latestResultNumber = root.findViewById(R.id.latestResultNumber);
        latestResultMarket = root.findViewById(R.id.latestResultMarket);
        latestResultTime   = root.findViewById(R.id.latestResultTime);
        winnersRecycler = root.findViewById(R.id.winnersRecycler);

        // The saved latest result shows at once, before any reply.
        String savedNum = prefs.getString("latest_result_number", "");
        if (savedNum != null && !savedNum.isEmpty()) {
            showLatestResult(prefs.getString("latest_result_market", ""),
                    prefs.getString("latest_result_time", ""), savedNum);
        }

        // Latest result card tap → that Mumbai market's chart
        if (latestResultView != null) latestResultView.setOnClickListener(new HomeActionClickListener(this, 0));
        if (winnersRecycler != null) winnersRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        if (showPlayButton) {
            marketRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            marqueeText.setVisibility(View.GONE);
        } else {
            // The Games tab uses a one-column grid.
            marketRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 1));
            String notice = prefs.getString("marque_notice", "");
            if (notice != null && !notice.isEmpty()) {
                marqueeText.setText(notice);
                // A marquee TextView scrolls only while it is selected.
                marqueeText.setSelected(true);
            }
        }

        // ── Home tab menu buttons ──────────────────────────────────────────────
        View btnReferral = root.findViewById(R.id.btnReferral);
        View btnGames    = root.findViewById(R.id.btnGames);
        View btnAddFund  = root.findViewById(R.id.btnAddFund);
        View btnWithdraw = root.findViewById(R.id.btnWithdraw);
        if (btnReferral != null) btnReferral.setOnClickListener(new HomeActionClickListener(this, 1));
        if (btnGames != null) {
            // Games opens the Delhi markets, so the button shows only while Delhi is active.
            if (prefs.getBoolean("delhi_active", true)) {
                btnGames.setOnClickListener(new HomeActionClickListener(this, 2));
            } else {
                btnGames.setVisibility(View.GONE);
            }
        }
        if (btnAddFund != null) btnAddFund.setOnClickListener(new HomeActionClickListener(this, 3));
        if (btnWithdraw != null) btnWithdraw.setOnClickListener(new HomeActionClickListener(this, 4));

        swipeRefresh.setOnRefreshListener(new BannerPageListener(this));

        // ── Load market list on start, then home data and, if due, winners ─────
        progressBar.setVisibility(View.VISIBLE);
        // Requested each time the view is created. refreshData then adds home data and, if due,
        // winners, so up to three calls can be in flight.
        enqueueCall(ApiClient.getService().fetchMumbaiMarket(), new HomeResponseCallback2(this, 2));
        refreshData();

        return root;
    }

    /** Fills the latest result card; the market name is upper-cased, null texts become empty. */
    public final void showLatestResult(String market, String time, String number) {
        if (latestResultNumber != null) latestResultNumber.setText(number);
        // toUpperCase() with no locale uses the device's default locale.
        if (latestResultMarket != null) latestResultMarket.setText(market != null ? market.toUpperCase() : "");
        if (latestResultTime   != null) latestResultTime.setText(time != null ? time : "");
    }

    /**
     * Games tab only: the card shows when a number is saved and the banners are not visible.
     */
    public final void updateLatestResultVisibility() {
        // The Home tab never shows this card.
        if (showPlayButton) return;
        if (latestResultView == null) return;
        String savedNum = prefStore.prefs.getString("latest_result_number", "");
        boolean hasSaved = savedNum != null && !savedNum.isEmpty();
        // A missing banner container counts as not visible.
        boolean bannerVisible = bannerContainer != null
                && bannerContainer.getVisibility() == View.VISIBLE;
        // A saved number with banners hidden shows the card; visible banners hide it even with a
        // saved number.
        latestResultView.setVisibility(hasSaved && !bannerVisible ? View.VISIBLE : View.GONE);
    }

    /** Tracks the call in calls, then enqueues it through CallbackDispatcher kind 2. */
    public final void enqueueCall(Call call, HomeResponseCallback2 callback) {
        // Tracked before enqueueing, so a cancel in onDestroyView covers the call from the start.
        calls.add(call);
        call.enqueue(new CallbackDispatcher(this, 2, callback));
    }

    @Override
    public void onDestroyView() {
        // The cancel loop walks a copy, because the dispatcher removes finished calls from the
        // list.
        super.onDestroyView();
        // No reply or delayed runnable reaches the views after this.
        for (Call call : new ArrayList<>(calls)) call.cancel();
        calls.clear();
        // A null token removes every pending runnable and message on the handler.
        bannerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }
}
