/*
 * Turns a list of bet records into rows of the bet-history layout. The list mixes two record
 * types, Delhi bets and Mumbai bets, and onBindViewHolder tells them apart with instanceof.
 * onCreateViewHolder inflates item_bet_history and caches its six TextViews in a
 * BettingHistoryHolder, which each bind then fills. Null fields print as empty text. A Delhi row
 * adds a B.Date line only for Disawar markets that have a usable server time.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DelhiBettingHistoryResponse;
import com.jaltevia.app.model.MumbaiBettingHistoryResponse;

import java.util.ArrayList;
import java.util.List;

public final class BettingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list shared with the caller; it may hold both bet types.
     */
    public final List bets;

    /**
     * Keeps the caller's list reference, so later edits show only after the caller notifies the
     * adapter.
     */
    public BettingHistoryAdapter(ArrayList bets) {
        this.bets = bets;
    }

    @Override
    public int getItemCount() {
        return bets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BettingHistoryHolder.
        BettingHistoryHolder h = (BettingHistoryHolder) holder;
        Object item = bets.get(position);

        if (item instanceof DelhiBettingHistoryResponse.DelhiBet) {
            DelhiBettingHistoryResponse.DelhiBet bet = (DelhiBettingHistoryResponse.DelhiBet) item;
            // Builds "market - game", so market "A" and a null game give "A - ".
            h.title.setText((bet.marketName != null ? bet.marketName : "") + " - " + (bet.gameName != null ? bet.gameName : ""));
            h.dateTime.setText("R.Date " + (bet.bettingDate != null ? bet.bettingDate : "") + " " + (bet.bettingTime != null ? bet.bettingTime : ""));
            h.betNumber.setText("Bet No.: " + (bet.bettingNumber != null ? bet.bettingNumber : ""));
            // The rupee sign comes after the amount, so "50" shows as "50 ₹".
            h.amount.setText(((bet.transactionAmount != null ? bet.transactionAmount : "") + " ₹"));
            // The tvDate view is hidden in both branches.
            h.extra.setVisibility(View.GONE);

            String market = bet.marketName != null ? bet.marketName : "";
            // Upper-casing makes the match case-insensitive, so "Disawar Bazar" matches "DISAWAR
            // BAZAR".
            String marketKey = market.toUpperCase();
            boolean applyBuffer = marketKey.equals("DISAWAR") || marketKey.equals("DISAWAR BAZAR");

            String serverTime = bet.serverTime != null ? bet.serverTime : "";
            // Visibility is set in both outcomes because rows are recycled and could still show a
            // B.Date from an earlier bet.
            if (applyBuffer && !serverTime.isEmpty() && !serverTime.equals("N/A")) {
                h.bDate.setVisibility(View.VISIBLE);
                h.bDate.setText("B.Date: " + serverTime);
            } else {
                h.bDate.setVisibility(View.GONE);
            }
        } else if (item instanceof MumbaiBettingHistoryResponse.MumbaiBet) {
            MumbaiBettingHistoryResponse.MumbaiBet bet = (MumbaiBettingHistoryResponse.MumbaiBet) item;
            // The play type adds a third segment only when it is non-empty, so "A", "B" and "C"
            // give "A - B - C". Unlike Delhi rows, the date line has no "R.Date" prefix.
            String playType = (bet.playType != null && !bet.playType.isEmpty()) ? " - " + bet.playType : "";
            h.title.setText((bet.marketName != null ? bet.marketName : "") + " - " + (bet.gameName != null ? bet.gameName : "") + playType);
            h.dateTime.setText((bet.bettingDate != null ? bet.bettingDate : "") + " " + (bet.bettingTime != null ? bet.bettingTime : ""));
            h.betNumber.setText("Bet No.: " + (bet.bettingNumber != null ? bet.bettingNumber : ""));
            h.amount.setText(((bet.transactionAmount != null ? bet.transactionAmount : "") + " ₹"));
            h.extra.setVisibility(View.GONE);
            // Mumbai rows never show the server date.
            h.bDate.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_history, parent, false);
        BettingHistoryHolder h = new BettingHistoryHolder(v);
        h.title = v.findViewById(R.id.tvGameTitle);
        h.dateTime = v.findViewById(R.id.tvMarketDateTime);
        h.betNumber = v.findViewById(R.id.tvBetNumber);
        h.amount = v.findViewById(R.id.tvAmount);
        // The extra field is bound to tvDate and is always hidden when bound.
        h.extra = v.findViewById(R.id.tvDate);
        h.bDate = v.findViewById(R.id.tvServerDate);
        return h;
    }
}
