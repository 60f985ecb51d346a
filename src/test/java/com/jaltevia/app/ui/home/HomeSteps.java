package com.jaltevia.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.auth.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the Home tests share: reaching Home from the launcher, its shown tab, started intents. */
abstract class HomeSteps extends JobHarness {
    /** Member 1001 starts the app with a saved login and lands on Home, settled. */
    HomeActivity home() {
        // With a saved login the login screen hands straight on to Home.
        loggedInAs(1001);
        Activity home = next(launch(LoginActivity.class));
        assertEquals(HomeActivity.class, home.getClass());
        settled((HomeActivity) home);
        return (HomeActivity) home;
    }

    /** Opens Home again (a fresh screen, still logged in), settled. */
    static HomeActivity reopen() {
        // Without this stamp settled() waits for this screen's own settings reply, not one left by
        // an earlier screen.
        prefs().edit().remove("settings_timestamp").commit();
        HomeActivity home = launch(HomeActivity.class);
        settled(home);
        return home;
    }

    /** Waits until this screen's own replies are applied and its market list (if shown) has rows. */
    static void settled(HomeActivity home) {
        waitFor("settings", () -> prefs().getLong("settings_timestamp", 0) > 0);
        // The header balance and the session check are replies of their own, still in flight when the settings land.
        waitFor("wallet and session", () -> home.pendingCalls.isEmpty());
        waitFor("market list", () -> {
            RecyclerView list = home.findViewById(R.id.marketRecycler);
            // A tab without a market list counts as settled.
            return list == null || list.getAdapter() != null;
        });
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer);
    }

    /** The next screen or app the app handed an intent to. */
    static Intent started() {
        // Each call takes the next started intent off the queue, so two calls never return the
        // same one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    static String startedClass() {
        return started().getComponent().getClassName();
    }

    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
