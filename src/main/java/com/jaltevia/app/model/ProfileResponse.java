/*
 * Gson maps a profile reply: status, message and wallet strings at the top level, plus a nested
 * object with the member's id, name, mobile, bank details and payment-app numbers.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    /**
     * The wallet balance arrives as a string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("wallet")
    public String wallet;

    @SerializedName("profile_data")
    public ProfileData profileData;

    public static class ProfileData {

        /**
         * memberId is a primitive int, so it reads 0 when the JSON omits member_id.
         */
        @SerializedName("member_id")
        public int memberId;

        @SerializedName("member_name")
        public String memberName;

        @SerializedName("member_mobile")
        public String memberMobile;

        @SerializedName("bank_name")
        public String bankName;

        @SerializedName("branch_name")
        public String branchName;

        @SerializedName("ac_holder_name")
        public String acHolderName;

        @SerializedName("account_no")
        public String accountNo;

        @SerializedName("ifsc_code")
        public String ifscCode;

        @SerializedName("google_pay_no")
        public String googlePayNo;

        @SerializedName("phone_pay_no")
        public String phonePayNo;

        @SerializedName("paytm_no")
        public String paytmNo;
    }
}
