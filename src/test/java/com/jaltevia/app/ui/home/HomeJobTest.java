/*
 * Checks Home and the behaviour that every logged-in screen shares. This covers the header and
 * drawer balance, which market list Home shows, tab and drawer navigation, outside chat and store
 * links, logout, config refresh and the home-game choice. It also covers the store update check
 * and the session replies that end a pending, blocked, replaced or removed login. Tests reach Home
 * through home() or reopen() from HomeSteps, change the server state, then reopen, pull, resume or
 * click, and wait for the async replies before asserting. Started intents are read back with
 * started(), and dialogs are picked out of Robolectric's shown dialogs by their text.
 */
package com.jaltevia.app.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.more.GameRatesActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.fragment.WalletFragment;
import app.home.CallHostFragment;
import app.home.HomeFragment;
import app.ui.more.HistoryMenuFragment;
import network.ExecutorHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 5, 6 and 9 of issue 7: Home after login, drawer and tabs, update check, every logged-in screen. */
public class HomeJobTest extends HomeSteps {
    @Test
    public void homeOpensWithBalanceIdAndTheHomeGamesList() {
        // The wallet is set before Home opens, so the first balance reply already carries 7250.
        state.setWallet(1001, 7250);
        HomeActivity home = home();
        waitFor("balance", () -> text(home, R.id.tvHeaderBalance).equals("₹ 7250"));
        assertEquals("ID: 1001", text(home, R.id.tvHeaderId));
        assertEquals("₹ 7250", text(home, R.id.drawerWalletBalance));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_tabs_bar).getVisibility());
        // With the default home game, the home tab shows the Delhi list with play buttons.
        assertTrue(((HomeFragment) shown(home)).showPlayButton);

        state.settings.put("home_game", "mumbai");
        // reopen() clears the settings timestamp, so the fresh Home reads the changed home_game
        // setting.
        HomeActivity mumbaiHome = reopen();
        assertTrue(((CallHostFragment) shown(mumbaiHome)).showPlayButton);

        // Only the active market is listed, without a tab bar, whatever the home game.
        state.settings.put("home_game", "delhi");
        // An inactive Delhi market outweighs the delhi home_game: only the Mumbai list shows.
        state.settings.put("delhi_active", false);
        HomeActivity onlyMumbai = reopen();
        assertEquals(View.GONE, onlyMumbai.findViewById(R.id.home_tabs_bar).getVisibility());
        assertTrue(shown(onlyMumbai) instanceof CallHostFragment);
    }

    @Test
    public void openTabWalletOpensTheWalletTabAlsoOnARunningHome() {
        loggedInAs(1001);
        // The open_tab extra is read when the activity is first created.
        Intent wallet = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("open_tab", "wallet");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, wallet).setup();
        HomeActivity home = controller.get();
        settled(home);
        assertTrue(shown(home) instanceof WalletFragment);

        click(home, R.id.navHomeTab);
        assertTrue(shown(home) instanceof HomeFragment);
        // CLEAR_TOP with SINGLE_TOP hands the intent to the running Home instead of creating a new
        // one. The test waits because the tab switch follows that delivery.
        controller.newIntent(new Intent(wallet).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        waitFor("wallet tab", () -> shown(home) instanceof WalletFragment);
    }

    @Test
    public void homeFollowsThePendingAndBlockedSessionReplies() {
        loggedInAs(1001);
        state.member(1001).status = "Pending";
        HomeActivity pending = launch(HomeActivity.class);
        // The saved login already reads Pending: wait for the session replies themselves.
        waitFor("session replies", () -> pending.pendingCalls.isEmpty());
        // A Pending reply sends the member to the pending dashboard and stores the status in
        // prefs.
        assertEquals(PendingDashboardActivity.class.getName(), startedClass());
        assertEquals("Pending", prefs().getString("member_status", ""));

        state.deactivate(1001);
        // The login is saved again before the second launch, so this launch runs with a saved
        // session.
        loggedInAs(1001);
        launch(HomeActivity.class);
        waitFor("blocked dialog", () -> blocked() != null);
        // The saved login is already cleared while the blocked dialog is still showing.
        assertFalse(prefs().getBoolean("isLoggedIn", true));
        press(blocked(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), startedClass());
    }

    /**
     * Returns the showing blocked dialog, or null while there is none, so it can be used as a
     * waitFor condition.
     */
    private static AlertDialog blocked() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && dialogText(d).contains("You Are Blocked")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void drawerEntriesAndTabsOpenTheirScreens() throws Exception {
        HomeActivity home = home();
        click(home, R.id.btnMenu);
        // The drawer animates open, so it is settled before its open state is checked.
        settle(home);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        state.setWallet(1001, 5200);
        // A pull refreshes the drawer balance from the newly set 5200.
        pull(home.swipeRefresh);
        waitFor("drawer balance", () -> text(home, R.id.drawerWalletBalance).equals("₹ 5200"));
        assertFalse(home.swipeRefresh.isRefreshing());
        // Profile, UPI and bank details, videos, game rates and terms open from the drawer in ProfileJobTest and MoreJobTest.
        click(home, R.id.navDelhiResults);
        assertEquals("com.jaltevia.app.ui.result.DelhiResultActivity", startedClass());
        settle(home);
        // Opening a drawer entry also closes the drawer.
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        click(home, R.id.tabSupport);
        assertTrue(shown(home) instanceof HistoryMenuFragment);
        click(home, R.id.tabGames);
        // With Delhi as the home game, the games tab shows the Mumbai list without play buttons.
        assertFalse(((CallHostFragment) shown(home)).showPlayButton);
        click(home, R.id.tabWallet);
        assertTrue(shown(home) instanceof WalletFragment);
        click(home, R.id.navHomeTab);
        assertTrue(((HomeFragment) shown(home)).showPlayButton);
        // Tapping the header balance is a shortcut to the wallet tab.
        click(home, R.id.tvHeaderBalance);
        assertTrue(shown(home) instanceof WalletFragment);
        click(home, R.id.navDrawerHome);
        assertTrue(((HomeFragment) shown(home)).showPlayButton);
    }

    /** Lets the drawer slide to its end, as the frames of its animation would. */
    private static void settle(HomeActivity home) {
        // No frames are drawn in the test, so computeScroll is called by hand after the clock
        // moves past the slide. The short advance then runs anything that call posted.
        advance(500);
        home.drawerLayout.computeScroll();
        advance(10);
    }

    @Test
    public void supportChatAndRateAppGoToOtherApps() {
        HomeActivity home = home();
        click(home, R.id.tabChat);
        // The chat target is resolved asynchronously, so the test waits for a started intent
        // before reading it.
        waitFor("chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = started();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/919999999999", chat.getDataString());
        // The default support link is opened in a fixed package.
        assertEquals("com.whatsapp", chat.getPackage());

        // With a different support link set on the server, the next click opens it with no package
        // and saves it to prefs.
        state.settings.put("support_link", "https://t.me/jaltevia_help");
        click(home, R.id.tabChat);
        waitFor("telegram", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        chat = started();
        assertEquals("https://t.me/jaltevia_help", chat.getDataString());
        assertNull(chat.getPackage());
        assertEquals("https://t.me/jaltevia_help", prefs().getString("support_link", ""));

        click(home, R.id.navRateApp);
        // Rate app opens the store page of the app's own package.
        assertEquals("market://details?id=" + home.getPackageName(), started().getDataString());
    }

    @Test
    public void logoutAsksBeforeItEndsTheSession() {
        HomeActivity home = home();
        click(home, R.id.navLogout);
        assertTrue(dialogText(dialog()).contains("Are you sure you want to logout?"));
        press((AlertDialog) dialog(), DialogInterface.BUTTON_NEGATIVE);
        // The negative button leaves the session in place.
        assertTrue(prefs().getBoolean("isLoggedIn", false));

        click(home, R.id.navLogout);
        press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean("isLoggedIn", true));
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK drops every screen under Login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void fetchConfigAndTheHomePageChoiceThatOutlivesTheServerDefault() {
        HomeActivity home = home();
        click(home, R.id.navFetchConfig);
        // One toast appears at once and a second one after the config reply.
        assertTrue(ShadowToast.showedToast("Fetching latest config..."));
        waitFor("config toast", () -> "Config updated successfully!".equals(toast()));

        click(home, R.id.navHomeGame);
        ListView choices = ((AlertDialog) dialog()).getListView();
        // Position 0 is checked first, matching the delhi home_game; clicking position 1 chooses
        // Mumbai.
        assertEquals(0, choices.getCheckedItemPosition());
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        waitFor("mumbai list", () -> shown(home) instanceof CallHostFragment);
        assertEquals("Mumbai Game set as home", toast());
        // The server setting stays delhi, yet a fresh Home still opens on Mumbai, so the local
        // choice outlives the server default.
        assertEquals("delhi", state.settings.get("home_game"));
        assertTrue(reopen().isMumbaiHome());
    }

    @Test
    public void updateDialogOnlyForANewerStoreVersionOncePerInterval() throws Exception {
        HomeActivity home = home();
        storeChecked();
        // No dialog appears with the store's starting version.
        assertNull(update());

        state.storeVersion = "2.1";
        // The store now has 2.1, but the last check is still recent, so reopening must not show
        // the dialog.
        reopen();
        storeChecked();
        assertNull(update());

        // Backdates the last check by exactly one interval, so the next open checks the store
        // again.
        prefs().edit().putLong("version_check_timestamp", System.currentTimeMillis() - HomeActivity.VERSION_CHECK_INTERVAL_MS).commit();
        reopen();
        storeChecked();
        assertTrue(dialogText(update()).contains("A new version (2.1) is available"));
        press(update(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + home.getPackageName(), started().getDataString());

        // "2.10" counts as newer, so the version parts compare as numbers. "2", "1.9" and
        // non-numeric store text are not newer.
        assertTrue(HomeActivity.isVersionNewer("2.0.1") && HomeActivity.isVersionNewer("2.10"));
        assertFalse(HomeActivity.isVersionNewer("2") || HomeActivity.isVersionNewer("1.9") || HomeActivity.isVersionNewer("Varies with device"));
    }

    /** The store page is read on the app's executor; waits for that read and its posted reply. */
    private static void storeChecked() throws Exception {
        // Waits up to 20 s on a no-op task on the app's executor, then polls for the timestamp
        // that the posted reply writes.
        ExecutorHolder.executor.submit(() -> { }).get(20, TimeUnit.SECONDS);
        waitFor("store page read", () -> prefs().getLong("version_check_timestamp", 0) > 0);
    }

    /**
     * Like blocked(): returns the showing update dialog or null.
     */
    private static AlertDialog update() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && dialogText(d).contains("Update Available")) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void everyScreenRefreshesBalanceCopiesIdAndEndsABadSession() {
        HomeActivity home = home();
        click(home, R.id.navGameRates);
        // Builds the game rates screen from the exact intent Home started.
        ActivityController<GameRatesActivity> rates = Robolectric.buildActivity(GameRatesActivity.class, started()).setup();
        Activity screen = rates.get();
        // 5000 is the balance seeded for member 1001; waiting for pendingCalls also lets the
        // session check finish.
        waitFor("balance", () -> text(screen, R.id.tvHeaderBalance).equals("₹ 5000")
                && ((app.callback.BaseBettingActivity) screen).pendingCalls.isEmpty());
        state.setWallet(1001, 6400);
        // A pause and resume makes the screen fetch the balance again.
        rates.pause().resume();
        // The resume's session check is a reply of its own; the token changes below only after it.
        waitFor("new balance", () -> text(screen, R.id.tvHeaderBalance).equals("₹ 6400")
                && ((app.callback.BaseBettingActivity) screen).pendingCalls.isEmpty());

        click(screen, R.id.tvHeaderId);
        assertEquals("Copied ID: 1001", toast());
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals("1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A new token on the server makes the next session check see a login from another device.
        state.newToken(state.member(1001));
        rates.pause().resume();
        waitFor("logout dialog", () -> dialog() != null && dialogText(dialog()).contains("Aapka session kisi aur device par login hua"));
        assertFalse(prefs().getBoolean("isLoggedIn", true));
        dialog().findViewById(2131296392).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());

        // A member the server no longer knows: its own message, not the app's default.
        loggedInAs(1001);
        state.members.remove(1001);
        rates.pause().resume();
        waitFor("removed dialog", () -> dialogText(dialog()).contains("Account not found. Please contact Admin."));
        assertFalse(prefs().getBoolean("isLoggedIn", true));
    }
}
