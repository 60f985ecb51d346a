/* The stand-in backend's data (see StandInServer): members, settings, markets, wallets and histories, in memory. */
package standin;

import java.util.Map;

public class State {
    public final Map<String, Object> settings = StandInServer.map(
            "status", "success", "app_name", "Jaltevia", "logo_url", "",
            "max_bid_amount_jodi", 5000, "max_bid_amount_single", 5000,
            "min_bid_amount_jodi", 10, "min_bid_amount_single", 10,
            "marque_notice", "Welcome", "video_url", "", "home_game", "delhi", "wa_no", "919999999999",
            "max_deposit", 50000, "min_deposit", 100, "withdrawl_start_time", "00:00", "withdrawl_end_time", "23:59",
            "max_withdrawl", 50000, "min_withdrawl", 500, "delhi_active", true, "mumbai_active", true,
            "share_text", "Join me", "share_link", "", "refer_active", true, "share_append_id", true,
            "show_winners", true, "winners_show_minutes", 60);

    public synchronized Map<String, Object> settingsJson() {
        return new java.util.LinkedHashMap<>(settings);
    }
}
