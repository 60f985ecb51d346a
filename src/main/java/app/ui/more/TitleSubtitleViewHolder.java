/*
 * Holds a title and subtitle text view for one list row; the fields are assigned after
 * construction.
 */
package app.ui.more;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleSubtitleViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitle;
    public TextView title;

    public TitleSubtitleViewHolder(View itemView) {
        super(itemView);
    }
}
