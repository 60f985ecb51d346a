package com.jaltevia.app.ui.betting.mumbai;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.JobHarness;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import app.home.CallHostFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the Mumbai games as a member does: Home with Mumbai as the home game, then Play on a market's row. */
abstract class MumbaiPlay extends JobHarness {
    static final int MEMBER = 1001;

    /** Logs in as the Active member, opens Home and taps Play on the market's row. */
    MumbaiGamesActivity play(String market) {
        // This makes Home show the Mumbai market list.
        state.settings.put("home_game", "mumbai");
        loggedInAs(MEMBER);
        // The settings (bid limits, the closing-time cap) must be in before a game screen reads them.
        HomeActivity home = openHome();
        // The one-element array lets the lambda hand back the button it found.
        View[] play = new View[1];
        waitFor("Play on " + market, () -> (play[0] = playButton(home, market)) != null);
        assertTrue(play[0].performClick());
        return (MumbaiGamesActivity) next(home);
    }

    private static View playButton(HomeActivity home, String market) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.homeFragmentContainer);
        // While another fragment is shown, null keeps the wait going.
        if (!(shown instanceof CallHostFragment)) {
            return null;
        }
        RecyclerView list = laidOut(((CallHostFragment) shown).marketRecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (market.equals(((TextView) row.findViewById(R.id.tvMarketName)).getText().toString())) {
                View button = row.findViewById(R.id.btnPlay);
                // A hidden Play button counts as not found yet.
                return button.getVisibility() == View.VISIBLE ? button : null;
            }
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Views are not laid out in the test, so the list is measured and laid out by hand for its
        // rows to exist. The 6000 px height fits every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Taps the game tile at {@code position} and starts the screen it opens. */
    static Activity game(MumbaiGamesActivity games, int position) {
        assertTrue(laidOut(games.findViewById(R.id.rvGameTypes)).getChildAt(position).performClick());
        return settled(next(games));
    }

    /** Lets a bet screen's balance, session and list replies land before any bet, so none overwrites a later balance. */
    private static Activity settled(Activity screen) {
        // Only BaseBettingActivity tracks pendingCalls; other screens are returned without
        // waiting.
        if (screen instanceof app.callback.BaseBettingActivity) {
            waitFor("the screen's replies", () -> ((app.callback.BaseBettingActivity) screen).pendingCalls.isEmpty());
        }
        return screen;
    }

    /** Opens the game and, for the panna wrappers, the shared screen they forward to. */
    static Activity open(MumbaiGamesActivity games, int position) {
        Activity screen = game(games, position);
        // A wrapper that finished after starting another screen is followed to that screen.
        return screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() != null ? settled(next(screen)) : screen;
    }

    /** Taps a radio button (its group reacts; the button has no click listener of its own). */
    static void check(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Running the main looper lets the group's listener react before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Submit and returns what the member sees: the success dialog's text, else the toast. */
    static String submit(Activity screen) {
        // Clearing the old toast and dialog stops an earlier message from being taken as this
        // reply.
        ShadowToast.reset();
        ShadowDialog.reset();
        click(screen, R.id.submitButton);
        // && binds tighter than ||, so the wait ends on a showing dialog or on any toast.
        waitFor("bet reply", () -> dialog() != null && dialog().isShowing() || toast() != null);
        // When both exist, the dialog wins.
        return dialog() != null ? dialogText(dialog()) : toast();
    }

    /** The member's bets in the stand-in as "game number session amount". */
    List<String> bets() {
        return state.bets.stream().filter(b -> b.memberId() == MEMBER)
                .map(b -> b.game() + " " + b.number() + " " + b.session() + " " + b.amount()).collect(Collectors.toList());
    }

    long wallet() {
        return state.member(MEMBER).wallet;
    }
}
