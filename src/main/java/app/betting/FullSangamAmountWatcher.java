/*
 * Text watcher for the full sangam bet screen that refreshes one hint on the activity after each
 * edit. Mode 0 passes the open panna text and openPannas to updatePannaHint, mode 1 the close
 * panna text and closePannas, and any other mode echoes the amount.
 */
package app.betting;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltevia.app.ui.betting.mumbai.MumbaiFullSangamActivity;

public final class FullSangamAmountWatcher implements TextWatcher {
    /**
     * Fixed at construction, so each watched field needs its own watcher instance.
     */
    public final int mode;
    public final MumbaiFullSangamActivity activity;

    public FullSangamAmountWatcher(MumbaiFullSangamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String input;
        switch (mode) {
            case 0:
                input = editable.toString().trim();
                MumbaiFullSangamActivity.updatePannaHint(activity, input, activity.openPannas, activity.openPannaHint);
                return;
            case 1:
                input = editable.toString().trim();
                MumbaiFullSangamActivity.updatePannaHint(activity, input, activity.closePannas, activity.closePannaHint);
                return;
            default:
                input = editable.toString().trim();
                // Blank or whitespace-only input shows ₹ 0 without parsing.
                if (input.isEmpty()){
                    activity.amountHint.setText("₹ 0");
                } else try {
                    long amount;
                    // Parsing normalises the text, e.g. "0050" shows ₹ 50; text that is not a
                    // whole number or is out of long range throws and falls back to ₹ 0.
                    amount = Long.parseLong(input);
                    activity.amountHint.setText("₹ " + amount);
                } catch (NumberFormatException n) {
                    activity.amountHint.setText("₹ 0");
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
