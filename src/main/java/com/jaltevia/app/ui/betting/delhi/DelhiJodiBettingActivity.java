package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;

import app.betting.listeners.JodiBettingClickListener;

import com.jaltevia.app.R;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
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
        // The header shows the session's jodi maximum when no positive jodi cap came with the
        // intent.
        DelhiGames.showMarket(this, marketName, minBet, maxBet > 0 ? maxBet : session.getJodiMaxBet());

        // ── Build 100-cell grid (00–99) ─────────────────────────────────────────
        GridLayout grid = findViewById(R.id.jodiGrid);
        // Slot i of jodiInputs is always the input for jodi i, because the cells are added in
        // index order.
        for (int i = 0; i < 100; i++) {
            // "%02d" pads single digits, so cell 5 is labelled "05", matching the jodi that is
            // sent.
            jodiInputs[i] = DelhiGames.addAmountCell(this, grid, String.format("%02d", i), 12, 13, 1);
        }

        // Called after the grid exists, so its id-less inputs get the amount check on focus loss.
        setupToolbar();

        submitButton.setOnClickListener(new JodiBettingClickListener(this, 0));
        // The jodi slot is null, so this screen's own tab is disabled.
        DelhiGames.wireTabs(this, null, new JodiBettingClickListener(this, 1),
                new JodiBettingClickListener(this, 2), new JodiBettingClickListener(this, 3));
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
