/*
 * Text watcher that recomputes the panna screen's total on each keystroke in a bid input. Both
 * modes call updateTotal, so the mode passed by PannaResponseCallback (0 for triple cells, 1 for
 * grouped cells) changes nothing.
 */
package app.betting;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltevia.app.ui.betting.mumbai.MumbaiPannaActivity;

public final class PannaAmountWatcher implements TextWatcher {
    public final int mode;
    public final MumbaiPannaActivity activity;

    public PannaAmountWatcher(MumbaiPannaActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Nothing is done here, since onTextChanged has already refreshed the total.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (mode) {
            case 0:
                MumbaiPannaActivity.updateTotal(activity);
                return;
            default:
                MumbaiPannaActivity.updateTotal(activity);
                return;
        }
    }
}
