package com.jaltevia.app.ui.history;

import network.ApiClient;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiBettingHistoryResponse;
import com.google.gson.JsonObject;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;

/**
 * The member's Delhi bets, loaded in four-day windows (BettingHistoryActivity). Rows of DISAWAR
 * markets also show the bet's server date (B.Date).
 */
public class DelhiBettingHistoryActivity extends BettingHistoryActivity {
    /** 12-hour patterns come first: "HH:mm" would also accept "03:30 PM" as 03:30. */
    public static final String[] TIME_PATTERNS = {"hh:mm:ss a", "hh:mm a", "HH:mm:ss", "HH:mm"};

    public DelhiBettingHistoryActivity() {
        // 0 selects BettingHistoryCallback's Delhi variant.
        super(R.layout.activity_delhi_betting_history, 0);
    }

    @Override
    public Call<?> historyCall(JsonObject body) {
        return ApiClient.getService().getDelhiBettingHistory(body);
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
            // A fresh position for each pattern: a partial match by an earlier pattern leaves the
            // index moved.
            ParsePosition position = new ParsePosition(0);
            Date parsed = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time, position);
            // Only a parse that uses up the whole text counts.
            if (parsed != null && position.getIndex() == time.length()) {
                // Keys then compare as text: "01:15 PM" becomes "13:15:00", "11:40 AM" becomes
                // "11:40:00".
                time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(parsed);
                break;
            }
        }
        // A missing date gives a key that starts with a space, which sorts as text before every
        // dated key.
        return date + " " + time;
    }
}
