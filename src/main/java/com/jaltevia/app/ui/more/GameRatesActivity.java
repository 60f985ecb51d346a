/*
 * Shows the game rates screen. After the base class toolbar is set up, it swaps the back arrow
 * icon and gives ratesList a vertical layout. It then enqueues fetchGameRates through the base
 * class's enqueueTrackedCall, and GameRatesCallback, built with this activity, receives the reply.
 */
package com.jaltevia.app.ui.more;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.callback.ClickDispatcher;

import app.ui.more.GameRatesCallback;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;

public class GameRatesActivity extends BaseBettingActivity {

    public RecyclerView ratesList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rates);
        setupToolbar();

        ImageButton backArrow = findViewById(R.id.backArrow);
        // The layout may have no back arrow, so the icon and click dispatcher are applied only
        // when one is found.
        if (backArrow != null) {
            backArrow.setImageResource(R.drawable.simple_return_icon);
            backArrow.setOnClickListener(new ClickDispatcher(9, this));
        }

        ratesList = findViewById(R.id.ratesList);
        ratesList.setLayoutManager(new LinearLayoutManager(this));

        enqueueTrackedCall(ApiClient.getService().fetchGameRates(), new GameRatesCallback(this));
    }

}
