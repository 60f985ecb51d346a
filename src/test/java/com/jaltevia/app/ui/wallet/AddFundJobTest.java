/*
 * Drives the add-fund flow through Robolectric-launched screens against the server state the
 * harness holds in state. The flow runs from the home wallet tab to the amount screen, then to the
 * QR screen, and from the QR screen on to the screenshot and UTR screens. Each test sets what the
 * server should hold, signs in member 1001, and then checks on-screen text, toasts and what the
 * server recorded. Values that come from a server reply are polled with waitFor before they are
 * asserted. The last test follows a UTR submission back to the wallet tab and checks the listed
 * row before and after the server approves it.
 */
package com.jaltevia.app.ui.wallet;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.session.SessionManager;
import com.jaltevia.app.ui.home.HomeActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2 of issue 10: add fund amount -> QR screen, and add fund by UTR. */
public class AddFundJobTest extends JobHarness {

    /**
     * Follows the full happy path, in which the 500 chosen on the amount screen must reach the QR
     * screen and both screens opened from it.
     */
    @Test
    public void walletTabAddFundOpensQrForTheAmount() throws Exception {
        loggedInAs(1001);
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.tabWallet);
        click(home, R.id.btnAddFund);
        Activity amountScreen = next(home);
        assertEquals(AddFundActivity.class, amountScreen.getClass());
        // The limits come from a server reply, so the test waits for the maximum to appear before
        // asserting the exact line; asserting at once could run before the reply is shown.
        waitFor("limits", () -> text(amountScreen, R.id.text_upi_apps1).contains("₹50000"));
        assertEquals("न्यूनतम ₹100 – अधिकतम ₹50000", text(amountScreen, R.id.text_upi_apps1));
        assertTrue(text(amountScreen, R.id.text_upi_apps2).startsWith("Pay by UPI to standin.pay@upi"));
        assertEquals(View.VISIBLE, amountScreen.findViewById(R.id.footer_image).getVisibility());
        // The preset button must write 200, and the 500 typed after it is the amount the QR screen
        // has to show.
        click(amountScreen, R.id.btn_200);
        assertEquals("200", text(amountScreen, R.id.input_amount));
        type(amountScreen, R.id.input_amount, "500");
        click(amountScreen, R.id.btn_next);
        AddFundQrActivity qr = (AddFundQrActivity) next(amountScreen);
        assertEquals("₹ 500", text(qr, R.id.text_qr_amount));
        // The UPI id and the QR image both depend on a reply, so the info block's visibility and
        // the drawable are polled rather than read at once.
        waitFor("UPI id", () -> qr.infoLayout.getVisibility() == View.VISIBLE);
        assertEquals("standin.pay@upi", text(qr, R.id.text_status));
        waitFor("QR image", () -> qr.qrImage.getDrawable() != null);

        // Pull to refresh asks again and shows what the server holds now.
        state.upiId = "changed.pay@upi";
        pull(qr.refreshLayout);
        waitFor("refreshed UPI id", () -> text(qr, R.id.text_status).equals("changed.pay@upi"));
        // Once the new id is displayed, the refresh layout must also report that it is no longer
        // refreshing.
        assertFalse(qr.refreshLayout.isRefreshing());

        // The clipboard must hold the refreshed id, changed.pay@upi, which shows the copy uses the
        // latest reply rather than the first one.
        click(qr, R.id.btn_save);
        assertEquals("UPI ID Copied!", toast());
        ClipboardManager clip = qr.getSystemService(ClipboardManager.class);
        assertEquals("changed.pay@upi", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Both follow-up screens are started from qr, so next(qr) is read after each click, and
        // each must carry the amount 500.
        click(qr, R.id.btn_copy);
        Activity screenshot = next(qr);
        assertEquals(AddFundScreenshotActivity.class, screenshot.getClass());
        assertEquals("₹ 500", text(screenshot, R.id.text_amount));
        click(qr, R.id.btn_share);
        Activity utr = next(qr);
        assertEquals(AddFundUtrActivity.class, utr.getClass());
        assertEquals("500", text(utr, R.id.input_amount));
    }

    /**
     * Server limits of 300 and 20000 override the 100 and 50000 shown in the first test, and the
     * wait on maxAmount makes the checks below run against the new numbers.
     */
    @Test
    public void amountOutsideTheServerLimitsIsRefused() {
        state.settings.put("min_deposit", 300);
        state.settings.put("max_deposit", 20000);
        loggedInAs(1001);
        AddFundActivity screen = launch(AddFundActivity.class);
        waitFor("limits", () -> screen.maxAmount == 20000);
        // Each pair holds an input and its expected toast: empty, non-numeric, one below the
        // minimum and one above the maximum. The input doubles as the assertion message, so a
        // failure names its case.
        String[][] cases = {{"", "Amount दर्ज करें"}, {"abc", "Invalid amount"},
                {"299", "Amount ₹300 – ₹20000 के बीच होना चाहिए"}, {"20001", "Amount ₹300 – ₹20000 के बीच होना चाहिए"}};
        for (String[] c : cases) {
            type(screen, R.id.input_amount, c[0]);
            click(screen, R.id.btn_next);
            assertEquals(c[0], c[1], toast());
        }
        // No refused case may start a screen, while the bound itself, 20000, is accepted and
        // passed on as the amount extra, so the upper limit is inclusive.
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen, R.id.input_amount, "20000");
        click(screen, R.id.btn_next);
        assertEquals("20000", shadowOf(screen).getNextStartedActivity().getStringExtra("amount"));
    }

    /**
     * Opens the QR screen directly with an amount of 700, then checks the UTR screen's validation,
     * the recorded transaction, and the wallet row before and after approval.
     */
    @Test
    public void utrFromQrScreenRecordsPendingDepositInWalletTab() {
        loggedInAs(1001);
        AddFundQrActivity qr = launch(AddFundQrActivity.class,
                new android.content.Intent().putExtra("amount", "700"));
        click(qr, R.id.btn_share);
        Activity utr = next(qr);
        // A paste with a character other than a letter or digit is dropped whole.
        type(utr, R.id.input_utr, "UTR-412345678901");
        // With the field left empty, the submit stops at the UTR check before the amount is looked
        // at.
        click(utr, R.id.btn_submit_request);
        assertEquals("Enter UTR number", toast());
        // A 29-character paste keeps only its first 25 characters (UTR plus 12 digits plus ten
        // letters), so the field caps a UTR at 25.
        type(utr, R.id.input_utr, "UTR412345678901ABCDEFGHIJKLMN");
        assertEquals("UTR412345678901ABCDEFGHIJ", text(utr, R.id.input_utr));
        // With a valid UTR and an empty amount, the amount check fires, and nothing reaches the
        // server's transaction list.
        type(utr, R.id.input_utr, "UTR412345678901");
        type(utr, R.id.input_amount, "");
        click(utr, R.id.btn_submit_request);
        assertEquals("Enter amount", toast());
        assertTrue(state.transactions.isEmpty());

        type(utr, R.id.input_amount, "700");
        click(utr, R.id.btn_submit_request);
        // The wallet tab starts only after the server answers; peeking waits for that start
        // without consuming it, which leaves it for next(utr) below.
        waitFor("wallet tab", () -> shadowOf(utr).peekNextStartedActivity() != null);
        assertEquals("Deposit request of ₹700 submitted for verification", toast());
        assertEquals("UTR412345678901", state.transactions.get(0).utr);
        HomeActivity home = (HomeActivity) next(utr);
        assertEquals(home.tabWallet, home.selectedTab);
        RecyclerView list = home.findViewById(R.id.recyclerTransactions);
        // Home's own wallet reply, read before the approval below, must not land after the pull's.
        waitFor("transactions", () -> list.getAdapter() != null && home.pendingCalls.isEmpty());
        // The expected row uses the id the server assigned and joins the texts of the given views
        // with " | " in the order of the ids passed.
        int id = state.transactions.get(0).id;
        assertEquals(List.of("↗ | Add Amount | T. ID: " + id + " | ₹700 | pending"),
                rows(list, 2131297019, 2131297067, 2131297066, 2131296991, 2131297056));

        // The admin approves it: a pull on the wallet tab shows it approved and the balance moved.
        state.approveTransaction(id);
        pull(home.findViewById(R.id.swipeRefresh));
        waitFor("approved", () -> rows(list, 2131297056).equals(List.of("Approved *Not Verified")));
        // 5700 is the member's starting 5000 plus the approved 700, as stored by SessionManager
        // after the pull.
        assertEquals("5700", new SessionManager(home).getWallet());
    }
}
