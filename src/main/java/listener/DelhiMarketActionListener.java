package listener;

import android.content.Intent;

import app.adapter.ItemClickCallback;
import app.home.HomeFragment;

import com.jaltevia.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.jaltevia.app.ui.result.DelhiResultActivity;

import java.util.Map;

/**
 * Taps on the Delhi market list of HomeFragment: Play opens the Delhi game choice, the market icon
 * opens that market's chart. The Delhi counterpart of app.home.MarketActionListener.
 */
public final class DelhiMarketActionListener implements ItemClickCallback {
    public final HomeFragment fragment;
    /** Market id to its time, from the market-list reply; passed on as "market_time". */
    public final Map<Integer, String> marketTimes;
    /** Selector of the listener group; 25 is the Delhi market list, the only one in use. */
    public final int kind;

    public DelhiMarketActionListener(HomeFragment fragment, Map<Integer, String> marketTimes, int kind) {
        this.fragment = fragment;
        this.marketTimes = marketTimes;
        this.kind = kind;
    }

    /** Play: only on the Home tab, where the Play button is shown. The limits come from the stored settings. */
    @Override
    public final void onAction(String marketName, int marketId) {
        HomeFragment f = this.fragment;
        // Returns before reading anything, so a tap while the button is hidden starts no screen.
        if (!f.showPlayButton) return;
        // A market missing from the reply gives null, which is sent as "".
        String marketTime = marketTimes.get(marketId);
        // requireContext() throws IllegalStateException when the fragment is not attached.
        Intent intent = new Intent(f.requireContext(), DelhiGameSelectActivity.class);
        intent.putExtra("market_id", marketId);
        // The next screen never gets a null name or time, only "".
        intent.putExtra("market_name", marketName != null ? marketName : "");
        intent.putExtra("market_time", marketTime != null ? marketTime : "");
        // Falls back to 1 when no minimum has been stored.
        intent.putExtra("min_bid_amt", f.prefStore.prefs.getInt("min_bid_amount_single", 1));
        intent.putExtra("max_bid_amt_single", f.prefStore.getMaxBidDelhiHaruf());
        intent.putExtra("max_bid_amt_jodi", f.prefStore.getMaxBidDelhiJodi());
        f.startActivity(intent);
    }

    /** Icon: the market's result chart, on either tab. */
    @Override
    public final void onActionWithData(String marketName, int marketId, String status) {
        HomeFragment f = this.fragment;
        // Unlike Play, this is not gated on showPlayButton. The status argument is not passed on.
        Intent intent = new Intent(f.requireContext(), DelhiResultActivity.class);
        intent.putExtra("open_chart_direct", true);
        intent.putExtra("market_id", marketId);
        intent.putExtra("market_name", marketName != null ? marketName : "");
        f.startActivity(intent);
    }
}
