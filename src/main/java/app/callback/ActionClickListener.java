/*
 * Handles a click in one of three ways set by the action code: 0 dismisses the target dialog and
 * starts the Intent held in extra, 1 deletes one bet from a group on a MumbaiSpDpTpActivity and
 * redraws that screen, and any other code works like 0 but requires a HomeActivity context. A
 * wrong type in target or extra only fails, with a ClassCastException, when the view is clicked.
 */
package app.callback;

import app.betting.Bet;
import app.betting.BetGroup;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;
import com.jaltevia.app.ui.home.HomeActivity;

/** Shared {@link View.OnClickListener} for dialog buttons that open a screen and for removing a bet. */
public final class ActionClickListener implements View.OnClickListener {
    public final BaseActivity context;
    /**
     * For codes 0 and above 1 this is the Dialog; for code 1 it is the BetGroup holding the bet.
     */
    public final Object target;
    /**
     * The Intent to start, or for code 1 the Bet to remove.
     */
    public final Object extra;
    public final int action;

    public ActionClickListener(BaseActivity context, Object target, Object extra, int action) {
        this.action = action;
        this.context = context;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Dialog dialog = (Dialog)target;
                Intent intent = (Intent)extra;
                dialog.dismiss();
                context.startActivity(intent);
                break;
            }
            case 1: {
                MumbaiSpDpTpActivity activity = (MumbaiSpDpTpActivity)context;
                BetGroup group = (BetGroup)target;
                Bet selectedBet = (Bet)extra;
                group.bets.remove(selectedBet);
                // Drop the group once its last bet is gone.
                if (group.bets.isEmpty()) {
                    activity.betGroups.remove(group);
                }
                activity.refreshBetList();
                activity.refreshSummary();
                break;
            }
            default: {
                // Any context that is not a HomeActivity throws here before the dialog is
                // dismissed.
                HomeActivity home = (HomeActivity)context;
                Dialog dialog = (Dialog)target;
                Intent intent = (Intent)extra;
                dialog.dismiss();
                home.startActivity(intent);
            }
        }
    }
}
