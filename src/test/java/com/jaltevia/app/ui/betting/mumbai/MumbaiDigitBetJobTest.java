/*
 * Drives the Single Digit and Jodi Digit screens of the Mumbai games on KALYAN and MAIN BAZAR.
 * Each test types amounts into the digit inputs, presses Submit, and checks the message shown, the
 * bets recorded for the member and the wallet afterwards. The screens are reached through play and
 * game, so settings and the clock must be set before a screen opens. Out-of-range and unparseable
 * amounts are refused before any bet is recorded. A short wallet gives Low Balance, and a
 * successful submit clears the inputs and resets the total.
 */
package com.jaltevia.app.ui.betting.mumbai;

import com.jaltevia.app.R;

import org.junit.Test;

import java.time.LocalTime;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MumbaiDigitBetJobTest extends MumbaiPlay {
    /** Job: Single Digit on KALYAN before its open time, Open then Close, with the limits and a short balance. */
    @Test
    public void singleDigitPlacesBetsWithinTheLimitsAndTheBalance() {
        // Tile 0 of the games list opens Single Digit; the cast fails if the tile order changes.
        MumbaiSingleDigitActivity screen = (MumbaiSingleDigitActivity) game(play("KALYAN"), 0);
        // Before the open time the Open side starts selected, so the first bets below are recorded
        // with the Open session.
        assertTrue(screen.openRadio.isChecked());
        screen.digitInputs[3].setText("9");
        // 9 is below the ₹10 minimum and 5001 on the next try is above the ₹5000 maximum; both
        // give the same range message.
        assertEquals("Bet amount must be between ₹10 and ₹5000", submit(screen));
        screen.digitInputs[3].setText("5001");
        assertEquals("Bet amount must be between ₹10 and ₹5000", submit(screen));
        // Twenty nines exceed the range of a long, so parsing fails and a different message is
        // expected than for an out-of-range number.
        screen.digitInputs[3].setText("99999999999999999999");
        assertEquals("Invalid amount", submit(screen));
        // None of the three refused submits may record a bet.
        assertTrue(bets().isEmpty());

        screen.digitInputs[3].setText("10");
        screen.digitInputs[7].setText("20");
        // The total follows the inputs as they are typed: 10 on digit 3 plus 20 on digit 7 gives
        // ₹30.
        assertEquals("Total: ₹30", text(screen, R.id.amountText));
        assertTrue(submit(screen).contains("Bet Placed Successfully! ₹30 on KALYAN"));
        // One bet per filled input, in digit order, each with its own amount.
        assertEquals(List.of("Single Digit 3 Open 10", "Single Digit 7 Open 20"), bets());
        // The member starts at 5000, so 5000 - 30 = 4970.
        assertEquals(4970, wallet());
        assertEquals("", screen.digitInputs[3].getText().toString());
        assertEquals("Total: ₹0", text(screen, R.id.amountText));
        // The header balance updates after the bet reply, so it is polled rather than asserted at
        // once.
        waitFor("balance", () -> text(screen, R.id.tvHeaderBalance).equals("₹ 4970"));

        // Close applies to the next submit; that bet is read at index 2, after the two Open bets.
        check(screen, R.id.radioClose);
        screen.digitInputs[0].setText("50");
        submit(screen);
        assertEquals("Single Digit 0 Close 50", bets().get(2));

        // A wallet of 20 against a bet of 30 is refused; no bet is added and the wallet stays at
        // 20.
        state.setWallet(MEMBER, 20);
        screen.digitInputs[1].setText("30");
        assertEquals("Low Balance", submit(screen));
        assertEquals(3, bets().size());
        assertEquals(20, wallet());

        // The screen stayed open past KALYAN's open time (3:45 PM): the stand-in refuses the open side.
        state.setWallet(MEMBER, 5000);
        clockAt(LocalTime.of(15, 50));
        // Open is selected again explicitly, because the previous step left Close checked.
        check(screen, R.id.radioOpen);
        assertEquals("Open time has passed for KALYAN. Only close bets are accepted.", submit(screen));
        assertEquals(3, bets().size());
    }

    /** Job: Jodi Digit, amounts on several of the 100 jodis, padded numbers. */
    @Test
    public void jodiDigitPlacesBetsOnSeveralJodis() {
        // Tile 1 opens Jodi Digit, whose 100 inputs are indexed by the jodi's value, 00 to 99.
        MumbaiJodiDigitActivity screen = (MumbaiJodiDigitActivity) game(play("KALYAN"), 1);
        screen.digitInputs[5].setText("10");
        screen.digitInputs[42].setText("20");
        screen.digitInputs[99].setText("30");
        assertEquals("Total: ₹60", text(screen, R.id.amountText));
        assertTrue(submit(screen).contains("Bet Placed Successfully! ₹60 on KALYAN"));
        // Index 5 is recorded as the two-character number 05, so single-digit jodis keep their
        // leading zero.
        assertEquals(List.of("Jodi Digit 05 Open 10", "Jodi Digit 42 Open 20", "Jodi Digit 99 Open 30"), bets());
        // 5000 - (10 + 20 + 30) = 4940.
        assertEquals(4940, wallet());
        assertEquals("", screen.digitInputs[42].getText().toString());

        // 5 is under the minimum; the checks below reuse input 10 and keep the three earlier bets
        // as the count.
        screen.digitInputs[10].setText("5");
        assertEquals("Bet amount must be between ₹10 and ₹5000", submit(screen));
        screen.digitInputs[10].setText("99999999999999999999");
        assertEquals("Invalid amount", submit(screen));
        // A wallet of 10 against a bet of 20 must be refused.
        state.setWallet(MEMBER, 10);
        screen.digitInputs[10].setText("20");
        assertEquals("Low Balance", submit(screen));
        assertEquals(3, bets().size());
    }

    /**
     * Job: inside the capping minutes before MAIN BAZAR's close (11:55 PM), Single Digit and Jodi
     * Digit take the capped maximum; outside them the market's maximum holds.
     */
    @Test
    public void closingTimeCapLowersTheMaximumBid() {
        // The capping settings go in before play so the screens find them when they open.
        state.settings.put("bet_time_capping_active", true);
        // 150 minutes before the 11:55 PM close puts the start of the cap at 9:25 PM, so 9:00 PM
        // falls outside it and 9:30 PM inside.
        state.settings.put("bet_time_capping_minutes", 150);
        state.settings.put("bet_time_cap_mumbai_ank", 100);
        state.settings.put("bet_time_cap_mumbai_jodi", 200);
        clockAt(LocalTime.of(21, 0));
        MumbaiGamesActivity games = play("MAIN BAZAR");
        MumbaiSingleDigitActivity early = (MumbaiSingleDigitActivity) game(games, 0);
        // Opened at 9:00 PM, the label shows the market's own ₹5000 maximum.
        assertEquals("ⓘ  Bet amount: ₹10 – ₹5000", text(early, R.id.betAmountText));

        clockAt(LocalTime.of(21, 30));
        // A new Single Digit screen opened at 9:30 PM from the same games list takes the ank cap
        // of ₹100 as its maximum.
        MumbaiSingleDigitActivity single = (MumbaiSingleDigitActivity) game(games, 0);
        assertEquals("ⓘ  Bet amount: ₹10 – ₹100", text(single, R.id.betAmountText));
        // 101 is one over the cap and refused; 100 sits exactly on it and is accepted, so the cap
        // is inclusive.
        single.digitInputs[2].setText("101");
        assertEquals("Bet amount must be between ₹10 and ₹100", submit(single));
        single.digitInputs[2].setText("100");
        assertTrue(submit(single).contains("Bet Placed Successfully"));

        // Jodi Digit uses the separate jodi cap of 200, with the same boundary check at 201 and
        // 200.
        MumbaiJodiDigitActivity jodi = (MumbaiJodiDigitActivity) game(games, 1);
        jodi.digitInputs[12].setText("201");
        assertEquals("Bet amount must be between ₹10 and ₹200", submit(jodi));
        jodi.digitInputs[12].setText("200");
        assertTrue(submit(jodi).contains("Bet Placed Successfully"));
        // Only the two accepted bets are recorded, both on the Open side.
        assertEquals(List.of("Single Digit 2 Open 100", "Jodi Digit 12 Open 200"), bets());
    }
}
