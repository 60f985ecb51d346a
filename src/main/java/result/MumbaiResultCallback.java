package result;

import app.adapter.ItemClickCallback;
import app.adapter.MarketAdapter;
import app.adapter.MarketItem;

import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.MumbaiMarketResponse;
import com.jaltevia.app.ui.result.MumbaiResultActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the Mumbai results screen with one row per market: its name, "open - close" times and
 * latest number. Tapping a market's icon opens that market's chart.
 */
public final class MumbaiResultCallback implements Callback, ItemClickCallback {
    public final MumbaiResultActivity activity;

    public MumbaiResultCallback(MumbaiResultActivity mumbaiResultActivity) {
        this.activity = mumbaiResultActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Only a toast is shown. The rows already on screen stay.
        Toast.makeText(this.activity, this.activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An unsuccessful reply, a missing body or a missing list leave the screen empty.
        if (!response.isSuccessful() || response.body() == null || ((MumbaiMarketResponse) response.body()).marketList == null) {
            // Returning before clear keeps the rows and adapter of any earlier reply.
            Toast.makeText(this.activity, this.activity.getString(R.string.failed_fetch_markets), Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared results list is cleared first, so a repeated reply replaces the rows rather
        // than appending. The cast below requires results to be an ArrayList.
        this.activity.results.clear();
        for (MumbaiMarketResponse.MumbaiMarket market : ((MumbaiMarketResponse) response.body()).marketList) {
            // Missing times become "". For example, "09:30 AM" and "11:30 AM" give "09:30 AM -
            // 11:30 AM", and a market with neither shows " - ".
            String open = market.marketOpentime != null ? market.marketOpentime : "";
            String close = market.marketClosetime != null ? market.marketClosetime : "";
            this.activity.results.add(new MarketItem(market.marketId, market.marketName, market.mumbaiNumber,
                    open + " - " + close, market.activeStatus, market.msg));
        }
        // Split rows without actions: the time splits into open and close, and the number shows
        // in place of the play button.
        this.activity.resultsList.setAdapter(new MarketAdapter((ArrayList) this.activity.results, this, true, false));
    }

    /**
     * A market's icon was tapped (MarketAdapter routes it here through onActionWithData).
     */
    @Override
    public final void onAction(String name, int id) {
        // A null name becomes "", so loadMarketChart never receives null.
        this.activity.loadMarketChart(id, name != null ? name : "");
    }
}
