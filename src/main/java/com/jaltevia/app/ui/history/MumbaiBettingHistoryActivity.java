package com.jaltevia.app.ui.history;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.ui.history.BettingHistoryCallback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The member's Mumbai bets. The first request covers today and the three days before it; when
 * that window is empty, BettingHistoryCallback asks for the four days before it, up to
 * HISTORY_RETRIES times, before the empty view shows.
 */
public class MumbaiBettingHistoryActivity extends BaseBettingActivity {
    public static final int classInitMarker = 0;
    /** How many earlier four-day windows are tried after an empty first window. */
    public static final int HISTORY_RETRIES = 7;

    public View emptyView;
    public RecyclerView recyclerView;
    /** The date format of the request's from_date and to_date, also used to shift the window. */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mumbai_betting_history);
        setupToolbar();

        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.historyList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Calendar calendar = Calendar.getInstance();
        String toDate = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DATE, -3);
        String fromDate = dateFormat.format(calendar.getTime());
        loadBettingHistory(fromDate, HISTORY_RETRIES, toDate);
    }

    /**
     * Requests the bets from fromDate to toDate, both inclusive. The callback gets fromDate, from
     * which it computes the next, earlier window.
     */
    public final void loadBettingHistory(String fromDate, int retries, String toDate) {
        JsonObject body = new JsonObject();
        body.addProperty("member_id", session.getMemberId());
        body.addProperty("auth_token", session.getAuthToken());
        body.addProperty("from_date", fromDate);
        body.addProperty("to_date", toDate);
        enqueueTrackedCall(ApiClient.getService().getMumbaiBettingHistory(body),
                new BettingHistoryCallback(this, retries, fromDate, 1));
    }
}
