/*
 * Shows a bank account form, fills it from intent extras, and locks it when an account number was
 * passed in. onCreate binds the inputs, gives the submit button a ClickDispatcher built with code
 * 10 and this activity, and writes each non-empty extra into its field. If the account number is
 * non-empty, it disables every input and the button. It then posts a profile request with the
 * session's member id and auth token, and hands the response to BankDetailsCallback with this
 * activity. The fields are public, and the dispatcher and callback both receive this activity.
 */
package com.jaltevia.app.ui.profile;

import com.jaltevia.app.util.FormUtils;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;
import app.profile.callback.BankDetailsCallback;
import network.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import com.jaltevia.app.session.SessionManager;

public class BankDetailsActivity extends BaseBettingActivity {

    public TextInputEditText accountHolderInput, accountNumberInput, ifscInput, bankNameInput, branchNameInput;
    public Button submitButton;
    public LinearLayout detailsLayout;

    public SessionManager session;

    /**
     * Set to true only when the account_no extra is non-empty; nothing else in this file changes
     * it.
     */
    public boolean hasSavedAccount = false;
    /**
     * Starts false and is not changed in this file.
     */
    public boolean isSubmitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        session = new SessionManager(this);
        setupToolbar();

        // ================= INIT =================
        accountHolderInput = findViewById(R.id.input_account_holder);
        accountNumberInput = findViewById(R.id.input_account_number);
        ifscInput = findViewById(R.id.input_ifsc);
        bankNameInput = findViewById(R.id.input_bank_name);
        branchNameInput = findViewById(R.id.input_branch_name);

        submitButton = findViewById(R.id.btn_submit);
        detailsLayout = findViewById(R.id.bank_details_layout);

        submitButton.setOnClickListener(new ClickDispatcher(10, this));

        // ================= INTENT DATA =================
        String holder = getIntent().getStringExtra("ac_holder_name");
        String account = getIntent().getStringExtra("account_no");
        String ifsc = getIntent().getStringExtra("ifsc_code");
        String bankName = getIntent().getStringExtra("bank_name");
        String branchName = getIntent().getStringExtra("branch_name");


        // Each extra is written only when it is neither null nor empty, so an empty-string extra
        // leaves the field with whatever the layout gave it.
        if (holder != null && !holder.isEmpty()) {
            accountHolderInput.setText(holder);
        }
        if (account != null && !account.isEmpty()) {
            accountNumberInput.setText(account);
        }
        if (ifsc != null && !ifsc.isEmpty()) {
            ifscInput.setText(ifsc);
        }
        if (bankName != null && !bankName.isEmpty()) {
            bankNameInput.setText(bankName);
        }
        if (branchName != null && !branchName.isEmpty()) {
            branchNameInput.setText(branchName);
        }

        // ================= LOCK VIEW IF EXISTS =================
        if (account != null && !account.isEmpty()) {

            // The lock depends on the account number alone: extras carrying a holder name and IFSC
            // but no account number fill those two fields and leave everything editable.
            hasSavedAccount = true;
            detailsLayout.setVisibility(View.VISIBLE);

            accountHolderInput.setEnabled(false);
            accountNumberInput.setEnabled(false);
            ifscInput.setEnabled(false);
            bankNameInput.setEnabled(false);
            branchNameInput.setEnabled(false);

            submitButton.setEnabled(false);
        }

        // ================= API CALL =================
        JsonObject body = new JsonObject();
        // The profile fetch runs whether or not the form was locked above, so the callback gets a
        // response in both cases.
        FormUtils.putSessionValue(session, body, "member_id");
        body.addProperty("auth_token", session.getAuthToken());

        enqueueTrackedCall(
                ApiClient.getService().fetchProfile(body),
                new BankDetailsCallback(this));
    }

}
