/*
 * Gson target for the app-wide settings object: branding, bid, deposit and withdrawal limits,
 * feature switches, sharing and support links, bet time caps and quick amounts.
 */
package com.jaltevia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameSettingsResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("logo_url")
    public String logoUrl;

    /**
     * Each annotation must keep the server's key spelling exactly, such as marque_notice or
     * withdrawl_start_time, or Gson leaves the field at its default.
     */
    @SerializedName("max_bid_amount_jodi")
    public int maxBidAmountJodi;

    @SerializedName("max_bid_amount_single")
    public int maxBidAmountSingle;

    @SerializedName("min_bid_amount_jodi")
    public int minBidAmountJodi;

    @SerializedName("min_bid_amount_single")
    public int minBidAmountSingle;

    @SerializedName("marque_notice")
    public String marqueNotice;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("home_game")
    public String homeGame;

    @SerializedName("wa_no")
    public String waNo;

    @SerializedName("max_deposit")
    public int maxDeposit;

    @SerializedName("min_deposit")
    public int minDeposit;

    @SerializedName("withdrawl_start_time")
    public String withdrawlStartTime;

    @SerializedName("withdrawl_end_time")
    public String withdrawlEndTime;

    @SerializedName("max_withdrawl")
    public int maxWithdrawl;

    @SerializedName("min_withdrawl")
    public int minWithdrawl;

    /**
     * A missing boolean key reads as false, so an absent delhi_active leaves delhiActive false.
     */
    @SerializedName("delhi_active")
    public boolean delhiActive;

    @SerializedName("mumbai_active")
    public boolean mumbaiActive;

    @SerializedName("share_text")
    public String shareText;

    @SerializedName("share_link")
    public String shareLink;

    @SerializedName("share_append_id")
    public boolean shareAppendId;

    @SerializedName("winners_show_minutes")
    public int winnersShowMinutes;

    /**
     * Kept as one raw string; this class does no splitting or parsing.
     */
    @SerializedName("delhi_market_ids")
    public String delhiMarketIds;

    @SerializedName("mumbai_market_ids")
    public String mumbaiMarketIds;

    @SerializedName("show_winners")
    public boolean showWinners;

    @SerializedName("refer_active")
    public boolean referActive;

    @SerializedName("support_link")
    public String supportLink;

    @SerializedName("bet_time_capping_active")
    public boolean betTimeCappingActive;

    /**
     * Minutes and seconds come in as two separate ints, each 0 when its key is missing.
     */
    @SerializedName("bet_time_capping_minutes")
    public int betTimeCappingMinutes;

    @SerializedName("bet_time_capping_seconds")
    public int betTimeCappingSeconds;

    @SerializedName("bet_time_cap_mumbai_ank")
    public int betTimeCapMumbaiAnk;

    @SerializedName("bet_time_cap_mumbai_jodi")
    public int betTimeCapMumbaiJodi;

    @SerializedName("bet_time_cap_delhi_haruf")
    public int betTimeCapDelhiHaruf;

    @SerializedName("bet_time_cap_delhi_jodi")
    public int betTimeCapDelhiJodi;

    @SerializedName("mumin_bid_all")
    public int muminBidAll;

    @SerializedName("mumax_bid_ank")
    public int mumaxBidAnk;

    @SerializedName("mumax_bid_sangam")
    public int mumaxBidSangam;

    @SerializedName("mumax_bid_jodi")
    public int mumaxBidJodi;

    @SerializedName("mumax_bid_panna")
    public int mumaxBidPanna;

    /**
     * Null when the key is missing, and empty for an empty JSON array.
     */
    @SerializedName("quick_amounts")
    public List<Integer> quickAmounts;
}
