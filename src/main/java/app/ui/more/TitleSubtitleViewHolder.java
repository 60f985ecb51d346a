package app.ui.more;

import android.view.View;
import android.widget.TextView;

import g0.i0_2;

/**
 * Row holder with title and subtitle; both start null until assigned.
 */
public final class TitleSubtitleViewHolder extends i0_2 {
    public TextView subtitle;
    public TextView title;

    public TitleSubtitleViewHolder(View itemView) {
        super(itemView);
    }
}
