/*
 * Gson target for a commission history reply: a status, a message, a total and a list of entries,
 * each with an amount, a date and a type.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommissionHistoryResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * Held as text, so no numeric parsing happens here.
     */
    @SerializedName("total_commission")
    public String totalCommission;

    @SerializedName("commission")
    public List<CommissionItem> commission;

    /**
     * One entry of the commission list; every field is a string.
     */
    public static class CommissionItem {

        @SerializedName("transaction_amount")
        public String transactionAmount;

        @SerializedName("transaction_update_date")
        public String transactionUpdateDate;

        @SerializedName("transaction_type")
        public String transactionType;
    }
}
