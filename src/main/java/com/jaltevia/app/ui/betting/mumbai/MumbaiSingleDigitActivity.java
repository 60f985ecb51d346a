/*
 * Single Digit bet screen that builds ten cells in code, one for each digit 0 to 9, each a label
 * over a numeric amount field. onCreate reads the market and limit extras, shows the wallet
 * balance and bid range, and picks the Open or Close radio from bettype_status. It stores each
 * field in digitInputs at its digit's index. Every field gets its own DigitTextWatcher, and submit
 * goes through a ClickDispatcher.
 */
package com.jaltevia.app.ui.betting.mumbai;

import app.callback.ClickDispatcher;
import app.callback.BaseBettingActivity;

import app.betting.listeners.DigitTextWatcher;

import com.jaltevia.app.R;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltevia.app.session.SessionManager;

/**
 * MumbaiSingleDigitActivity – grid of digits 0–9, each with an amount input.
 */
public class MumbaiSingleDigitActivity extends BaseBettingActivity {

    public int marketId;
    public String marketName;
    public SessionManager sm;
    /**
     * digitInputs[d] is the field under the label d, for d from 0 to 9.
     */
    public final EditText[] digitInputs = new EditText[10];
    public int minBid = 1, maxBidAnk = 0;
    public boolean isSubmitting = false;

    public TextView amountHint, totalAmountText;
    public Button submitButton;
    public RadioButton openRadio;
    public RadioButton closeRadio;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_singledigit);

        sm = new SessionManager(this);
        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBid     = getIntent().getIntExtra("mumin_bid_all",  1);
        maxBidAnk  = getIntent().getIntExtra("mumax_bid_ank",  0);

        setupToolbar();
        amountHint = findViewById(R.id.amountText);
        totalAmountText = findViewById(R.id.totalAmountText);
        submitButton = findViewById(R.id.submitButton);
        openRadio = findViewById(R.id.radioOpen);
        closeRadio = findViewById(R.id.radioClose);

        // The total text starts as the session balance.
        totalAmountText.setText("₹" + sm.getBalance());

        TextView betAmountText = findViewById(R.id.betAmountText);
        if (betAmountText != null) {
            // maxBidAnk is 0 when no limit came in the intent, so the session's ank maximum is
            // shown.
            int maxBet = maxBidAnk > 0 ? maxBidAnk : sm.getMaxBidAnk();
            betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBet);
        }

        int bettypeStatus = getIntent().getIntExtra("bettype_status", 1);
        // Status 0 keeps this screen open. The Open radio is hidden and Close is checked instead.
        if (bettypeStatus == 0) {
            openRadio.setVisibility(View.GONE);
            closeRadio.setChecked(true);
        } else {
            openRadio.setVisibility(View.VISIBLE);
            openRadio.setChecked(true);
        }

        // ── Build 10-cell grid (0–9) ───────────────────────────────────────────
        GridLayout grid = findViewById(R.id.sum_border);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp times density. At density 2.0 the 4 dp margin is 8 px and the 64 dp cell is
        // 128 px wide.
        int cellMargin = (int)(4 * density);

        for (int i = 0; i < 10; i++) {
            // Outer container
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Cells have a fixed 64 dp width, unlike the weighted columns of the jodi grid.
            lp.width  = (int)(64 * density);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
            cell.setLayoutParams(lp);

            // Digit key label (0, 1, 2 …)
            TextView label = new TextView(this);
            label.setText(String.valueOf(i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(13);

            // Amount EditText
            EditText et = new EditText(this);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setHint("");
            et.setTextSize(14);
            et.setTypeface(null, Typeface.BOLD);
            et.setGravity(Gravity.CENTER);
            et.setBackground(getResources().getDrawable(R.drawable.bg_single_digit_input, null));
            // The 60 by 36 dp field fits inside the 64 dp cell.
            LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams((int)(60 * density), (int)(36 * density));
            et.setLayoutParams(inputParams);

            digitInputs[i] = et;

            // All ten fields use code 1, but each field gets its own watcher instance.
            et.addTextChangedListener(new DigitTextWatcher(this, 1));

            cell.addView(label);
            cell.addView(et);
            grid.addView(cell);
        }

        // Submit clicks go through a ClickDispatcher built with code 7 and this activity.
        submitButton.setOnClickListener(new ClickDispatcher(7, this));
    }

}
