/*
 * Gson maps a server reply holding a status string and seven lists of number entries, one list per
 * JSON key; each entry carries only a number string.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PannaListResponse {

    @SerializedName("status")
    public String status;

    /**
     * Each list stays null when its key is missing from the JSON, because Gson leaves absent
     * fields untouched.
     */
    @SerializedName("mumbai_singlepannalist")
    public List<PannaItem> singlePannaList;

    @SerializedName("mumbai_doublepannalist")
    public List<PannaItem> doublePannaList;

    @SerializedName("mumbai_tripplepannalist")
    public List<PannaItem> triplePannaList;

    @SerializedName("mumbai_fullsangamlist")
    public List<PannaItem> fullSangamList;

    @SerializedName("mumbai_halfsangamlist")
    public List<PannaItem> halfSangamList;

    @SerializedName("mumbai_fullsangamopenlist")
    public List<PannaItem> fullSangamOpenList;

    @SerializedName("mumbai_fullsangamcloselist")
    public List<PannaItem> fullSangamCloseList;

    public static class PannaItem {
        @SerializedName("number")
        public String number;
    }
}
