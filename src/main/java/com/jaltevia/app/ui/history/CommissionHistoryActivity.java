package com.jaltevia.app.ui.history;

import network.ApiClient;

import app.ui.history.CommissionHistoryCallback;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltevia.app.R;

/**
 * The member's total commission and its entries, newest first (CommissionHistoryCallback). The
 * entries use the wallet transaction row.
 */
public class CommissionHistoryActivity extends HistoryListActivity {
    public TextView totalCommissionView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHistoryList(R.layout.activity_commission_history);

        // Looked up after setupHistoryList, since findViewById finds nothing before the content
        // view is set.
        totalCommissionView = findViewById(R.id.totalCommission);
        // The list and the total view must exist before the request, as its callback fills them.
        enqueueTrackedCall(ApiClient.getService().getCommissionHistory(memberBody()), new CommissionHistoryCallback(this));
    }
}
