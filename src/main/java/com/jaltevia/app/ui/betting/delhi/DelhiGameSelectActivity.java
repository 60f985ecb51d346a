package com.jaltevia.app.ui.betting.delhi;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;

import app.betting.listeners.GameSelectClickListener;

import com.jaltevia.app.R;

import android.os.Bundle;
import android.widget.TextView;

/**
 * DelhiGameSelectActivity – the games of one Delhi market (Jodi, Haruf, Crossing, Copy-paste),
 * opened from the market's Play button. Each game gets the market's extras.
 */
public class DelhiGameSelectActivity extends BaseBettingActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_game_select);
        setupToolbar();

        String marketName = getIntent().getStringExtra("market_name");
        String marketTime = getIntent().getStringExtra("market_time");
        TextView headerText = findViewById(R.id.headerText);
        // A missing name shows as empty instead of "null".
        headerText.setText(marketName != null ? marketName : "");
        TextView marketTimeText = findViewById(R.id.marketTimeText);
        // The "Close: " prefix appears only when a time came; otherwise the line is blank.
        marketTimeText.setText(marketTime != null ? "Close: " + marketTime : "");

        // The back arrow closes this screen (ClickDispatcher 8 calls finish()).
        findViewById(R.id.btnBack).setOnClickListener(new ClickDispatcher(8, this));

        // Kinds 0 to 3 follow the button order Jodi, Haruf, Crossing, Copy-paste.
        findViewById(R.id.btnJodi).setOnClickListener(new GameSelectClickListener(this, 0));
        findViewById(R.id.btnHaruf).setOnClickListener(new GameSelectClickListener(this, 1));
        findViewById(R.id.btnCrossing).setOnClickListener(new GameSelectClickListener(this, 2));
        findViewById(R.id.btnCopyPaste).setOnClickListener(new GameSelectClickListener(this, 3));
    }

    /**
     * Opens a game with this screen's extras (market id, name, close time and bid limits). This
     * screen stays open, so back from the game returns here.
     */
    public void navigateTo(Class<?> screen) {
        // Unlike the game screens, this one does not finish, so it stays under the game it opened.
        DelhiGames.open(this, screen);
    }
}
