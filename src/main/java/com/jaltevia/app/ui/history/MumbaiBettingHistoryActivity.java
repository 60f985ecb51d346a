/*
 * Supplies BettingHistoryActivity with the Mumbai layout, the constructor value 1 (the Delhi
 * screen passes 0), and the Mumbai history request built from the body it is given.
 */
package com.jaltevia.app.ui.history;

import network.ApiClient;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * The member's Mumbai bets, loaded in four-day windows (BettingHistoryActivity).
 */
public class MumbaiBettingHistoryActivity extends BettingHistoryActivity {
    public MumbaiBettingHistoryActivity() {
        super(R.layout.activity_mumbai_betting_history, 1);
    }

    @Override
    public Call<?> historyCall(JsonObject body) {
        // Only the endpoint differs from the Delhi screen; this class has no sortKey of its own.
        return ApiClient.getService().getMumbaiBettingHistory(body);
    }
}
