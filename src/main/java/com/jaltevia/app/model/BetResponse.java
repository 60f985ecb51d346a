/*
 * Gson target for a reply with just a status and a message string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class BetResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
