/*
 * Drives NoConnectionActivity from four directions and checks where its Retry leads. The screen is
 * reached by registering with the server stopped, by launching LoginActivity with the server down,
 * by opening the pending dashboard on an unvalidated network, or by starting it directly with a
 * "server_down" extra. Every check goes through retry(), which taps Retry, follows the button
 * through its countdown and back, and waits for the outcome. Bringing the backend back needs both
 * a new StandInServer on the same port and a rebinding of state, so later assertions read the live
 * server's data.
 */
package com.jaltevia.app.ui.auth;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.NoConnectionActivity;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the no-connection screen, its Retry and where Retry leads. */
public class NoConnectionJobTest extends JobHarness {
    /** The active network has internet, but validated only when {@code validated}. */
    private static void network(boolean validated) {
        // The capabilities are attached to whatever network the shadow ConnectivityManager reports
        // as active, so the app's own lookup of the active network sees them.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Internet without VALIDATED is the case the pending dashboard treats as "No Internet" in
        // offlineShowsNoInternetAndRetryWaitsForTheNetwork.
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Taps Retry and waits for the backend check's outcome (a screen started, or the title set again). */
    private static void retry(NoConnectionActivity screen) {
        // Blanking the title first lets the wait below see it being set again. Otherwise the old
        // "Server Unreachable" text would end the wait before the check had answered.
        type(screen, R.id.tvNoConnTitle, "");
        click(screen, R.id.btnRetry);
        // While the check runs, Retry is disabled and its label shows a countdown, as in "Retry
        // (".
        assertFalse(screen.retryButton.isEnabled());
        assertTrue(screen.retryButton.getText().toString().startsWith("Retry ("));
        waitFor("the retry's outcome", () -> shadowOf(screen).peekNextStartedActivity() != null
                || !text(screen, R.id.tvNoConnTitle).isEmpty());
        // Moving the clock on 5 s lets the cooldown run out, after which the button is enabled
        // again with its plain label.
        advance(5000);
        assertTrue(screen.retryButton.isEnabled());
        assertEquals("Retry", screen.retryButton.getText().toString());
    }

    @Test
    public void serverDownShowsServerUnreachableAndRetryReturnsToRegisterOnceItIsBack() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        // The settings must be stored before the server stops, so that the stop hits the
        // registration call and not the settings load.
        waitFor("the register form and its settings", () -> register.submitButton != null
                && prefs().contains("settings_timestamp"));
        server.stop();
        type(register, R.id.etName, "Asha Rani");
        type(register, R.id.etMobile, "9123456789");
        type(register, R.id.etPassword, "5678");
        click(register, R.id.btnRegister);
        waitFor("the no-connection screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        NoConnectionActivity screen = (NoConnectionActivity) next(register);
        assertEquals("Server Unreachable", text(screen, R.id.tvNoConnTitle));
        // Back does not leave the screen. It only asks for the connection with a toast, so the
        // activity stays unfinished.
        screen.onBackPressed();
        assertEquals("Please restore your internet connection", toast());
        assertFalse(screen.isFinishing());

        // With the server still stopped, the check fails again and the title is set back to the
        // same text.
        retry(screen);
        assertEquals("Server Unreachable", text(screen, R.id.tvNoConnTitle));
        // Restarting on StandInServer.PORT reaches the address the app already uses, and state
        // must follow the new server or the harness would read the stopped one's data.
        server = new StandInServer().start(StandInServer.PORT);
        state = server.state;
        retry(screen);
        // Once the backend answers, Retry returns to the screen that failed, RegisterActivity, and
        // closes itself.
        assertEquals(RegisterActivity.class, next(screen).getClass());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void freshStartWithTheBackendDownEndsOnServerUnreachableAndRetryGoesOnOnceItIsBack() throws Exception {
        // The server is stopped before the launch, so the splash's first backend contact already
        // fails.
        server.stop();
        LoginActivity splash = launch(LoginActivity.class);
        // Every resolve attempt and the fallback check fail first, with 5 s between attempts.
        waitFor("the no-connection screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        NoConnectionActivity screen = (NoConnectionActivity) next(splash);
        assertEquals("Server Unreachable", text(screen, R.id.tvNoConnTitle));
        server = new StandInServer().start(StandInServer.PORT);
        state = server.state;
        retry(screen);
        assertEquals(LoginActivity.class, next(screen).getClass());
    }

    @Test
    public void offlineShowsNoInternetAndRetryWaitsForTheNetwork() {
        // Member 1002 is logged in, which makes a successful Retry go to HomeActivity rather than
        // to the login screen.
        loggedInAs(1002);
        network(false);
        PendingDashboardActivity dashboard = launch(PendingDashboardActivity.class);
        // After 1.5 s of clock time, the dashboard's network check has already started the
        // no-connection screen.
        advance(1500);
        NoConnectionActivity screen = (NoConnectionActivity) next(dashboard);
        assertEquals("No Internet", text(screen, R.id.tvNoConnTitle));
        retry(screen);
        // With the network still unvalidated, Retry leaves the screen on "No Internet" even though
        // the server is up.
        assertEquals("No Internet", text(screen, R.id.tvNoConnTitle));
        network(true);
        retry(screen);
        assertEquals(HomeActivity.class, next(screen).getClass());
    }

    @Test
    public void retryOpensLoginWhenNotLoggedIn() {
        // Started directly with no session stored, so the only thing that decides the target is
        // whether the user is logged in.
        NoConnectionActivity screen = launch(NoConnectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoConnectionActivity.class).putExtra("type", "server_down"));
        retry(screen);
        assertEquals(LoginActivity.class, next(screen).getClass());
    }
}
