package app.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.MultiActionClickListener;

import callbacks.StatusCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaltevia.app.model.YouTubeLinkResponse;

import g0.H_2;
import g0.i0_2;

import m0.e_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Video list with thumbnails. A tap goes to MultiActionClickListener with mode 1 and that row's
 * video.
 */
public final class VideoAdapter extends H_2 {
    public final StatusCallback listener;
    public final List<YouTubeLinkResponse.Video> videos;

    public VideoAdapter(ArrayList videos, StatusCallback listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public final int a() {
        return this.videos.size();
    }

    @Override
    public final void d(i0_2 holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        YouTubeLinkResponse.Video video = this.videos.get(position);
        // A null title shows blank text, so a reused holder never keeps the previous row's title.
        h.title.setText(video.title != null ? video.title : "");
        View itemView = h.a;
        Context context = itemView.getContext();
        e_2.h("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).", context);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.a(context).l.b(context).q(video.thumbnail).r(2131165535)).h()).c()).into(h.thumbnail);
        // The listener is replaced on every bind, because holders are reused and an old listener
        // would still carry the previous video.
        itemView.setOnClickListener(new MultiActionClickListener(this, 1, video));
    }

    @Override
    public final i0_2 e(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492975, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        holder.thumbnail = (ImageView) view.findViewById(2131296630);
        holder.title = (TextView) view.findViewById(2131297072);
        return holder;
    }
}
