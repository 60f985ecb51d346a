/*
 * Drives the login screen end to end against StandInServer through JobHarness. Each test seeds the
 * server's state or the saved preferences and launches LoginActivity. It then acts through the
 * form's views and waits on the main looper for a started screen, a toast, a dialog or a server
 * record. Outcomes are checked on the app side (preferences, started intents) and on the server
 * side (state.logins, state.crashReports).
 */
package com.jaltevia.app.ui.auth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;
import com.jaltevia.app.ui.pending.PrivacyPolicyActivity;
import com.jaltevia.app.ui.pending.StaticTermsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4, 6 and 8: the start, the login form, logging in, a saved login, the form's links and the crash report. */
public class LoginJobTest extends JobHarness {
    /** A later start: the login form, once its device check has answered. */
    static LoginActivity loginForm() {
        // Without this the first-install path holds the splash and then opens registration, as the
        // first test shows.
        prefs().edit().putBoolean("is_first_install", false).apply();
        LoginActivity login = launch(LoginActivity.class);
        // waitFor runs the looper and polls for up to 20 s until the flag reads false; the tests
        // take that as the sign the device check has answered.
        waitFor("the device check", () -> !com.jaltevia.app.GameApp.noConnectionSuppressed);
        return login;
    }

    /**
     * click idles the looper, so validation errors are set by the time this returns, but a server
     * reply still needs waitFor.
     */
    private static void logIn(LoginActivity login, String mobile, String pin) {
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, pin);
        click(login, R.id.btnLogin);
    }

    @Test
    public void firstInstallHoldsTheSplashThreeSecondsThenOpensRegister() {
        // Frames then move the looper's clock only when the test does (the bar's animation would).
        ShadowChoreographer.setPaused(true);
        // A first screen loads the theme and views, so the launch below takes little of the 3 s.
        launch(PrivacyPolicyActivity.class);
        // Taken just before the launch, so the elapsed time checked below covers the whole splash
        // hold.
        long launchedAt = System.currentTimeMillis();
        LoginActivity login = launch(LoginActivity.class);
        // During the splash the image and progress bar show and the form's mobile field is not in
        // the view tree yet.
        assertNotNull(login.splashImage.getDrawable());
        assertEquals(View.VISIBLE, login.progressBar.getVisibility());
        assertNull(login.findViewById(R.id.etMobile));
        // From here the looper's clock follows the real one, which the splash measures its 3 s by.
        long[] synced = {System.currentTimeMillis()};
        // Each poll moves the looper by the real time since the previous poll. Polls are about 20
        // ms apart, so the looper reaches 3 s after launch at about the moment the wall clock
        // does.
        waitFor("the register screen", () -> {
            long now = System.currentTimeMillis();
            advance(now - synced[0]);
            synced[0] = now;
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        // The register screen must not appear before 3000 real milliseconds, which shows the
        // looper did not run ahead of real time.
        assertTrue(System.currentTimeMillis() - launchedAt >= 3000);
        assertEquals(RegisterActivity.class, next(login).getClass());
        assertTrue(login.isFinishing());
    }

    @Test
    public void laterStartShowsTheFormWithSettingsAndABlockedDeviceIsStopped() {
        // The server sends this value in its settings reply, and the test expects to find it
        // copied into the preferences.
        state.settings.put("support_link", "t.me/standin_help");
        LoginActivity login = loginForm();
        // The test treats the presence of settings_timestamp as the sign that the settings reply
        // has been stored.
        waitFor("the settings", () -> prefs().contains("settings_timestamp"));
        assertEquals("t.me/standin_help", prefs().getString("support_link", ""));
        assertNull(dialog());

        // The server blocks by this ANDROID_ID, so the second start's device check gets the
        // blocked answer.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        state.blockDevice("device-42");
        LoginActivity blocked = loginForm();
        waitFor("the blocked dialog", () -> dialog() != null);
        assertTrue(dialogText(dialog()).contains("Device Blocked"));
        assertTrue(dialogText(dialog()).contains("Your device is blocked"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void activeMemberLogsInToHome() {
        LoginActivity login = loginForm();
        // In the server's seeded state, member 1001 (mobile 9876543210, PIN 1234) is active; the
        // saved token must equal the server's.
        logIn(login, "9876543210", "1234");
        waitFor("home", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class, next(login).getClass());
        assertEquals("Active", prefs().getString("member_status", ""));
        assertEquals(state.member(1001).token, prefs().getString("auth_token", ""));
    }

    @Test
    public void loginRefusesBadFormsAndFollowsTheStatus() throws Exception {
        LoginActivity login = loginForm();
        // 98765 has only five digits and the PIN 12 only two. Both fail before any request, which
        // the empty state.logins below confirms.
        logIn(login, "98765", "1234");
        assertEquals("Enter valid 10-digit mobile", String.valueOf(login.mobileInput.getError()));
        logIn(login, "9876543210", "12");
        assertEquals("Minimum 4 characters required", String.valueOf(login.pinInput.getError()));
        assertTrue(state.logins.isEmpty());

        // A wrong PIN gets a refusal toast, and the button is enabled again for another try.
        logIn(login, "9876543210", "9999");
        waitFor("the refusal", () -> "Invalid mobile number or PIN".equals(toast()));
        assertTrue(login.loginButton.isEnabled());

        // 9876543212 is a blocked account; unlike a blocked device, its dialog leaves the login
        // screen open.
        logIn(login, "9876543212", "1234");
        waitFor("the blocked dialog", () -> dialog() != null);
        assertTrue(dialogText(dialog()).contains("Account Blocked"));
        assertFalse(login.isFinishing());
        dialog().dismiss();

        // 9876543211 is pending and goes to the pending dashboard. The server saw three logins:
        // the wrong PIN, the blocked one and this one.
        logIn(login, "9876543211", "1234");
        waitFor("the pending dashboard", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(PendingDashboardActivity.class, startedFrom(login));
        assertEquals(3, state.logins.size());
    }

    @Test
    public void savedLoginSkipsTheFormByItsStatus() throws Exception {
        // No waitFor is needed: the next screen is already started by the time launch returns,
        // chosen by the saved status.
        loggedInAs(1001);
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(HomeActivity.class, startedFrom(login));
        assertTrue(login.isFinishing());
        loggedInAs(1002);
        assertEquals(PendingDashboardActivity.class, startedFrom(launch(LoginActivity.class)));
    }

    @Test
    public void formLinksOpenThePagesAndSupport() throws Exception {
        // With support_link empty, the button falls back to the number in wa_no.
        state.settings.put("support_link", "");
        state.settings.put("wa_no", "98765 43210");
        LoginActivity login = loginForm();
        // The register link: RegisterJobTest starts there.
        click(login, R.id.tvPrivacy);
        assertEquals(PrivacyPolicyActivity.class, next(login).getClass());
        click(login, R.id.tvTerms);
        assertEquals(StaticTermsActivity.class, next(login).getClass());

        // The button reads the values saved from the settings reply, so it waits until they are
        // stored.
        waitFor("the settings", () -> prefs().contains("settings_timestamp"));
        click(login, R.id.btnWhatsapp);
        Intent chat = shadowOf(login).getNextStartedActivity();
        // The spaced ten-digit number becomes plain digits with 91 in front: 98765 43210 gives
        // 919876543210.
        assertEquals("https://wa.me/919876543210", chat.getDataString());
        assertEquals("com.whatsapp", chat.getPackage());
        prefs().edit().putString("support_link", "t.me/standin_help").apply();
        click(login, R.id.btnWhatsapp);
        assertEquals("https://t.me/standin_help", shadowOf(login).getNextStartedActivity().getDataString());
        // With both values empty, the only result is a toast.
        prefs().edit().putString("support_link", "").putString("wa_no", "").apply();
        click(login, R.id.btnWhatsapp);
        assertEquals("Support not available", toast());
    }

    @Test
    public void crashIsShownAndReportedOnceOnTheNextStart() throws Exception {
        // The saved member stays while isLoggedIn is false, and the report below still carries
        // member 1001.
        loggedInAs(1001);
        prefs().edit().putBoolean("isLoggedIn", false).apply();
        // GameApp installs this handler for the whole JVM; JobHarness puts the runner's handler
        // back after each test.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof app.startup.CrashHandler);
        // The handler ends the process after writing its file; here the exit is refused instead.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(new Thread("worker"), new IllegalStateException("standin boom"));
        } catch (SecurityException expected) {
            // the process would have ended here
        } finally {
            System.setSecurityManager(null);
        }
        File crash = new File(RuntimeEnvironment.getApplication().getCacheDir(), "last_crash.txt");
        assertTrue(Files.readString(crash.toPath()).contains("standin boom"));

        // The next start shows the crash dialog, deletes the file and sends exactly one report.
        LoginActivity login = loginForm();
        Dialog shown = dialog();
        assertTrue(dialogText(shown).contains("Crash Detected"));
        assertTrue(dialogText(shown).contains("standin boom"));
        assertFalse(crash.exists());
        waitFor("the crash report", () -> state.crashReports.size() == 1);
        assertEquals("CRASH", state.crashReports.get(0).get("error_type").getAsString());
        assertEquals(1001, state.crashReports.get(0).get("member_id").getAsInt());
        assertTrue(state.crashReports.get(0).get("stack_trace").getAsString().contains("Thread: worker"));

        // A third start finds no file, so no new dialog appears and the report count stays at one.
        loginForm();
        assertEquals(shown, dialog());
        assertEquals(1, state.crashReports.size());
    }
}
