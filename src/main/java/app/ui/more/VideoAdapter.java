/*
 * Shows a list of videos as item_video rows with a title and a Glide-loaded thumbnail, and
 * attaches to each row a MultiActionClickListener in mode 1 carrying the bound video.
 */
package app.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.MultiActionClickListener;

import handler.StatusCallback;

import com.bumptech.glide.Glide;
import com.jaltevia.app.R;
import com.jaltevia.app.model.YouTubeLinkResponse;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final StatusCallback listener;
    public final List<YouTubeLinkResponse.Video> videos;

    /**
     * The list is stored as given, not copied, and must be non-null because getItemCount reads its
     * size.
     */
    public VideoAdapter(ArrayList videos, StatusCallback listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        YouTubeLinkResponse.Video video = this.videos.get(position);
        // A null title shows as empty text.
        h.title.setText(video.title != null ? video.title : "");
        View itemView = h.itemView;
        Context context = itemView.getContext();
        // The placeholder shows while the thumbnail loads; centerCrop fills the view, cropping the
        // edges.
        Glide.with(context).load(video.thumbnail).placeholder(R.drawable.video_placeholder).centerCrop().into(h.thumbnail);
        // A new listener is made on every bind, so a recycled row always reports the video it is
        // bound to now.
        itemView.setOnClickListener(new MultiActionClickListener(this, 1, video));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        holder.thumbnail = view.findViewById(R.id.ivVideoThumb);
        holder.title = view.findViewById(R.id.tvVideoTitle);
        return holder;
    }
}
