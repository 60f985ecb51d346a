/*
 * Full Sangam bet screen with two panna AutoCompleteTextViews, an amount field and a submit
 * button. onCreate reads the market and limit extras and closes at once when bettype_status is 0.
 * Otherwise it binds the views, adds one watcher per field and requests the full sangam list,
 * which FullSangamResponseCallback handles. updatePannaHint is the shared check that shows or
 * hides one field's warning against a panna list, and it shows no warning while that list is
 * empty.
 */
package com.jaltevia.app.ui.betting.mumbai;

import app.callback.ClickDispatcher;
import app.callback.BaseBettingActivity;

import app.betting.FullSangamAmountWatcher;
import app.betting.FullSangamResponseCallback;

import network.ApiClient;

import com.jaltevia.app.R;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.jaltevia.app.session.SessionManager;

/**
 * MumbaiFullSangamActivity – two panna inputs with suggestion lists plus a bet amount.
 */
public class MumbaiFullSangamActivity extends BaseBettingActivity {

    public int           marketId;
    public String        marketName;
    public SessionManager sm;
    /**
     * maxBidSangam stays 0 when the intent carries no limit, and the shown range then falls back
     * to the session value.
     */
    public int minBid = 1, maxBidSangam = 0;
    public boolean isSubmitting = false;

    /**
     * Both lists are final, so the same instances exist for the activity's whole life and
     * updatePannaHint always compares against them.
     */
    public final ArrayList<String> openPannas = new ArrayList<>();
    public final ArrayList<String> closePannas = new ArrayList<>();

    public AutoCompleteTextView openPannaInput, closePannaInput;
    public EditText    amountInput;
    public TextView    openPannaHint, closePannaHint, amountHint;
    public Button      submitButton;

    // Shows the warning when at least 3 characters are typed and the text is not in a loaded panna list
    public static void updatePannaHint(MumbaiFullSangamActivity activity, String text, ArrayList<String> validPannas, TextView warningView) {
        // Example: "12" hides the warning because it is too short. "129" checked against
        // ["128","129"] hides it, and "999" against that list shows it. Any text hides it while
        // the list is empty. text must not be null.
        if (text.length() < 3) {
            warningView.setVisibility(View.GONE);
        } else if (!validPannas.isEmpty() && !validPannas.contains(text)) {
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_fullsangam);

        sm = new SessionManager(this);
        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBid     = getIntent().getIntExtra("mumin_bid_all",  1);
        maxBidSangam = getIntent().getIntExtra("mumax_bid_sangam", 0);

        int bettypeStatus = getIntent().getIntExtra("bettype_status", 1);
        // Returning right after finish() stops the rest of onCreate from binding views, adding
        // listeners or sending the list request.
        if (bettypeStatus == 0) {
            Toast.makeText(this, "Full Sangam is only available during Open time!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setupToolbar();
        TextView headerText = findViewById(R.id.headerText);
        if (headerText != null) headerText.setText(marketName);
        TextView betAmountText = findViewById(R.id.betAmountText);
        if (betAmountText != null) {
            // Example: an extra of 5000 shows "₹1 – ₹5000". With no extra the value is 0, so the
            // session's sangam maximum is shown instead.
            int maxBet = maxBidSangam > 0 ? maxBidSangam : sm.getMaxBidSangam();
            betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBet);
        }

        openPannaInput = findViewById(R.id.firstPannaInput);
        closePannaInput = findViewById(R.id.secondPannaInput);
        amountInput = findViewById(R.id.amountInput);
        openPannaHint = findViewById(R.id.firstPannaHint);
        closePannaHint = findViewById(R.id.secondPannaHint);
        amountHint = findViewById(R.id.amountText);
        submitButton = findViewById(R.id.submitButton);

        // Each drop-down is anchored to its own input field.
        openPannaInput.setDropDownAnchor(R.id.firstPannaInput);
        closePannaInput.setDropDownAnchor(R.id.secondPannaInput);

        // Individual field validation using 3 separate watchers
        openPannaInput.addTextChangedListener(new FullSangamAmountWatcher(this, 0));
        closePannaInput.addTextChangedListener(new FullSangamAmountWatcher(this, 1));
        amountInput.addTextChangedListener(new FullSangamAmountWatcher(this, 2));

        // Submit clicks go through a ClickDispatcher built with code 3 and this activity.
        submitButton.setOnClickListener(new ClickDispatcher(3, this));

        // The list request is sent last, after every view and listener exists.
        enqueueTrackedCall(ApiClient.getService().getMumbaiFullSangamList(),
                new FullSangamResponseCallback(this));
    }

}
