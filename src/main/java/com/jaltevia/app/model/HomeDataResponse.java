/*
 * Gson target for a status, a marquee notice and a list of banner strings.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDataResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("marquee_notice")
    public String marqueeNotice;

    @SerializedName("banners")
    public List<String> banners;
}
