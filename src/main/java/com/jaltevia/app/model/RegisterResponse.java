/*
 * Gson maps a registration reply; it reuses LoginResponse.MemberData for the member object and
 * adds an auth token and a member status string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("auth_token")
    public String authToken;

    @SerializedName("member_data")
    public LoginResponse.MemberData memberData;

    @SerializedName("member_status")
    public String memberStatus;
}
