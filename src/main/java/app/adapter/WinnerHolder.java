/*
 * Caches the four TextViews of one winner row; WinnersAdapter assigns them after inflating and
 * fills them on each bind.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WinnerHolder extends RecyclerView.ViewHolder {
    public TextView memberName;
    public TextView mobileText;
    public TextView marketText;
    public TextView amountText;

    public WinnerHolder(View view) { super(view); }
}
