/*
 * Exercises, for KALYAN, the panna screens and the SP, DP and SP/DP/TP motor screens. Pannas are
 * either entered one by one or built into groups from a motor number or an ank, and Submit records
 * them for the member. The panna lists arrive after the screen opens, so every test waits for them
 * before touching the inputs; motor does this for the motor screens. groups and removeBet read and
 * act on the motor screen's bet list. In that list each group header TextView is followed by the
 * bet rows of its group. The wallet starts at 5000, and each check subtracts the totals placed so
 * far.
 */
package com.jaltevia.app.ui.betting.mumbai;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltevia.app.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MumbaiPannaBetJobTest extends MumbaiPlay {
    /** Job: Single, Double and Triple Panna: the list from the stand-in, grouped by ank, and bets on several pannas. */
    @Test
    public void pannaGamesListThePannasByAnkAndPlaceBets() {
        MumbaiGamesActivity games = play("KALYAN");
        // Each row holds the tile position, the panna type, the expected number of pannas, and two
        // pannas to bet on.
        String[][] cases = {{"2", "Single", "120", "128", "370"}, {"3", "Double", "90", "112", "100"}, {"4", "Triple", "10", "555", "000"}};
        // Running total of successful bets across the three screens, 30 on each, so the wallet can
        // be checked after every submit.
        long spent = 0;
        for (String[] c : cases) {
            // open follows the wrapper tile through to the shared panna screen.
            MumbaiPannaActivity screen = (MumbaiPannaActivity) open(games, Integer.parseInt(c[0]));
            // The inputs only appear once the list reply lands, so the count is checked after
            // waiting.
            waitFor(c[1] + " panna list", () -> !screen.bidInputs.isEmpty());
            assertEquals(c[1] + " Panna", text(screen, R.id.pannaTypeText));
            assertEquals(Integer.parseInt(c[2]), screen.bidInputs.size());
            ViewGroup layout = screen.pannaLayout;
            // The grouped layout is checked for Single and Double only: ten pairs of an ank header
            // and a grid, 20 children in all.
            if (!c[1].equals("Triple")) {
                assertEquals(20, layout.getChildCount());
                for (int g = 0; g < 10; g++) {
                    int ank = Integer.parseInt(((TextView) layout.getChildAt(2 * g)).getText().toString());
                    // Headers run 1 to 9 and then 0: (g + 1) % 10 gives 1 for g = 0 and 0 for g =
                    // 9.
                    assertEquals((g + 1) % 10, ank);
                    ViewGroup grid = (ViewGroup) layout.getChildAt(2 * g + 1);
                    for (int k = 0; k < grid.getChildCount(); k++) {
                        String panna = ((TextView) ((ViewGroup) grid.getChildAt(k)).getChildAt(0)).getText().toString();
                        // Every panna in a grid must have its header's ank, as computed by
                        // State.ank.
                        assertEquals(c[1] + " " + panna, ank, State.ank(panna));
                    }
                }
            }
            // The amount goes on the first panna and is replaced straight after, so the refused
            // submit leaves no bet.
            screen.bidInputs.get(c[3]).setText("99999999999999999999");
            assertEquals("Invalid amount", submit(screen));
            screen.bidInputs.get(c[3]).setText("10");
            screen.bidInputs.get(c[4]).setText("20");
            // The panna screen shows its total without the Total: prefix used by the digit
            // screens.
            assertEquals("₹30", text(screen, R.id.amountText));
            assertTrue(submit(screen).contains("Bet Placed Successfully! ₹30 on KALYAN"));
            spent += 30;
            assertEquals(5000 - spent, wallet());
            assertTrue(bets().containsAll(List.of(c[1] + " Panna " + c[3] + " Open 10", c[1] + " Panna " + c[4] + " Open 20")));
            assertEquals("", screen.bidInputs.get(c[3]).getText().toString());
        }
        // Two bets on each of the three screens.
        assertEquals(6, bets().size());
    }

    /** Job: SP and DP motor from a number of unique digits; a group's bets show, one is removed, the rest are placed. */
    @Test
    public void spAndDpMotorBuildGroupsFromTheMotorNumber() {
        MumbaiGamesActivity games = play("KALYAN");
        MumbaiSpDpTpActivity sp = motor(games, 5);
        // 123 is accepted; appending a repeated 1 is rejected with a toast, and the input keeps
        // 123.
        sp.numberInput.setText("123");
        sp.numberInput.append("1");
        assertEquals("Duplicate digit allowed nahi hai!", toast());
        assertEquals("123", sp.numberInput.getText().toString());
        sp.amountInput.setText("10");
        // Three digits fall short of the four to six needed, so no group is added.
        click(sp, R.id.addBetsButton);
        assertEquals("Motor Number kam se kam 4 aur jyada se jyada 6 digits ka hona chahiye!", toast());
        sp.numberInput.append("4");
        click(sp, R.id.addBetsButton);
        // With 1234 the SP group holds the four ways to pick three of the four digits, shown here
        // sorted.
        assertEquals(List.of("SP [123, 124, 134, 234]"), groups(sp));
        // Four bets at 10 each gives ₹40.
        assertEquals("Bets: 4  |  Total: ₹40", text(sp, R.id.totalText));
        // Removing 124 drops one bet and ₹10 from the total; only the remaining three are sent on
        // submit.
        removeBet(sp, "124");
        assertEquals(List.of("SP [123, 134, 234]"), groups(sp));
        assertEquals("Bets: 3  |  Total: ₹30", text(sp, R.id.totalText));
        assertTrue(submit(sp).contains("Bet Placed Successfully! ₹30 on KALYAN"));
        // Motor bets are recorded as Single Panna, with the Open side still selected.
        assertEquals(List.of("Single Panna 123 Open 10", "Single Panna 134 Open 10", "Single Panna 234 Open 10"), bets());
        // 5000 - 30 = 4970, and the group list is emptied once the bets are placed.
        assertEquals(4970, wallet());
        assertTrue(sp.betGroups.isEmpty());

        MumbaiSpDpTpActivity dp = motor(games, 6);
        // Digits 0123 at amount 10 build the twelve DP pannas below, so the submit totals 12 × 10
        // = ₹120.
        dp.numberInput.setText("0123");
        dp.amountInput.setText("10");
        click(dp, R.id.addBetsButton);
        assertEquals(List.of("DP [100, 110, 112, 113, 122, 133, 200, 220, 223, 233, 300, 330]"), groups(dp));
        // Close is chosen before submit, so every DP bet carries the Close session.
        check(dp, R.id.radioClose);
        assertTrue(submit(dp).contains("₹120"));
        assertTrue(bets().contains("Double Panna 100 Close 10"));
        // 4970 - 120 = 4850.
        assertEquals(4850, wallet());
    }

    /** Job: SP/DP/TP motor by ank with the type boxes, sent as groups; a short balance is refused. */
    @Test
    public void allMotorBuildsAGroupPerTickedTypeForTheAnk() {
        // Tile 7 is the SP/DP/TP motor; here numberInput takes the single ank 5.
        MumbaiSpDpTpActivity all = motor(play("KALYAN"), 7);
        all.numberInput.setText("5");
        all.amountInput.setText("10");
        // With no type box ticked, the add is refused.
        click(all, R.id.addBetsButton);
        assertEquals("Kam se kam ek type select karo!", toast());
        // The boxes are ticked in the order DP, SP, TP, yet the groups come out SP, DP, TP, so the
        // order does not follow the ticks.
        all.dpCheckBox.setChecked(true);
        all.spCheckBox.setChecked(true);
        all.tpCheckBox.setChecked(true);
        click(all, R.id.addBetsButton);
        List<String> groups = groups(all);
        // Only TP is compared in full, since ank 5 has just the one triple, 555; SP and DP are
        // compared by code and counted below.
        assertEquals(List.of("SP", "DP", "TP [555]"), List.of(groups.get(0).substring(0, 2), groups.get(1).substring(0, 2), groups.get(2)));
        assertEquals(12, all.betGroups.get(0).bets.size());
        // 12 SP + 9 DP + 1 TP = 22 bets at 10, which is ₹220.
        assertEquals(9, all.betGroups.get(1).bets.size());
        state.setWallet(MEMBER, 100);
        // 100 is below 220, so the whole submit is refused and no group is placed on its own.
        assertEquals("Low Balance", submit(all));
        assertTrue(bets().isEmpty());
        state.setWallet(MEMBER, 5000);
        assertTrue(submit(all).contains("₹220"));
        assertEquals(22, bets().size());
        assertTrue(bets().containsAll(List.of("Single Panna 230 Open 10", "Double Panna 113 Open 10", "Triple Panna 555 Open 10")));
        // 5000 - 220 = 4780.
        assertEquals(4780, wallet());
    }

    /**
     * Opens a motor tile and waits until its loading view is gone, so the panna lists used to
     * build groups have arrived.
     */
    private static MumbaiSpDpTpActivity motor(MumbaiGamesActivity games, int position) {
        MumbaiSpDpTpActivity screen = (MumbaiSpDpTpActivity) game(games, position);
        waitFor("panna lists", () -> screen.loadingView.getVisibility() == View.GONE);
        return screen;
    }

    /** Each group as "CODE [numbers, sorted]", read from the bet list on screen. */
    private static List<String> groups(MumbaiSpDpTpActivity screen) {
        List<String> codes = new ArrayList<>();
        List<List<String>> numbers = new ArrayList<>();
        // A TextView child starts a group, and its first two characters are the code. Any other
        // child is a bet row under the latest header, with its number in the first child, so the
        // list must begin with a header.
        for (int i = 0; i < screen.betListLayout.getChildCount(); i++) {
            View row = screen.betListLayout.getChildAt(i);
            if (row instanceof TextView) {
                codes.add(((TextView) row).getText().toString().substring(0, 2));
                numbers.add(new ArrayList<>());
            } else {
                numbers.get(numbers.size() - 1).add(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
            }
        }
        List<String> out = new ArrayList<>();
        for (int g = 0; g < codes.size(); g++) {
            // Natural-order sorting makes the result independent of the order in which rows were
            // shown.
            numbers.get(g).sort(null);
            out.add(codes.get(g) + " " + numbers.get(g));
        }
        return out;
    }

    /**
     * Finds the row whose first child shows the number and clicks its third child, the remove
     * control. The click must reach a listener, and no matching row is an error.
     */
    private static void removeBet(MumbaiSpDpTpActivity screen, String number) {
        for (int i = 0; i < screen.betListLayout.getChildCount(); i++) {
            View row = screen.betListLayout.getChildAt(i);
            if (row instanceof ViewGroup && ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString().equals(number)) {
                assertTrue(((ViewGroup) row).getChildAt(2).performClick());
                return;
            }
        }
        throw new AssertionError("no bet " + number);
    }
}
