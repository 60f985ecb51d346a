/*
 * Checks the Mumbai games list reached by Play on a market's row: which screen each of its ten
 * tiles opens, and which extras each tile passes on. It also checks how the list and its screens
 * behave once a market's open time has passed. SCREENS and MOTOR are indexed by tile position and
 * read together in the first test. The second test uses SRIDEVI, whose open time has passed, to
 * check that only the Close side is offered.
 */
package com.jaltevia.app.ui.betting.mumbai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltevia.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MumbaiGamesJobTest extends MumbaiPlay {
    /**
     * Expected screen class for each tile position; positions 5 to 7 share one screen and differ
     * only in their motor type.
     */
    private static final Class<?>[] SCREENS = {MumbaiSingleDigitActivity.class, MumbaiJodiDigitActivity.class,
            MumbaiSinglePannaActivity.class, MumbaiDoublePannaActivity.class, MumbaiTriplePannaActivity.class,
            MumbaiSpDpTpActivity.class, MumbaiSpDpTpActivity.class, MumbaiSpDpTpActivity.class,
            MumbaiHalfSangamActivity.class, MumbaiFullSangamActivity.class};
    /**
     * Expected motor_type extra for each tile: null where the extra is absent, otherwise sp, dp or
     * all for the three motor tiles.
     */
    private static final String[] MOTOR = {null, null, null, null, null, "sp", "dp", "all", null, null};

    /** Before KALYAN's open time (noon): the ten games, each opening its screen with the market's extras. */
    @Test
    public void playOpensTheTenGamesWithTheMarketsExtras() {
        MumbaiGamesActivity games = play("KALYAN");
        // The list itself carries the market id and the panna maximum; each tile then passes these
        // and further extras on to its screen.
        assertEquals(12, games.getIntent().getIntExtra("market_id", 0));
        assertEquals(5000, games.getIntent().getIntExtra("mumax_bid_panna", 0));
        // The adapter must hold exactly ten tiles, matching the length of the two arrays above.
        assertEquals(10, ((androidx.recyclerview.widget.RecyclerView) games.findViewById(R.id.rvGameTypes)).getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            Activity screen = game(games, i);
            Intent in = screen.getIntent();
            // Each assertion is labelled with the tile index, so a failure names the tile.
            String where = "tile " + i;
            assertEquals(where, SCREENS[i], screen.getClass());
            assertEquals(where, 12, in.getIntExtra("market_id", 0));
            assertEquals(where, "KALYAN", in.getStringExtra("market_name"));
            assertEquals(where, "5:45 PM", in.getStringExtra("market_closetime"));
            // Before the open time bettype_status is 1; the next test expects 0 after it.
            assertEquals(where, 1, in.getIntExtra("bettype_status", -1));
            assertEquals(where, 10, in.getIntExtra("mumin_bid_all", 0));
            assertEquals(where, 5000, in.getIntExtra("mumax_bid_ank", 0));
            // A null expected value also checks that the extra is absent.
            assertEquals(where, MOTOR[i], in.getStringExtra("motor_type"));
        }
    }

    /** After SRIDEVI's open time (11:35 AM) only the close side is offered; Jodi Digit and the sangams close as they open. */
    @Test
    public void afterTheOpenTimeOnlyTheCloseSideIsOffered() {
        MumbaiGamesActivity games = play("SRIDEVI");
        // Status 0 marks the market as past its open time.
        assertEquals(0, games.getIntent().getIntExtra("bettype_status", -1));
        MumbaiSingleDigitActivity single = (MumbaiSingleDigitActivity) game(games, 0);
        // The Open radio is hidden and Close is preselected, so the bet is recorded as Close
        // without touching the radios.
        assertEquals(View.GONE, single.openRadio.getVisibility());
        assertTrue(single.closeRadio.isChecked());
        single.digitInputs[4].setText("10");
        assertTrue(submit(single).contains("Bet Placed Successfully"));
        assertEquals("[Single Digit 4 Close 10]", bets().toString());
        // Tile 2 is reached with open, because the panna tile forwards to the shared panna screen.
        MumbaiPannaActivity panna = (MumbaiPannaActivity) open(games, 2);
        assertEquals(View.GONE, panna.openRadio.getVisibility());
        assertTrue(panna.closeRadio.isChecked());
        MumbaiSpDpTpActivity motor = (MumbaiSpDpTpActivity) game(games, 7);
        assertEquals(View.GONE, motor.openRadio.getVisibility());
        String[] closing = {null, "Jodi Digit", null, null, null, null, null, null, "Half Sangam", "Full Sangam"};
        // Tiles 1, 8 and 9 finish at once with a toast; closing holds each game's name at the same
        // index to build the expected text.
        for (int i : new int[]{1, 8, 9}) {
            Activity screen = game(games, i);
            assertTrue(closing[i], screen.isFinishing());
            assertEquals(closing[i] + " is only available during Open time!", toast());
        }
    }
}
