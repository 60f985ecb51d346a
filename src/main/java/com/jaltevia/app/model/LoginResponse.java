/*
 * Gson target for a login reply: a status, a message, a member status, an auth token and nested
 * member data.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("member_status")
    public String memberStatus;

    @SerializedName("auth_token")
    public String authToken;

    /**
     * Null when member_data is absent, so callers must check it before reading memberId or the
     * other fields.
     */
    @SerializedName("member_data")
    public MemberData memberData;

    public static class MemberData {

        @SerializedName("member_mobile")
        public String memberMobile;

        /**
         * Read as an int; a missing key gives 0.
         */
        @SerializedName("member_id")
        public int memberId;

        @SerializedName("member_name")
        public String memberName;
    }
}
