/* Stands in for the backend's history endpoints: Mumbai and Delhi bet histories, winnings, commissions and the markets' result charts. */
package standin;

import static standin.StandInServer.map;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HistoryEndpoints {
    /** The format of the from_date and to_date the app sends (BettingHistoryActivity.dateFormat). */
    static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static void register(StandInServer s) {
        State st = s.state;
        s.on("native_api/mumbai_betting_history.php", r -> bets(s, r, false));
        s.on("native_api/delhi_betting_history.php", r -> bets(s, r, true));
        s.on("native_api/winning_history.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            List<Object> delhi = new ArrayList<>(), mumbai = new ArrayList<>();
            for (int i = st.wins.size() - 1; i >= 0; i--) {
                State.Bet w = st.wins.get(i);
                if (w.memberId() == m.id) {
                    (w.market().delhi ? delhi : mumbai).add(map("play_type", w.session(), "bet_number", w.number(),
                            "transaction_amount", String.valueOf(w.amount()), "sort_datetime", w.at().format(State.STAMP), "game_name", w.game(),
                            "game_type", w.market().delhi ? "Delhi" : "Mumbai", "market_name", w.market().name, "betting_date", w.at().format(State.DAY)));
                }
            }
            return map("status", "success", "message", delhi.isEmpty() && mumbai.isEmpty() ? "No winnings yet" : "Winning history",
                    "delhiWinning", delhi, "mumbaiWinning", mumbai);
        });
        s.on("native_api/commission_history.php", r -> {
            State.Member m = s.member(r, "member_id", true);
            List<Object> list = new ArrayList<>();
            long total = 0;
            for (int i = st.commissions.size() - 1; i >= 0; i--) {
                State.Txn c = st.commissions.get(i);
                if (c.memberId == m.id) {
                    total += c.amount;
                    list.add(map("transaction_amount", String.valueOf(c.amount), "transaction_update_date", c.at.format(State.STAMP),
                            "transaction_type", c.type));
                }
            }
            return map("status", "success", "message", list.isEmpty() ? "No commission yet" : "Commission history",
                    "total_commission", String.format("%.2f", (double) total), "commission", list);
        });
        s.on("native_api/mumbai_result_history.php", r -> results(st, r, false));
        s.on("native_api/delhi_result_history.php", r -> results(st, r, true));
    }

    private static Object bets(StandInServer s, StandInServer.Request r, boolean delhi) {
        State st = s.state;
        State.Member m = s.member(r, "member_id", true);
        LocalDate[] window = window(r);
        List<Object> list = new ArrayList<>();
        for (int i = st.bets.size() - 1; i >= 0; i--) {
            State.Bet b = st.bets.get(i);
            if (b.memberId() == m.id && b.market().delhi == delhi && in(window, b.at().toLocalDate())) {
                Map<String, Object> item = map("market_name", b.market().name, "game_name", b.game(), "betting_date", b.at().format(State.DAY),
                        "betting_time", b.at().format(State.TIME), "betting_number", b.number(), "transaction_amount", String.valueOf(b.amount()),
                        "transaction_update_date", b.at().format(State.STAMP));
                if (delhi) {
                    item.put("server_time", st.gameDate(b.market(), b.at()).format(State.DAY));
                } else {
                    item.put("play_type", b.session());
                }
                list.add(item);
            }
        }
        return map("status", "success", "message", list.isEmpty() ? "No bets found" : "Betting history", "count", list.size(),
                delhi ? "delhiBetting" : "mumbaiBetting", list);
    }

    private static Object results(State st, StandInServer.Request r, boolean delhi) {
        State.Market market = st.markets.get(r.integer("market_id"));
        List<Object> list = new ArrayList<>();
        if (market != null && market.delhi == delhi) {
            for (Map.Entry<LocalDate, String> e : market.results.descendingMap().entrySet()) {
                list.add(map("opening_date", e.getKey().format(State.DAY), delhi ? "delhi_number" : "mumbai_number", e.getValue()));
            }
        }
        return map("status", "success", "message", list.isEmpty() ? "No Result Declared Yet..." : market.name + " results",
                delhi ? "delhiResult" : "mumbaiResult", list);
    }

    /** The [from, to] window (inclusive) the body sends as from_date and to_date, either end null when absent. */
    static LocalDate[] window(StandInServer.Request r) {
        return new LocalDate[]{date(r.str("from_date")), date(r.str("to_date"))};
    }

    static LocalDate date(String text) {
        return text == null ? null : LocalDate.parse(text.trim(), DATE_FORMAT);
    }

    static boolean in(LocalDate[] window, LocalDate day) {
        return (window[0] == null || !day.isBefore(window[0])) && (window[1] == null || !day.isAfter(window[1]));
    }
}
