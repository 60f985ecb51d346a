/*
 * Caches the six TextViews of one bet-history row; BettingHistoryAdapter assigns them after
 * inflating and fills them on each bind.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BettingHistoryHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView dateTime;
    public TextView betNumber;
    public TextView amount;
    public TextView extra;
    public TextView bDate;

    public BettingHistoryHolder(View view) { super(view); }
}
