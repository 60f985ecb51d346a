/*
 * Shows winners in a list that appears endless. The item count is 1000 times the real size, and
 * each position wraps to a winner by modulo. Rows use item_winner, with four TextViews cached in a
 * WinnerHolder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.WinnersResponse;

import java.util.List;

public final class WinnersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List winners;
    /**
     * Always true, since the only constructor sets it.
     */
    public final boolean looping;

    public WinnersAdapter(List winners) {
        this.winners = winners;
        this.looping = true;
    }

    @Override
    public int getItemCount() {
        if (winners != null && !winners.isEmpty()) {
            // Five winners give 5000 positions, and position 4003 shows winner 3. A null or empty
            // list gives 0, so bind never takes a modulo by zero.
            return looping ? 1000 * winners.size() : winners.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WinnerHolder h = (WinnerHolder) holder;
        WinnersResponse.Winner w = (WinnersResponse.Winner) winners.get(position % winners.size());

        h.memberName.setText(w.memberName != null ? w.memberName : "");
        h.mobileText.setText(w.mobile != null ? w.mobile : "");
        // A non-empty market name gets a middle-dot prefix; a null or empty name leaves the text
        // blank.
        h.marketText.setText((w.marketName != null && !w.marketName.isEmpty() ? "· " + w.marketName : ""));
        // The rupee sign is added only when an amount is present.
        h.amountText.setText(w.winningAmount != null ? "₹" + w.winningAmount : "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner, parent, false);
        WinnerHolder h = new WinnerHolder(v);
        h.memberName = v.findViewById(R.id.tvWinnerName);
        h.mobileText = v.findViewById(R.id.tvWinnerMobile);
        h.marketText = v.findViewById(R.id.tvWinnerMarket);
        h.amountText = v.findViewById(R.id.tvWinnerAmount);
        return h;
    }
}
