/*
 * Single, double and triple panna bet screen. onCreate reads the market, limit and panna_type
 * extras, with the type defaulting to "single". It sets the title and note, checks the Open or
 * Close radio from bettype_status, and requests the panna list that matches the type, handled by
 * PannaResponseCallback. bidInputs maps keys to amount fields, and updateTotal sums those fields
 * into the total text.
 */
package com.jaltevia.app.ui.betting.mumbai;

import com.jaltevia.app.util.FormUtils;

import network.ApiClient;

import app.callback.ClickDispatcher;
import app.callback.BaseBettingActivity;

import app.betting.PannaResponseCallback;

import com.jaltevia.app.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;

import com.jaltevia.app.session.SessionManager;

/**
 * MumbaiPannaActivity – shared for SinglePanna, DoublePanna, TriplePanna.
 * The panna type comes from the "panna_type" extra and selects the API call.
 */
public class MumbaiPannaActivity extends BaseBettingActivity {

    public int marketId;
    public String marketName;
    public String pannaType;   // "single", "double", "triple"
    public SessionManager sm;
    public int minBid = 1, maxBidPanna = 0;
    public boolean isSubmitting = false;

    /**
     * Starts empty and onCreate never adds to it. updateTotal sums whatever fields it holds at
     * call time.
     */
    public final HashMap<String, EditText> bidInputs = new HashMap<>();

    public LinearLayout pannaLayout;
    public TextView totalAmountText, titleText, pannaTypeText, noteText;
    public Button submitButton;
    public RadioButton openRadio;
    public RadioButton closeRadio;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_panna);

        sm = new SessionManager(this);
        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        pannaType  = getIntent().getStringExtra("panna_type");
        // A missing extra falls back to "single", so both the label and the list request still
        // have a type.
        if (pannaType == null) pannaType = "single";
        minBid = getIntent().getIntExtra("mumin_bid_all",  1);
        maxBidPanna = getIntent().getIntExtra("mumax_bid_panna", 0);

        // Capitalises the first letter, so "triple" becomes "Triple" and is shown as "Triple
        // Panna".
        String typeLabel = pannaType.substring(0, 1).toUpperCase() + pannaType.substring(1);

        setupToolbar();

        pannaLayout = findViewById(R.id.pannaLayout);
        totalAmountText = findViewById(R.id.amountText);
        titleText = findViewById(R.id.headerText);
        pannaTypeText = findViewById(R.id.pannaTypeText);
        noteText = findViewById(R.id.betAmountText);
        submitButton = findViewById(R.id.submitButton);
        openRadio = findViewById(R.id.radioOpen);
        closeRadio = findViewById(R.id.radioClose);

        int bettypeStatus = getIntent().getIntExtra("bettype_status", 1);
        // On 0 the Open choice is hidden and Close is checked. Otherwise Open is shown and
        // checked.
        if (bettypeStatus == 0) {
            openRadio.setVisibility(View.GONE);
            closeRadio.setChecked(true);
        } else {
            openRadio.setVisibility(View.VISIBLE);
            openRadio.setChecked(true);
        }

        titleText.setText(marketName != null ? marketName : "");
        pannaTypeText.setText(typeLabel + " Panna");
        // Example: an extra of 2000 gives "Note: Min ₹1 and Max ₹2000.". With no extra, the
        // session's panna maximum is shown.
        if (maxBidPanna > 0)
            noteText.setText("Note: Min ₹" + minBid + " and Max ₹" + maxBidPanna + ".");
        else
            noteText.setText("Note: Min ₹" + minBid + " and Max ₹" + sm.getMaxBidPanna() + ".");

        // Load panna from correct API based on type
        enqueueTrackedCall(!pannaType.equals("double")
                        ? (!pannaType.equals("triple")
                                ? ApiClient.getService().getMumbaiSinglePannaList()
                                : ApiClient.getService().getMumbaiTripplePannaList())
                        : ApiClient.getService().getMumbaiDoublePannaList(),
                new PannaResponseCallback(this));

        // Submit clicks go through a ClickDispatcher built with code 6 and this activity.
        submitButton.setOnClickListener(new ClickDispatcher(6, this));
    }

    public static void updateTotal(MumbaiPannaActivity activity) {
        // Sums into a long. Empty fields are skipped, and text that does not parse as a long adds
        // nothing. For example, "10", "", "abc" and "25" show "₹35".
        long total = 0;
        for (EditText et : activity.bidInputs.values()) {
            String v = FormUtils.getText(et);
            if (!v.isEmpty()) {
                try { total += Long.parseLong(v); } catch (NumberFormatException ignored) {}
            }
        }
        activity.totalAmountText.setText("₹" + total);
    }

}
