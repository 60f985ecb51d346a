package app.ui.more;

import android.view.View;
import android.widget.TextView;

import g0.i0_2;

/**
 * Row holder with one title; the field stays null until assigned.
 */
public final class TitleViewHolder extends i0_2 {
    public TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
    }
}
