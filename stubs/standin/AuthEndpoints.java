/* Stands in for the backend's sign-in endpoints: device check, session check, login, register, referral check, crash log. */
package standin;

import static standin.StandInServer.map;
import static standin.StandInServer.reply;

import java.util.Map;

final class AuthEndpoints {
    static void register(StandInServer s) {
        State st = s.state;
        s.on("native_api/check_device_status.php", r -> st.blockedDevices.contains(r.str("uuid"))
                ? reply("blocked", "Your device is blocked. Please contact Admin.")
                : reply("active", "Device allowed"));
        s.on("native_api/check_session.php", r -> {
            State.Member m = st.member(r.integer("member_id"));
            if (m == null) {
                return reply("inactive", "Account not found. Please contact Admin.");
            }
            if (!m.token.equals(r.str("auth_token"))) {
                return reply("token_mismatch", "Aapka session kisi aur device par login hua. Dobara login karein.");
            }
            return m.status.equals("Active") ? reply("valid", "Session valid")
                    : m.status.equals("Pending") ? reply("pending", "Your account is waiting for approval.")
                    : reply("inactive", "Aapka account deactivate ho gaya hai. Admin se contact karein.");
        });
        s.on("native_api/login.php", r -> {
            st.logins.add(r.json);
            State.Member m = st.memberByMobile(r.str("username"));
            if (m == null || !m.pin.equals(r.str("password"))) {
                return reply("error", "Invalid mobile number or PIN");
            }
            return signedIn(m, st.newToken(m), "Login successful");
        });
        s.on("native_api/register.php", r -> {
            String name = r.str("member_name"), mobile = r.str("member_mobile"), pin = r.str("member_password");
            String code = r.str("parent_referral_code");
            if (name == null || name.trim().isEmpty() || mobile == null || pin == null || pin.length() < 4) {
                return reply("error", "Name, mobile and a password of 4 or more characters are required");
            }
            if (st.memberByMobile(mobile) != null) {
                return reply("error", "Mobile number already registered");
            }
            State.Member parent = code == null || code.isEmpty() ? null : referrer(st, code);
            if (code != null && !code.isEmpty() && parent == null) {
                return reply("error", "Invalid referral code");
            }
            State.Member m = st.addMember(name.trim(), mobile, pin, "Pending", 0);
            m.referredBy = parent == null ? 0 : parent.id;
            return signedIn(m, st.newToken(m), "Registration successful");
        });
        s.on("native_api/check_referral.php", r -> referrer(st, r.str("referral_code")) != null
                ? reply("success", "Referral code is valid")
                : reply("error", "Referral code does not exist"));
        s.on("native_api/app_error_log.php", r -> {
            st.crashReports.add(r.json);
            return reply("success", "Error logged");
        });
    }

    /** A referral code is a member's id. */
    private static State.Member referrer(State st, String code) {
        try {
            return code == null ? null : st.member(Integer.parseInt(code.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> signedIn(State.Member m, String token, String message) {
        return map("status", "success", "message", message, "member_status", m.status, "auth_token", token,
                "member_data", map("member_id", m.id, "member_name", m.name, "member_mobile", m.mobile));
    }
}
