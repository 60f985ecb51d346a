package com.jaltevia.app.ui.history;

import network.ApiClient;

import app.ui.history.WinningHistoryCallback;

import android.os.Bundle;

import com.jaltevia.app.R;

/**
 * The member's Delhi and Mumbai wins in one list, newest first (WinningHistoryCallback).
 */
public class WinningHistoryActivity extends HistoryListActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHistoryList(R.layout.activity_winning_history);
        // The list is set up before the request, as its callback fills it or shows the empty view.
        enqueueTrackedCall(ApiClient.getService().getWinningHistory(memberBody()), new WinningHistoryCallback(this));
    }
}
