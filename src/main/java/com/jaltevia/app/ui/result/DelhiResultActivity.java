/*
 * Shows Delhi market results in one RecyclerView, which can switch to a single market's result
 * history. With open_chart_direct set and a positive market_id, it opens the history directly.
 * Otherwise it loads a two-column results grid. onBackPressed uses openChartDirect and
 * isShowingChart to decide whether to finish, reload the grid, or defer to the default back
 * action. Each load swaps the layout manager and enqueues a request whose callback receives this
 * activity.
 */
package com.jaltevia.app.ui.result;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.callback.CallbackDispatcher;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import result.DelhiResultCallback;

public class DelhiResultActivity extends BaseBettingActivity {

    public RecyclerView resultsList;
    public boolean openChartDirect = false;
    public int marketId = 0;
    public boolean isShowingChart = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setupToolbar();

        resultsList = findViewById(R.id.results_list);

        openChartDirect = getIntent().getBooleanExtra("open_chart_direct", false);
        marketId = getIntent().getIntExtra("market_id", 0);
        String marketName = getIntent().getStringExtra("market_name");

        // A missing market_id extra defaults to 0, which fails this test, so the grid loads even
        // when open_chart_direct is true. A null market name is passed on as an empty string.
        if (openChartDirect && marketId > 0) {
            loadMarketChart(marketId, marketName != null ? marketName : "");
        } else {
            isShowingChart = false;
            loadResults();
        }
    }

    @Override
    public final void onBackPressed() {
        // In direct mode no grid was ever loaded, so back closes the screen instead of returning
        // to one.
        if (openChartDirect) {
            finish();
        } else if (isShowingChart) {
            // Returning from history reloads the grid with a new request rather than restoring
            // earlier rows.
            loadResults();
        } else {
            super.onBackPressed();
        }
    }

    public final void loadResults() {
        isShowingChart = false;
        // The old adapter is dropped before the grid layout manager is set, so history rows are
        // not drawn in two columns while the new data loads.
        resultsList.setAdapter(null);
        resultsList.setLayoutManager(new GridLayoutManager(this, 2));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Delhi Results");
        }

        enqueueTrackedCall(ApiClient.getService().fetchDelhiMarket(),
                new DelhiResultCallback(this));
    }

    public final void loadMarketChart(int marketId, String marketName) {
        // isShowingChart is left unchanged here, and onBackPressed reloads the grid only when that
        // flag is true.
        resultsList.setLayoutManager(new LinearLayoutManager(this));

        JsonObject body = new JsonObject();
        body.addProperty("market_id", marketId);

        // The market name travels to CallbackDispatcher with code 5 alongside this activity.
        enqueueTrackedCall(ApiClient.getService().getDelhiResultHistory(body),
                new CallbackDispatcher(this, 5, marketName));
    }
}
