package com.jaltevia.app.ui.betting.delhi;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import standin.State;

/** Steps shared by the Delhi bet tests. */
abstract class DelhiSteps extends JobHarness {

    /** A Delhi game of a market with the extras Play puts (DelhiMarketActionListener): limits from the server's settings. */
    <T extends Activity> T open(Class<T> game, int marketId) {
        State.Market m = state.markets.get(marketId);
        // Each limit is cast to Integer and unboxed for putExtra. A setting that is missing or not
        // an int fails here instead of opening the screen with a default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), game)
                .putExtra("market_id", marketId).putExtra("market_name", m.name)
                .putExtra("market_time", m.close.format(State.HM))
                .putExtra("min_bid_amt", (Integer) state.settings.get("min_bid_amount_single"))
                .putExtra("max_bid_amt_single", (Integer) state.settings.get("max_bid_amount_single"))
                .putExtra("max_bid_amt_jodi", (Integer) state.settings.get("max_bid_amount_jodi"));
        T screen = launch(game, intent);
        // The balance and session replies of the resume land before any bet, so none overwrites a later balance.
        waitFor("the screen's replies", () -> ((app.callback.BaseBettingActivity) screen).pendingCalls.isEmpty());
        return screen;
    }

    /** The stand-in's record of the bets: "game number amount". */
    List<String> bets() {
        return state.bets.stream().map(b -> b.game() + " " + b.number() + " " + b.amount()).collect(Collectors.toList());
    }

    /** Submits, waits for the reply and returns the success dialog's text. */
    static String submitAndWait(Activity screen) {
        // A dialog of an earlier bet must not pass for this one's reply.
        org.robolectric.shadows.ShadowDialog.reset();
        click(screen, R.id.submitButton);
        // The wait ends only on a dialog that is showing, so a dialog that was created but is not
        // yet visible is not read.
        waitFor("bet reply", () -> dialog() != null && dialog().isShowing());
        return dialogText(dialog());
    }

    /** Home's Delhi market list once the stand-in's five markets are in it. */
    static RecyclerView markets(HomeActivity home) {
        waitFor("Delhi markets", () -> {
            HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer);
            return f != null && f.marketRecycler != null && f.marketRecycler.getAdapter() != null
                    && f.marketRecycler.getAdapter().getItemCount() == 5;
        });
        // The fragment is looked up again after the wait, because it may not have existed when the
        // wait began.
        return ((HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer)).marketRecycler;
    }
}
