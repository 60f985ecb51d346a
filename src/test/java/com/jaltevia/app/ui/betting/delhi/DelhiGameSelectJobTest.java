/*
 * Opens Home's Delhi market list through DelhiSteps.markets, taps Play on GALI, and checks the
 * game-choice screen and the extras it passes on. From that screen each of the four games is
 * opened, and the test steps through that game's tab row to the other three, each tab replacing
 * the current game while the choice screen stays open. The second test stores time-cap settings on
 * the server and moves the clock with clockAt, so the Jodi and Haruf screens show and apply a
 * lower maximum near GALI's close.
 */
package com.jaltevia.app.ui.betting.delhi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;

import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1 of issue 9: Play on an open Delhi market opens the game choice, and the games switch among themselves. */
public class DelhiGameSelectJobTest extends DelhiSteps {

    @Test
    public void playOnAnOpenMarketOffersTheFourGamesWithItsExtras() {
        loggedInAs(1001);
        HomeActivity home = openHome();
        RecyclerView list = markets(home);
        // Row position 2 holds GALI, whose market id is 3.
        View gali = row(list, 2);
        assertEquals("GALI", ((TextView) gali.findViewById(R.id.tvMarketName)).getText().toString());
        assertTrue(gali.findViewById(R.id.btnPlay).performClick());
        Activity select = next(home);
        assertEquals(DelhiGameSelectActivity.class, select.getClass());
        assertEquals("GALI", text(select, R.id.headerText));
        assertEquals("Close: 11:30 PM", text(select, R.id.marketTimeText));
        assertEquals(3, select.getIntent().getIntExtra("market_id", 0));
        // Play passes the server's limits on as extras: a ₹10 minimum and a ₹5000 Jodi maximum.
        assertEquals(10, select.getIntent().getIntExtra("min_bid_amt", 0));
        assertEquals(5000, select.getIntent().getIntExtra("max_bid_amt_jodi", 0));

        // buttons, games and tabs share one order, so index i pairs a button or tab with its game.
        int[] buttons = {R.id.btnJodi, R.id.btnHaruf, R.id.btnCrossing, R.id.btnCopyPaste};
        Class<?>[] games = {DelhiJodiBettingActivity.class, DelhiHarufBettingActivity.class,
                DelhiCrossingActivity.class, DelhiCopyPasteActivity.class};
        for (int i = 0; i < 4; i++) {
            click(select, buttons[i]);
            Activity game = next(select);
            assertEquals(games[i], game.getClass());
            assertEquals("GALI", text(game, R.id.headerText));
            // Each game's tab row opens the others for the same market and closes the current screen.
            int[] tabs = {R.id.tabJodi, R.id.tabHaruf, R.id.tabCrossing, R.id.tabCopyPaste};
            int cur = i;
            for (int step = 1; step < 4; step++) {
                // Starting at game i, t visits the other three in turn. For example, i = 2 gives
                // 3, 0, 1, and cur tracks the screen that is now shown.
                int t = (i + step) % 4;
                // The tab of the game being shown is disabled.
                assertTrue(!game.findViewById(tabs[cur]).isEnabled());
                click(game, tabs[t]);
                Activity other = next(game);
                assertEquals(games[t], other.getClass());
                assertEquals("GALI", text(other, R.id.headerText));
                assertEquals("11:30 PM", other.getIntent().getStringExtra("market_time"));
                assertEquals(3, other.getIntent().getIntExtra("market_id", 0));
                // Each tab switch finishes the game it leaves, while the choice screen underneath
                // stays open.
                assertTrue(game.isFinishing());
                game = other;
                cur = t;
            }
            assertTrue(!select.isFinishing());
        }
        click(select, R.id.btnBack);
        assertTrue(select.isFinishing());
    }

    @Test
    public void nearTheCloseJodiAndHarufLowerTheirMaximumToTheCap() {
        // The cap settings go into the server's data before Home launches, so Home's settings load
        // picks them up. The wait below confirms they reached the prefs.
        state.settings.put("bet_time_capping_active", true);
        state.settings.put("bet_time_cap_delhi_jodi", 100);
        state.settings.put("bet_time_cap_delhi_haruf", 50);
        // Four minutes before GALI's 11:30 PM close, inside the settings' 5 capping minutes.
        clockAt(LocalTime.of(23, 26));
        loggedInAs(1001);
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView list = markets(home);
        waitFor("settings", () -> home.session.prefs.getInt("bet_time_cap_delhi_haruf", 0) == 50);
        assertTrue(row(list, 2).findViewById(R.id.btnPlay).performClick());
        Activity select = next(home);
        click(select, R.id.btnJodi);
        DelhiJodiBettingActivity jodi = (DelhiJodiBettingActivity) next(select);
        // Four minutes before the close, the Jodi maximum drops from 5000 to the cap of 100, and
        // 150 is refused on the screen.
        assertEquals("ⓘ  Bet amount: ₹10 – ₹100", text(jodi, R.id.betAmountText));
        jodi.jodiInputs[7].setText("150");
        click(jodi, R.id.submitButton);
        assertEquals("Bet amount must be between ₹10 and ₹100", toast());
        jodi.jodiInputs[7].setText("100");
        click(jodi, R.id.submitButton);
        // At the cap itself, 100 is accepted and recorded as one bet.
        waitFor("bet", () -> state.bets.size() == 1);
        click(jodi, R.id.tabHaruf);
        DelhiHarufBettingActivity haruf = (DelhiHarufBettingActivity) next(jodi);
        // Haruf uses its own cap of 50, so 60 is refused.
        assertEquals("ⓘ  Bet amount: ₹10 – ₹50", text(haruf, R.id.betAmountText));
        haruf.firstDigitInputs[7].setText("60");
        click(haruf, R.id.submitButton);
        assertEquals("Bet amount must be between ₹10 and ₹50", toast());

        // Six minutes before the close the full limits apply.
        clockAt(LocalTime.of(23, 24));
        // The choice screen is still open and opens a new Jodi screen. At 11:24 PM this screen
        // reads the clock outside the five capping minutes and shows the full ₹5000 maximum.
        click(select, R.id.btnJodi);
        assertEquals("ⓘ  Bet amount: ₹10 – ₹5000", text(next(select), R.id.betAmountText));
    }
}
