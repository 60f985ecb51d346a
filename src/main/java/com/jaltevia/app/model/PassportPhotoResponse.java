/*
 * Gson fills this from a reply with a status, a message, an integer height and width, and an image
 * string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

public class PassportPhotoResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("height")
    public int height;

    @SerializedName("width")
    public int width;

    @SerializedName("image")
    public String image;
}
