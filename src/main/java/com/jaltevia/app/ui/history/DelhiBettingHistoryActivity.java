package com.jaltevia.app.ui.history;

import network.ApiClient;

import app.callback.BaseBettingActivity;
import app.ui.history.BettingHistoryCallback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiBettingHistoryResponse;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The member's Delhi bets, loaded in four-day windows like the Mumbai screen. Rows of DISAWAR
 * markets also show the bet's server date (B.Date).
 */
public class DelhiBettingHistoryActivity extends BaseBettingActivity {
    /** How many earlier four-day windows are tried after an empty first window. */
    public static final int HISTORY_RETRIES = 7;
    /** 12-hour patterns come first: "HH:mm" would also accept "03:30 PM" as 03:30. */
    public static final String[] TIME_PATTERNS = {"hh:mm:ss a", "hh:mm a", "HH:mm:ss", "HH:mm"};

    public View emptyView;
    public RecyclerView recyclerView;
    /** The date format of the request's from_date and to_date, also used to shift the window. */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delhi_betting_history);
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
        enqueueTrackedCall(ApiClient.getService().getDelhiBettingHistory(body),
                new BettingHistoryCallback(this, retries, fromDate, 0));
    }

    /**
     * The key HistorySortComparator orders Delhi bets by, newest first: the betting date, a space
     * and the betting time in 24-hour form, so that "01:15 PM" sorts after "11:40 AM". A time in
     * none of TIME_PATTERNS is kept as sent; a null date or time counts as "".
     */
    public static String sortKey(DelhiBettingHistoryActivity activity, Object item) {
        DelhiBettingHistoryResponse.DelhiBet bet = (DelhiBettingHistoryResponse.DelhiBet) item;
        String date = bet.bettingDate != null ? bet.bettingDate.trim() : "";
        String time = bet.bettingTime != null ? bet.bettingTime.trim() : "";
        for (String pattern : TIME_PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            Date parsed = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time, position);
            // Only a parse that uses up the whole text counts.
            if (parsed != null && position.getIndex() == time.length()) {
                time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(parsed);
                break;
            }
        }
        return date + " " + time;
    }
}
