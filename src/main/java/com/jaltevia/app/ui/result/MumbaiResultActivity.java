/*
 * Shows Mumbai market results, or a single market's result history when opened with
 * open_chart_direct and a positive market_id. Both modes use the same linear list. The list mode
 * sets the title and fetches the market list into MumbaiResultCallback. The history mode posts the
 * market id and hands the response to CallbackDispatcher with code 6 and the market name.
 */
package com.jaltevia.app.ui.result;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.callback.CallbackDispatcher;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import result.MumbaiResultCallback;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MumbaiResultActivity extends BaseBettingActivity {

    public RecyclerView resultsList;
    public List results = new ArrayList<>();
    public boolean openChartDirect = false;
    public int marketId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        setupToolbar();

        resultsList = findViewById(R.id.results_list);
        // The layout manager is set once here and serves both modes, so loadMarketChart does not
        // replace it.
        resultsList.setLayoutManager(new LinearLayoutManager(this));

        openChartDirect = getIntent().getBooleanExtra("open_chart_direct", false);
        marketId = getIntent().getIntExtra("market_id", 0);
        String marketName = getIntent().getStringExtra("market_name");

        // A missing market_id defaults to 0 and falls through to the list, and a null name becomes
        // an empty string.
        if (openChartDirect && marketId > 0) {
            loadMarketChart(marketId, marketName != null ? marketName : "");
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("Mumbai Results");
            }
            enqueueTrackedCall(ApiClient.getService().fetchMumbaiMarket(),
                    new MumbaiResultCallback(this));
        }
    }

    @Override
    public final void onBackPressed() {
        // Only direct mode finishes explicitly; there is no step back from history to the list on
        // this screen.
        if (openChartDirect) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike the list path, this does not set the toolbar title.
     */
    public final void loadMarketChart(int marketId, String marketName) {

        JsonObject body = new JsonObject();
        body.addProperty("market_id", marketId);

        enqueueTrackedCall(ApiClient.getService().getMumbaiResultHistory(body),
                new CallbackDispatcher(this, 6, marketName));
    }
}
