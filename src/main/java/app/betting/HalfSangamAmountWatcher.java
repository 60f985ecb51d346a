/*
 * Text watcher for the half sangam bet screen that refreshes one hint on the activity after each
 * edit of the field it is attached to; the mode fixed at construction picks which hint.
 */
package app.betting;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltevia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;

/**
 * Mode 0 checks the open panna, mode 1 the close panna, and any other value updates the amount
 * hint. Unlike the full sangam watcher, updatePannaHint receives no list here.
 */
public final class HalfSangamAmountWatcher implements TextWatcher {
    public final int mode;
    public final MumbaiHalfSangamActivity activity;

    public HalfSangamAmountWatcher(MumbaiHalfSangamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String input;
        switch (mode) {
            case 0:
                input = editable.toString().trim();
                MumbaiHalfSangamActivity.updatePannaHint(activity, input, activity.openPannaHint);
                return;
            case 1:
                input = editable.toString().trim();
                MumbaiHalfSangamActivity.updatePannaHint(activity, input, activity.closePannaHint);
                return;
            default:
                input = editable.toString().trim();
                // Blank or whitespace-only input shows ₹ 0 without parsing.
                if (input.isEmpty()){
                    activity.amountHint.setText("₹ 0");
                } else try {
                    long amount;
                    // The amount is shown in parsed form, e.g. "007" becomes ₹ 7; letters,
                    // decimals or values outside long range throw and fall back to ₹ 0.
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
