/*
 * Binds winning-history entries one-to-one into item_winning_history rows cached in a
 * WinHistoryHolder. The game and bet number share one line, as do the market and game type.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.WinningHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public final class WinningHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;

    public WinningHistoryAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WinHistoryHolder h = (WinHistoryHolder) holder;
        WinningHistoryResponse.WinItem w = (WinningHistoryResponse.WinItem) items.get(position);

        // Optional parts are appended with a separator only when non-null, so game "A" with bet
        // number "12" gives "A - 12".
        h.gameText.setText(w.gameName + (w.betNumber != null ? " - " + w.betNumber : ""));
        h.marketText.setText(w.marketName + (w.gameType != null ? " | " + w.gameType : ""));
        // The rupee sign comes first, so "500" shows as "₹500".
        h.amountText.setText("₹" + w.transactionAmount);
        h.dateText.setText(w.bettingDate != null ? w.bettingDate : "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winning_history, parent, false);
        WinHistoryHolder h = new WinHistoryHolder(v);
        // The game line goes into the view with id tvMarketDateTime, and the betting date into
        // tvDate.
        h.gameText = v.findViewById(R.id.tvMarketDateTime);
        h.marketText = v.findViewById(R.id.tvGameMarket);
        h.amountText = v.findViewById(R.id.tvAmount);
        h.dateText = v.findViewById(R.id.tvDate);
        return h;
    }
}
