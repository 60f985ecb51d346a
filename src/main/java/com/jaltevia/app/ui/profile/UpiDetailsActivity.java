/*
 * Shows a UPI form with id, name and phone inputs, and gives the submit button a ClickDispatcher
 * built with code 12 and this activity. It then posts a profile request with the session's member
 * id and auth token, and passes the response to UpiDetailsCallback. Unlike the bank screen, it
 * reads no intent extras, so nothing here fills or locks the inputs before the response arrives.
 */
package com.jaltevia.app.ui.profile;

import com.jaltevia.app.util.FormUtils;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;
import app.profile.callback.UpiDetailsCallback;
import network.ApiClient;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import com.jaltevia.app.session.SessionManager;

public class UpiDetailsActivity extends BaseBettingActivity {

    public TextInputEditText upiIdInput, upiNameInput, upiPhoneInput;
    public Button submitButton;
    public LinearLayout detailsLayout;

    public SessionManager session;

    /**
     * Both flags start false and are not changed in this file.
     */
    public boolean hasSavedUpi = false;
    public boolean isSubmitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_details);

        session = new SessionManager(this);
        setupToolbar();

        upiIdInput = findViewById(R.id.input_upi_id);
        upiNameInput = findViewById(R.id.input_upi_name);
        upiPhoneInput = findViewById(R.id.input_upi_phone);
        submitButton = findViewById(R.id.btn_submit);
        // Looks up the same id as the bank screen, so activity_upi_details must define
        // bank_details_layout or this field stays null.
        detailsLayout = findViewById(R.id.bank_details_layout);

        submitButton.setOnClickListener(new ClickDispatcher(12, this));

        JsonObject body = new JsonObject();
        FormUtils.putSessionValue(session, body, "member_id");
        body.addProperty("auth_token", session.getAuthToken());

        enqueueTrackedCall(ApiClient.getService().fetchProfile(body),
                new UpiDetailsCallback(this));

    }

}
