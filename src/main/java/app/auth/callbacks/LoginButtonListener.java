/*
 * Click handler for the login screen, with the action chosen by mode. Mode 0 validates the mobile
 * and PIN fields and sends a login request, handing the reply to LoginCallback; modes 1 to 3 open
 * the register, privacy and terms screens. Other modes open support, taking the stored support
 * link first and the stored WhatsApp number otherwise.
 */
package app.auth.callbacks;

import com.jaltevia.app.R;
import com.jaltevia.app.util.FormUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.pending.PrivacyPolicyActivity;
import com.jaltevia.app.ui.pending.StaticTermsActivity;
import com.google.gson.JsonObject;
import network.ApiClient;

public final class LoginButtonListener implements View.OnClickListener {

    public final LoginActivity activity;

    public final int mode;

    public LoginButtonListener(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                LoginActivity loginActivity = this.activity;
                Editable text = loginActivity.mobileInput.getText();
                // A null Editable is treated as empty input, which then fails the length checks
                // below.
                String mobile = text != null ? FormUtils.textOf(loginActivity.mobileInput) : "";
                Editable pinText = loginActivity.pinInput.getText();
                String pin = pinText != null ? FormUtils.textOf(loginActivity.pinInput) : "";
                // Only the length is checked here: 9 characters fail, while 10 or more pass and
                // are sent as they are.
                if (TextUtils.isEmpty(mobile) || mobile.length() < 10) {
                    loginActivity.mobileInput.setError("Enter valid 10-digit mobile");
                    return;
                } else if (TextUtils.isEmpty(pin) || pin.length() < 4) {
                    loginActivity.pinInput.setError("Minimum 4 characters required");
                    return;
                } else {
                    // The button is disabled before the request so repeat taps cannot send it
                    // twice; LoginCallback re-enables it and restores its label on both failure
                    // and response.
                    loginActivity.loginButton.setEnabled(false);
                    loginActivity.loginButton.setText(loginActivity.getString(R.string.please_wait));
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("username", mobile);
                    jsonObject.addProperty("password", pin);
                    // The device uuid comes from the session preferences and is sent as an empty
                    // string when none was stored.
                    jsonObject.addProperty("uuid", loginActivity.session.prefs.getString("device_uuid", ""));
                    loginActivity.enqueueTrackedCall(ApiClient.getService().login(jsonObject), new LoginCallback(loginActivity));
                    return;
                }
            }
            case 1: {
                LoginActivity loginActivity = this.activity;
                loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                return;
            }
            case 2: {
                LoginActivity loginActivity = this.activity;
                loginActivity.startActivity(new Intent(loginActivity, PrivacyPolicyActivity.class));
                return;
            }
            case 3: {
                LoginActivity loginActivity = this.activity;
                loginActivity.startActivity(new Intent(loginActivity, StaticTermsActivity.class));
                return;
            }
            default: {
                LoginActivity loginActivity = this.activity;
                String supportLink = loginActivity.session.prefs.getString("support_link", "");
                String waPrefix = "https://wa.me/";
                String countryCode = "91";
                // A blank or missing support link falls back to the wa_no preference, and if that
                // is blank too only a toast is shown.
                if (supportLink == null || supportLink.trim().isEmpty()) {
                    String waNo = loginActivity.session.prefs.getString("wa_no", "");
                    if (waNo == null || waNo.trim().isEmpty()) {
                        Toast.makeText(loginActivity, "Support not available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Non-digits are stripped and a bare 10-digit number gets countryCode in
                    // front, so "98765 43210" becomes "919876543210" before being appended to the
                    // wa.me prefix.
                    String digits = waNo.replaceAll("[^0-9]", "");
                    if (digits.length() == 10) {
                        digits = countryCode.concat(digits);
                    }
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(waPrefix.concat(digits)));
                        // The WhatsApp package is tried first; if it is not installed, the
                        // ActivityNotFoundException path opens the same URL with any viewer, and a
                        // failure there is ignored without a toast.
                        intent.setPackage("com.whatsapp");
                        loginActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            loginActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(waPrefix.concat(digits))));
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    try {
                        if (supportLink.contains("t.me") || supportLink.contains("telegram")) {
                            if (!supportLink.startsWith("http")) {
                                supportLink = "https://".concat(supportLink);
                            }
                            loginActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(supportLink)));
                        } else {
                            String digits = supportLink.replaceAll("[^0-9]", "");
                            if (digits.length() == 10) {
                                digits = countryCode.concat(digits);
                            }
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(waPrefix.concat(digits)));
                                intent.setPackage("com.whatsapp");
                                loginActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // If this fallback also fails, the outer catch shows the
                                // support-unavailable toast.
                                loginActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(waPrefix.concat(digits))));
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(loginActivity, "Support not available", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }
}
