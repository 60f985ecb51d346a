package app.home;

import android.content.Intent;

import com.jaltevia.app.model.MumbaiMarketResponse;
import com.jaltevia.app.ui.betting.mumbai.MumbaiGamesActivity;
import com.jaltevia.app.ui.result.MumbaiResultActivity;

import java.util.ArrayList;

import app.adapter.ItemClickCallback;

/**
 * Handles market list item clicks — from Home tab and Games tab.
 */
public final class MarketActionListener implements ItemClickCallback {

    public final CallHostFragment host;

    public MarketActionListener(CallHostFragment host) {
        this.host = host;
    }

    // ── Chart tap → navigate to MumbaiResultActivity
    @Override public final void onActionWithData(String marketName, int marketId, String num) {
        Intent i = new Intent(host.requireContext(), MumbaiResultActivity.class);
        i.putExtra("open_chart_direct", true);
        i.putExtra("market_id", marketId);
        i.putExtra("market_name", marketName != null ? marketName : "");
        host.startActivity(i);
    }

    // ── Play/Jodi tap → ONLY works on Home tab (showPlayButton = true) ──────────────────────
    @Override public final void onAction(String marketName, int marketId) {
        if (!host.showPlayButton) return; // Games tab — ignore

        // Find market msg to determine bettype_status
        MumbaiMarketResponse.MumbaiMarket tappedMarket = null;
        // Markets come from host.markets, which the last successful market-list response filled. If
        // the id is not found, tappedMarket stays null.
        for (MumbaiMarketResponse.MumbaiMarket m : (ArrayList<MumbaiMarketResponse.MumbaiMarket>) host.markets) {
            if (m.marketId == marketId) { tappedMarket = m; break; }
        }

        Intent i = new Intent(host.requireContext(), MumbaiGamesActivity.class);
        i.putExtra("market_id",   marketId);
        i.putExtra("market_name", marketName);
        for (MumbaiMarketResponse.MumbaiMarket m : (ArrayList<MumbaiMarketResponse.MumbaiMarket>) host.markets) {
            if (m.marketId == marketId) {
                // The close time is added only when the market is found in that list.
                i.putExtra("market_closetime", m.marketClosetime);
                break;
            }
        }
        // Only the exact message "Close Time Bet Run!" gives 0. Any other message, or a market not
        // found, gives 1.
        int bettingStatus = (tappedMarket != null && "Close Time Bet Run!".equals(tappedMarket.msg)) ? 0 : 1;
        i.putExtra("bettype_status", bettingStatus);
        // Pass individual limits
        if (tappedMarket != null) {
            // Limit extras are sent only for a market found in the list. Otherwise none are added.
            i.putExtra("mumin_bid_all", host.prefStore.prefs.getInt("mumin_bid_all", 1));
            i.putExtra("mumax_bid_ank", host.prefStore.getMaxBidAnk());
            i.putExtra("mumax_bid_jodi", host.prefStore.getMaxBidJodi());
            i.putExtra("mumax_bid_panna", host.prefStore.getMaxBidPanna());
            i.putExtra("mumax_bid_sangam", host.prefStore.getMaxBidSangam());
        }
        host.startActivity(i);
    }
}
