/*
 * Shows three password inputs and sends every tap on the submit button to a ClickDispatcher built
 * with code 11 and this activity. onCreate sends no request of its own. The inputs and the
 * isSubmitting flag are public fields.
 */
package com.jaltevia.app.ui.profile;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;

import android.os.Bundle;
import android.widget.Button;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;

import com.jaltevia.app.session.SessionManager;

public class ChangePasswordActivity extends BaseBettingActivity {

    public TextInputEditText currentPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button submitButton;

    public SessionManager session;

    /**
     * Starts false and is not changed in this file, so any guard against repeated submits must be
     * set by other code holding this activity.
     */
    public boolean isSubmitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        session = new SessionManager(this);
        setupToolbar();
        // INIT
        currentPasswordInput = findViewById(R.id.input_current_password);
        newPasswordInput = findViewById(R.id.input_new_password);
        confirmPasswordInput = findViewById(R.id.input_confirm_password);
        submitButton = findViewById(R.id.btn_submit);

        // SUBMIT
        submitButton.setOnClickListener(new ClickDispatcher(11, this));
    }
}
