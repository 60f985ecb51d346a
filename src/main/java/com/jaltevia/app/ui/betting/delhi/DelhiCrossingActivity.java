package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;
import app.callback.ItemClickListener;

import app.betting.listeners.CrossingClickListener;

import com.jaltevia.app.R;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * DelhiCrossingActivity – typed digits and one amount generate every ordered pair of the digits
 * ("12" gives 11, 12, 21, 22); the pairs show in a grid where each can be removed, and submit
 * places them all at the same amount.
 */
public class DelhiCrossingActivity extends BaseBettingActivity {

    public static final int DEFAULT_VALUE = 0;

    public int marketId;
    public String marketName;
    /**
     * maxBidJodi 0 means no limit came with the intent; the submit check then uses the session's
     * maximum bid.
     */
    public int minBid = 1, maxBidJodi = 0;
    /** Set while a bet request is in flight; ScreenCallback clears it when the reply arrives. */
    public boolean pending = false;
    /** The generated jodis, in generation order; every one is bet at amountPerEntry. */
    public final ArrayList<String> bets = new ArrayList<>();
    /**
     * Stays 0 until the first generate, so the opening total reads ₹0.
     */
    public long amountPerEntry = 0;

    public EditText numberInput, amountInput;
    public GridLayout betGrid;
    public TextView totalText;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_crossing);

        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBid     = getIntent().getIntExtra("min_bid_amt", 1);
        // Read after super.onCreate, which lowers this extra to the cap shortly before the close.
        maxBidJodi = getIntent().getIntExtra("max_bid_amt_jodi", 0);

        setupToolbar();
        numberInput = findViewById(R.id.numberInput);
        amountInput = findViewById(R.id.amountInput);
        betGrid = findViewById(R.id.betGrid);
        totalText = findViewById(R.id.totalText);
        submitButton = findViewById(R.id.submitButton);
        // The header shows the session's maximum when no positive jodi cap came with the intent.
        DelhiGames.showMarket(this, marketName, minBid, maxBidJodi > 0 ? maxBidJodi : session.getMaxBid());

        findViewById(R.id.generateButton).setOnClickListener(new CrossingClickListener(this, 0));
        submitButton.setOnClickListener(new CrossingClickListener(this, 1));
        // The crossing slot is null, so this screen's own tab is disabled.
        DelhiGames.wireTabs(this, new CrossingClickListener(this, 2), new CrossingClickListener(this, 3),
                null, new CrossingClickListener(this, 4));

        // Draws the empty state first: the grid is hidden and the total shows 0 bets.
        refreshGrid();
        updateTotal();
    }

    /** Redraws the grid from bets: one cell per jodi with its amount and a remove button. */
    public void refreshGrid() {
        betGrid.removeAllViews();
        // Converts the dp paddings below to pixels; the (int) cast truncates, so at density 2.75,
        // 2dp becomes 5 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < bets.size(); i++) {
            // Each cell gets a 3dp margin on every side.
            LinearLayout cell = DelhiGames.gridCell(this, 3);
            cell.setBackgroundResource(R.drawable.bg_digit_input_cell);

            TextView number = new TextView(this);
            number.setText(bets.get(i));
            number.setGravity(Gravity.CENTER);
            number.setTextSize(16);
            number.setTypeface(null, Typeface.BOLD);
            number.setTextColor(getResources().getColor(R.color.play_screen_text, null));

            TextView amount = new TextView(this);
            amount.setText("₹" + amountPerEntry);
            amount.setGravity(Gravity.CENTER);
            amount.setTextSize(12);

            TextView remove = new TextView(this);
            remove.setText("✕");
            remove.setGravity(Gravity.CENTER);
            remove.setTextColor(Color.RED);
            remove.setPadding(0, (int) (2 * density), 0, (int) (4 * density));
            // The index is read when tapped; the grid is redrawn after every removal, so the
            // indexes stay in step with bets.
            remove.setOnClickListener(new ItemClickListener(i, 1, this));

            cell.addView(number);
            cell.addView(amount);
            cell.addView(remove);
            betGrid.addView(cell);
        }
        betGrid.setVisibility(bets.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the number of jodis and what they cost together. */
    public void updateTotal() {
        // bets.size() is widened to long before the multiply; for example, 4 jodis at 10 give ₹40.
        totalText.setText("Bets: " + bets.size() + "  |  Total: ₹" + (bets.size() * amountPerEntry));
    }

    /** The name ItemClickListener uses after removing a row; same as refreshGrid. */
    public void refreshBetList() {
        refreshGrid();
    }

    /** The name ItemClickListener uses after removing a row; same as updateTotal. */
    public void refreshSummary() {
        updateTotal();
    }

    /**
     * Opens another Delhi game of the same market: the market and its limits are passed on, and
     * this screen closes so the tabs do not pile up on the back stack.
     */
    public void navigateTo(Class<?> screen) {
        DelhiGames.open(this, screen);
        finish();
    }
}
