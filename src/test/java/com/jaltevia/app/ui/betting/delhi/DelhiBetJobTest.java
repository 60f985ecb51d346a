/*
 * Places Delhi bets on the Jodi, Haruf, Crossing and Copy-paste screens, each opened by
 * DelhiSteps.open for a market id. Each test types amounts, checks the live total and toasts,
 * submits, and then compares bets() and the member's wallet in the server's state with the
 * expected arithmetic. Member 1001 starts at ₹5000. Refusals are checked through
 * state.delhiBetRequests, which lists a game name for each request the server received. The last
 * test moves the clock with clockAt between opening and submitting a screen, to show that the
 * closed-market check is made when Submit is pressed.
 */
package com.jaltevia.app.ui.betting.delhi;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltevia.app.R;

import org.junit.Test;

import java.time.LocalTime;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2-6 of issue 9: Jodi, Haruf, Crossing and Copy-paste bets, closed markets. */
public class DelhiBetJobTest extends DelhiSteps {

    @Test
    public void jodiAmountsArePlacedWithALiveTotal() {
        // Market 3 is GALI, and the limits shown come from the server's settings: a ₹10 minimum
        // and a ₹5000 Jodi maximum.
        loggedInAs(1001);
        DelhiJodiBettingActivity jodi = open(DelhiJodiBettingActivity.class, 3);
        assertEquals("ⓘ  Bet amount: ₹10 – ₹5000", text(jodi, R.id.betAmountText));
        // Each input's index is its jodi number, so index 5 is sent as "05". The total is 100 + 20
        // + 30 = 150.
        jodi.jodiInputs[5].setText("100");
        jodi.jodiInputs[42].setText("20");
        jodi.jodiInputs[99].setText("30");
        assertEquals("₹ 150", text(jodi, R.id.totalText));
        assertTrue(submitAndWait(jodi).contains("Bet Placed Successfully! ₹150 on GALI"));
        assertEquals(List.of("Jodi 05 100", "Jodi 42 20", "Jodi 99 30"), bets());
        // 5000 − 150 = 4850. The header balance is refreshed from the server afterward, so it is
        // awaited on its own.
        assertEquals(4850, state.member(1001).wallet);
        waitFor("balance", () -> text(jodi, R.id.tvHeaderBalance).equals("₹ 4850"));
        // A success clears the inputs, resets the total and enables Submit again for the next bet.
        assertEquals("", jodi.jodiInputs[5].getText().toString());
        assertEquals("₹ 0", text(jodi, R.id.totalText));
        assertTrue(jodi.submitButton.isEnabled());
    }

    @Test
    public void harufAndarAndBaharAmountsArePlaced() {
        loggedInAs(1001);
        DelhiHarufBettingActivity haruf = open(DelhiHarufBettingActivity.class, 3);
        // firstDigitInputs are Andar and secondDigitInputs are Bahar, each indexed by digit. The
        // total is 100 + 50 + 20 = 170.
        haruf.firstDigitInputs[3].setText("100");
        haruf.secondDigitInputs[3].setText("50");
        haruf.secondDigitInputs[0].setText("20");
        assertEquals("₹ 170", text(haruf, R.id.totalText));
        assertTrue(submitAndWait(haruf).contains("Bet Placed Successfully! ₹170 on GALI"));
        // The bets are recorded Andar first and then Bahar by digit, not in the order they were
        // typed. The wallet becomes 5000 − 170 = 4830.
        assertEquals(List.of("Andar Haruf 3 100", "Bahar Haruf 0 20", "Bahar Haruf 3 50"), bets());
        assertEquals(4830, state.member(1001).wallet);
        assertEquals("", haruf.secondDigitInputs[3].getText().toString());
        assertEquals("₹ 0", text(haruf, R.id.totalText));
    }

    @Test
    public void jodiAndHarufRefuseBadAmountsBeforeSendingAndReportALowBalance() {
        loggedInAs(1001);
        DelhiJodiBettingActivity jodi = open(DelhiJodiBettingActivity.class, 3);
        click(jodi, R.id.submitButton);
        assertEquals("Enter at least one amount", toast());
        // The loop tries one amount below the ₹10 minimum (9) and one above the ₹5000 maximum
        // (5001), and the amount labels any failed assertion.
        for (String amount : new String[]{"9", "5001"}) {
            jodi.jodiInputs[12].setText("100");
            jodi.jodiInputs[34].setText(amount);
            click(jodi, R.id.submitButton);
            assertEquals(amount, "Bet amount must be between ₹10 and ₹5000", toast());
        }
        DelhiHarufBettingActivity haruf = open(DelhiHarufBettingActivity.class, 3);
        haruf.firstDigitInputs[1].setText("10");
        haruf.secondDigitInputs[9].setText("6000");
        click(haruf, R.id.submitButton);
        assertEquals("Bet amount must be between ₹10 and ₹5000", toast());
        // No request reached the server, so every one of these refusals happened on the screen.
        assertEquals(List.of(), state.delhiBetRequests);

        // The server refuses a bet above the balance ("Error: 1000"): the screen says Low Balance and can retry.
        state.setWallet(1001, 50);
        // Input 12 still holds 100 from the loop, so the total is 160 against a wallet of 50.
        jodi.jodiInputs[34].setText("60");
        click(jodi, R.id.submitButton);
        // The wait needs both pending to have cleared and the toast to be shown. After the refusal
        // the wallet and the bet list are unchanged, and Submit is enabled again.
        waitFor("refusal", () -> !jodi.pending && "Low Balance".equals(toast()));
        assertTrue(jodi.submitButton.isEnabled());
        assertEquals(50, state.member(1001).wallet);
        assertEquals(List.of(), bets());
    }

    @Test
    public void crossingPairsEveryTypedDigitAndRowsCanBeRemoved() {
        loggedInAs(1001);
        DelhiCrossingActivity crossing = open(DelhiCrossingActivity.class, 4);
        // Each row holds the number, the amount and the expected toast. They cover an empty
        // number, a non-numeric amount and a zero amount.
        String[][] refused = {{"", "10", "Enter number and amount"}, {"12", "abc", "Invalid amount"},
                {"12", "0", "Amount must be greater than 0"}};
        for (String[] c : refused) {
            type(crossing, R.id.numberInput, c[0]);
            type(crossing, R.id.amountInput, c[1]);
            click(crossing, R.id.generateButton);
            assertEquals(c[2], toast());
        }
        click(crossing, R.id.submitButton);
        assertEquals("No bets to submit", toast());

        // "121" holds the digits 1 and 2, and each is paired with each: 11, 12, 21, 22. The
        // repeated 1 adds nothing, and the total is 4 × 10 = 40.
        type(crossing, R.id.numberInput, "121");
        type(crossing, R.id.amountInput, "10");
        click(crossing, R.id.generateButton);
        assertEquals(List.of("11", "12", "21", "22"), crossing.bets);
        assertEquals(4, crossing.betGrid.getChildCount());
        assertEquals("Bets: 4  |  Total: ₹40", text(crossing, R.id.totalText));
        // The ✕ under "12" removes that row only.
        ((ViewGroup) crossing.betGrid.getChildAt(1)).getChildAt(2).performClick();
        assertEquals(List.of("11", "21", "22"), crossing.bets);
        // After the removal, the later rows move up, so "21" now sits at row 1.
        assertEquals("21", ((TextView) ((ViewGroup) crossing.betGrid.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Bets: 3  |  Total: ₹30", text(crossing, R.id.totalText));

        assertTrue(submitAndWait(crossing).contains("Bet Placed Successfully!"));
        assertEquals(List.of("Crossing 11 10", "Crossing 21 10", "Crossing 22 10"), bets());
        // Three ₹10 bets leave 5000 − 30 = 4970, and the grid and the number input are cleared.
        assertEquals(4970, state.member(1001).wallet);
        assertEquals(0, crossing.betGrid.getChildCount());
        assertEquals("", text(crossing, R.id.numberInput));

        // The bid limits apply on submit: an amount under the minimum sends nothing.
        type(crossing, R.id.numberInput, "3");
        type(crossing, R.id.amountInput, "5");
        click(crossing, R.id.generateButton);
        click(crossing, R.id.submitButton);
        assertEquals("Bet amount must be between ₹10 and ₹5000", toast());
        // Only the earlier Crossing submission reached the server. The ₹5 row for "33" was refused
        // on submit.
        assertEquals(List.of("Crossing"), state.delhiBetRequests);
    }

    @Test
    public void copyPasteTurnsPastedTextIntoJodisForEachRadioChoice() {
        loggedInAs(1001);
        // Market 5 is used here. The Copy-paste screen reads jodis as the text is typed and
        // updates the total right away.
        DelhiCopyPasteActivity paste = open(DelhiCopyPasteActivity.class, 5);
        // Text with no two digits in a row gives no bet.
        type(paste, R.id.numberInput, "abc 7, x9");
        type(paste, R.id.amountInput, "20");
        assertEquals("Bets: 0  |  Total: ₹0", text(paste, R.id.totalText));
        click(paste, R.id.submitButton);
        assertEquals("Enter digit and amount first", toast());
        assertEquals(List.of(), state.delhiBetRequests);

        // "5678" is split into 56 and 78, the lone 9 is skipped, and the second 12 repeats an
        // earlier jodi and is dropped. That leaves four bets, and 4 × 20 = 80.
        type(paste, R.id.numberInput, "12, 34\n5678 9 12");
        assertEquals(List.of("12", "34", "56", "78"), jodis(paste));
        assertEquals("Bets: 4  |  Total: ₹80", text(paste, R.id.totalText));
        assertEquals(4, paste.betTable.getChildCount());
        paste.findViewById(R.id.radioWithPalti).performClick();
        // With palti, each jodi's reverse follows it directly.
        assertEquals(List.of("12", "21", "34", "43", "56", "65", "78", "87"), jodis(paste));
        type(paste, R.id.numberInput, "55 12");
        // 55 reversed is still 55, so it appears once.
        assertEquals(List.of("55", "12", "21"), jodis(paste));
        paste.findViewById(R.id.radioWithoutPalti).performClick();
        assertEquals(List.of("55", "12"), jodis(paste));

        assertTrue(submitAndWait(paste).contains("Bet Placed Successfully!"));
        assertEquals(List.of("Copy Paste 55 20", "Copy Paste 12 20"), bets());
        // Two ₹20 bets leave 5000 − 40 = 4960.
        assertEquals(4960, state.member(1001).wallet);
        assertEquals(0, paste.bets.size());
        assertEquals("", text(paste, R.id.numberInput));
    }

    static List<String> jodis(DelhiCopyPasteActivity paste) {
        // Element 0 of each bet is the jodi number.
        return paste.bets.stream().map(b -> b[0]).collect(Collectors.toList());
    }

    @Test
    public void noScreenSendsABetOnceTheMarketHasClosed() {
        loggedInAs(1001);
        // Opened while FARIDABAD (closes 6:00 PM) was open; submitted after its close.
        DelhiJodiBettingActivity jodi = open(DelhiJodiBettingActivity.class, 5);
        DelhiHarufBettingActivity haruf = open(DelhiHarufBettingActivity.class, 5);
        DelhiCrossingActivity crossing = open(DelhiCrossingActivity.class, 5);
        DelhiCopyPasteActivity paste = open(DelhiCopyPasteActivity.class, 5);
        jodi.jodiInputs[10].setText("100");
        haruf.firstDigitInputs[1].setText("100");
        type(crossing, R.id.numberInput, "12");
        type(crossing, R.id.amountInput, "10");
        click(crossing, R.id.generateButton);
        type(paste, R.id.numberInput, "12");
        type(paste, R.id.amountInput, "10");
        // All four screens were opened before the clock moved to 6:30 PM, after FARIDABAD's close,
        // so the refusal comes from a time check made on Submit.
        clockAt(LocalTime.of(18, 30));
        for (Activity screen : new Activity[]{jodi, haruf, crossing, paste}) {
            click(screen, R.id.submitButton);
            // The screen's class name labels any failed assertion.
            assertEquals(screen.getClass().getSimpleName(), "Market is closed. Bets not accepted.", toast());
        }
        // Before 06:00 every market counts as closed, even one whose close is later in the day.
        DelhiJodiBettingActivity gali = open(DelhiJodiBettingActivity.class, 3);
        gali.jodiInputs[10].setText("100");
        // GALI closes at 11:30 PM, but at 5:30 AM the early-morning rule still closes it.
        clockAt(LocalTime.of(5, 30));
        click(gali, R.id.submitButton);
        assertEquals("Market is closed. Bets not accepted.", toast());
        assertEquals(List.of(), state.delhiBetRequests);
        // Nothing was sent, so the wallet is still the starting 5000.
        assertEquals(5000, state.member(1001).wallet);

        // DISAWAR closes at 5:00 AM, after midnight: at noon it is open, and the screen lets the bet go.
        clockAt(LocalTime.of(12, 0));
        DelhiJodiBettingActivity disawar = open(DelhiJodiBettingActivity.class, 1);
        disawar.jodiInputs[10].setText("100");
        assertTrue(submitAndWait(disawar).contains("₹100 on DISAWAR"));
        assertEquals(List.of("Jodi 10 100"), bets());
        // DELHI BAZAR (id 2) is never closed by the screen: after its 3:00 PM close the server refuses, and its message shows.
        clockAt(LocalTime.of(15, 30));
        DelhiJodiBettingActivity bazar = open(DelhiJodiBettingActivity.class, 2);
        bazar.jodiInputs[10].setText("100");
        // Clearing the earlier toasts means the toast checked below can only come from the
        // server's refusal of this bet.
        org.robolectric.shadows.ShadowToast.reset();
        click(bazar, R.id.submitButton);
        waitFor("refusal", () -> !bazar.pending);
        assertEquals("Market is closed. Bets not accepted.", toast());
        // 4900 is 5000 minus the ₹100 DISAWAR bet, so the refused DELHI BAZAR bet took nothing.
        assertEquals(4900, state.member(1001).wallet);
        // Two Jodi requests arrived, the DISAWAR one and the refused DELHI BAZAR one, which shows
        // the screen sent the second despite its close.
        assertEquals(List.of("Jodi", "Jodi"), state.delhiBetRequests);
    }
}
