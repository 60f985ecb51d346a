/*
 * Gson target for a betting history reply with a count and a list of bets, each carrying a play
 * type, game, amount, market, date, number and time.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MumbaiBettingHistoryResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Stored as sent; nothing here checks it against the size of mumbaiBetting.
     */
    @SerializedName("count")
    public int count;

    @SerializedName("mumbaiBetting")
    public List<MumbaiBet> mumbaiBetting;

    public static class MumbaiBet {
        @SerializedName("play_type")
        public String playType;

        @SerializedName("game_name")
        public String gameName;

        @SerializedName("transaction_amount")
        public String transactionAmount;

        @SerializedName("market_name")
        public String marketName;

        @SerializedName("betting_date")
        public String bettingDate;

        @SerializedName("betting_number")
        public String bettingNumber;

        @SerializedName("betting_time")
        public String bettingTime;
    }
}
