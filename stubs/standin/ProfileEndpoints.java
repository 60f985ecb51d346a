/* Stands in for the backend's profile and "more" endpoints: profile fetch and update, referral users, game rates, terms and videos. */
package standin;

import static standin.StandInServer.map;
import static standin.StandInServer.reply;

import java.util.ArrayList;
import java.util.List;

final class ProfileEndpoints {
    static void register(StandInServer s) {
        State st = s.state;
        s.on("native_api/profile_fetch.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            return map("status", "success", "message", "Profile fetched", "wallet", String.valueOf(m.wallet), "profile_data",
                    map("member_id", m.id, "member_name", m.name, "member_mobile", m.mobile, "ac_holder_name", m.holder,
                            "account_no", m.account, "ifsc_code", m.ifsc, "bank_name", m.bank, "branch_name", m.branch,
                            "paytm_no", m.paytm, "google_pay_no", m.gpay, "phone_pay_no", m.phonepe));
        });
        s.on("native_api/profile_update.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            if (r.json.has("old_password")) {
                String next = r.str("member_password");
                if (!m.pin.equals(r.str("old_password"))) {
                    return reply("error", "Old password is incorrect");
                }
                if (next == null || next.length() < 4) {
                    return reply("error", "New password is too short");
                }
                m.pin = next;
                return reply("success", "Password changed successfully");
            }
            if (r.json.has("account_no")) {
                if (!m.account.isEmpty()) {
                    return reply("error", "Bank details are already saved");
                }
                m.holder = blank(r.str("ac_holder_name"));
                m.account = blank(r.str("account_no"));
                m.ifsc = blank(r.str("ifsc_code")).toUpperCase();
                m.bank = blank(r.str("bank_name"));
                m.branch = blank(r.str("branch_name"));
                return reply("success", "Bank details saved");
            }
            if (r.json.has("paytm_no") || r.json.has("google_pay_no") || r.json.has("phone_pay_no")) {
                String paytm = blank(r.str("paytm_no")), gpay = blank(r.str("google_pay_no")), phonepe = blank(r.str("phone_pay_no"));
                if ((paytm + gpay + phonepe).isEmpty()) {
                    return reply("error", "Enter at least one UPI / mobile number");
                }
                m.paytm = paytm;
                m.gpay = gpay;
                m.phonepe = phonepe;
                return reply("success", "UPI details saved");
            }
            return reply("error", "Nothing to update");
        });
        s.on("native_api/referral_users.php", r -> {
            State.Member m = s.member(r, "member_id", false);
            List<Object> users = new ArrayList<>();
            for (State.Member u : st.members.values()) {
                if (u.referredBy == m.id) {
                    users.add(map("member_name", u.name, "member_id", String.valueOf(u.id), "joining_date", u.joined.format(State.DAY)));
                }
            }
            return map("status", "success", "message", users.size() + " referrals", "referral_code", String.valueOf(m.id),
                    "share_text", st.settings.get("share_text"), "share_link", st.settings.get("share_link"),
                    "rd_image_url", s.imageUrl("referral_" + m.id), "users", users);
        });
        s.on("native_api/game_rates.php", r -> map("status", "success", "DelhigameRate", rates(st.delhiRates), "MumbaigameRate", rates(st.mumbaiRates)));
        s.on("native_api/terms_condition.php", r -> map("status", "success", "tc_image_url", s.imageUrl("terms")));
        s.on("native_api/youtubelink.php", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < st.videos.size(); i++) {
                list.add(map("title", st.videos.get(i)[0], "thumbnail", s.imageUrl("video_" + (i + 1)), "youtube_url", st.videos.get(i)[1]));
            }
            return map("status", "success", "videos", list);
        });
    }

    private static List<Object> rates(List<String[]> rates) {
        List<Object> list = new ArrayList<>();
        for (String[] rate : rates) {
            list.add(map("game_name", rate[0], "game_rate", rate[1]));
        }
        return list;
    }

    private static String blank(String text) {
        return text == null ? "" : text.trim();
    }
}
