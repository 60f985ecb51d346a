/*
 * Checks the winning-history and commission-history screens for member 1001 against seeded state.
 * Each test logs in and seeds wins or commissions, including some for member 1002 that must stay
 * hidden. It then opens the screen, either through Home's history tab or by launching it directly,
 * and waits for the adapter or the empty view. Finally it compares the joined row texts, their
 * order, the commission total and the empty view's visibility.
 */
package com.jaltevia.app.ui.history;

import android.view.View;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import standin.State;

import static org.junit.Assert.assertEquals;

/** Jobs 3 and 4: the member's wins and commissions, newest first, from the history tab. */
public class WinAndCommissionHistoryJobTest extends JobHarness {
    /**
     * Builds the expected commission row dates the same way the screen shows them. For example,
     * 8:00 today becomes the two-digit day, the English month abbreviation, the year and "08:00
     * AM".
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);

    /**
     * Seeds a win on a market looked up in state.markets.
     */
    private void win(int memberId, int marketId, String game, String number, long amount, LocalDateTime at) {
        State.Market market = state.markets.get(marketId);
        // Delhi markets get an empty session and all other markets get "Close".
        state.wins.add(new State.Bet(memberId, market, game, number, market.delhi ? "" : "Close", amount, at));
    }

    @Test
    public void winsOfBothMarketsNewestFirst() {
        loggedInAs(1001);
        LocalDate today = state.today();
        // The stand-in lists Delhi and Mumbai wins apart; the screen joins them and orders by time.
        win(1001, 3, "Jodi", "45", 950, today.atTime(11, 0));
        win(1001, 1, "Haruf", "7", 95, today.minusDays(1).atTime(22, 0));
        win(1001, 12, "Single Digit", "5", 950, today.atTime(9, 0));
        // This win belongs to member 1002 and must not appear in member 1001's list.
        win(1002, 12, "Single Digit", "3", 95, today.atTime(10, 0));
        HomeActivity home = openHome();
        click(home, R.id.tabSupport);
        click(home, R.id.btnWinningHistory);
        WinningHistoryActivity history = (WinningHistoryActivity) next(home);
        // The wins load asynchronously, so the assertions wait until an adapter is attached.
        waitFor("the wins", () -> history.recyclerView.getAdapter() != null);
        // Newest first, traced by time: GALI at 11:00 today, KALYAN at 9:00 today, then DISAWAR at
        // 22:00 yesterday. The 10:00 win of member 1002 is left out.
        assertEquals(List.of("Jodi - 45 | GALI | Delhi | " + today + " | ₹950",
                "Single Digit - 5 | KALYAN | Mumbai | " + today + " | ₹950",
                "Haruf - 7 | DISAWAR | Delhi | " + today.minusDays(1) + " | ₹95"),
                rows(history.recyclerView, R.id.tvMarketDateTime, R.id.tvGameMarket, R.id.tvDate, R.id.tvAmount));
        assertEquals(View.GONE, history.emptyView.getVisibility());
    }

    @Test
    public void noWinsShowTheEmptyView() {
        loggedInAs(1001);
        // The only win in state belongs to another member, so member 1001 should see the empty
        // view.
        win(1002, 12, "Single Digit", "3", 95, state.now());
        WinningHistoryActivity history = launch(WinningHistoryActivity.class);
        waitFor("the empty view", () -> history.emptyView.getVisibility() == View.VISIBLE);
        // With no rows, no adapter is set at all, rather than an empty one.
        assertEquals(null, history.recyclerView.getAdapter());
    }

    @Test
    public void commissionTotalAndEntriesNewestFirst() {
        loggedInAs(1001);
        LocalDate today = state.today();
        LocalDateTime[] at = {today.atTime(8, 0), today.minusDays(1).atTime(18, 0), today.atTime(11, 0)};
        long[] amounts = {25, 40, 10};
        // The clock is set before each addCommission, so each entry carries its own time from the
        // array.
        for (int i = 0; i < at.length; i++) {
            state.setTime(at[i]);
            state.addCommission(1001, amounts[i], "Referral Commission");
        }
        // This 500 belongs to member 1002 and must count in neither the list nor the total.
        state.addCommission(1002, 500, "Referral Commission");
        // Moves the clock to 12:00, after every seeded time, before Home opens.
        state.setTime(today.atTime(12, 0));
        HomeActivity home = openHome();
        click(home, R.id.tabSupport);
        click(home, R.id.btnCommissionHistory);
        CommissionHistoryActivity history = (CommissionHistoryActivity) next(home);
        waitFor("the commissions", () -> history.recyclerView.getAdapter() != null);
        // The total is 25 + 40 + 10 = 75, shown with two decimals; member 1002's 500 is excluded.
        assertEquals("₹75.00", history.totalCommissionView.getText().toString());
        // Sorted newest first: at[2] (11:00 today), then at[0] (8:00 today), then at[1] (18:00
        // yesterday).
        assertEquals(List.of("Referral Commission | " + SHOWN.format(at[2]) + " | ₹10",
                "Referral Commission | " + SHOWN.format(at[0]) + " | ₹25",
                "Referral Commission | " + SHOWN.format(at[1]) + " | ₹40"),
                rows(history.recyclerView, R.id.tvTxnType, R.id.tvDate, R.id.tvAmount, R.id.tvStatus));
        assertEquals(View.GONE, history.emptyView.getVisibility());
    }

    @Test
    public void noCommissionShowsAZeroTotalAndTheEmptyView() {
        loggedInAs(1001);
        CommissionHistoryActivity history = launch(CommissionHistoryActivity.class);
        waitFor("the empty view", () -> history.emptyView.getVisibility() == View.VISIBLE);
        // With no commissions, the total still shows a formatted zero instead of staying blank.
        assertEquals("₹0.00", history.totalCommissionView.getText().toString());
        assertEquals(null, history.recyclerView.getAdapter());
    }
}
