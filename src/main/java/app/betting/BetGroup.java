package app.betting;

import java.util.ArrayList;
import java.util.List;

/**
 * The bets of one panna type built on the SP/DP/TP motor screen. code is the short label shown
 * ("SP", "DP" or "TP"), gameId and gameName are sent with the group (3 Single Panna, 4 Double
 * Panna, 5 Triple Panna).
 */
public final class BetGroup {
    public final String code;
    public final int gameId;
    public final String gameName;
    /**
     * Starts empty. Bets are added to this one list, which is never replaced.
     */
    public final List<Bet> bets = new ArrayList<>();

    public BetGroup(String code, int gameId, String gameName) {
        this.code = code;
        this.gameId = gameId;
        this.gameName = gameName;
    }
}
