package app.home;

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

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import network.ApiClient;
import app.callback.CallbackDispatcher;
import com.jaltevia.app.session.SessionManager;
import retrofit2.Call;

/**
 * HomeFragment — shows market list.
 * showPlayButton = true  → Home  tab (list view, Jodi/Play buttons shown)
 * showPlayButton = false → Games tab (grid view)
 *
 * Usage:
 *   Home tab:  HomeFragment.newInstance(true)
 *   Games tab: HomeFragment.newInstance(false)
 */
public class HomeFragment extends Fragment {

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
    public final Handler    bannerHandler = new Handler(Looper.getMainLooper());
    public int              bannerCount   = 0;
    public boolean  showPlayButton = true;

    // Latest result card
    public View         latestResultView;
    public TextView     latestResultNumber, latestResultMarket, latestResultTime;

    // Winners ticker
    public RecyclerView winnersRecycler;
    public View winnersLoading;

    // Keep track of active requests to cancel them on destroy view
    public final ArrayList<Call> activeCalls = new ArrayList<>();

    /**
     * One class serves both tabs. The flag is carried in the argument bundle under
     * "show_play_button" and read back in onCreateView(); if there is no bundle, the default true (Home tab)
     * is kept.
     */
    public static HomeFragment newInstance(boolean showPlayButton) {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_play_button", showPlayButton);
        f.setArguments(args);
        return f;
    }

    /**
     * Winners load only on the Games tab, with show_winners on, while the clock minute is below
     * winners_show_minutes (default 10). At 12:07 with 10 they load; at 12:10 they do not. Home
     * data is requested on every call.
     */
    public final void refreshData() {

        // Fetch winners when timer starts
        if (!showPlayButton
                && prefStore.prefs.getBoolean("show_winners", false)
                && java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE)
                   < prefStore.prefs.getInt("winners_show_minutes", 10)) {
            // Hide banner, show winners loading
            if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
            // Until the winners response arrives, only the loading view is shown. The banner and
            // the latest-result card stay hidden.
            if (latestResultView != null) latestResultView.setVisibility(View.GONE);
            if (winnersLoading != null) winnersLoading.setVisibility(View.VISIBLE);
            JsonObject body = new JsonObject();
            body.addProperty("session_id",  prefStore.getSessionId());
            body.addProperty("mobile_no", prefStore.getMobileNo());
            enqueueCall(ApiClient.getService().getWinners(body), new HomeResponseCallback(this, 0));
        }

        enqueueCall(ApiClient.getService().fetchHomeData(), new HomeResponseCallback(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This must run before the layout choices below, which all depend on showPlayButton.
        if (getArguments() != null) showPlayButton = getArguments().getBoolean("show_play_button", true);

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // prefStore must exist before the saved-result restore and the click listeners below read
        // from it.
        prefStore = new SessionManager(requireContext());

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

        // Restore saved result from SharedPreferences so it shows instantly
        String savedNum = prefStore.prefs.getString("latest_result_number", "");
        // An empty or absent saved number means no result was stored yet, so the card keeps its
        // layout defaults.
        if (savedNum != null && !savedNum.isEmpty()) {
            showLatestResult(
                prefStore.prefs.getString("latest_result_market", ""),
                prefStore.prefs.getString("latest_result_time", ""),
                savedNum);
        }

        // Latest result card tap → open DelhiResultActivity
        if (latestResultView != null) {
            latestResultView.setOnClickListener(new MenuClickListener(this, 0));
        }
        if (winnersRecycler != null) winnersRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        if (showPlayButton) {
            marketRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        } else {
            // A grid with span count 1 is a single column, laid out like the Home tab list.
            marketRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        }

        if (showPlayButton) {
            // Home tab — marquee not needed
            marqueeText.setVisibility(View.GONE);
        } else {
            // Games tab — show the saved marquee notice
            String notice = prefStore.prefs.getString("marque_notice", "");
            if (notice != null && !notice.isEmpty()) {
                marqueeText.setText(notice);
                marqueeText.setSelected(true);
            }
        }

        // ── Home tab menu buttons ──────────────────────────────────────────────
        View btnReferral = root.findViewById(R.id.btnReferral);
        View btnGames    = root.findViewById(R.id.btnGames);
        View btnAddFund  = root.findViewById(R.id.btnAddFund);
        View btnWithdraw = root.findViewById(R.id.btnWithdraw);
        if (btnReferral != null) {
            btnReferral.setOnClickListener(new MenuClickListener(this, 1));
        }
        if (btnGames != null) {
            // The preference defaults to true, so the button is hidden only when mumbai_active is
            // stored as false.
            boolean mumbaiActive = prefStore.prefs.getBoolean("mumbai_active", true);
            if (mumbaiActive) {
                // Each tap shows a fresh Games-tab instance rather than reusing this one.
                btnGames.setOnClickListener(new MenuClickListener(this, 2));
            } else {
                btnGames.setVisibility(View.GONE);
            }
        }
        if (btnAddFund != null) {
            btnAddFund.setOnClickListener(new MenuClickListener(this, 3));
        }
        if (btnWithdraw != null) {
            btnWithdraw.setOnClickListener(new MenuClickListener(this, 4));
        }

        // Pull-to-refresh repeats the start-up sequence: market list first, then home data and, if
        // due, winners.
        swipeRefresh.setOnRefreshListener(() -> {

            progressBar.setVisibility(View.VISIBLE);

            // Market list — always refresh
            enqueueCall(ApiClient.getService().fetchDelhiMarket(), new HomeResponseCallback(this, 2));

            refreshData();
        });

        // ── Load market list on start ──────────────────────────────────────────
        progressBar.setVisibility(View.VISIBLE);
        enqueueCall(ApiClient.getService().fetchDelhiMarket(), new HomeResponseCallback(this, 2));

        // ── Load winners if Games tab + timer active + show_winners true ────
        refreshData();

        return root;
    }

    /** Fills the latest result card. */
    public final void showLatestResult(String market, String time, String number) {
        if (latestResultNumber != null) latestResultNumber.setText(number);
        // The market name is shown uppercased. Null market or time becomes empty text.
        if (latestResultMarket != null) latestResultMarket.setText(market != null ? market.toUpperCase() : "");
        if (latestResultTime   != null) latestResultTime.setText(time != null ? time : "");
    }

    /**
     * Shows latestResultView if a saved number exists AND banner is not visible.
     */
    public final void updateLatestResultVisibility() {
        if (showPlayButton) return; // Home tab — never show
        if (latestResultView == null) return;
        String savedNum = prefStore.prefs.getString("latest_result_number", "");
        boolean hasSaved = savedNum != null && !savedNum.isEmpty();
        // Banners take precedence. The card shows only when a number is saved and the banner
        // container is not visible.
        boolean bannerVisible = bannerContainer != null
                && bannerContainer.getVisibility() == View.VISIBLE;
        latestResultView.setVisibility(hasSaved && !bannerVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a call to the tracked list and enqueues it.
     */
    public final void enqueueCall(Call call, HomeResponseCallback callback) {
        // Every request is recorded so onDestroyView() can cancel the ones still in flight.
        activeCalls.add(call);
        call.enqueue(new CallbackDispatcher(this, 1, callback));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling tracked calls and clearing both handlers stops responses and delayed
        // runnables from reaching views after onDestroyView().
        for (Call call : activeCalls) call.cancel();
        activeCalls.clear();
        bannerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
    }
}
