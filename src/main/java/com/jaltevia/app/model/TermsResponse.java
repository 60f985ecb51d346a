/*
 * Gson maps a reply with a status and a terms image URL.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class TermsResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("tc_image_url")
    public String tcImageUrl;
}
