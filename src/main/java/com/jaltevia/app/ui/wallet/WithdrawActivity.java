/*
 * Shows the withdraw screen. It binds the balance, limit texts, images and amount input, and wires
 * the withdraw button and the UPI and bank detail buttons to WithdrawClickListener codes 0, 1 and
 * 2. It fetches the withdraw configuration into WithdrawResponseCallback with code 0. The views,
 * limits and isProcessing flag are public fields that these helpers can reach through this
 * activity. formatTime12Hour is a static helper that turns an "H:mm" time into 12-hour form.
 */
package com.jaltevia.app.ui.wallet;

import network.ApiClient;

import app.callback.BaseBettingActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;

import app.fragment.WithdrawClickListener;
import app.fragment.WithdrawResponseCallback;

import com.jaltevia.app.session.SessionManager;

public class WithdrawActivity extends BaseBettingActivity {
    public LinearLayout detailsLayout;
    public ImageView headerImage, footerImage;
    public TextView balanceText, minLimitText, maxLimitText;
    public TextInputEditText amountInput;
    public Button withdrawButton;

    public SessionManager session;

    /**
     * Starts false and is not changed in this file.
     */
    public boolean isProcessing = false;

    /**
     * The limits are held as strings, with defaults of 200 and 10000.
     */
    public String minAmount = "200";
    public String maxAmount = "10000";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        session = new SessionManager(this);
        setupToolbar();

        // INIT
        detailsLayout = findViewById(R.id.withdraw_details_layout);
        headerImage = findViewById(R.id.header_image);
        footerImage = findViewById(R.id.withdraw_footer_image);
        // These views are found by ids named for other roles: the balance uses text_upi_apps1 and
        // the minimum limit uses text_upi_apps3.
        balanceText = findViewById(R.id.text_upi_apps1);
        minLimitText = findViewById(R.id.text_upi_apps3);
        amountInput = findViewById(R.id.input_amount);
        withdrawButton = findViewById(R.id.btn_withdraw);
        maxLimitText = findViewById(R.id.text_max_limit);

        withdrawButton.setOnClickListener(new WithdrawClickListener(this,
                0));

        // Both detail buttons are optional; a missing one gets no listener.
        View upiDetailsBtn = findViewById(R.id.button_rate_us);
        View bankDetailsBtn = findViewById(R.id.btn_invite_friend);
        if (upiDetailsBtn != null) {
            upiDetailsBtn.setOnClickListener(new WithdrawClickListener(this,
                    1));
        }

        if (bankDetailsBtn != null) {
            bankDetailsBtn.setOnClickListener(new WithdrawClickListener(this,
                    2));
        }

        enqueueTrackedCall(ApiClient.getService().fetchWithdrawConfig(),
                new WithdrawResponseCallback(this,
                        0));
    }

    /**
     * Splits on ':' and reads the hour and minute: "13:30" gives "1:30 PM", "00:05" gives "12:05
     * AM", and "12:00" gives "12:00 PM". Any seconds part, as in "13:30:00", is ignored.
     */
    public static String formatTime12Hour(WithdrawActivity activity, String time) {
        try {
            String[] parts = time.split(":");
            int hour = Integer.parseInt(parts[0]);
            int min = Integer.parseInt(parts[1]);

            String amPm = hour >= 12 ? "PM" : "AM";
            hour = hour % 12;
            if (hour == 0) hour = 12;

            return String.format("%d:%02d %s", hour, min, amPm);
        } catch (Exception e) {
            return time;
        }
    }

}
