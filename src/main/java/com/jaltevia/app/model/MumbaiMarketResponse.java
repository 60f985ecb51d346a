/*
 * Gson target for a status and a list of markets, each with open and close times, an active
 * status, bid limits, a duration, a message and a MumbaiNumber value.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MumbaiMarketResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("marketList")
    public List<MumbaiMarket> marketList;

    /**
     * One market entry; any int key missing from the JSON leaves its field at 0, and any string
     * key leaves null.
     */
    public static class MumbaiMarket {
        @SerializedName("market_id")
        public int marketId;

        @SerializedName("market_opentime")
        public String marketOpentime;

        /**
         * The key is all lower case, activestatus, unlike the camel-case field name.
         */
        @SerializedName("activestatus")
        public String activeStatus;

        @SerializedName("mumax_bid_panna")
        public int mumaxBidPanna;

        @SerializedName("mumax_bid_ank")
        public int mumaxBidAnk;

        @SerializedName("market_name")
        public String marketName;

        /**
         * The key starts with a capital letter and has to match exactly.
         */
        @SerializedName("MumbaiNumber")
        public String mumbaiNumber;

        @SerializedName("market_closetime")
        public String marketClosetime;

        @SerializedName("mumin_bid_all")
        public int muminBidAll;

        @SerializedName("duration")
        public int duration;

        /**
         * This entry uses the key msg, not message.
         */
        @SerializedName("msg")
        public String msg;

        @SerializedName("mumax_bid_sangam")
        public int mumaxBidSangam;

        @SerializedName("mumax_bid_jodi")
        public int mumaxBidJodi;
    }
}
