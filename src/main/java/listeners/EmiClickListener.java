/*
 * Handles clicks on the EMI calculator screen: the back arrow finishes the activity, and any other
 * kind runs calculate. calculate reads the principal, yearly rate and tenure fields and rejects
 * empty, unparseable or out-of-range input. It computes the monthly instalment with its total
 * payment and interest, and writes a month-by-month amortization schedule. The result card is
 * shown only when every step succeeds.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.ui.pending.EmiCalculatorActivity;
import com.jaltevia.app.util.FormUtils;

import java.util.Locale;

/**
 * The EMI calculator's buttons: kind 0 is the back arrow, any other kind the calculate button.
 */
public final class EmiClickListener implements View.OnClickListener {
    public final int kind;
    public final EmiCalculatorActivity activity;

    public EmiClickListener(EmiCalculatorActivity emiCalculatorActivity, int kind) {
        this.kind = kind;
        this.activity = emiCalculatorActivity;
    }

    @Override
    public final void onClick(View view) {
        EmiCalculatorActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                break;
            default:
                calculate(activity);
                break;
        }
    }

    /**
     * EMI = P * r * (1 + r)^n / ((1 + r)^n - 1), with r the yearly rate / 12 / 100 and n the
     * tenure in months; a zero rate gives P / n. An empty, non-numeric or non-positive input shows
     * a message and hides the result card instead.
     */
    public static void calculate(EmiCalculatorActivity activity) {
        String principalText = FormUtils.getText(activity.principalInput);
        String rateText = FormUtils.getText(activity.rateInput);
        String tenureText = FormUtils.getText(activity.tenureInput);
        if (principalText.isEmpty() || rateText.isEmpty() || tenureText.isEmpty()) {
            activity.resultCard.setVisibility(View.GONE);
            Toast.makeText(activity, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        double principal;
        double yearlyRate;
        int months;
        try {
            principal = Double.parseDouble(principalText);
            yearlyRate = Double.parseDouble(rateText);
            // The tenure is parsed as an int, so a value such as "12.5" throws here and shows the
            // invalid-numbers message.
            months = Integer.parseInt(tenureText);
        } catch (NumberFormatException e) {
            activity.resultCard.setVisibility(View.GONE);
            Toast.makeText(activity, "Please enter valid numbers", Toast.LENGTH_SHORT).show();
            return;
        }
        // A zero rate is allowed, but a zero principal or zero months is rejected; zero months
        // would make both EMI branches divide by zero.
        if (principal <= 0 || yearlyRate < 0 || months <= 0) {
            activity.resultCard.setVisibility(View.GONE);
            Toast.makeText(activity, "Please enter valid numbers", Toast.LENGTH_SHORT).show();
            return;
        }

        double monthlyRate = yearlyRate / 12 / 100;
        double emi;
        // A zero rate needs its own branch because the formula would give 0 / 0. Example: P
        // 100000, yearly 12 gives r 0.01 and n 12, so growth = 1.01^12 ≈ 1.126825 and EMI ≈
        // 8884.88. The total is then 106618.55 and the interest 6618.55.
        if (monthlyRate == 0) {
            emi = principal / months;
        } else {
            double growth = Math.pow(1 + monthlyRate, months);
            emi = principal * monthlyRate * growth / (growth - 1);
        }
        double totalPayment = emi * months;
        double totalInterest = totalPayment - principal;

        activity.emiText.setText(String.format(Locale.US, "₹%.2f", emi));
        activity.interestText.setText(String.format(Locale.US, "₹%.2f", totalInterest));
        activity.totalPaymentText.setText(String.format(Locale.US, "₹%.2f", totalPayment));

        // One line per month: the interest and principal parts of that month's EMI and the
        // balance left after it.
        StringBuilder schedule = new StringBuilder();
        double balance = principal;
        for (int month = 1; month <= months; month++) {
            // Each month's interest is charged on the balance left after the previous month. In
            // the example, month 1 has interest 1000.00 and principal 7884.88, leaving a balance
            // of 92115.12.
            double interestPart = balance * monthlyRate;
            double principalPart = emi - interestPart;
            // Clamping at 0 keeps floating-point rounding in the last month from showing a tiny
            // negative balance.
            balance = Math.max(0, balance - principalPart);
            if (month > 1) {
                schedule.append('\n');
            }
            schedule.append(String.format(Locale.US, "Month %d: Interest ₹%.2f, Principal ₹%.2f, Balance ₹%.2f",
                    month, interestPart, principalPart, balance));
        }
        activity.scheduleText.setText(schedule.toString());
        activity.resultCard.setVisibility(View.VISIBLE);
    }
}
