/*
 * Shows the add-funds amount screen. It sets up quick-amount buttons for 100, 200 and 500, and
 * fetches the add-fund configuration into the UPI title, subtitle and footer image through
 * ResponseHandler in mode 1. It sends taps on the next button to ClickDispatcher code 13. Each
 * quick button gets a MultiActionClickListener with code 2 and its amount as a string.
 */
package com.jaltevia.app.ui.wallet;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;
import app.auth.callbacks.ResponseHandler;
import app.settings.MultiActionClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevia.app.R;

public class AddFundActivity extends BaseBettingActivity {

    public EditText amountInput;
    public Button submitButton;

    public int minAmount = 100; // default
    public int maxAmount = 50000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund);

        getSharedPreferences("GameAppPrefs", MODE_PRIVATE);
        setupToolbar();

        amountInput = findViewById(R.id.input_amount);
        submitButton = findViewById(R.id.btn_next);

        // The two arrays are parallel: index i pairs an amount with a button id. The loop is
        // bounded by quickButtonIds.length but also indexes quickAmounts, so both arrays must keep
        // the same length.
        int[] quickAmounts = {100, 200, 500};
        int[] quickButtonIds = {R.id.btn_100, R.id.btn_200, R.id.btn_500};

        TextView upiTitleText = findViewById(R.id.text_upi_apps1);
        TextView upiSubText = findViewById(R.id.text_upi_apps2);
        ImageView footerImage = findViewById(R.id.footer_image);

        for (int i = 0; i < quickButtonIds.length; i++) {
            Button btn = findViewById(quickButtonIds[i]);
            if (btn != null) {
                // The amount is read fresh for each button; at i = 1, btn_200 shows "₹200" and its
                // listener gets "200".
                int amount = quickAmounts[i];

                btn.setText("₹" + amount);
                btn.setOnClickListener(new MultiActionClickListener(this,
                        2,
                        String.valueOf(amount)));
                // A button missing from the layout is skipped, and the rest are still wired.
                btn.setVisibility(View.VISIBLE);
            }
        }

        // The three views are passed as found and may be null if the layout lacks them.
        enqueueTrackedCall(ApiClient.getService().fetchAddFundConfig(),
                new ResponseHandler(this,
                        upiTitleText,
                        footerImage,
                        upiSubText,
                        1));

        submitButton.setOnClickListener(new ClickDispatcher(13, this));
    }
}
