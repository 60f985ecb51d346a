/*
 * Gson target for a status, a message and a list of results, each pairing an opening date with a
 * delhi_number string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DelhiResultResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("delhiResult")
    public List<ResultItem> delhiResult;

    public static class ResultItem {
        @SerializedName("opening_date")
        public String openingDate;

        @SerializedName("delhi_number")
        public String delhiNumber;
    }
}
