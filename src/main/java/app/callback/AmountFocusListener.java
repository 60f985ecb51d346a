package app.callback;

import com.jaltevia.app.util.FormUtils;

import android.view.View;
import android.widget.EditText;

/**
 * Checks the amount field when it loses focus: an amount outside
 * <b>₹minAmount – ₹maxAmount</b> sets the range as an inline error, an empty or in-range
 * value clears the error, and a value that is not a number is flagged as invalid.
 */
public final class AmountFocusListener implements View.OnFocusChangeListener {

    public final int minAmount;
    public final int maxAmount;
    public final EditText field;

    public AmountFocusListener(EditText field, int minAmount, int maxAmount) {
        this.field = field;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when focus leaves the field.
        if (hasFocus) return;
        String entered = FormUtils.getText(field);
        // An empty field clears any earlier error instead of being flagged.
        if (entered.isEmpty()) {
            field.setError(null);
            return;
        }
        try {
            // The value is parsed as a long, so "9999999999" is reported as out of range rather
            // than invalid. A leading sign is accepted, so "-5" is also out of range.
            long amount = Long.parseLong(entered);
            // Both bounds are inclusive. With a range of 10 to 5000, both 10 and 5000 pass, and 9
            // shows "₹10 - ₹5000".
            field.setError(amount < minAmount || amount > maxAmount
                    ? "₹" + minAmount + " - ₹" + maxAmount : null);
        } catch (NumberFormatException e) {
            field.setError("Enter a valid amount");
        }
    }
}
