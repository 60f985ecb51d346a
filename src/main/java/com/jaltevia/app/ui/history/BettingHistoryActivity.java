package com.jaltevia.app.ui.history;

import app.ui.history.BettingHistoryCallback;

import android.os.Bundle;

import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

/**
 * The member's bets of one game family (DelhiBettingHistoryActivity, MumbaiBettingHistoryActivity).
 * The first request covers today and the three days before it; when that window is empty,
 * BettingHistoryCallback asks for the four days before it, up to HISTORY_RETRIES times, before the
 * empty view shows.
 */
public abstract class BettingHistoryActivity extends HistoryListActivity {
    /** How many earlier four-day windows are tried after an empty first window. */
    public static final int HISTORY_RETRIES = 7;

    /** The date format of the request's from_date and to_date, also used to shift the window. */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * The layout passed to setupHistoryList; it must hold emptyView and historyList.
     */
    public final int layoutId;
    /** BettingHistoryCallback's variant for this screen: 0 Delhi, 1 Mumbai. */
    public final int callbackVariant;

    /**
     * callbackVariant must be one BettingHistoryCallback knows: 0 or 1.
     */
    public BettingHistoryActivity(int layoutId, int callbackVariant) {
        this.layoutId = layoutId;
        this.callbackVariant = callbackVariant;
    }

    /** The request for the bets in the window that body names. */
    public abstract Call<?> historyCall(JsonObject body);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHistoryList(layoutId);

        Calendar calendar = Calendar.getInstance();
        String toDate = dateFormat.format(calendar.getTime());
        // Today and the three days before make four: on the 10th the window is the 7th to the
        // 10th.
        calendar.add(Calendar.DATE, -3);
        String fromDate = dateFormat.format(calendar.getTime());
        // The first window gets all HISTORY_RETRIES; each earlier window is requested from the
        // callback with what is left.
        loadBettingHistory(fromDate, HISTORY_RETRIES, toDate);
    }

    /**
     * Requests the bets from fromDate to toDate, both inclusive. The callback gets fromDate, from
     * which it computes the next, earlier window.
     */
    public final void loadBettingHistory(String fromDate, int retries, String toDate) {
        JsonObject body = memberBody();
        body.addProperty("from_date", fromDate);
        body.addProperty("to_date", toDate);
        // The callback keeps fromDate, so the next window ends the day before it.
        enqueueTrackedCall(historyCall(body),
                new BettingHistoryCallback(this, retries, fromDate, callbackVariant));
    }
}
