/*
 * Gson maps a referral reply: status, message, the member's referral code, share text and link, an
 * image URL, and a list of referred users.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("referral_code")
    public String referralCode;

    @SerializedName("share_text")
    public String shareText;

    @SerializedName("share_link")
    public String shareLink;

    @SerializedName("rd_image_url")
    public String rdImageUrl;

    @SerializedName("users")
    public List<ReferralUser> users;

    public static class ReferralUser {
        @SerializedName("member_name")
        public String memberName;

        /**
         * Here member_id is a string, unlike the int memberId in ProfileResponse.ProfileData.
         */
        @SerializedName("member_id")
        public String memberId;

        @SerializedName("joining_date")
        public String joiningDate;
    }
}
