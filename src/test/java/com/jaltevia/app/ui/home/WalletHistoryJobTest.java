/*
 * Checks the wallet tab and the history tab on Home. The wallet tab starts empty with its text and
 * no adapter. After seeding an approved deposit and a pending withdrawal and pulling, it lists
 * them newest first with their labels and statuses and saves the new balance. The history tab
 * shows its six entries and hides the Mumbai ones once that market is inactive.
 */
package com.jaltevia.app.ui.home;

import android.view.View;

import com.jaltevia.app.R;

import org.junit.Test;

import app.fragment.WalletFragment;
import app.ui.more.HistoryMenuFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Jobs 7 and 8 of issue 7: the wallet tab and the history tab. */
public class WalletHistoryJobTest extends HomeSteps {
    @Test
    public void walletTabListsTransactionsWithTheirStatusOrTheEmptyText() throws Exception {
        HomeActivity home = home();
        click(home, R.id.tabWallet);
        WalletFragment wallet = (WalletFragment) shown(home);
        waitFor("empty wallet", () -> wallet.balanceText.getVisibility() == View.VISIBLE);
        // The empty text reuses balanceText, which the tab hides once rows exist.
        assertEquals("No transactions yet", wallet.balanceText.getText().toString());
        assertNull(wallet.recyclerView.getAdapter());
        assertEquals("₹ 5000", text(home, R.id.tvHeaderBalance));

        // The 500 deposit is approved, while the 700 withdrawal is left pending.
        state.approveTransaction(state.addTxn(1001, "Add Amount", 500).id);
        state.addTxn(1001, "Withdraw Amount", 700);
        pull(wallet.swipeRefresh);
        waitFor("transactions", () -> wallet.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, wallet.balanceText.getVisibility());
        assertFalse(wallet.swipeRefresh.isRefreshing());
        // Row 0 is the later transaction, id 2.
        View withdrawal = row(wallet.recyclerView, 0);
        assertEquals("Withdraw Amount", text(withdrawal, R.id.tvTxnType));
        assertEquals("Txn ID: 2", text(withdrawal, R.id.tvTxnId));
        assertEquals("₹700", text(withdrawal, R.id.tvAmount));
        assertEquals("pending", text(withdrawal, R.id.tvStatus));
        View deposit = row(wallet.recyclerView, 1);
        // Deposits and withdrawals use different id labels.
        assertEquals("T. ID: 1", text(deposit, R.id.tvTxnId));
        assertEquals("Approved *Not Verified", text(deposit, R.id.tvStatus));
        // 5000 plus the approved 500 gives 5500; the pending 700 withdrawal is not taken off.
        assertEquals("5500", prefs().getString("wallet", ""));

        // Add Fund on this tab: AddFundJobTest.
        click(home, R.id.btnWithdraw);
        assertEquals("com.jaltevia.app.ui.wallet.WithdrawActivity", startedClass());
    }

    @Test
    public void historyTabShowsItsSixEntriesAndHidesAnInactiveMarket() {
        HomeActivity home = home();
        click(home, R.id.tabSupport);
        assertEquals(HistoryMenuFragment.class, shown(home).getClass());
        // All six entries show while both markets are active.
        int[] entries = {R.id.btnMumbaiBetHistory, R.id.btnDelhiBetHistory, R.id.btnMumbaiResult, R.id.btnDelhiResult,
                R.id.btnWinningHistory, R.id.btnCommissionHistory};
        // Each entry opens its screen in the test of that screen (BetHistoryJobTest, ResultsJobTest, WinAndCommissionHistoryJobTest).
        for (int entry : entries) {
            assertEquals(View.VISIBLE, home.findViewById(entry).getVisibility());
        }

        // With Mumbai inactive, a fresh Home hides both Mumbai entries and keeps the Delhi ones.
        state.settings.put("mumbai_active", false);
        HomeActivity delhiOnly = reopen();
        click(delhiOnly, R.id.tabSupport);
        assertEquals(View.GONE, delhiOnly.findViewById(R.id.btnMumbaiBetHistory).getVisibility());
        assertEquals(View.GONE, delhiOnly.findViewById(R.id.btnMumbaiResult).getVisibility());
        assertEquals(View.VISIBLE, delhiOnly.findViewById(R.id.btnDelhiBetHistory).getVisibility());
    }
}
