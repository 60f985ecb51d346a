/* The stand-in backend's data (see StandInServer): members, devices, settings, markets, bets, wallets and histories, in memory, with the admin calls that tests and the start use. */
package standin;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class State {
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** Market times as the app shows and parses them ("3:45 PM"). */
    public static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

    public static class Member {
        public int id;
        public String name, mobile, pin, token, status;
        public long wallet;
        public int referredBy;
        public LocalDate joined;
        public String holder = "", account = "", ifsc = "", bank = "", branch = "", paytm = "", gpay = "", phonepe = "";
    }

    public static class Market {
        public int id;
        public boolean delhi;
        public String name, status = "Active";
        public LocalTime open, close;
        /** Declared results by game date: Delhi "45", Mumbai "128-15-456". */
        public final TreeMap<LocalDate, String> results = new TreeMap<>();
    }

    /** A bet, or a win (wins list). */
    public record Bet(int memberId, Market market, String game, String number, String session, long amount, LocalDateTime at) {
    }

    /** A deposit ("Add Amount") or withdrawal ("Withdraw Amount") with status pending/approved/rejected, or a commission (commissions list). */
    public static class Txn {
        public final int id, memberId;
        public final String type;
        public final long amount;
        public final LocalDateTime at;
        public String status = "pending", utr;
        public byte[] screenshot;

        Txn(int id, int memberId, String type, long amount, LocalDateTime at) {
            this.id = id;
            this.memberId = memberId;
            this.type = type;
            this.amount = amount;
            this.at = at;
        }
    }

    /** The one clock every date and time comes from; tests fix it with setTime. */
    public volatile Clock clock = Clock.systemDefaultZone();
    public final Map<Integer, Member> members = new LinkedHashMap<>();
    public final Set<String> blockedDevices = new HashSet<>();
    public final Map<Integer, Market> markets = new LinkedHashMap<>();
    public final List<Bet> bets = new ArrayList<>();
    public final List<Txn> transactions = new ArrayList<>();
    public final List<Bet> wins = new ArrayList<>();
    public final List<Txn> commissions = new ArrayList<>();
    public final List<JsonObject> crashReports = new ArrayList<>();
    /** The game of every Delhi bet request that reached the stand-in, accepted or not. */
    public final List<String> delhiBetRequests = new ArrayList<>();
    /** Every login request as it came (the app sends none for a form it refuses). */
    public final List<JsonObject> logins = new ArrayList<>();
    public final List<String> banners = new ArrayList<>(List.of("banner1", "banner2", "banner3"));
    /** Videos as {title, youtube url}. */
    public final List<String[]> videos = new ArrayList<>(List.of(new String[]{"How to play", "https://www.youtube.com/watch?v=standin01"},
            new String[]{"Wallet and withdrawals", "https://www.youtube.com/watch?v=standin02"}));
    /** Game rates as {game, rate per 10}. */
    public final List<String[]> delhiRates = new ArrayList<>(List.of(new String[]{"Jodi", "950"}, new String[]{"Haruf", "95"},
            new String[]{"Crossing", "950"}, new String[]{"Copy Paste", "950"}));
    public final List<String[]> mumbaiRates = new ArrayList<>(List.of(new String[]{"Single Digit", "95"}, new String[]{"Jodi Digit", "950"},
            new String[]{"Single Panna", "1500"}, new String[]{"Double Panna", "3000"}, new String[]{"Triple Panna", "7000"},
            new String[]{"Half Sangam", "10000"}, new String[]{"Full Sangam", "100000"}));
    /** INR to each currency, served at /rates/latest.json. */
    public final Map<String, Object> rates = StandInServer.map("USD", 0.01198, "EUR", 0.01102, "GBP", 0.00943, "AED", 0.04401,
            "SAR", 0.04493, "CAD", 0.01641);
    /** The version the store page carries. */
    public volatile String storeVersion = "2.0";
    public String upiId = "standin.pay@upi";
    private int nextMember = 1001, nextId = 1;

    public final Map<String, Object> settings = StandInServer.map(
            "status", "success", "app_name", "Jaltevia", "logo_url", "",
            "max_bid_amount_jodi", 5000, "max_bid_amount_single", 5000,
            "min_bid_amount_jodi", 10, "min_bid_amount_single", 10,
            "marque_notice", "Welcome", "video_url", "", "home_game", "delhi", "wa_no", "919999999999",
            "max_deposit", 50000, "min_deposit", 100, "withdrawl_start_time", "00:00", "withdrawl_end_time", "23:59",
            "max_withdrawl", 50000, "min_withdrawl", 500, "delhi_active", true, "mumbai_active", true,
            "share_text", "Join me", "share_link", "", "refer_active", true, "share_append_id", true,
            "show_winners", true, "winners_show_minutes", 60);

    public State() {
        settings.putAll(StandInServer.map("support_link", "https://wa.me/919999999999", "quick_amounts", List.of(100, 500, 1000, 2000),
                "bet_time_capping_active", false, "bet_time_capping_minutes", 5, "bet_time_capping_seconds", 0,
                "bet_time_cap_delhi_jodi", 100, "bet_time_cap_delhi_haruf", 100, "bet_time_cap_mumbai_ank", 100, "bet_time_cap_mumbai_jodi", 100,
                "mumin_bid_all", 10, "mumax_bid_ank", 5000, "mumax_bid_jodi", 5000, "mumax_bid_panna", 5000, "mumax_bid_sangam", 5000));
        addMember("Ravi Kumar", "9876543210", "1234", "Active", 5000);
        addMember("Sita Devi", "9876543211", "1234", "Pending", 0);
        addMember("Mohan Lal", "9876543212", "1234", "Inactive", 100);
        addMarket(1, true, "DISAWAR", "6:00 AM", "5:00 AM");
        addMarket(2, true, "DELHI BAZAR", "6:00 AM", "3:00 PM");
        addMarket(3, true, "GALI", "6:00 AM", "11:30 PM");
        addMarket(4, true, "GHAZIABAD", "6:00 AM", "9:00 PM");
        addMarket(5, true, "FARIDABAD", "6:00 AM", "6:00 PM");
        addMarket(11, false, "SRIDEVI", "11:35 AM", "12:35 PM");
        addMarket(12, false, "KALYAN", "3:45 PM", "5:45 PM");
        addMarket(13, false, "MAIN BAZAR", "9:35 PM", "11:55 PM");
        // Results for the three days before the state was made (by its clock then), so the charts have rows.
        List<String> pannas = allPannas();
        for (Market m : markets.values()) {
            for (int back = 1; back <= 3; back++) {
                int seed = m.id * 37 + back * 13;
                String open = pannas.get(seed % pannas.size()), close = pannas.get(seed * 7 % pannas.size());
                m.results.put(today().minusDays(back), m.delhi ? String.format("%02d", seed % 100)
                        : open + "-" + ank(open) + ank(close) + "-" + close);
            }
        }
    }

    // ---- clock ----

    public LocalDateTime now() {
        return LocalDateTime.now(clock);
    }

    public LocalDate today() {
        return now().toLocalDate();
    }

    /** Fixes the clock at the given local date and time. */
    public void setTime(LocalDateTime time) {
        ZoneId zone = clock.getZone();
        clock = Clock.fixed(time.atZone(zone).toInstant(), zone);
    }

    // Admin calls (tests and the start; the app never calls these).

    /** Creates a member (status Pending/Active/Inactive) and returns it; its referral code is its id. */
    public synchronized Member addMember(String name, String mobile, String pin, String status, long wallet) {
        Member m = new Member();
        m.id = nextMember++;
        m.name = name;
        m.mobile = mobile;
        m.pin = pin;
        m.status = status;
        m.wallet = wallet;
        m.token = "token-" + m.id;
        m.joined = today();
        members.put(m.id, m);
        return m;
    }

    /** Marks a member Active. */
    public synchronized void approve(int memberId) {
        members.get(memberId).status = "Active";
    }

    /** Marks a member Inactive (blocked by the admin). */
    public synchronized void deactivate(int memberId) {
        members.get(memberId).status = "Inactive";
    }

    /** Sets a member's wallet balance. */
    public synchronized void setWallet(int memberId, long amount) {
        members.get(memberId).wallet = amount;
    }

    /** Marks a device (the app's ANDROID_ID uuid) blocked. */
    public synchronized void blockDevice(String uuid) {
        blockedDevices.add(uuid);
    }

    /** Approves a pending deposit (credits the wallet) or withdrawal (its held amount is paid out). */
    public synchronized Txn approveTransaction(int txnId) {
        return settle(txn(txnId), "approved");
    }

    /** Rejects a pending transaction; a withdrawal's held amount goes back to the wallet. */
    public synchronized Txn rejectTransaction(int txnId) {
        return settle(txn(txnId), "rejected");
    }

    private Txn settle(Txn t, String status) {
        if ("pending".equals(t.status)) {
            t.status = status;
            if (t.type.equals("Add Amount") == status.equals("approved")) {
                members.get(t.memberId).wallet += t.amount;
            }
        }
        return t;
    }

    /** Declares a market's result for a game date: Delhi "45", Mumbai "128-15-456". */
    public synchronized void declareResult(int marketId, LocalDate date, String number) {
        markets.get(marketId).results.put(date, number);
    }

    /** Records a win for a member now and credits the wallet. */
    public synchronized Bet addWin(int memberId, int marketId, String game, String number, long amount) {
        Market m = markets.get(marketId);
        Bet w = new Bet(memberId, m, game, number, m.delhi ? "" : "Close", amount, now());
        wins.add(w);
        members.get(memberId).wallet += amount;
        return w;
    }

    /** Records a commission for a member now and credits the wallet. */
    public synchronized Txn addCommission(int memberId, long amount, String type) {
        Txn c = new Txn(nextId++, memberId, type, amount, now());
        commissions.add(c);
        c.status = "approved";
        members.get(memberId).wallet += amount;
        return c;
    }

    /** Records a bet a member placed at the given time (session "Open"/"Close" for Mumbai, "" for Delhi); the wallet is left as it is. */
    public synchronized Bet addBet(int memberId, int marketId, String game, String number, String session, long amount, LocalDateTime at) {
        Bet b = new Bet(memberId, markets.get(marketId), game, number, session, amount, at);
        bets.add(b);
        return b;
    }

    /** Sets a market's open and close times ("3:45 PM"). */
    public synchronized void setMarketTimes(int marketId, String open, String close) {
        Market m = markets.get(marketId);
        m.open = LocalTime.parse(open.toUpperCase(Locale.US), HM);
        m.close = LocalTime.parse(close.toUpperCase(Locale.US), HM);
    }

    /** Sets a market's status: Active, or anything else (e.g. "Inactive") for a holiday. */
    public synchronized void setMarketStatus(int marketId, String status) {
        markets.get(marketId).status = status;
    }

    public synchronized Member member(int id) {
        return members.get(id);
    }

    public synchronized Member memberByMobile(String mobile) {
        return members.values().stream().filter(m -> m.mobile.equals(mobile)).findFirst().orElse(null);
    }

    public synchronized Txn txn(int id) {
        return transactions.stream().filter(t -> t.id == id).findFirst().orElseThrow();
    }

    public synchronized List<Market> markets(boolean delhi) {
        return markets.values().stream().filter(m -> m.delhi == delhi).collect(Collectors.toList());
    }

    /** Delhi: inside [open, close), wrapping past midnight; Mumbai: before its close. */
    public boolean isOpen(Market m) {
        LocalTime t = now().toLocalTime();
        if (!"Active".equals(m.status)) {
            return false;
        }
        if (!m.delhi) {
            return t.isBefore(m.close);
        }
        return m.open.isBefore(m.close) ? !t.isBefore(m.open) && t.isBefore(m.close) : !t.isBefore(m.open) || t.isBefore(m.close);
    }

    /** Mumbai open-side bets (and Jodi and sangams) run only before the open time. */
    public boolean isOpenSideOpen(Market m) {
        return isOpen(m) && now().toLocalTime().isBefore(m.open);
    }

    /** The game date a time belongs to: a market that closes after midnight counts the early hours to the day before. */
    public LocalDate gameDate(Market m, LocalDateTime at) {
        boolean wraps = m.open.isAfter(m.close);
        return wraps && at.toLocalTime().isBefore(m.close) ? at.toLocalDate().minusDays(1) : at.toLocalDate();
    }

    public synchronized Txn addTxn(int memberId, String type, long amount) {
        Txn t = new Txn(nextId++, memberId, type, amount, now());
        transactions.add(t);
        return t;
    }

    public synchronized String newToken(Member m) {
        m.token = UUID.randomUUID().toString().replace("-", "");
        return m.token;
    }

    private void addMarket(int id, boolean delhi, String name, String open, String close) {
        Market m = new Market();
        m.id = id;
        m.delhi = delhi;
        m.name = name;
        markets.put(id, m);
        setMarketTimes(id, open, close);
    }

    /** A panna's ank: the last digit of its digits' sum. */
    public static int ank(String panna) {
        return panna.chars().map(c -> c - '0').sum() % 10;
    }

    /** Pannas with 3, 2 or 1 distinct digits (single, double, triple), digits in 1..9,0 order, grouped by ank 1..9,0. */
    public static List<String> pannas(int distinct) {
        List<String> list = new ArrayList<>();
        String digits = "1234567890";
        for (int a = 0; a < 10; a++) {
            for (int b = a; b < 10; b++) {
                for (int c = b; c < 10; c++) {
                    String p = "" + digits.charAt(a) + digits.charAt(b) + digits.charAt(c);
                    if (p.chars().distinct().count() == distinct) {
                        list.add(p);
                    }
                }
            }
        }
        if (distinct > 1) {
            list.sort(Comparator.comparingInt(p -> (ank(p) + 9) % 10));
        }
        return list;
    }

    /** Every panna (single, double, triple): the sangam pools. */
    public static List<String> allPannas() {
        return Stream.of(3, 2, 1).flatMap(n -> pannas(n).stream()).collect(Collectors.toList());
    }
}
