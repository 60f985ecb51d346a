/*
 * Reads and writes one private SharedPreferences file through fixed keys, each with a default for
 * when nothing is stored. Several getters and setters are aliases that delegate to one canonical
 * method, so they share a single key and always agree. Every write goes through an Editor ending
 * in apply(), so the new values are readable at once while the disk write happens in the
 * background. Most string setters store null as an empty string (the wallet as "0"), so the
 * matching getters do not return null for values written here.
 */
package com.jaltevia.app.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The member's session and the cached game settings, kept in the preferences file "GameAppPrefs".
 * Several classes read and write that file directly through {@link #prefs}; the keys used here are
 * the same ones they use.
 */
public class SessionManager {
    /**
     * Every instance opens the file by this name, so renaming it would leave all data stored so
     * far behind in the old file.
     */
    public static final String PREFS_NAME = "GameAppPrefs";

    /**
     * saveMember sets this flag to true; logout sets it to false instead of removing it, which
     * gives isLoggedIn the same result either way.
     */
    public static final String KEY_LOGGED_IN = "isLoggedIn";
    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_MEMBER_NAME = "member_name";
    public static final String KEY_MEMBER_MOBILE = "member_mobile";
    public static final String KEY_AUTH_TOKEN = "auth_token";
    public static final String KEY_MEMBER_STATUS = "member_status";
    public static final String KEY_WALLET = "wallet";

    /**
     * Not final, so assigning another SharedPreferences here would redirect every method of this
     * instance to that file.
     */
    public SharedPreferences prefs;

    public SessionManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- member ----

    /** Stores the member after a login or registration and marks the session as logged in. */
    public void saveMember(int memberId, String memberName, String memberMobile, String authToken) {
        prefs.edit()
                .putBoolean(KEY_LOGGED_IN, true)
                .putInt(KEY_MEMBER_ID, memberId)
                .putString(KEY_MEMBER_NAME, memberName == null ? "" : memberName)
                .putString(KEY_MEMBER_MOBILE, memberMobile == null ? "" : memberMobile)
                .putString(KEY_AUTH_TOKEN, authToken == null ? "" : authToken)
                .apply();
    }

    /**
     * Same as saveMember; both names write the same keys.
     */
    public void saveSession(int memberId, String memberName, String memberMobile, String authToken) {
        saveMember(memberId, memberName, memberMobile, authToken);
    }

    public void saveMemberStatus(String status) {
        // A null status is stored through putString, which SharedPreferences treats as removing
        // the key.
        prefs.edit().putString(KEY_MEMBER_STATUS, status).apply();
    }

    public void setAccountStatus(String status) {
        saveMemberStatus(status);
    }

    public boolean isLoggedIn() {
        // False until a first saveMember, and false again after logout.
        return prefs.getBoolean(KEY_LOGGED_IN, false);
    }

    public int getMemberId() {
        // 0 means no member is stored, for example after logout has removed the key.
        return prefs.getInt(KEY_MEMBER_ID, 0);
    }

    public String getAuthToken() {
        return prefs.getString(KEY_AUTH_TOKEN, "");
    }

    /** The server takes the auth token as the session id of the winners request. */
    public String getSessionId() {
        // Empty after logout, because the auth token key is removed then.
        return getAuthToken();
    }

    public String getMemberName() {
        return prefs.getString(KEY_MEMBER_NAME, "");
    }

    public String getUsername() {
        return getMemberName();
    }

    public String getUserName() {
        return getMemberName();
    }

    public String getMemberMobile() {
        return prefs.getString(KEY_MEMBER_MOBILE, "");
    }

    public String getMobile() {
        return getMemberMobile();
    }

    public String getMobileNo() {
        return getMemberMobile();
    }

    public String getBalance() {
        // The wallet is kept as text; "0" is returned when nothing is stored, the same value
        // setWallet writes for null.
        return prefs.getString(KEY_WALLET, "0");
    }

    public String getWallet() {
        return getBalance();
    }

    public void setWallet(String wallet) {
        prefs.edit().putString(KEY_WALLET, wallet == null ? "0" : wallet).apply();
    }

    /** Ends the session: the member's data goes; the device id and the cached settings stay. */
    public void logout() {
        // All member keys go in one apply, including "referral_code", which has no constant here.
        prefs.edit()
                .putBoolean(KEY_LOGGED_IN, false)
                .remove(KEY_MEMBER_ID)
                .remove(KEY_MEMBER_NAME)
                .remove(KEY_MEMBER_MOBILE)
                .remove(KEY_AUTH_TOKEN)
                .remove(KEY_MEMBER_STATUS)
                .remove(KEY_WALLET)
                .remove("referral_code")
                .apply();
    }

    public void clearSession() {
        // Same as logout.
        logout();
    }

    // ---- bid limits (stored by the settings callbacks) ----

    public int getMaxBidDelhiHaruf() {
        // getHarufMaxBet and getMaxSingleBid read this key through this method, so changing the
        // key or the default of 200 changes all three.
        return prefs.getInt("max_bid_amount_single", 200);
    }

    public int getHarufMaxBet() {
        return getMaxBidDelhiHaruf();
    }

    public int getMaxSingleBid() {
        return getMaxBidDelhiHaruf();
    }

    public int getMaxBidDelhiJodi() {
        // getJodiMaxBet and getMaxBid read this key through this method, with the same default of
        // 200.
        return prefs.getInt("max_bid_amount_jodi", 200);
    }

    public int getJodiMaxBet() {
        return getMaxBidDelhiJodi();
    }

    public int getMaxBid() {
        return getMaxBidDelhiJodi();
    }

    public int getMaxBidAnk() {
        // The "mumax_" keys are separate from the Delhi keys above, so the Delhi limits and these
        // limits are stored and read independently.
        return prefs.getInt("mumax_bid_ank", 200);
    }

    public int getMaxAnkBid() {
        return getMaxBidAnk();
    }

    public int getMaxBidJodi() {
        return prefs.getInt("mumax_bid_jodi", 200);
    }

    public int getMaxBidPanna() {
        return prefs.getInt("mumax_bid_panna", 200);
    }

    /** SP/DP/TP motor bets are panna bets. */
    public int getMaxBet() {
        return getMaxBidPanna();
    }

    public int getMaxBidSangam() {
        return prefs.getInt("mumax_bid_sangam", 200);
    }

    // ---- settings ----

    public void saveSettings(String waNo, String supportLink, String appName, String logoUrl, String marqueNotice,
                             boolean delhiActive, boolean mumbaiActive, String homeGame, int minDeposit, int maxDeposit,
                             int minWithdrawl, int maxWithdrawl, String wdStart, String wdEnd, String shareText,
                             String shareLink, boolean referActive, String videoUrl, boolean showWinners,
                             int winnersShowMinutes) {
        // All settings are batched on one editor and written by the single apply at the end, so
        // readers see them change together.
        SharedPreferences.Editor editor = prefs.edit()
                .putString("wa_no", waNo == null ? "" : waNo)
                .putString("support_link", supportLink == null ? "" : supportLink)
                .putString("app_name", appName == null ? "" : appName)
                .putString("logo_url", logoUrl == null ? "" : logoUrl)
                .putString("marque_notice", marqueNotice == null ? "" : marqueNotice)
                .putBoolean("delhi_active", delhiActive)
                .putBoolean("mumbai_active", mumbaiActive)
                .putInt("min_deposit", minDeposit)
                .putInt("max_deposit", maxDeposit)
                .putInt("min_withdrawl", minWithdrawl)
                .putInt("max_withdrawl", maxWithdrawl)
                .putString("withdrawl_start_time", wdStart == null ? "" : wdStart)
                .putString("withdrawl_end_time", wdEnd == null ? "" : wdEnd)
                .putString("share_text", shareText == null ? "" : shareText)
                .putString("share_link", shareLink == null ? "" : shareLink)
                .putBoolean("refer_active", referActive)
                .putString("video_url", videoUrl == null ? "" : videoUrl)
                .putBoolean("show_winners", showWinners)
                .putInt("winners_show_minutes", winnersShowMinutes);
        // The server's home game is only a default: a choice the user made in the drawer stays.
        if (!prefs.getBoolean("home_game_user_set", false) && homeGame != null && !homeGame.isEmpty()) {
            // Written only while home_game_user_set is false and the server value is not empty;
            // for example, with the flag true, any server value is ignored and the stored
            // home_game stays.
            editor.putString("home_game", homeGame);
        }
        editor.apply();
    }

    public void saveGameSettings(String waNo, String supportLink, String appName, String logoUrl, String marqueNotice,
                                 boolean delhiActive, boolean mumbaiActive, String homeGame, int minDeposit, int maxDeposit,
                                 int minWithdrawl, int maxWithdrawl, String wdStart, String wdEnd, String shareText,
                                 String shareLink, boolean referActive, String videoUrl, boolean showWinners,
                                 int winnersShowMinutes) {
        // Same as saveSettings, with the arguments passed through in the same order.
        saveSettings(waNo, supportLink, appName, logoUrl, marqueNotice, delhiActive, mumbaiActive, homeGame, minDeposit,
                maxDeposit, minWithdrawl, maxWithdrawl, wdStart, wdEnd, shareText, shareLink, referActive, videoUrl,
                showWinners, winnersShowMinutes);
    }

    /** Marks the stored settings as fresh; RegisterActivity decides on a refetch from this time. */
    public void applySettings() {
        // Wall-clock milliseconds, so a change of the device clock also moves the apparent age of
        // the settings.
        prefs.edit().putLong("settings_timestamp", System.currentTimeMillis()).apply();
    }

    public void refreshSettings() {
        // refreshSettings and markSettingsLoaded only stamp the time, like applySettings; they
        // fetch nothing.
        applySettings();
    }

    public void markSettingsLoaded() {
        applySettings();
    }

    // ---- latest result card ----

    public void saveLatestResult(int marketId, String market, String time, String number) {
        // CallHostFragment reads these keys for its latest result card; an empty number hides the
        // card on the Games tab, so saving a null number clears what that card shows.
        prefs.edit()
                .putInt("latest_result_market_id", marketId)
                .putString("latest_result_market", market == null ? "" : market)
                .putString("latest_result_time", time == null ? "" : time)
                .putString("latest_result_number", number == null ? "" : number)
                .apply();
    }
}
