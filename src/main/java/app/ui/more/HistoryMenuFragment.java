package app.ui.more;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class HistoryMenuFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131492952, container, false);
        // Both markets default to active when the flag was never stored, so every entry shows
        // before the first settings load.
        SharedPreferences prefs = requireContext().getSharedPreferences("GameAppPrefs", Context.MODE_PRIVATE);
        boolean delhiActive = prefs.getBoolean("delhi_active", true);
        boolean mumbaiActive = prefs.getBoolean("mumbai_active", true);
        View delhiBet = root.findViewById(2131296374);
        View delhiResult = root.findViewById(2131296375);
        View mumbaiBet = root.findViewById(2131296389);
        View mumbaiResult = root.findViewById(2131296390);
        // Entries for a disabled market are hidden but still get their click listeners below.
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
        // Mode numbers must match HistoryNavClickListener. This view is the one held as mumbaiBet,
        // and mode 0 opens Mumbai bet history.
        root.findViewById(2131296389).setOnClickListener(new HistoryNavClickListener(this, 0));
        root.findViewById(2131296374).setOnClickListener(new HistoryNavClickListener(this, 1));
        root.findViewById(2131296390).setOnClickListener(new HistoryNavClickListener(this, 2));
        root.findViewById(2131296375).setOnClickListener(new HistoryNavClickListener(this, 3));
        root.findViewById(2131296416).setOnClickListener(new HistoryNavClickListener(this, 4));
        root.findViewById(2131296367).setOnClickListener(new HistoryNavClickListener(this, 5));
        return root;
    }
}
