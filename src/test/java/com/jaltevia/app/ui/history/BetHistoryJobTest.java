/*
 * Checks the member's Mumbai and Delhi bet history screens. Bets are put straight into the shared
 * state for member 1001, each with a market id, game, number, session, amount and placing time. A
 * screen is then opened from the Home support tab or launched directly. Each test waits for the
 * adapter or the empty view and compares the rows read through the ROW fields. Bets are listed
 * newest first within a date window, and an empty window is retried further back before the empty
 * view shows. A stopped server gives a network error toast.
 */
package com.jaltevia.app.ui.history;

import android.view.View;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Jobs 1 and 2: the member's Mumbai and Delhi bets, by date window, from the history tab. */
public class BetHistoryJobTest extends JobHarness {
    /**
     * Row fields in the order they are read; Delhi rows without a B.Date have only four parts in
     * the expected text.
     */
    private static final int[] ROW = {R.id.tvGameTitle, R.id.tvMarketDateTime, R.id.tvBetNumber, R.id.tvAmount, R.id.tvServerDate};

    @Test
    public void mumbaiBetsOfTheLastFourDaysNewestFirst() {
        loggedInAs(1001);
        LocalDate today = state.today();
        // The stand-in answers newest-placed first; the screen orders by betting date and time.
        state.addBet(1001, 12, "Single Digit", "5", "Close", 100, today.atTime(11, 30));
        state.addBet(1001, 13, "Single Panna", "128", "Open", 20, today.minusDays(3).atTime(21, 0));
        state.addBet(1001, 11, "Jodi Digit", "45", "Open", 50, today.atTime(9, 5));
        // Today-4 lies outside the first window, from today-3 to today, so this bet does not show.
        state.addBet(1001, 12, "Single Digit", "7", "Open", 10, today.minusDays(4).atTime(10, 0));
        // Market 2 is a Delhi market, so this bet is left out of the Mumbai list.
        state.addBet(1001, 2, "Jodi", "12", "", 10, today.atTime(10, 0));
        // Another member's bet must not appear.
        state.addBet(1002, 12, "Single Digit", "1", "Open", 10, today.atTime(10, 0));
        HomeActivity home = openHome();
        click(home, R.id.tabSupport);
        click(home, R.id.btnMumbaiBetHistory);
        MumbaiBettingHistoryActivity history = (MumbaiBettingHistoryActivity) next(home);
        waitFor("the Mumbai bets", () -> history.recyclerView.getAdapter() != null);
        // Ordered by betting time: 11:30 and 09:05 today, then 21:00 three days back.
        assertEquals(List.of("KALYAN - Single Digit - Close | " + today + " 11:30:00 | Bet No.: 5 | 100 ₹",
                "SRIDEVI - Jodi Digit - Open | " + today + " 09:05:00 | Bet No.: 45 | 50 ₹",
                "MAIN BAZAR - Single Panna - Open | " + today.minusDays(3) + " 21:00:00 | Bet No.: 128 | 20 ₹"),
                rows(history.recyclerView, ROW));
        assertEquals(View.GONE, history.emptyView.getVisibility());
    }

    @Test
    public void mumbaiEmptyWindowsAreTriedSevenTimesFurtherBackThenTheEmptyView() {
        loggedInAs(1001);
        LocalDate today = state.today();
        // Windows: [today-3, today], then [d-4, d-1] from each window's first day d, seven times: back to today-31.
        state.addBet(1001, 12, "Single Digit", "5", "Open", 100, today.minusDays(32).atTime(10, 0));
        MumbaiBettingHistoryActivity none = launch(MumbaiBettingHistoryActivity.class);
        waitFor("the empty view", () -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.recyclerView.getVisibility());

        // Today-31 is the first day of the last window tried, so a fresh launch finds this bet.
        state.addBet(1001, 12, "Single Digit", "6", "Close", 40, today.minusDays(31).atTime(10, 0));
        MumbaiBettingHistoryActivity found = launch(MumbaiBettingHistoryActivity.class);
        waitFor("the bet 31 days back", () -> found.recyclerView.getAdapter() != null);
        assertEquals(List.of("KALYAN - Single Digit - Close | " + today.minusDays(31) + " 10:00:00 | Bet No.: 6 | 40 ₹"),
                rows(found.recyclerView, ROW));
    }

    @Test
    public void delhiBetsNewestFirstWithBDateOnDisawar() {
        loggedInAs(1001);
        LocalDate today = state.today();
        // DISAWAR closes at 5:00 AM, so a bet at 1:30 belongs to the day before.
        state.addBet(1001, 3, "Jodi", "45", "", 10, today.atTime(10, 0));
        state.addBet(1001, 1, "Haruf", "7", "", 30, today.minusDays(1).atTime(20, 0));
        state.addBet(1001, 1, "Jodi", "09", "", 20, today.atTime(1, 30));
        // A Mumbai bet, which must not appear in the Delhi list.
        state.addBet(1001, 12, "Single Digit", "5", "Open", 100, today.atTime(11, 0));
        HomeActivity home = openHome();
        click(home, R.id.tabSupport);
        click(home, R.id.btnDelhiBetHistory);
        DelhiBettingHistoryActivity history = (DelhiBettingHistoryActivity) next(home);
        waitFor("the Delhi bets", () -> history.recyclerView.getAdapter() != null);
        // Sorted by placing time: 10:00 today, 1:30 today, then 20:00 yesterday; only the DISAWAR
        // rows carry a B.Date.
        assertEquals(List.of("GALI - Jodi | R.Date " + today + " 10:00:00 | Bet No.: 45 | 10 ₹",
                "DISAWAR - Jodi | R.Date " + today + " 01:30:00 | Bet No.: 09 | 20 ₹ | B.Date: " + today.minusDays(1),
                "DISAWAR - Haruf | R.Date " + today.minusDays(1) + " 20:00:00 | Bet No.: 7 | 30 ₹ | B.Date: " + today.minusDays(1)),
                rows(history.recyclerView, ROW));
    }

    @Test
    public void delhiEmptyWindowIsTriedFurtherBackThenTheEmptyView() {
        loggedInAs(1001);
        LocalDate today = state.today();
        // Only a Mumbai bet exists, so the Delhi screen has nothing to list.
        state.addBet(1001, 12, "Single Digit", "5", "Open", 100, today.atTime(11, 0));
        DelhiBettingHistoryActivity none = launch(DelhiBettingHistoryActivity.class);
        waitFor("the empty view", () -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.recyclerView.getVisibility());

        // Placed four days back; a fresh launch must list it under DELHI BAZAR, market 2.
        state.addBet(1001, 2, "Jodi", "33", "", 60, today.minusDays(4).atTime(14, 0));
        DelhiBettingHistoryActivity found = launch(DelhiBettingHistoryActivity.class);
        waitFor("the bet 4 days back", () -> found.recyclerView.getAdapter() != null);
        assertEquals(List.of("DELHI BAZAR - Jodi | R.Date " + today.minusDays(4) + " 14:00:00 | Bet No.: 33 | 60 ₹"),
                rows(found.recyclerView, ROW));
    }

    @Test
    public void unreachableBackendShowsANetworkErrorOnBothScreens() {
        loggedInAs(1001);
        // With the server stopped, both screens' requests fail and each shows the same toast.
        server.stop();
        String error = "Network error. Please check your internet connection.";
        MumbaiBettingHistoryActivity mumbai = launch(MumbaiBettingHistoryActivity.class);
        waitFor("the Mumbai error", () -> error.equals(toast()));
        // After the error the empty view stays hidden.
        assertEquals(View.GONE, mumbai.emptyView.getVisibility());
        // Toasts are cleared so that the Delhi check cannot match the Mumbai toast.
        org.robolectric.shadows.ShadowToast.reset();
        launch(DelhiBettingHistoryActivity.class);
        waitFor("the Delhi error", () -> error.equals(toast()));
    }
}
