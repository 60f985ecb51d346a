/*
 * Gson maps a payment reply with status and message, plus the payment mode, a UPI string, a
 * merchant UPI id and a QR image URL, all held as strings.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class QrResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("payment_mode")
    public String paymentMode;

    @SerializedName("upi")
    public String upi;

    @SerializedName("merchant_upi_id")
    public String merchantUpiId;

    @SerializedName("qr_url")
    public String qrUrl;
}
