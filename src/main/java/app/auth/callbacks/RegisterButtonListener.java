/*
 * Click handler for the register screen. Mode 0 validates the form and either submits the
 * registration directly or first verifies a referral code, passing the form to ReferralCallback;
 * any other mode goes back to LoginActivity.
 */
package app.auth.callbacks;

import com.jaltevia.app.R;
import com.jaltevia.app.util.FormUtils;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;
import network.ApiClient;

public final class RegisterButtonListener implements View.OnClickListener {

    public final RegisterActivity activity;

    public final int mode;

    public RegisterButtonListener(RegisterActivity registerActivity, int mode) {
        this.mode = mode;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                RegisterActivity registerActivity = this.activity;
                Editable text = registerActivity.nameInput.getText();
                // Null Editables are read as empty strings, so an empty form fails the name check
                // first.
                String name = text != null ? FormUtils.textOf(registerActivity.nameInput) : "";
                Editable mobileText = registerActivity.mobileInput.getText();
                String mobile = mobileText != null ? FormUtils.textOf(registerActivity.mobileInput) : "";
                Editable passwordText = registerActivity.passwordInput.getText();
                String password = passwordText != null ? FormUtils.textOf(registerActivity.passwordInput) : "";
                Editable referralText = registerActivity.referralInput.getText();
                String referralCode = referralText != null ? FormUtils.textOf(registerActivity.referralInput) : "";
                // Checks run in order and stop at the first failure, which gets the error and
                // focus: name, a mobile of exactly 10 characters, a password of 4 to 10
                // characters, then a referral code of at least 3 characters if one is given.
                if (TextUtils.isEmpty(name)) {
                    registerActivity.nameInput.setError("Enter your name");
                    registerActivity.nameInput.requestFocus();
                    return;
                } else if (mobile.length() != 10) {
                    registerActivity.mobileInput.setError("Enter valid 10-digit mobile number");
                    registerActivity.mobileInput.requestFocus();
                    return;
                } else if (password.length() < 4) {
                    registerActivity.passwordInput.setError("Minimum 4 characters required");
                    registerActivity.passwordInput.requestFocus();
                    return;
                } else if (password.length() > 10) {
                    registerActivity.passwordInput.setError("Maximum 10 characters allowed");
                    registerActivity.passwordInput.requestFocus();
                    return;
                } else {
                    boolean isEmpty = referralCode.isEmpty();
                    // Example: referral "12" fails, while an empty code or "1234" passes on.
                    if (!isEmpty && referralCode.length() < 3) {
                        registerActivity.referralInput.setError("Minimum 3 digits required");
                        registerActivity.referralInput.requestFocus();
                        return;
                    } else if (isEmpty || registerActivity.isTimedOut) {
                        registerActivity.submitRegistration(name, mobile, password, !registerActivity.isTimedOut ? referralCode : "");
                        return;
                    } else {
                        // The button is disabled with a wait label while the referral check runs,
                        // and ReferralCallback is given all four fields.
                        registerActivity.submitButton.setEnabled(false);
                        registerActivity.submitButton.setText(registerActivity.getString(R.string.please_wait));
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("referral_code", referralCode);
                        registerActivity.enqueueTrackedCall(ApiClient.getService().checkReferral(jsonObject), new ReferralCallback(registerActivity, name, mobile, password, referralCode));
                        return;
                    }
                }
            }
            default: {
                RegisterActivity registerActivity = this.activity;
                Intent intent = new Intent(registerActivity, LoginActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity in this task to the
                // front instead of stacking a new one, and the register screen finishes itself
                // too.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                registerActivity.startActivity(intent);
                registerActivity.finish();
                return;
            }
        }
    }
}
