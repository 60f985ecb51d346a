/*
 * Handles the result of a referral-code check made during registration and decides whether to
 * register with or without that code. A confirmed code goes straight to
 * RegisterActivity.submitRegistration with referralCode. A network failure or a rejected code
 * shows a dialog instead. The dialog's continue button hands the saved name, mobile and pin to
 * DialogClickListener2, which registers with an empty referral code.
 */
package app.auth.callbacks;

import android.app.AlertDialog;

import com.jaltevia.app.R;
import com.jaltevia.app.model.BetResponse;
import com.jaltevia.app.ui.auth.RegisterActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReferralCallback implements Callback {
    public final RegisterActivity activity;
    public final String name;
    public final String mobile;
    public final String pin;
    public final String referralCode;

    public ReferralCallback(RegisterActivity activity, String name, String mobile, String pin, String referralCode) {
        this.activity = activity;
        this.name = name;
        this.mobile = mobile;
        this.pin = pin;
        this.referralCode = referralCode;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // The submit button is restored before any dialog appears, so a user who cancels can tap
        // it again.
        this.activity.submitButton.setEnabled(true);
        this.activity.submitButton.setText(this.activity.getString(R.string.register));
        (new AlertDialog.Builder(this.activity)).setTitle("Could Not Verify Referral").setMessage("Unable to verify referral code. Continue without referral?").setPositiveButton("Continue without Referral", new DialogClickListener2(this, this.name, this.mobile, this.pin, 0)).setNegativeButton("Cancel", null).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        this.activity.submitButton.setEnabled(true);
        this.activity.submitButton.setText(this.activity.getString(R.string.register));
        // Only an HTTP success with a non-null body whose status equals "success" exactly, with
        // matching case, counts as a valid code. Anything else, including an error status code,
        // takes the invalid-code dialog.
        if (response.isSuccessful() && response.body() != null && "success".equals(((BetResponse)response.body()).status)) {
            this.activity.submitRegistration(this.name, this.mobile, this.pin, this.referralCode);
        } else {
            (new AlertDialog.Builder(this.activity)).setTitle("Invalid Referral Code").setMessage("Referral code \"" + this.referralCode + "\" does not exist. Do you want to continue without referral?").setPositiveButton("Continue without Referral", new DialogClickListener2(this, this.name, this.mobile, this.pin, 1)).setNegativeButton("Go Back & Fix", null).show();
        }

    }
}
