/*
 * Gson target for deposit limits and two amn values; a missing limit key leaves its field at 0.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class AddFundConfigResponse {
    @SerializedName("max_deposit")
    public int maxDeposit;

    @SerializedName("min_deposit")
    public int minDeposit;

    @SerializedName("amn_text")
    public String amnText;

    @SerializedName("amn_image_url")
    public String amnImageUrl;
}
