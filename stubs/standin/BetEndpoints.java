/* Stands in for the backend's betting endpoints: the Mumbai panna and sangam lists, Mumbai bets and Delhi bets. */
package standin;

import static standin.StandInServer.amountOf;
import static standin.StandInServer.map;
import static standin.StandInServer.reply;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class BetEndpoints {
    static void register(StandInServer s) {
        for (int distinct = 1; distinct <= 3; distinct++) {
            String key = "mumbai_" + new String[]{"tripple", "double", "single"}[distinct - 1] + "pannalist";
            List<Object> list = items(State.pannas(distinct));
            s.on("native_api/" + key + ".php", r -> map("status", "success", key, list));
        }
        s.on("native_api/mumbai_halfsangamlist.php", r -> map("status", "success", "mumbai_halfsangamlist", items(State.allPannas())));
        s.on("native_api/mumbai_fullsangamlist.php", r -> map("status", "success", "mumbai_fullsangamlist", items(State.allPannas()),
                "mumbai_fullsangamopenlist", items(State.allPannas()), "mumbai_fullsangamcloselist", items(State.allPannas())));
        for (String path : new String[]{"mumbai_betting", "mumbai_betting_panna", "mumbai_game_sp_dp_tp_motor", "mumbai_betting_sangam"}) {
            s.on("native_api/" + path + ".php", r -> mumbai(s, r));
        }
        s.on("native_api/delhi_game_play_jodi.php", r -> delhi(s, r, "Jodi"));
        s.on("native_api/delhi_game_play_haruf.php", r -> delhi(s, r, "Haruf"));
        s.on("native_api/delhi_game_crossing.php", r -> delhi(s, r, "Crossing"));
        s.on("native_api/delhi_game_copy_paste.php", r -> delhi(s, r, "Copy Paste"));
    }

    private static List<Object> items(List<String> numbers) {
        List<Object> list = new ArrayList<>();
        for (String n : numbers) {
            list.add(map("number", n));
        }
        return list;
    }

    /** Mumbai bodies: mumbai_betting[] {number, amount}, betting_groups[] of those, or a sangam's two numbers and bet_amount. */
    private static Object mumbai(StandInServer s, StandInServer.Request r) {
        State st = s.state;
        State.Member m = s.member(r, "member_id", true);
        State.Market market = st.markets.get(r.integer("market_id"));
        if (market == null || market.delhi) {
            return reply("error", "Invalid market");
        }
        String session = r.str("play_type") != null ? r.str("play_type") : r.str("bet_type") != null ? r.str("bet_type") : "Close";
        String game = r.str("game_name");
        int gameId = r.integer("mumbai_game_id");
        // Jodi Digit and the sangams take the open ank too, so like open-side bets they close at the open time.
        boolean openSide = "Open".equalsIgnoreCase(session) || gameId == 2 || gameId == 6 || gameId == 7;
        if (!st.isOpen(market)) {
            return reply("error", "Market is closed. Bets not accepted.");
        }
        if (openSide && !st.isOpenSideOpen(market)) {
            return reply("error", "Open time has passed for " + market.name + ". Only close bets are accepted.");
        }
        List<String[]> bets = new ArrayList<>();
        if (r.json.has("betting_groups")) {
            for (JsonElement g : r.json.getAsJsonArray("betting_groups")) {
                JsonObject group = g.getAsJsonObject();
                collect(bets, group.getAsJsonArray("mumbai_betting"), str(group, "game_name"), "number", "amount");
            }
        } else if (r.json.has("mumbai_betting")) {
            collect(bets, r.json.getAsJsonArray("mumbai_betting"), game, "number", "amount");
        } else if (r.json.has("bet_number_sangam_one")) {
            bets.add(new String[]{game, r.str("bet_number_sangam_one") + "-" + r.str("bet_number_sangam_second"),
                    String.valueOf(r.amount("bet_amount"))});
        }
        return place(st, m, market, bets, session);
    }

    /** Delhi bodies: Memberid, market_id, MarketName and Lottries_<kind>[] {LottryNumber_<kind>, Lottryamount_<kind>}. */
    private static Object delhi(StandInServer s, StandInServer.Request r, String game) {
        State st = s.state;
        st.delhiBetRequests.add(game);
        State.Member m = s.member(r, "Memberid", true);
        State.Market market = st.markets.get(r.integer("market_id"));
        if (market == null || !market.delhi) {
            return reply("error", "Invalid market");
        }
        if (!st.isOpen(market)) {
            return reply("error", "Market is closed. Bets not accepted.");
        }
        List<String[]> bets = new ArrayList<>();
        for (String key : r.json.keySet()) {
            if (key.startsWith("Lottries_") && r.json.get(key).isJsonArray()) {
                String kind = key.substring(9);
                String name = kind.equals("andar") ? "Andar Haruf" : kind.equals("bahar") ? "Bahar Haruf" : game;
                collect(bets, r.json.getAsJsonArray(key), name, "LottryNumber_" + kind, "Lottryamount_" + kind);
            }
        }
        return place(st, m, market, bets, "");
    }

    private static void collect(List<String[]> bets, Iterable<JsonElement> list, String game, String numberKey, String amountKey) {
        if (list != null) {
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                bets.add(new String[]{game, str(o, numberKey), String.valueOf(amountOf(o.get(amountKey)))});
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Checks the member and the balance, then records each bet and takes the total from the wallet. */
    private static Object place(State st, State.Member m, State.Market market, List<String[]> bets, String session) {
        if (!"Active".equals(m.status)) {
            return reply("error", "Your account is not active");
        }
        long total = 0;
        for (String[] b : bets) {
            long amount = Long.parseLong(b[2]);
            if (b[1] == null || b[1].trim().isEmpty() || amount <= 0) {
                return reply("error", "Invalid bet: number and amount are required");
            }
            total += amount;
        }
        if (bets.isEmpty()) {
            return reply("error", "No bets sent");
        }
        if (total > m.wallet) {
            return reply("failed", "Error: 1000");
        }
        m.wallet -= total;
        for (String[] b : bets) {
            st.bets.add(new State.Bet(m.id, market, b[0], b[1].trim(), session, Long.parseLong(b[2]), st.now()));
        }
        return reply("success", "Bet Placed Successfully! ₹" + total + " on " + market.name);
    }
}
