/*
 * Builds the history menu, hiding the Delhi or Mumbai bet-history and result buttons when that
 * market is switched off in saved preferences, and wires all six buttons to
 * HistoryNavClickListener with a mode number naming the target screen.
 */
package app.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jaltevia.app.R;

public class HistoryMenuFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history_menu, container, false);
        // Reads GameAppPrefs directly; both flags default to true, so before any settings have
        // been saved every button stays visible.
        SharedPreferences prefs = requireContext().getSharedPreferences("GameAppPrefs", Context.MODE_PRIVATE);
        boolean delhiActive = prefs.getBoolean("delhi_active", true);
        boolean mumbaiActive = prefs.getBoolean("mumbai_active", true);
        View delhiBet = root.findViewById(R.id.btnDelhiBetHistory);
        View delhiResult = root.findViewById(R.id.btnDelhiResult);
        View mumbaiBet = root.findViewById(R.id.btnMumbaiBetHistory);
        View mumbaiResult = root.findViewById(R.id.btnMumbaiResult);
        // A disabled market loses both of its buttons together; a button view that is not found is
        // skipped.
        if (!delhiActive) {
            if (delhiBet != null) {
                delhiBet.setVisibility(View.GONE);
            }
            if (delhiResult != null) {
                delhiResult.setVisibility(View.GONE);
            }
        }
        if (!mumbaiActive) {
            if (mumbaiBet != null) {
                mumbaiBet.setVisibility(View.GONE);
            }
            if (mumbaiResult != null) {
                mumbaiResult.setVisibility(View.GONE);
            }
        }
        // Listeners are attached even to hidden buttons, which cannot be tapped while GONE. The
        // mode numbers 0 to 5 must line up with the cases in HistoryNavClickListener.
        root.findViewById(R.id.btnMumbaiBetHistory).setOnClickListener(new HistoryNavClickListener(this, 0));
        root.findViewById(R.id.btnDelhiBetHistory).setOnClickListener(new HistoryNavClickListener(this, 1));
        root.findViewById(R.id.btnMumbaiResult).setOnClickListener(new HistoryNavClickListener(this, 2));
        root.findViewById(R.id.btnDelhiResult).setOnClickListener(new HistoryNavClickListener(this, 3));
        root.findViewById(R.id.btnWinningHistory).setOnClickListener(new HistoryNavClickListener(this, 4));
        root.findViewById(R.id.btnCommissionHistory).setOnClickListener(new HistoryNavClickListener(this, 5));
        return root;
    }
}
