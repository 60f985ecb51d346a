package app.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g0.i0_2;

/**
 * Video row holder; VideoAdapter assigns thumbnail and title.
 */
public final class VideoViewHolder extends i0_2 {
    public ImageView thumbnail;
    public TextView title;

    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
