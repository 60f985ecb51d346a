/*
 * Gson maps a wallet reply: status, message, the balance as a string, and a list of transactions.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("wallet")
    public String wallet;

    @SerializedName("transactions")
    public List<Transaction> transactions;

    /**
     * Each transaction holds an id, two type fields, an amount, a status and an update date, all
     * as strings; transaction_type and type are separate JSON keys filling separate fields.
     */
    public static class Transaction {
        @SerializedName("transaction_id")
        public String transactionId;

        @SerializedName("transaction_type")
        public String transactionType;

        @SerializedName("type")
        public String type;

        @SerializedName("transaction_amount")
        public String transactionAmount;

        @SerializedName("status")
        public String status;

        @SerializedName("transaction_update_date")
        public String transactionUpdateDate;
    }
}
