/*
 * Forwards a tap on a market row to the owning MarketAdapter's clickListener, read at click time
 * and skipped when null. Type 0 calls onAction with the captured market's name and id. Any other
 * type calls onActionWithData, which also passes the market's status.
 */
package app.adapter;

import android.view.View;

public final class MarketClickListener implements View.OnClickListener {
    public final int type; // 0 = action button, 1 = row
    public final MarketAdapter adapter;
    public final MarketItem market;

    public MarketClickListener(MarketAdapter adapter, MarketItem market, int type) {
        this.type = type;
        this.adapter = adapter;
        this.market = market;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                if (adapter.clickListener != null) {
                    adapter.clickListener.onAction(market.name, market.id);
                }
                break;
            default:
                if (adapter.clickListener != null) {
                    adapter.clickListener.onActionWithData(market.name, market.id, market.status);
                }
                break;
        }
    }
}
