package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;

import app.betting.listeners.HarufBettingClickListener;

import com.jaltevia.app.R;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * DelhiHarufBettingActivity – andar (first digit) and bahar (second digit) bets on the digits
 * 0–9 of one Delhi market, with a live total of both rows.
 */
public class DelhiHarufBettingActivity extends BaseBettingActivity {

    public static final int DEFAULT_VALUE = 0;

    public int marketId;
    public String marketName;
    /**
     * maxBet 0 means no limit came with the intent; the submit check then uses the session's haruf
     * maximum.
     */
    public int minBet = 1, maxBet = 0;
    /** Set while a bet request is in flight; ScreenCallback clears it when the reply arrives. */
    public boolean pending = false;
    /** Andar amounts: slot i is the bet on i as the first digit. */
    public final EditText[] firstDigitInputs = new EditText[10];
    /** Bahar amounts: slot i is the bet on i as the second digit. */
    public final EditText[] secondDigitInputs = new EditText[10];

    public TextView totalText;
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_haruf_betting);

        marketId   = getIntent().getIntExtra("market_id", 0);
        marketName = getIntent().getStringExtra("market_name");
        minBet     = getIntent().getIntExtra("min_bid_amt", 1);
        // Read after super.onCreate, which lowers this extra to the cap shortly before the close.
        maxBet     = getIntent().getIntExtra("max_bid_amt_single", 0);

        totalText = findViewById(R.id.totalText);
        submitButton = findViewById(R.id.submitButton);
        // The header shows the session's haruf maximum when no positive single cap came with the
        // intent.
        DelhiGames.showMarket(this, marketName, minBet, maxBet > 0 ? maxBet : session.getHarufMaxBet());

        // The andar grid comes first and the bahar grid second; slot i in each array is digit i.
        fillDigitGrid((GridLayout) findViewById(R.id.andarGrid), firstDigitInputs);
        fillDigitGrid((GridLayout) findViewById(R.id.baharGrid), secondDigitInputs);

        // Called after the grids exist, so their id-less inputs get the amount check on focus loss.
        setupToolbar();

        submitButton.setOnClickListener(new HarufBettingClickListener(this, 0));
        // The haruf slot is null, so this screen's own tab is disabled.
        DelhiGames.wireTabs(this, new HarufBettingClickListener(this, 1), null,
                new HarufBettingClickListener(this, 2), new HarufBettingClickListener(this, 3));
    }

    /** Adds ten cells (digit label over amount input) to the grid and keeps the inputs in slots. */
    public final void fillDigitGrid(GridLayout grid, EditText[] slots) {
        for (int i = 0; i < 10; i++) {
            // Uses watcher kind 0, where the jodi grid uses kind 1; the label is the bare digit.
            slots[i] = DelhiGames.addAmountCell(this, grid, String.valueOf(i), 13, 14, 0);
        }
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
