/*
 * Holds the thumbnail and title views of one video row; VideoAdapter assigns them after
 * construction.
 */
package app.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView title;

    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
