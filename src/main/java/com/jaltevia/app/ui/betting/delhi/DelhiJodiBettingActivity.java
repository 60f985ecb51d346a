package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;

import app.betting.listeners.BetAmountTextWatcher;
import app.betting.listeners.JodiBettingClickListener;

import com.jaltevia.app.R;

import android.content.Intent;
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

/**
 * DelhiJodiBettingActivity – grid of the 100 jodis (00–99) of one Delhi market, each with an
 * amount input, a live total and a submit button. The tab row switches to the other Delhi games of
 * the same market.
 */
public class DelhiJodiBettingActivity extends BaseBettingActivity {

    public static final int DEFAULT_VALUE = 0;

    public int marketId;
    public String marketName;
    /**
     * maxBet 0 means no limit came with the intent; the submit check then uses the session's jodi
     * maximum.
     */
    public int minBet = 1, maxBet = 0;
    /** Set while a bet request is in flight; ScreenCallback clears it when the reply arrives. */
    public boolean pending = false;
    /**
     * Slot i holds the amount for jodi i, which is sent zero-padded ("05").
     */
    public final EditText[] jodiInputs = new EditText[100];

    public TextView totalText;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_jodi_betting);

        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBet     = getIntent().getIntExtra("min_bid_amt", 1);
        // Read after super.onCreate, which lowers this extra to the cap shortly before the close.
        maxBet     = getIntent().getIntExtra("max_bid_amt_jodi", 0);

        totalText = findViewById(R.id.totalText);
        submitButton = findViewById(R.id.submitButton);
        TextView headerText = findViewById(R.id.headerText);
        headerText.setText(marketName != null ? marketName : "");
        TextView betAmountText = findViewById(R.id.betAmountText);
        int shownMax = maxBet > 0 ? maxBet : session.getJodiMaxBet();
        betAmountText.setText("ⓘ  Bet amount: ₹" + minBet + " – ₹" + shownMax);

        // ── Build 100-cell grid (00–99) ─────────────────────────────────────────
        GridLayout grid = findViewById(R.id.jodiGrid);
        float density = getResources().getDisplayMetrics().density;
        int cellMargin = (int) (2 * density);
        for (int i = 0; i < 100; i++) {
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
            // Width 0 with column weight 1 splits each row evenly across the grid's columns.
            cellParams.width = 0;
            cellParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cellParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            cellParams.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
            cell.setLayoutParams(cellParams);

            TextView label = new TextView(this);
            label.setText(String.format("%02d", i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(12);
            label.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            label.setTextColor(getResources().getColor(R.color.play_screen_text, null));
            label.setBackgroundResource(R.drawable.bg_digit_label_cell);

            EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setTextSize(13);
            input.setTypeface(null, Typeface.BOLD);
            input.setGravity(Gravity.CENTER);
            input.setBackgroundResource(R.drawable.bg_digit_input_cell);
            input.setTextColor(Color.BLACK);
            input.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * density)));
            input.setPadding(2, 0, 2, 0);
            jodiInputs[i] = input;
            // The watcher gets this cell's own input, so it can colour the field that changed.
            input.addTextChangedListener(new BetAmountTextWatcher(this, input, 1));

            cell.addView(label);
            cell.addView(input);
            grid.addView(cell);
        }

        // Called after the grid exists, so its id-less inputs get the amount check on focus loss.
        setupToolbar();

        submitButton.setOnClickListener(new JodiBettingClickListener(this, 0));
        findViewById(R.id.tabJodi).setEnabled(false);
        findViewById(R.id.tabHaruf).setOnClickListener(new JodiBettingClickListener(this, 1));
        findViewById(R.id.tabCrossing).setOnClickListener(new JodiBettingClickListener(this, 2));
        findViewById(R.id.tabCopyPaste).setOnClickListener(new JodiBettingClickListener(this, 3));
    }

    /**
     * Opens another Delhi game of the same market: the market and its limits are passed on, and
     * this screen closes so the tabs do not pile up on the back stack.
     */
    public void navigateTo(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
