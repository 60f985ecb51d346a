/*
 * Gson maps a reply with a status and a list of videos, each holding a title, a thumbnail string
 * and a YouTube URL.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YouTubeLinkResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("videos")
    public List<Video> videos;

    public static class Video {
        @SerializedName("title")
        public String title;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("youtube_url")
        public String youtubeUrl;
    }
}
