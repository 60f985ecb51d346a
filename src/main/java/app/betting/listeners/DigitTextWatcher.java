/*
 * Reacts to typing in betting input fields, with behaviour chosen by mode and the owning activity
 * cast to match. Mode 0 asks DelhiCopyPasteActivity to rebuild its bets on every change. Any other
 * mode adds up every MumbaiSingleDigitActivity digit field and shows the sum in its amount hint.
 * Only onTextChanged does any work.
 */
package app.betting.listeners;

import app.callback.BaseBettingActivity;
import com.jaltevia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import com.jaltevia.app.util.FormUtils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Handles text change events for digit/amount input fields across betting screens.
 * <p>mode 0 = DelhiCopyPaste → regenerate bets on any change
 * <p>other modes = MumbaiSingleDigit → update total amount hint
 */
public final class DigitTextWatcher implements TextWatcher {

    public final int mode;
    public final BaseBettingActivity activity;

    public DigitTextWatcher(BaseBettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // DelhiCopyPaste — regenerate bets
                DelhiCopyPasteActivity delhi = (DelhiCopyPasteActivity) activity;
                delhi.generateBets();
                break;
            default:
                // MumbaiSingleDigit — update total amount hint
                MumbaiSingleDigitActivity mumbai = (MumbaiSingleDigitActivity) activity;
                long total = 0;
                // The total is recomputed from every field on each keystroke, not only the one
                // that changed. Null fields, empty text and non-numeric text count as zero. So
                // "10", "", "abc" and "5" show "Total: ₹15".
                for (EditText edt : mumbai.digitInputs) {
                    if (edt != null) {
                        String val = FormUtils.getText(edt);
                        if (!val.isEmpty()) {
                            try {
                                total += Long.parseLong(val);
                            } catch (NumberFormatException ignored) {}
                        }
                    }
                }
                mumbai.amountHint.setText("Total: \u20b9" + total);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // no-op
    }
}
