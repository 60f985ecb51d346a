/*
 * Gson maps a winning-history reply with status, message and two lists of win entries kept under
 * the separate keys mumbaiWinning and delhiWinning.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinningHistoryResponse {

    @SerializedName("status")      public String status;
    @SerializedName("message")     public String message;

    /**
     * These two keys are camelCase, unlike the snake_case keys used inside WinItem.
     */
    @SerializedName("mumbaiWinning") public List<WinItem> mumbaiWinning;
    @SerializedName("delhiWinning")  public List<WinItem> delhiWinning;

    public static class WinItem {

        /**
         * Every WinItem field, amounts and dates included, is a string, so sorting or totals need
         * parsing first.
         */
        @SerializedName("play_type")          public String playType;
        @SerializedName("bet_number")         public String betNumber;
        @SerializedName("transaction_amount") public String transactionAmount;
        @SerializedName("sort_datetime")      public String sortDatetime;
        @SerializedName("game_name")          public String gameName;
        @SerializedName("game_type")          public String gameType;
        @SerializedName("market_name")        public String marketName;
        @SerializedName("betting_date")       public String bettingDate;
    }
}
