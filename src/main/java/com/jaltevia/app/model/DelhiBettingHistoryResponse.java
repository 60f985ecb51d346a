/*
 * Gson target for a betting history reply holding a count and a list of bets, each read from a
 * JSON object with the keys given in the annotations.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelhiBettingHistoryResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Stored as sent; nothing here ties it to the size of delhiBetting.
     */
    @SerializedName("count")
    public int count;

    @SerializedName("delhiBetting")
    public List<DelhiBet> delhiBetting;

    public static class DelhiBet {
        @SerializedName("game_name")
        public String gameName;

        @SerializedName("transaction_amount")
        public String transactionAmount;

        /**
         * The field name differs from its key, so a rename is safe as long as the annotation keeps
         * transaction_update_date.
         */
        @SerializedName("transaction_update_date")
        public String updatedDate;

        @SerializedName("market_name")
        public String marketName;

        @SerializedName("server_time")
        public String serverTime;

        @SerializedName("betting_date")
        public String bettingDate;

        @SerializedName("betting_time")
        public String bettingTime;

        @SerializedName("betting_number")
        public String bettingNumber;
    }
}
