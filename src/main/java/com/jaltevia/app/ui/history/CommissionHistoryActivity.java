package com.jaltevia.app.ui.history;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.ui.history.CommissionHistoryCallback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

/**
 * The member's total commission and its entries, newest first (CommissionHistoryCallback). The
 * entries use the wallet transaction row.
 */
public class CommissionHistoryActivity extends BaseBettingActivity {
    public static final int classInitMarker = 0;

    public TextView totalCommissionView;
    public View emptyView;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_history);
        setupToolbar();

        totalCommissionView = findViewById(R.id.totalCommission);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        JsonObject body = new JsonObject();
        body.addProperty("member_id", session.getMemberId());
        body.addProperty("auth_token", session.getAuthToken());
        enqueueTrackedCall(ApiClient.getService().getCommissionHistory(body), new CommissionHistoryCallback(this));
    }
}
