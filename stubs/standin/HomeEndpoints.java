/* Stands in for the backend's home endpoints (settings, home data, support link, winners, Delhi and Mumbai market lists) and the app store's details page. */
package standin;

import static standin.StandInServer.map;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class HomeEndpoints {
    static void register(StandInServer s) {
        State st = s.state;
        s.on("native_api/game_settings.php", r -> {
            Map<String, Object> out = new LinkedHashMap<>(st.settings);
            if ("".equals(out.get("logo_url"))) {
                out.put("logo_url", s.imageUrl("logo"));
            }
            out.put("delhi_market_ids", ids(st, true));
            out.put("mumbai_market_ids", ids(st, false));
            return out;
        });
        s.on("native_api/home_data.php", r -> {
            List<String> urls = st.banners.stream().map(s::imageUrl).collect(Collectors.toList());
            return map("status", "success", "marquee_notice", st.settings.get("marque_notice"), "banners", urls);
        });
        s.on("native_api/support_link.php", r -> map("status", "success", "support_link", st.settings.get("support_link"), "chat_mode", "whatsapp"));
        s.on("native_api/get_winners_api.php", r -> {
            List<Object> list = new ArrayList<>();
            for (int i = st.wins.size() - 1; i >= 0 && list.size() < 20; i--) {
                State.Bet w = st.wins.get(i);
                State.Member m = st.member(w.memberId());
                if (w.at().toLocalDate().equals(st.today())) {
                    list.add(map("name", m.name, "mobile", m.mobile.substring(0, 2) + "******" + m.mobile.substring(8),
                            "market", w.market().name, "amount", String.valueOf(w.amount()), "game_name", w.game(), "winning_number", w.number()));
                }
            }
            return map("status", "success", "winners", list);
        });
        s.on("native_api/delhi_market_fetch.php", r -> {
            List<Object> list = new ArrayList<>();
            for (State.Market m : st.markets(true)) {
                boolean open = st.isOpen(m);
                String result = m.results.get(st.gameDate(m, st.now()));
                list.add(map("market_id", m.id, "market_name", m.name, "market_time", m.close.format(State.HM),
                        "market_status", open ? "Active" : "Closed",
                        "message", open ? "Betting Running" : "Active".equals(m.status) ? "Betting Closed" : "Market Holiday",
                        "delhiNumber", result == null ? "**" : result, "min_bid_amt", st.settings.get("min_bid_amount_jodi"),
                        "max_bid_amt_single", st.settings.get("max_bid_amount_single"), "max_bid_amt_jodi", st.settings.get("max_bid_amount_jodi")));
            }
            return map("status", "success", "marketList", list);
        });
        s.on("native_api/mumbai_market_fetch.php", r -> {
            List<Object> list = new ArrayList<>();
            LocalTime now = st.now().toLocalTime();
            for (State.Market m : st.markets(false)) {
                boolean open = st.isOpen(m);
                String msg = !"Active".equals(m.status) ? "Market Holiday" : !open ? "Betting Closed For Today"
                        : now.isBefore(m.open) ? "Betting Running Now" : "Close Time Bet Run!";
                String result = m.results.get(st.today());
                Map<String, Object> item = map("market_id", m.id, "market_name", m.name, "market_opentime", m.open.format(State.HM),
                        "market_closetime", m.close.format(State.HM), "activestatus", open ? "Active" : "MarketClosed", "msg", msg,
                        "MumbaiNumber", result == null ? "*** - ** - ***" : result);
                for (String key : new String[]{"mumin_bid_all", "mumax_bid_ank", "mumax_bid_jodi", "mumax_bid_panna", "mumax_bid_sangam"}) {
                    item.put(key, st.settings.get(key));
                }
                list.add(item);
            }
            return map("status", "success", "marketList", list);
        });
        s.on("/store/details.html", r -> new StandInServer.Raw("text/html; charset=UTF-8", ("<html><head><title>"
                + st.settings.get("app_name") + "</title></head><body><div class=\"details\"><div>Current Version</div>"
                + "<span><span>" + st.storeVersion + "</span></span></div></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static String ids(State st, boolean delhi) {
        return st.markets(delhi).stream().map(m -> String.valueOf(m.id)).collect(Collectors.joining(","));
    }
}
