/*
 * Opens one history or result screen from the history menu, choosing the activity by the mode
 * number given at construction and starting it from the owning fragment.
 */
package app.ui.more;

import android.content.Intent;
import android.view.View;

import com.jaltevia.app.ui.history.CommissionHistoryActivity;
import com.jaltevia.app.ui.history.DelhiBettingHistoryActivity;
import com.jaltevia.app.ui.history.MumbaiBettingHistoryActivity;
import com.jaltevia.app.ui.history.WinningHistoryActivity;
import com.jaltevia.app.ui.result.DelhiResultActivity;
import com.jaltevia.app.ui.result.MumbaiResultActivity;

public final class HistoryNavClickListener implements View.OnClickListener {
    /**
     * 0 Mumbai bet history, 1 Delhi bet history, 2 Mumbai results, 3 Delhi results, 4 winning
     * history; any other value opens commission history.
     */
    public final int mode;
    public final HistoryMenuFragment fragment;

    public HistoryNavClickListener(HistoryMenuFragment historyMenuFragment, int mode) {
        this.mode = mode;
        this.fragment = historyMenuFragment;
    }

    @Override
    public final void onClick(View view3) {
        HistoryMenuFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                // The getClass call does not affect which screen opens.
                fragment.getClass();
                // requireContext() throws IllegalStateException if the fragment is no longer
                // attached when the click arrives. Each case starts its activity with a plain
                // explicit intent that carries no extras.
                fragment.startActivity(new Intent(fragment.requireContext(), MumbaiBettingHistoryActivity.class));
                break;
            case 1:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.requireContext(), DelhiBettingHistoryActivity.class));
                break;
            case 2:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.requireContext(), MumbaiResultActivity.class));
                break;
            case 3:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.requireContext(), DelhiResultActivity.class));
                break;
            case 4:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.requireContext(), WinningHistoryActivity.class));
                break;
            default:
                fragment.getClass();
                fragment.startActivity(new Intent(fragment.requireContext(), CommissionHistoryActivity.class));
                break;
        }
    }
}
