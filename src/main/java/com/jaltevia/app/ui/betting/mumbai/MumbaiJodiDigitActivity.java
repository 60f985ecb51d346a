/*
 * Jodi Digit bet screen that builds a grid of 100 cells in code, one for each number from 00 to
 * 99, each with a label and a numeric amount field. onCreate reads the extras, closes when
 * bettype_status is 0, and shows the wallet balance and bid range. It then fills digitInputs so
 * that digitInputs[n] is the field for number n. Every field gets its own BetAmountTextWatcher,
 * and submit goes through a ClickDispatcher.
 */
package com.jaltevia.app.ui.betting.mumbai;

import app.callback.ClickDispatcher;
import app.callback.BaseBettingActivity;

import app.betting.listeners.BetAmountTextWatcher;

import com.jaltevia.app.R;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltevia.app.session.SessionManager;

/**
 * MumbaiJodiDigitActivity – grid of all 100 two-digit numbers (00–99), each with an amount input.
 */
public class MumbaiJodiDigitActivity extends BaseBettingActivity {

    public int marketId;
    public String marketName;
    public SessionManager sm;
    /**
     * The index equals the jodi number, so digitInputs[42] is the field under the label "42".
     */
    public final EditText[] digitInputs = new EditText[100];
    public int minBid = 1, maxBidJodi = 0;
    public boolean isSubmitting = false;

    public TextView amountHint, totalAmountText;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_jododigit);

        sm = new SessionManager(this);
        marketId    = getIntent().getIntExtra("market_id", 0);
        marketName  = getIntent().getStringExtra("market_name");
        int bettypeStatus = getIntent().getIntExtra("bettype_status", 1);
        minBid      = getIntent().getIntExtra("mumin_bid_all",  1);
        maxBidJodi  = getIntent().getIntExtra("mumax_bid_jodi", 0);

        // Returning here ends onCreate before the grid is built or any listener is set.
        if (bettypeStatus == 0) {
            Toast.makeText(this, "Jodi Digit is only available during Open time!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        setupToolbar();
        amountHint = findViewById(R.id.amountText);
        totalAmountText = findViewById(R.id.totalAmountText);
        submitButton = findViewById(R.id.submitButton);

        // The total text starts as the session balance.
        totalAmountText.setText("₹" + sm.getBalance());

        TextView betAmountText = findViewById(R.id.betAmountText);
        if (betAmountText != null) {
            // maxBidJodi is 0 when the extra was missing, and the session's jodi maximum is shown
            // instead.
            int maxBet = maxBidJodi > 0 ? maxBidJodi : sm.getMaxBidJodi();
            betAmountText.setText("ⓘ  Bet amount: ₹" + minBid + " – ₹" + maxBet);
        }

        // ── Build 100-cell grid (00–99) ─────────────────────────────────────────
        GridLayout grid = findViewById(R.id.jodiGrid);
        // dp sizes become pixels by multiplying by density. For example, at density 3.0 the 2 dp
        // margin is 6 px and the 36 dp field height is 108 px.
        float density = getResources().getDisplayMetrics().density;
        int cellVMargin  = (int)(  2 * density);
        int cellHMargin  = (int)(  2 * density);

        for (int i = 0; i < 100; i++) {
            // Vertical LinearLayout cell: label on top, input below
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
            // A width of 0 with column weight 1 lets GridLayout split each row's width evenly
            // among its cells. UNDEFINED lets GridLayout place the cells in order.
            cellParams.width  = 0;
            cellParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cellParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            // setMargins takes left, top, right, bottom. Both margin values are 2 dp, so every
            // side gets the same gap.
            cellParams.setMargins(cellVMargin, cellVMargin, cellHMargin, cellHMargin);
            cell.setLayoutParams(cellParams);

            // Digit label (00, 01, … 99)
            TextView label = new TextView(this);
            // The label is zero-padded to two digits, so 7 becomes "07" and matches the two-digit
            // jodi.
            label.setText(String.format("%02d", i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(12);
            label.setPadding(0, (int)(4 * density), 0, (int)(4 * density));
            label.setTextColor(getResources().getColor(R.color.play_screen_text, null));
            label.setBackgroundResource(R.drawable.bg_digit_label_cell);

            // Input field below label
            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint("");
            input.setTextSize(13);
            input.setTypeface(null, Typeface.BOLD);
            input.setGravity(Gravity.CENTER);
            input.setBackgroundResource(R.drawable.bg_digit_input_cell);
            input.setTextColor(Color.RED);
            LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)(36 * density));
            input.setLayoutParams(inputParams);
            input.setPadding(2, 0, 2, 0);

            // The field is stored before its watcher is added, so the array holds every field by
            // the end of the loop.
            digitInputs[i] = input;

            // Each watcher gets its own input plus code 2.
            input.addTextChangedListener(new BetAmountTextWatcher(this, input, 2));

            cell.addView(label);
            cell.addView(input);
            grid.addView(cell);
        }

        submitButton.setOnClickListener(new ClickDispatcher(5, this));
    }

}
