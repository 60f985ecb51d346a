package app.adapter;

import android.view.View;
import android.widget.ImageView;

import g0.i0_2;

/**
 * Holds the single image view that ImageListAdapter loads into.
 */
public final class ImageViewHolder extends i0_2 {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(2131296641);
    }
}
