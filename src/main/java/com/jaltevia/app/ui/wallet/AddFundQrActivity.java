/*
 * Shows a payment QR for a fund request of the amount passed in the intent. onCreate displays the
 * amount and calls createFundRequest, which posts the amount and member id and passes the response
 * to ScreenCallback code 17 with this activity. Pull-to-refresh is wired to StatusCallback code 5.
 * The copy and share buttons get AddFundQrClickListener codes 0 and 1. The QR image, status text,
 * progress bar and info layout are public fields that those helpers can reach through this
 * activity.
 */
package com.jaltevia.app.ui.wallet;

import app.callback.BaseBettingActivity;
import app.auth.callbacks.ScreenCallback;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltevia.app.R;
import network.ApiClient;
import com.google.gson.JsonObject;

import app.fragment.AddFundQrClickListener;

import handler.StatusCallback;

import com.jaltevia.app.session.SessionManager;

public class AddFundQrActivity extends BaseBettingActivity {
    public ProgressBar progressBar;
    public ImageView qrImage;
    public TextView statusText, amountText;
    public Button saveButton, copyButton, shareButton;
    public LinearLayout infoLayout;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Null when the intent carries no amount extra.
     */
    public String amount;
    public SessionManager session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_qr);

        session = new SessionManager(this);
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");

        setupToolbar();


        progressBar = findViewById(R.id.progress_bar);
        qrImage = findViewById(R.id.qr_image);
        statusText = findViewById(R.id.text_status);
        amountText = findViewById(R.id.text_qr_amount);
        saveButton = findViewById(R.id.btn_save);
        copyButton = findViewById(R.id.btn_copy);
        shareButton = findViewById(R.id.btn_share);
        infoLayout = findViewById(R.id.info_layout);
        refreshLayout = findViewById(R.id.refresh_layout);

        // The refresh layout is optional; without it, no refresh listener is attached.
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.colorPrimary);
            refreshLayout.setOnRefreshListener(new StatusCallback(5, this));
        }
        // A null amount is shown as "₹ 0", but createFundRequest sends the field as it is, not the
        // 0 on screen.
        amountText.setText("₹ " + (amount != null ? amount : "0"));

        // The request is sent before the copy and share listeners are attached, right after the
        // amount text is set.
        createFundRequest();

        copyButton.setOnClickListener(new AddFundQrClickListener(this,
                0));

        shareButton.setOnClickListener(new AddFundQrClickListener(this,
                1));

    }

    /**
     * Builds a new body on every call from the current amount and session, so repeated calls send
     * current values.
     */
    public final void createFundRequest() {
        JsonObject body = new JsonObject();
        body.addProperty("amount", amount);
        body.addProperty("member_id", session.getMemberId());
        enqueueTrackedCall(ApiClient.getService().fetchAddFundQr(body),
                new ScreenCallback(17,
                        this));

    }
}
