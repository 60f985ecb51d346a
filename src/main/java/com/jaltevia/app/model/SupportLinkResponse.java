/*
 * Gson maps a reply carrying a status, a support link and a chat mode string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class SupportLinkResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("support_link")
    public String supportLink;

    @SerializedName("chat_mode")
    public String chatMode;
}
