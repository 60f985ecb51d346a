package com.jaltevia.app.ui.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.BaseBettingActivity;
import app.callback.DismissDialogListener;
import app.callback.ItemClickListener;
import app.fragment.WalletFragment;
import app.home.CallHostFragment;
import app.home.HomeFragment;
import app.settings.HomeApiCallback;
import app.settings.HomeBackgroundTask;
import app.settings.HomeMenuClickListener;
import app.settings.HomeUpdateCallback;
import app.settings.MultiActionClickListener;

import com.google.gson.JsonObject;
import com.jaltevia.app.R;

import network.ApiClient;
import network.ExecutorHolder;

/**
 * The main screen after login: a drawer, the toolbar with balance and member id, the Home/Games
 * bar (only when both markets are active), the bottom tabs and the fragment container. Its parts do
 * the work: HomeMenuClickListener (every drawer entry and tab), HomeApiCallback (session check,
 * wallet, settings, support link), HomeBackgroundTask (update check), HomeUpdateCallback (pull to
 * refresh in the drawer) and HomeDialogClickListener (logout, home game, update).
 *
 * The market tabs show the home game's list (HomeFragment for Delhi, CallHostFragment for Mumbai);
 * Games shows the other market without Play buttons. The extra open_tab=wallet opens the wallet
 * tab, on start and when the running screen is brought back (onNewIntent).
 */
public class HomeActivity extends BaseBettingActivity {
    /** The version of this app, which the store page's version is compared with. */
    public static final String APP_VERSION = "2.0";

    /** The store page is read at most once in this time (ms): one day. */
    public static final long VERSION_CHECK_INTERVAL_MS = 24L * 60 * 60 * 1000;

    public DrawerLayout drawerLayout;
    /** Pull-to-refresh of the drawer, which reloads the wallet balance. */
    public SwipeRefreshLayout swipeRefresh;
    /** The toolbar balance and the drawer's wallet balance. */
    public TextView headerBalance, walletBalance;

    /** Tabs: Home and Games (home_tabs_bar), and the bottom Home, Bids (history), Wallet. */
    public View tabHome, tabGames, navHomeTab, tabBids, tabWallet;
    /** The tab last passed to highlightTab; null when none is. */
    public View selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupToolbar();

        drawerLayout  = findViewById(R.id.drawerLayout);
        swipeRefresh  = findViewById(R.id.homeSwipeRefresh);
        // The toolbar's balance view, read after setupToolbar; the code below allows it to be
        // null.
        headerBalance = balanceView;
        walletBalance = findViewById(R.id.drawerWalletBalance);
        tabHome       = findViewById(R.id.tabHome);
        tabGames      = findViewById(R.id.tabGames);
        navHomeTab    = findViewById(R.id.navHomeTab);
        // The Bids tab is the view with the id tabSupport.
        tabBids       = findViewById(R.id.tabSupport);
        tabWallet     = findViewById(R.id.tabWallet);

        // Action numbers are HomeMenuClickListener's cases.
        findViewById(R.id.tabChat).setOnClickListener(new HomeMenuClickListener(this, 0));
        tabBids.setOnClickListener(new HomeMenuClickListener(this, 1));
        findViewById(R.id.btnMenu).setOnClickListener(new HomeMenuClickListener(this, 2));
        if (headerBalance != null) headerBalance.setOnClickListener(new HomeMenuClickListener(this, 3));
        findViewById(R.id.btnDrawerClose).setOnClickListener(new HomeMenuClickListener(this, 4));
        tabHome.setOnClickListener(new HomeMenuClickListener(this, 5));
        // The bottom Home tab and the Home bar tab share action 5.
        navHomeTab.setOnClickListener(new HomeMenuClickListener(this, 5));
        tabGames.setOnClickListener(new HomeMenuClickListener(this, 6));
        tabWallet.setOnClickListener(new HomeMenuClickListener(this, 7));
        findViewById(R.id.navDrawerHome).setOnClickListener(new HomeMenuClickListener(this, 8));
        findViewById(R.id.navLogout).setOnClickListener(new HomeMenuClickListener(this, 9));
        findViewById(R.id.navFetchConfig).setOnClickListener(new HomeMenuClickListener(this, 10));
        findViewById(R.id.navProfile).setOnClickListener(new HomeMenuClickListener(this, 11));
        findViewById(R.id.navUpiDetails).setOnClickListener(new HomeMenuClickListener(this, 12));
        findViewById(R.id.navBankDetails).setOnClickListener(new HomeMenuClickListener(this, 13));
        findViewById(R.id.navVideos).setOnClickListener(new HomeMenuClickListener(this, 14));
        findViewById(R.id.navDelhiResults).setOnClickListener(new HomeMenuClickListener(this, 15));
        findViewById(R.id.navGameRates).setOnClickListener(new HomeMenuClickListener(this, 16));
        findViewById(R.id.navTerms).setOnClickListener(new HomeMenuClickListener(this, 17));
        findViewById(R.id.navRateApp).setOnClickListener(new HomeMenuClickListener(this, 18));
        findViewById(R.id.navHomeGame).setOnClickListener(new HomeMenuClickListener(this, 19));
        swipeRefresh.setOnRefreshListener(new HomeUpdateCallback(this));

        // Drawer header: the member's name and id; tapping the id copies it.
        int memberId = session.getMemberId();
        ((TextView) findViewById(R.id.drawerMemberName)).setText(session.getMemberName());
        TextView idView = findViewById(R.id.drawerMemberId);
        idView.setText("ID: " + memberId);
        idView.setOnClickListener(new ItemClickListener(memberId, 3, this));
        // The stored balance shows until refreshWallet's reply replaces it.
        if (walletBalance != null) walletBalance.setText("\u20B9 " + session.getWallet());

        // The tab bar follows the stored flags until the settings reply sets it again.
        SharedPreferences prefs = session.prefs;
        // With no stored flags both count as active and the bar shows.
        findViewById(R.id.home_tabs_bar).setVisibility(
                prefs.getBoolean("delhi_active", true) && prefs.getBoolean("mumbai_active", true)
                        ? View.VISIBLE : View.GONE);

        // A recreated screen keeps the fragment the FragmentManager restored.
        if (savedInstanceState == null) {
            // open_tab=wallet takes the place of the Home tab on a fresh start.
            if (!openRequestedTab(getIntent())) showDefaultFragment();
        }

        JsonObject body = new JsonObject();
        body.addProperty("member_id", memberId);
        body.addProperty("auth_token", session.getAuthToken());
        // The three replies come back in any order; each callback variant handles only its own
        // reply.
        enqueueTrackedCall(ApiClient.getService().checkSession(body), new HomeApiCallback(this, 0));
        enqueueTrackedCall(ApiClient.getService().fetchGameSettings(), new HomeApiCallback(this, 2));
        refreshWallet();

        // The store page is read off the UI thread, at most once per interval.
        long lastCheck = prefs.getLong("version_check_timestamp", 0L);
        // With no stored timestamp (0) the check runs; a clock set before lastCheck skips it until
        // a day past lastCheck.
        if (System.currentTimeMillis() - lastCheck >= VERSION_CHECK_INTERVAL_MS) {
            ExecutorHolder.executor.execute(new HomeBackgroundTask(this, 0));
        }
    }

    /**
     * Home checks the session twice when it opens (its own check and the one every screen runs on
     * resume): a session that one reply has already ended is not logged out a second time.
     */
    @Override
    public void forceLogout(String message) {
        if (session.isLoggedIn()) super.forceLogout(message);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see this intent, not the one the screen started with.
        setIntent(intent);
        openRequestedTab(intent);
    }

    /** Opens the tab an intent asks for with the extra open_tab; true when it did. */
    public final boolean openRequestedTab(Intent intent) {
        if (intent != null && "wallet".equals(intent.getStringExtra("open_tab"))) {
            showWalletFragment();
            return true;
        }
        return false;
    }

    /** An open drawer closes first; otherwise the exit dialog asks before the screen closes. */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        showExitDialog();
    }

    public final void showExitDialog() {
        // A dialog on a finishing or destroyed screen cannot be shown.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(20);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText(R.string.home_exit_title);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setTypeface(null, Typeface.BOLD);
        TextView message = new TextView(this);
        message.setText(R.string.home_exit_message);
        message.setTextSize(15);
        message.setPadding(0, dpToPx(8), 0, dpToPx(16));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(R.string.home_exit_cancel);
        cancel.setOnClickListener(new DismissDialogListener(dialog, 1));
        Button exit = new Button(this);
        exit.setText(R.string.home_exit_confirm);
        // Only this button closes the screen; Cancel just dismisses the dialog.
        exit.setOnClickListener(new MultiActionClickListener(this, 0, dialog));
        buttons.addView(cancel);
        buttons.addView(exit);

        content.addView(title);
        content.addView(message);
        content.addView(buttons);
        dialog.setContentView(content);
        dialog.show();
    }

    /** Shows a fragment in the container, in place of the one shown. */
    public final void showFragment(Fragment fragment) {
        if (isFinishing() || isDestroyed()) return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeFragmentContainer, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Marks a tab as the selected one and dims the others; the bottom Home tab stands for both
     * market tabs. null selects none.
     */
    public final void highlightTab(View tab) {
        selectedTab = tab;
        View[] tabs = {tabHome, tabGames, navHomeTab, tabBids, tabWallet};
        for (View t : tabs) {
            if (t == null) continue;
            // Selecting tabHome or tabGames also lights navHomeTab; selecting navHomeTab itself
            // lights only it.
            boolean on = t == tab || (t == navHomeTab && tab != null && (tab == tabHome || tab == tabGames));
            t.setSelected(on);
            // Unselected tabs stay visible and clickable, only dimmed.
            t.setAlpha(on ? 1f : 0.55f);
        }
    }

    /**
     * True when the Mumbai list is the home list: home_game "mumbai" with both markets active, or
     * Mumbai alone active.
     */
    public final boolean isMumbaiHome() {
        SharedPreferences prefs = session.prefs;
        boolean delhi = prefs.getBoolean("delhi_active", true);
        boolean mumbai = prefs.getBoolean("mumbai_active", true);
        // Both flags default to true and home_game to "delhi", so with nothing stored Delhi is
        // home. With neither market active this is false and the Delhi list is used.
        return mumbai && (!delhi || "mumbai".equalsIgnoreCase(prefs.getString("home_game", "delhi")));
    }

    /** Home tab: the home game's market list with Play buttons. */
    public final void showDefaultFragment() {
        highlightTab(tabHome);
        showFragment(isMumbaiHome() ? CallHostFragment.newInstance(true) : HomeFragment.newInstance(true));
    }

    /** Games tab: the other market's list without Play buttons, with notice, banners and winners. */
    public final void showGamesFragment() {
        highlightTab(tabGames);
        // The opposite of showDefaultFragment's choice, so the two tabs never show the same
        // market.
        showFragment(isMumbaiHome() ? HomeFragment.newInstance(false) : CallHostFragment.newInstance(false));
    }

    public final void showWalletFragment() {
        highlightTab(tabWallet);
        showFragment(new WalletFragment());
    }

    /**
     * After a settings reply: the home list is shown again so it follows the new flags and home
     * game; the wallet and history tabs (also one that open_tab opened) stay.
     */
    public final void onSettingsLoaded() {
        // A history or wallet tab the member is on is not replaced by the home list.
        if (selectedTab == tabWallet || selectedTab == tabBids) return;
        showDefaultFragment();
    }

    /** Reloads the balance; HomeApiCallback 1 shows it in the toolbar and the drawer. */
    public final void refreshWallet() {
        JsonObject body = new JsonObject();
        body.addProperty("member_id", session.getMemberId());
        body.addProperty("auth_token", session.getAuthToken());
        enqueueTrackedCall(ApiClient.getService().fetchWallet(body), new HomeApiCallback(this, 1));
    }

    /**
     * True when a store version is newer than APP_VERSION, compared number by number ("2.1" and
     * "2.0.1" are newer than "2.0"; "2" and "1.9" are not). Non-digits in a part are ignored.
     */
    public static boolean isVersionNewer(String version) {
        if (version == null) return false;
        String[] theirs = version.trim().split("\\.");
        String[] ours = APP_VERSION.split("\\.");
        // Missing parts count as 0: "2.0.0" equals "2.0", and "2.0.1" is newer than it.
        for (int i = 0; i < Math.max(theirs.length, ours.length); i++) {
            int a = i < theirs.length ? versionPart(theirs[i]) : 0;
            int b = i < ours.length ? versionPart(ours[i]) : 0;
            // The first differing part decides; later parts are not read.
            if (a != b) return a > b;
        }
        return false;
    }

    private static int versionPart(String part) {
        // "1b" gives 1; a part with no digits, such as "rc", gives 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            // Digits too many for an int, such as "99999999999", count as 0.
            return 0;
        }
    }

    /**
     * Opens the support chat: a Telegram link as it is; any other link (or, without one, the stored
     * WhatsApp number) as a wa.me chat, the WhatsApp app first. Ten digits get the country code 91.
     */
    public static void openSupportChat(HomeActivity activity, String link) {
        String waPrefix = "https://wa.me/";
        String target = link;
        if (target == null || target.trim().isEmpty()) {
            // An empty or missing link falls back to the stored WhatsApp number.
            target = activity.session.prefs.getString("wa_no", "");
        }
        if (target == null || target.trim().isEmpty()) {
            Toast.makeText(activity, "Support not available", Toast.LENGTH_SHORT).show();
            return;
        }
        target = target.trim();
        try {
            // A match anywhere in the text counts, so a wa.me link that contains "telegram" opens
            // as it is.
            if (target.contains("t.me") || target.contains("telegram")) {
                if (!target.startsWith("http")) target = "https://".concat(target);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                return;
            }
            String digits = target.replaceAll("[^0-9]", "");
            // A ten-digit number gets 91 in front; one of any other length is used as it is.
            if (digits.length() == 10) digits = "91".concat(digits);
            Uri chat = Uri.parse(waPrefix.concat(digits));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, chat);
                // Throws ActivityNotFoundException when WhatsApp is not installed; any other app
                // that opens the link is tried then.
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, chat));
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Support not available", Toast.LENGTH_SHORT).show();
        }
    }
}
