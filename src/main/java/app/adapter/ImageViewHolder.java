/*
 * Holds the banner ImageView of one ImageListAdapter row, looked up once by id when the holder is
 * built.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.ivBanner);
    }
}
