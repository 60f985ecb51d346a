/*
 * Gson maps a winners list; each winner holds name, game, market, winning number, amount and
 * mobile as strings.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WinnersResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("winners")
    public List<Winner> winners;

    public static class Winner {

        /**
         * Field names differ from the JSON keys, e.g. name fills memberName and amount fills
         * winningAmount, so a rename must keep the annotation value.
         */
        @SerializedName("name")
        public String memberName;

        @SerializedName("game_name")
        public String gameName;

        @SerializedName("market")
        public String marketName;

        @SerializedName("winning_number")
        public String winningNumber;

        @SerializedName("amount")
        public String winningAmount;

        @SerializedName("mobile")
        public String mobile;
    }
}
