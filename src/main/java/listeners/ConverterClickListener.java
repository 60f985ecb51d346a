/*
 * Handles clicks on the currency converter screen: the back arrow finishes the activity, and any
 * other kind runs convert. convert reads the INR amount and multiplies it by each of the
 * activity's six rate fields. It then fills the target, rate, fee, total, lowest and highest texts
 * and shows the result card. The rates are read from the activity at each click, so any rates
 * stored there after an earlier click apply to the next conversion.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.ui.pending.CurrencyConverterActivity;
import com.jaltevia.app.util.FormUtils;

import java.util.Locale;

/**
 * The currency converter's buttons: kind 0 is the back arrow, any other kind the convert button.
 */
public final class ConverterClickListener implements View.OnClickListener {
    /** The estimated exchange fee, in percent of the INR amount; it is added to the total. */
    public static final double FEE_PERCENT = 1.0;
    /**
     * The order must match the rates array built in convert, since index i pairs a code with its
     * rate there.
     */
    public static final String[] CURRENCIES = {"USD", "EUR", "GBP", "AED", "SAR", "CAD"};

    public final int kind;
    public final CurrencyConverterActivity activity;

    public ConverterClickListener(CurrencyConverterActivity currencyConverterActivity, int kind) {
        this.kind = kind;
        this.activity = currencyConverterActivity;
    }

    @Override
    public final void onClick(View view) {
        CurrencyConverterActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                break;
            default:
                convert(activity);
                break;
        }
    }

    /**
     * Converts the INR amount into every currency at the activity's current rates (the defaults
     * until RatesFetchTask has replaced them). An empty, non-numeric or non-positive amount shows
     * a message and hides the result card instead.
     */
    public static void convert(CurrencyConverterActivity activity) {
        String amountText = FormUtils.getText(activity.amountInput);
        if (amountText.isEmpty()) {
            activity.resultCard.setVisibility(View.GONE);
            Toast.makeText(activity, "Please enter an amount", Toast.LENGTH_SHORT).show();
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            // A text that is not a number becomes -1, so it falls into the same non-positive check
            // and message below.
            amount = -1;
        }
        if (amount <= 0) {
            activity.resultCard.setVisibility(View.GONE);
            Toast.makeText(activity, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
            return;
        }

        double[] rates = {activity.usdRate, activity.eurRate, activity.gbpRate, activity.aedRate, activity.sarRate, activity.cadRate};
        StringBuilder targets = new StringBuilder();
        StringBuilder rateLines = new StringBuilder();
        // These hold indices, not rates. Both start at 0 and move only on a strict < or >, so a
        // tie keeps the earlier currency.
        int lowest = 0;
        int highest = 0;
        for (int i = 0; i < CURRENCIES.length; i++) {
            if (i > 0) {
                targets.append('\n');
                rateLines.append('\n');
            }
            targets.append(String.format(Locale.US, "%s %.2f", CURRENCIES[i], amount * rates[i]));
            rateLines.append(String.format(Locale.US, "1 INR = %.5f %s", rates[i], CURRENCIES[i]));
            if (rates[i] < rates[lowest]) {
                lowest = i;
            }
            if (rates[i] > rates[highest]) {
                highest = i;
            }
        }
        // For example, an amount of 1000 gives 1000 * 1.0 / 100 = 10, so the total shown is
        // 1010.00.
        double fee = amount * FEE_PERCENT / 100;

        activity.sourceText.setText(String.format(Locale.US, "₹%.2f INR", amount));
        activity.targetText.setText(targets.toString());
        activity.rateText.setText(rateLines.toString());
        // %.0f%% prints the fee percent as a whole number followed by a literal percent sign, here
        // "1%".
        activity.feeText.setText(String.format(Locale.US, "Est. fee (%.0f%%): ₹%.2f", FEE_PERCENT, fee));
        activity.totalText.setText(String.format(Locale.US, "Total: ₹%.2f", amount + fee));
        activity.minText.setText(String.format(Locale.US, "Lowest: %s %.2f", CURRENCIES[lowest], amount * rates[lowest]));
        activity.maxText.setText(String.format(Locale.US, "Highest: %s %.2f", CURRENCIES[highest], amount * rates[highest]));
        activity.resultCard.setVisibility(View.VISIBLE);
    }
}
