package result;

import app.adapter.ItemClickCallback;
import app.adapter.MarketAdapter;
import app.adapter.MarketItem;

import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiMarketResponse;
import com.jaltevia.app.ui.result.DelhiResultActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the Delhi results grid with one tile per market: its name, time and latest number.
 * Tapping a market's icon opens that market's chart; back then returns to this list.
 */
public final class DelhiResultCallback implements Callback, ItemClickCallback {
    public final DelhiResultActivity activity;

    public DelhiResultCallback(DelhiResultActivity delhiResultActivity) {
        this.activity = delhiResultActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Only a toast is shown. The grid keeps whatever adapter it already had.
        Toast.makeText(this.activity, this.activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The null-list check keeps the loop below from throwing on a reply without marketList. An
        // empty list gives an empty grid.
        if (!response.isSuccessful() || response.body() == null || ((DelhiMarketResponse) response.body()).marketList == null) {
            Toast.makeText(this.activity, this.activity.getString(R.string.home_list_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh list and a fresh adapter on every reply, so a repeated reply replaces the tiles
        // rather than adding to them.
        ArrayList markets = new ArrayList();
        for (DelhiMarketResponse.DelhiMarket market : ((DelhiMarketResponse) response.body()).marketList) {
            markets.add(new MarketItem(market.marketId, market.marketName, market.delhiNumber,
                    market.marketTime, market.marketStatus, market.message));
        }
        this.activity.resultsList.setAdapter(new MarketAdapter(markets, this, false, false));
    }

    /**
     * A market's icon was tapped. loadMarketChart does not set isShowingChart, and onBackPressed
     * needs it to return to the list, so it is set here.
     */
    @Override
    public final void onAction(String name, int id) {
        this.activity.isShowingChart = true;
        // A null name becomes "", so loadMarketChart never receives null.
        this.activity.loadMarketChart(id, name != null ? name : "");
    }
}
