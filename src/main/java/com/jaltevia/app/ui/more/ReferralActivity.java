/*
 * Shows the member's referral screen. It fills in the saved referral code and wires three share
 * buttons to ReferralClickListener with indexes 0, 1 and 2. It then posts the member id to
 * fetchReferralUsers, and ReferralCallback handles the reply. shareReferral assembles the text
 * that goes to the system share chooser.
 */
package com.jaltevia.app.ui.more;

import network.ApiClient;

import app.callback.BaseBettingActivity;

import app.ui.more.ReferralCallback;
import app.ui.more.ReferralClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import com.jaltevia.app.session.SessionManager;

public class ReferralActivity extends BaseBettingActivity {
    public SessionManager sessionManager;
    public TextView codeText, totalText, pendingText;
    public RecyclerView historyList;
    public LinearLayout container;
    public ImageView qrImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        sessionManager = new SessionManager(this);
        setupToolbar();

        codeText = findViewById(R.id.referralCode);
        totalText = findViewById(R.id.totalReferrals);
        pendingText = findViewById(R.id.pendingReferrals);
        historyList = findViewById(R.id.referralHistoryList);
        container = findViewById(R.id.referralContainer);
        qrImage = findViewById(R.id.qrCodeImage);

        historyList.setLayoutManager(new LinearLayoutManager(this));

        // When no code is saved, the code view keeps whatever text the layout gives it.
        if (sessionManager.prefs.getString("referral_code", null) != null) {
            codeText.setText(sessionManager.prefs.getString("referral_code", null));
        }

        findViewById(R.id.btnShareInstagram).setOnClickListener(
                new ReferralClickListener(this, 0));
        findViewById(R.id.btnShareTelegram).setOnClickListener(
                new ReferralClickListener(this, 1));
        findViewById(R.id.btnShareWhatsApp).setOnClickListener(
                new ReferralClickListener(this, 2));

        JsonObject body = new JsonObject();
        // The member id is sent as a JSON number, for example {"member_id":42}.
        body.addProperty("member_id", Integer.valueOf(sessionManager.getMemberId()));
        enqueueTrackedCall(ApiClient.getService().fetchReferralUsers(body), new ReferralCallback(this));
    }

    /**
     * If both body and websiteUrl are empty, it only shows a toast. With an empty body the URL is
     * shared alone and includeRefCode is ignored. Otherwise the body is followed by a blank line,
     * then (when includeRefCode is set) a Hindi line carrying the member id from the session, then
     * the URL. For example, body "Join", URL "u", id 7 and flag true give "Join\n\nमेरा रेफर कोड:
     * 7\nu".
     */
    public final void shareReferral(String body, String websiteUrl, boolean includeRefCode) {
        if (body.isEmpty() && websiteUrl.isEmpty()) {
            Toast.makeText(this, "Share settings not configured", Toast.LENGTH_SHORT).show();
            return;
        }
        String refCode = String.valueOf(sessionManager.getMemberId());
        String fullText;
        if (body.isEmpty()) {
            fullText = websiteUrl;
        } else if (includeRefCode) {
            fullText = body + "\n\nमेरा रेफर कोड: " + refCode + "\n" + websiteUrl;
        } else {
            fullText = body + "\n\n" + websiteUrl;
        }
        // Any exception while building or starting the chooser is swallowed, so the tap then does
        // nothing visible.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, fullText);
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (Exception ignored) {}
    }
}
