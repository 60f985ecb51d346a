/*
 * Drives the Half Sangam and Full Sangam screens for KALYAN. Each test waits for the panna lists,
 * enters digits, pannas and an amount, and submits. It then checks the refusal messages, the
 * recorded bets and the wallet. Half Sangam uses the radios to switch between an open panel and a
 * close panel; Full Sangam takes an open and a close panna together.
 */
package com.jaltevia.app.ui.betting.mumbai;

import android.view.View;

import com.jaltevia.app.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MumbaiSangamBetJobTest extends MumbaiPlay {
    /** Job: Half Sangam, Open (open digit + close panna) and Close (open panna + close digit); an unknown panna is refused. */
    @Test
    public void halfSangamPlacesOpenAndCloseBets() {
        MumbaiHalfSangamActivity screen = (MumbaiHalfSangamActivity) game(play("KALYAN"), 8);
        waitFor("half sangam list", () -> !screen.validPannas.isEmpty());
        assertTrue(screen.openRadio.isChecked());
        assertEquals(View.VISIBLE, screen.openPanelLayout.getVisibility());
        // Spinner position 5 is digit 5, as the recorded bet 5-128 shows.
        screen.openDigitSpinner.setSelection(5);
        // 321 is refused as a wrong panna, and 128 is accepted next; the panna input is cleared
        // after the success.
        screen.closePannaInput.setText("321");
        screen.amountInput.setText("100");
        assertEquals("Wrong Panna! Enter a valid 3-digit panna.", submit(screen));
        screen.closePannaInput.setText("128");
        assertTrue(submit(screen).contains("Bet Placed Successfully!"));
        assertEquals("", screen.closePannaInput.getText().toString());

        // Close hides the open panel and shows the close one, and the bet becomes open panna then
        // close digit, here 370-0.
        check(screen, R.id.radioClose);
        assertEquals(View.GONE, screen.openPanelLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.closePanelLayout.getVisibility());
        screen.openPannaInput.setText("370");
        screen.closeDigitSpinner.setSelection(0);
        screen.amountInput.setText("50");
        assertTrue(submit(screen).contains("Bet Placed Successfully!"));

        // Going back to Open restores the first panel.
        check(screen, R.id.radioOpen);
        assertEquals(View.VISIBLE, screen.openPanelLayout.getVisibility());
        assertEquals(View.GONE, screen.closePanelLayout.getVisibility());
        assertEquals(List.of("Half Sangam 5-128 Open 100", "Half Sangam 370-0 Close 50"), bets());
        // 5000 - 100 - 50 = 4850.
        assertEquals(4850, wallet());
    }

    /** Job: Full Sangam, open and close panna from the lists and an amount; unknown pannas and a short balance are refused. */
    @Test
    public void fullSangamPlacesABetOnTwoKnownPannas() {
        MumbaiFullSangamActivity screen = (MumbaiFullSangamActivity) game(play("KALYAN"), 9);
        waitFor("full sangam lists", () -> !screen.openPannas.isEmpty());
        // A wrong open panna is reported first; once it is valid, 073 is refused as the close
        // panna.
        screen.openPannaInput.setText("921");
        screen.closePannaInput.setText("370");
        screen.amountInput.setText("100");
        assertEquals("Wrong Open Panna! Enter a valid 3-digit panna.", submit(screen));
        screen.openPannaInput.setText("128");
        screen.closePannaInput.setText("073");
        assertEquals("Wrong Close Panna! Enter a valid 3-digit panna.", submit(screen));
        screen.closePannaInput.setText("370");
        // 5001 is over the ₹5000 maximum.
        screen.amountInput.setText("5001");
        assertEquals("Bet amount must be between ₹10 and ₹5000", submit(screen));
        screen.amountInput.setText("100");
        assertTrue(submit(screen).contains("Bet Placed Successfully!"));
        // Recorded as open-close under the Close session.
        assertEquals(List.of("Full Sangam 128-370 Close 100"), bets());
        // 5000 - 100 = 4900.
        assertEquals(4900, wallet());
        assertEquals("", screen.openPannaInput.getText().toString());

        // 50 against 100 is refused, and the earlier bet stays the only one.
        state.setWallet(MEMBER, 50);
        screen.openPannaInput.setText("128");
        screen.closePannaInput.setText("370");
        screen.amountInput.setText("100");
        assertEquals("Low Balance", submit(screen));
        assertEquals(1, bets().size());
    }
}
