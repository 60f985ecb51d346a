package app.adapter;

/**
 * One row of MarketAdapter, built from a Delhi or a Mumbai market of the market-list reply.
 */
public final class MarketItem {
    public final int id;
    public final String name;
    /** The declared number; null or empty while none is declared (the row then shows a mask). */
    public final String result;
    /** Delhi: the market time. Mumbai: "open - close", split by MarketAdapter. */
    public final String time;
    /** "Active" while the market takes bets; any other value counts as closed. */
    public final String status;
    /** Shown upper-cased on a closed market's row. */
    public final String statusLabel;

    /**
     * Nothing is checked or defaulted here; null values stay null for the adapter to handle.
     */
    public MarketItem(int id, String name, String result, String time, String status, String statusLabel) {
        this.id = id;
        this.name = name;
        this.result = result;
        this.time = time;
        this.status = status;
        this.statusLabel = statusLabel;
    }
}
