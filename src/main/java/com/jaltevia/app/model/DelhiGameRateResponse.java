/*
 * Gson target for a status plus a list of game names paired with their rates.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelhiGameRateResponse {

    @SerializedName("status")
    public String status;

    /**
     * Gson matches keys case-sensitively, so the mixed-case DelhigameRate must match the JSON
     * exactly.
     */
    @SerializedName("DelhigameRate")
    public List<GameRate> delhiGameRate;

    public static class GameRate {
        @SerializedName("game_name")
        public String gameName;

        @SerializedName("game_rate")
        public String gameRate;
    }
}
