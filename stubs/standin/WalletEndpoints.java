/* Stands in for the backend's wallet endpoints: balance and transactions, add fund (config, QR, UTR, screenshot) and withdraw (config, request). */
package standin;

import static standin.StandInServer.map;
import static standin.StandInServer.reply;

import java.io.ByteArrayInputStream;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class WalletEndpoints {
    static final String DEPOSIT = "Add Amount", WITHDRAWAL = "Withdraw Amount";

    static void register(StandInServer s) {
        State st = s.state;
        s.on("native_api/wallet.php", r -> {
            State.Member m = s.member(r, "member_id", false);
            List<Object> list = new ArrayList<>();
            for (int i = st.transactions.size() - 1; i >= 0; i--) {
                State.Txn t = st.transactions.get(i);
                if (t.memberId == m.id) {
                    list.add(map("transaction_id", String.valueOf(t.id), "type", t.type, "transaction_type", t.type.equals(DEPOSIT) ? "credit" : "debit",
                            "transaction_amount", String.valueOf(t.amount), "status", t.status, "transaction_update_date", t.at.format(State.STAMP)));
                }
            }
            return map("status", "success", "message", "Wallet fetched", "wallet", String.valueOf(m.wallet), "transactions", list);
        });
        s.on("native_api/add_fund_config.php", r -> map("status", "success", "min_deposit", st.settings.get("min_deposit"),
                "max_deposit", st.settings.get("max_deposit"), "amn_image_url", s.imageUrl("add_fund"),
                "amn_text", "<b>Pay by UPI</b> to <i>" + st.upiId + "</i>, then send the UTR or a screenshot."));
        s.on("native_api/add_fund_download_qr.php", r -> {
            State.Member m = s.member(r, "member_id", false);
            long amount = r.amount("amount");
            if (amount <= 0) {
                return reply("error", "Invalid amount");
            }
            return map("status", "success", "message", "Scan to pay ₹" + amount, "payment_mode", "UPI", "upi", st.upiId,
                    "merchant_upi_id", st.upiId, "qr_url", s.imageUrl("qr_" + m.id + "_" + amount));
        });
        s.on("native_api/add_money_utr.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            long amount = r.amount("amount");
            String utr = r.str("utr");
            if (amount <= 0 || utr == null || !utr.matches("[A-Za-z0-9]{1,25}")) {
                return reply("error", "Enter a valid amount and UTR number");
            }
            if (st.transactions.stream().anyMatch(t -> utr.equals(t.utr))) {
                return reply("error", "This UTR has already been submitted");
            }
            st.addTxn(m.id, DEPOSIT, amount).utr = utr;
            return reply("success", "Deposit request of ₹" + amount + " submitted for verification");
        });
        s.on("native_api/add_money_screenshot_upload.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            long amount = r.amount("amount");
            StandInServer.Part photo = r.parts.get("photo1");
            if (photo == null || ImageIO.read(new ByteArrayInputStream(photo.data)) == null) {
                return reply("error", "Upload a screenshot image");
            }
            if (amount <= 0) {
                return reply("error", "Invalid amount");
            }
            st.addTxn(m.id, DEPOSIT, amount).screenshot = photo.data;
            return reply("success", "Screenshot received. ₹" + amount + " will be added after verification");
        });
        s.on("native_api/withdraw_config.php", r -> map("status", "success", "min_withdrawl", st.settings.get("min_withdrawl"),
                "max_withdrawl", st.settings.get("max_withdrawl"), "withdrawl_start_time", st.settings.get("withdrawl_start_time"),
                "withdrawl_end_time", st.settings.get("withdrawl_end_time"), "wdn_image_url", s.imageUrl("withdraw_note"),
                "wd_close_image_url", s.imageUrl("withdraw_closed")));
        s.on("native_api/withdrawl_money.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            long amount = r.amount("amount");
            LocalTime now = st.now().toLocalTime().withSecond(0).withNano(0);
            if (now.isBefore(hm(st.settings.get("withdrawl_start_time"))) || now.isAfter(hm(st.settings.get("withdrawl_end_time")))) {
                return reply("error", "Withdrawal is closed now");
            }
            if (amount <= 0) {
                return reply("error", "Invalid amount");
            }
            if (amount > m.wallet) {
                return reply("error", "Insufficient balance");
            }
            m.wallet -= amount;
            st.addTxn(m.id, WITHDRAWAL, amount);
            return reply("success", "Withdrawal request of ₹" + amount + " submitted");
        });
    }

    private static LocalTime hm(Object text) {
        String[] p = String.valueOf(text).trim().split(":");
        return LocalTime.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
    }
}
