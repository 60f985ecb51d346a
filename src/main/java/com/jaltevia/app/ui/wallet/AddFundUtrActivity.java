/*
 * Shows the UTR entry form for a fund request. It writes the intent's amount into the amount input
 * and label, limits the UTR input with two filters, and sends submit taps to a ClickDispatcher
 * built with code 14 and this activity. Every view is null-checked before use.
 */
package com.jaltevia.app.ui.wallet;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;
import app.auth.callbacks.InputCharacterFilter;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.TextView;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;

import com.jaltevia.app.session.SessionManager;

public class AddFundUtrActivity extends BaseBettingActivity {
    public TextInputEditText amountInput, utrInput;
    public Button submitButton;
    public TextView amountText;
    public SessionManager session;

    /**
     * The empty default is replaced by the intent extra, which is null when absent.
     */
    public String amount = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_utr);

        session = new SessionManager(this);
        setupToolbar();

        amountInput = findViewById(R.id.input_amount);
        utrInput = findViewById(R.id.input_utr);
        submitButton = findViewById(R.id.btn_submit_request);
        amountText = findViewById(R.id.text_amount);

        amount = getIntent().getStringExtra("amount");

        // A null amount leaves both the input and the label as the layout defined them.
        if (amount != null) {
            if (amountInput != null) {
                amountInput.setText(amount);
            }
            if (amountText != null) {
                amountText.setText("₹ " + amount);
            }
        }

        if (utrInput != null) {
            // The filters run in array order: LengthFilter caps the UTR at 25 characters, then
            // InputCharacterFilter in mode 4 sees each edit.
            utrInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(25),
                    new InputCharacterFilter(4)
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(new ClickDispatcher(14,
                    this));
        }

    }
}
