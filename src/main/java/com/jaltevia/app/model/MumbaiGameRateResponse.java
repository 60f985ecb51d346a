/*
 * Gson target for a reply that can carry two rate lists, each pairing a game name with a rate
 * string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MumbaiGameRateResponse {

    @SerializedName("status")
    public String status;

    /**
     * Keys are case-sensitive, so MumbaigameRate has to match the JSON exactly.
     */
    @SerializedName("MumbaigameRate")
    public List<MumbaiGameRate> mumbaiGameRate;

    /**
     * Reuses the GameRate type from DelhiGameRateResponse, so both lists share the same two
     * fields.
     */
    @SerializedName("DelhigameRate")
    public List<DelhiGameRateResponse.GameRate> delhiGameRate;

    public static class MumbaiGameRate {
        @SerializedName("game_name")
        public String gameName;

        @SerializedName("game_rate")
        public String gameRate;
    }
}
