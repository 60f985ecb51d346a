/*
 * Uses source and position according to the action code. Code 0 copies position to the clipboard
 * as a member ID. Code 1 removes the bet at position from a DelhiCrossingActivity and redraws it.
 * Code 2 opens the bet-type screen at that index from the MumbaiGamesActivity behind a
 * GameListAdapter. Any other code copies like 0 on a HomeActivity. If source is not the type its
 * code expects, the cast fails on click.
 */
package app.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.betting.GameListAdapter;

import com.jaltevia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiGamesActivity;
import com.jaltevia.app.ui.home.HomeActivity;

import java.util.ArrayList;

/** Shared {@link View.OnClickListener} for copying a member ID, removing a bet row and opening a game screen. */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Index into the bets or the bet-type tables for codes 1 and 2; for the copy codes the number
     * itself is copied, so 42 puts the text 42 on the clipboard and shows Copied ID: 42.
     */
    public final int position;
    public final Object source;
    public final int action;

    public ItemClickListener(int position, int action, Object source) {
        this.action = action;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                BaseActivity context = (BaseActivity)source;
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied and no toast appears.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("Member ID", String.valueOf(position)));
                    Toast.makeText(context, "Copied ID: " + position, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                DelhiCrossingActivity activity = (DelhiCrossingActivity)source;
                ArrayList<?> selectedBets = activity.bets;
                // A position at or past the end, such as 3 with three bets, removes nothing, yet
                // both refreshes below still run.
                if (position < selectedBets.size()) {
                    selectedBets.remove(position);
                }
                activity.refreshBetList();
                activity.refreshSummary();
                break;
            }
            case 2: {
                GameListAdapter adapter = (GameListAdapter)source;
                MumbaiGamesActivity mumbaiGamesActivity = (MumbaiGamesActivity)adapter.source;
                // The same position picks the activity class here and the motor key below, so both
                // static arrays need an entry at that index.
                Intent intent = new Intent(mumbaiGamesActivity, MumbaiGamesActivity.betTypeActivities[position]);
                intent.putExtra("market_id", mumbaiGamesActivity.marketId);
                intent.putExtra("market_name", mumbaiGamesActivity.marketName);
                // The close time is copied from the Intent that opened the games screen, not from
                // a field.
                intent.putExtra("market_closetime", mumbaiGamesActivity.getIntent().getStringExtra("market_closetime"));
                intent.putExtra("bettype_status", mumbaiGamesActivity.bettypeStatus);
                intent.putExtra("mumin_bid_all", mumbaiGamesActivity.minBid);
                intent.putExtra("mumax_bid_ank", mumbaiGamesActivity.maxBidAnk);
                intent.putExtra("mumax_bid_jodi", mumbaiGamesActivity.maxBidJodi);
                intent.putExtra("mumax_bid_panna", mumbaiGamesActivity.maxBidPanna);
                intent.putExtra("mumax_bid_sangam", mumbaiGamesActivity.maxBidSangam);
                String motor = MumbaiGamesActivity.betTypeKeys[position];
                // A null key leaves motor_type out of the Intent.
                if (motor != null) {
                    intent.putExtra("motor_type", motor);
                }
                mumbaiGamesActivity.startActivity(intent);
                break;
            }
            default: {
                HomeActivity context = (HomeActivity)source;
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Member ID", String.valueOf(position));
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clipData);
                }
                // Shown whether or not a clipboard service was found.
                Toast.makeText(context, "Copied ID: " + position, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
