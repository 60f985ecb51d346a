/*
 * Gson target for a status plus a list of markets, each carrying bid limits, timing, status text
 * and a delhiNumber value.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelhiMarketResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("marketList")
    public List<DelhiMarket> marketList;

    /**
     * One market entry; any int key missing from the JSON leaves its field at 0, and any string
     * key leaves null.
     */
    public static class DelhiMarket {
        @SerializedName("max_bid_amt_jodi")
        public int maxBidAmtJodi;

        @SerializedName("min_bid_amt")
        public int minBidAmt;

        @SerializedName("max_bid_amt_single")
        public int maxBidAmtSingle;

        @SerializedName("duration")
        public int duration;

        @SerializedName("market_name")
        public String marketName;

        @SerializedName("market_time")
        public String marketTime;

        @SerializedName("market_id")
        public int marketId;

        @SerializedName("message")
        public String message;

        @SerializedName("market_status")
        public String marketStatus;

        @SerializedName("delhiNumber")
        public String delhiNumber;
    }
}
