/*
 * Caches the four TextViews of a winning-history row; WinningHistoryAdapter assigns them after
 * inflating and fills them per bind.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WinHistoryHolder extends RecyclerView.ViewHolder {
    public TextView gameText;
    public TextView marketText;
    public TextView amountText;
    public TextView dateText;

    public WinHistoryHolder(View view) { super(view); }
}
