/*
 * Builds the profile screen from cached session data, then refreshes it from the server. onCreate
 * copies the name, mobile, member id and balance from SessionManager into the views and posts a
 * profile request whose response goes to ProfileCallback. It then wires the navigation views.
 * ProfileClickListener receives this activity and an action code from 0 to 4, and
 * CardClickListener receives a card view and code 0 or 1. Variables are named for their role, but
 * the ids they are looked up by carry other names; for example, the logout card comes from
 * R.id.btn_change_password.
 */
package com.jaltevia.app.ui.profile;

import com.jaltevia.app.util.FormUtils;

import app.callback.BaseBettingActivity;
import app.profile.callback.CardClickListener;
import app.profile.callback.ProfileCallback;
import app.profile.callback.ProfileClickListener;
import network.ApiClient;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.ProfileResponse;
import com.google.gson.JsonObject;

import com.jaltevia.app.session.SessionManager;

public class ProfileActivity extends BaseBettingActivity {
    public TextView balanceText, nameText;
    public EditText usernameInput, mobileInput, memberIdInput, passwordInput;
    public SessionManager session;
    /**
     * Not assigned in this file and starts null.
     */
    public ProfileResponse.ProfileData profileData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        session = new SessionManager(this);
        setupToolbar();


        nameText = findViewById(R.id.name_text);
        usernameInput = findViewById(R.id.input_username);
        mobileInput = findViewById(R.id.input_mobile);
        memberIdInput = findViewById(R.id.input_member_id);
        passwordInput = findViewById(R.id.input_password);
        balanceText = findViewById(R.id.balance_text);

        TextView saveText = findViewById(R.id.text_logout);
        TextView bankText = findViewById(R.id.text_match_history);
        TextView passwordText = findViewById(R.id.text_otp);
        TextView logoutText = findViewById(R.id.text_help);

        Button bankButton = findViewById(R.id.btn_invite_friend);
        Button upiDetailsButton = findViewById(R.id.button_rate_us);
        Button passwordButton = findViewById(R.id.button_live);

        CardView bankDetailsCard = findViewById(R.id.btn_statement);
        CardView changePasswordCard = findViewById(R.id.btn_reports);
        CardView logoutCard = findViewById(R.id.btn_change_password);

        // Only these four views are required. Missing any one of them shows a toast, finishes, and
        // returns before any request or listener is set up. Every other view is null-checked where
        // it is used.
        if (nameText == null || usernameInput == null || mobileInput == null || balanceText == null) {
            Toast.makeText(this, "Error loading profile UI", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        nameText.setText(session.getUsername());
        usernameInput.setText(session.getUsername());
        mobileInput.setText(session.getMobile());
        if (memberIdInput != null) {
            memberIdInput.setText(String.valueOf(session.getMemberId()));
        }
        if (passwordInput != null) {
            // A fixed mask is shown instead of any stored password.
            passwordInput.setText("****");
        }

        // The balance comes from the session cache, not from the request below; a cached balance
        // of 250 shows as "Balance: ₹250".
        balanceText.setText("Balance: ₹" + session.getBalance());

        // The request is skipped when the activity is already finishing or destroyed, so no
        // response is delivered to a dead screen.
        if (!isFinishing() && !isDestroyed()) {
            JsonObject body = new JsonObject();
            FormUtils.putSessionValue(session, body, "member_id");
            body.addProperty("auth_token", session.getAuthToken());
            enqueueTrackedCall(ApiClient.getService().fetchProfile(body),
                    new ProfileCallback(this));
        }

        // One listener object serves both the label and the card, so tapping either runs action 0.
        ProfileClickListener bankDetailsListener = new ProfileClickListener(this, 0);
        if (bankText != null) {
            bankText.setOnClickListener(bankDetailsListener);
        }
        if (bankDetailsCard != null) {
            bankDetailsCard.setOnClickListener(bankDetailsListener);
        }

        ProfileClickListener changePasswordListener = new ProfileClickListener(this, 1);
        if (passwordText != null) {
            passwordText.setOnClickListener(changePasswordListener);
        }
        if (changePasswordCard != null) {
            changePasswordCard.setOnClickListener(changePasswordListener);
        }

        ProfileClickListener logoutListener = new ProfileClickListener(this, 2);
        if (logoutText != null) {
            logoutText.setOnClickListener(logoutListener);
        }
        if (logoutCard != null) {
            logoutCard.setOnClickListener(logoutListener);
        }

        // Action 3 is attached only to this label; no card shares it.
        if (saveText != null) {
            saveText.setOnClickListener(new ProfileClickListener(this, 3));
        }
        if (bankButton != null) {
            // The bank and password buttons are handed the card views. These can be null when the
            // layout lacks them, since they are looked up without a check here.
            bankButton.setOnClickListener(new CardClickListener(bankDetailsCard, 0));
        }
        // Action 4 has no matching card or label.
        if (upiDetailsButton != null) {
            upiDetailsButton.setOnClickListener(new ProfileClickListener(this, 4));
        }
        if (passwordButton != null) {
            // Pairs with the bank button above: that one gets the bank card with code 0, this one
            // gets the password card with code 1.
            passwordButton.setOnClickListener(new CardClickListener(changePasswordCard, 1));
        }
    }
}
