package com.jaltevia.app.ui.auth;

import android.app.Activity;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginJobTest extends JobHarness {
    @Test
    public void activeMemberLogsInToHome() {
        new com.jaltevia.app.session.SessionManager(org.robolectric.RuntimeEnvironment.getApplication())
                .prefs.edit().putBoolean("is_first_install", false).apply();
        LoginActivity login = launch(LoginActivity.class);
        type(login, 2131296553, "9876543210");
        type(login, 2131296561, "1234");
        click(login, 2131296386);
        waitFor("home", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity home = next(login);
        assertEquals(HomeActivity.class, home.getClass());
    }
}
