/*
 * Holds a single title text view for one list row, assigned after construction.
 */
package app.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
