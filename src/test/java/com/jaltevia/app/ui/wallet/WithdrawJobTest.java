/*
 * Tests the withdraw screen against the server's amount limits, its time window and a member's
 * balance, and follows a successful request into the wallet tab. window writes the start and end
 * times into the server settings, and clockAt sets the time the checks run at, so one test can
 * launch the screen on both sides of the closing minute. Each refused case also confirms that
 * nothing was deducted, recorded or started.
 */
package com.jaltevia.app.ui.wallet;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.profile.BankDetailsActivity;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;

import org.junit.Test;

import java.time.LocalTime;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5 of issue 10: withdraw inside and outside its window, and the withdraw screen's two buttons. */
public class WithdrawJobTest extends JobHarness {

    /**
     * A request of 1000 takes the balance from 5000 to 4000 as soon as it is submitted, before any
     * approval, and the wallet tab lists it as pending.
     */
    @Test
    public void homeWithdrawButtonSendsRequestListedInWalletTab() {
        window("09:00", "21:00");
        loggedInAs(1001);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.btnWithdraw);
        WithdrawActivity screen = (WithdrawActivity) next(home);
        // The limits line is polled because it comes from a reply; the 09:00–21:00 window is shown
        // in 12-hour form.
        waitFor("limits", () -> text(screen, R.id.text_upi_apps1).equals("Min: ₹500  |  Max: ₹50000"));
        assertEquals("9:00 AM  –  9:00 PM", text(screen, R.id.text_upi_apps3));
        assertEquals(View.VISIBLE, screen.detailsLayout.getVisibility());
        type(screen, R.id.input_amount, "1000");
        click(screen, R.id.btn_withdraw);
        waitFor("wallet tab", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("Withdrawal request of ₹1000 submitted", toast());
        assertEquals(4000, state.member(1001).wallet);

        HomeActivity wallet = (HomeActivity) next(screen);
        assertEquals(wallet.tabWallet, wallet.selectedTab);
        RecyclerView list = wallet.findViewById(R.id.recyclerTransactions);
        waitFor("request listed", () -> list.getAdapter() != null);
        assertEquals(List.of("↘ | Withdraw Amount | Txn ID: " + state.transactions.get(0).id + " | ₹1000 | pending"),
                rows(list, 2131297019, 2131297067, 2131297066, 2131296991, 2131297056));
    }

    /**
     * Local checks come first: empty, then non-whole (12.5 is refused), then outside 500–50000,
     * each with its own toast.
     */
    @Test
    public void badAmountsAndShortBalanceAreRefused() {
        loggedInAs(1001);
        WithdrawActivity screen = launch(WithdrawActivity.class);
        waitFor("limits", () -> "500".equals(screen.minAmount));
        String[][] cases = {{"", "Enter amount"}, {"12.5", "Invalid amount"}, {"499", "Amount must be ₹500 - ₹50000"},
                {"50001", "Amount must be ₹500 - ₹50000"}};
        for (String[] c : cases) {
            type(screen, R.id.input_amount, c[0]);
            click(screen, R.id.btn_withdraw);
            assertEquals(c[0], c[1], toast());
        }
        // The wallet is lowered to 600 after the screen has loaded, so refusing 700 shows the
        // balance is checked at submit time, on the server's reply.
        state.setWallet(1001, 600);
        type(screen, R.id.input_amount, "700");
        click(screen, R.id.btn_withdraw);
        waitFor("refusal", () -> "Insufficient balance".equals(toast()));
        // After the refusal the button must be usable again, and the wallet and the transaction
        // list must stay untouched.
        assertTrue(screen.withdrawButton.isEnabled());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals(600, state.member(1001).wallet);
        assertTrue(state.transactions.isEmpty());
    }

    /**
     * At exactly 21:00 the form still shows, and at 21:01 the closed notice replaces it, so the
     * end time counts as open through its whole minute.
     */
    @Test
    public void formShowsUntilTheWindowsLastMinuteThenClosedNotice() {
        window("09:00", "21:00");
        loggedInAs(1001);
        clockAt(LocalTime.of(21, 0));
        WithdrawActivity open = launch(WithdrawActivity.class);
        waitFor("limits", () -> "500".equals(open.minAmount));
        assertEquals(View.VISIBLE, open.detailsLayout.getVisibility());
        assertEquals(View.GONE, open.maxLimitText.getVisibility());

        clockAt(LocalTime.of(21, 1));
        WithdrawActivity closed = launch(WithdrawActivity.class);
        waitFor("closed notice", () -> closed.maxLimitText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, closed.detailsLayout.getVisibility());
        assertEquals("⏰ Withdrawal is currently closed\n\nTiming: 9:00 AM  –  9:00 PM", text(closed, R.id.text_max_limit));
        assertEquals(View.VISIBLE, closed.headerImage.getVisibility());
    }

    /**
     * The UPI and bank buttons each start their own details screen straight from the withdraw
     * screen, with no server reply awaited.
     */
    @Test
    public void withdrawScreenOpensUpiAndBankDetails() {
        loggedInAs(1001);
        WithdrawActivity screen = launch(WithdrawActivity.class);
        click(screen, R.id.button_rate_us);
        Activity upi = next(screen);
        assertEquals(UpiDetailsActivity.class, upi.getClass());
        click(screen, R.id.btn_invite_friend);
        assertEquals(BankDetailsActivity.class, next(screen).getClass());
    }

    /**
     * Times are HH:mm strings, which the screen shows as, for example, 9:00 AM and 9:00 PM.
     */
    private void window(String start, String end) {
        state.settings.put("withdrawl_start_time", start);
        state.settings.put("withdrawl_end_time", end);
    }
}
