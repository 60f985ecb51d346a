/*
 * Gson target for a reply with only a status and a message.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class DeviceCheckResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;
}
