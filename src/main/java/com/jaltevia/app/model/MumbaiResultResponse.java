/*
 * Gson target for a status, a message and a list of results, each pairing an opening date with a
 * mumbai_number string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MumbaiResultResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("mumbaiResult")
    public List<ResultItem> mumbaiResult;

    public static class ResultItem {
        @SerializedName("opening_date")
        public String openingDate;

        @SerializedName("mumbai_number")
        public String mumbaiNumber;
    }
}
