/*
 * Gson maps withdrawal settings: start and end times as strings, integer minimum and maximum
 * amounts, and two image URLs.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class WithdrawConfigResponse {

    @SerializedName("withdrawl_start_time")
    public String withdrawlStartTime;

    @SerializedName("withdrawl_end_time")
    public String withdrawlEndTime;

    /**
     * A missing min or max key leaves the int at 0.
     */
    @SerializedName("min_withdrawl")
    public int minWithdrawl;

    @SerializedName("max_withdrawl")
    public int maxWithdrawl;

    @SerializedName("wdn_image_url")
    public String wdnImageUrl;

    @SerializedName("wd_close_image_url")
    public String wdCloseImageUrl;
}
