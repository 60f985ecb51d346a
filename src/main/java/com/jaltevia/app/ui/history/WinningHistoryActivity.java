package com.jaltevia.app.ui.history;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.ui.history.WinningHistoryCallback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

/**
 * The member's Delhi and Mumbai wins in one list, newest first (WinningHistoryCallback).
 */
public class WinningHistoryActivity extends BaseBettingActivity {
    public static final int classInitMarker = 0;

    public View emptyView;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_history);
        setupToolbar();

        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        JsonObject body = new JsonObject();
        body.addProperty("member_id", session.getMemberId());
        body.addProperty("auth_token", session.getAuthToken());
        enqueueTrackedCall(ApiClient.getService().getWinningHistory(body), new WinningHistoryCallback(this));
    }
}
