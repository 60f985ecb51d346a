/*
 * Shows a list of image paths as banners, loading each into the row's ImageView with Glide behind
 * a colour placeholder. onBindViewHolder takes one of two paths. SVG paths load as a
 * PictureDrawable drawn in a software layer. Other paths cross-fade in over 300 ms, and at
 * position 0 they also carry an AspectRatioListener. That listener reads and sets ratioReported on
 * this adapter, so the ratio callback fires at most once per adapter.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import com.jaltevia.app.R;

/**
 * Adapter for a list of images.
 * Loads each image path with Glide, rendering SVGs in software and fading in
 * other images. Reports the first image's aspect ratio
 * via {@link AspectRatioCallback}.
 */
public final class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements are cast to String at bind time.
     */
    public final List items;
    public final AspectRatioCallback ratioCallback;
    /**
     * Shared with AspectRatioListener; starts false and is never reset here.
     */
    public boolean ratioReported = false;

    public ImageListAdapter(List items, AspectRatioCallback ratioCallback) {
        this.items = items;
        this.ratioCallback = ratioCallback;
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        String item = (String) items.get(position);
        // A null path counts as non-SVG, and the extension check ignores case, so "a.SVG" matches.
        boolean isSvg = item != null && item.toLowerCase().endsWith(".svg");
        AspectRatioListener ratioListener = new AspectRatioListener(this);

        if (isSvg) {
            // The software layer stays set on the recycled view even when it later shows a non-SVG
            // image.
            vh.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // SVG requests get no listener, so an SVG at position 0 never reports a ratio.
            RequestBuilder<PictureDrawable> svgRequest = Glide.with(vh.image.getContext()).as(PictureDrawable.class).load(item);
            svgRequest.placeholder(R.color.banner_placeholder).into(vh.image);
        } else {
            RequestBuilder<Drawable> request = Glide.with(vh.image.getContext()).load(item);
            // Only the first row reports; other rows pass a null listener.
            if (position != 0) ratioListener = null;
            RequestBuilder<Drawable> listenedRequest = request.listener(ratioListener);
            DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade(300);
            listenedRequest.transition(transition).placeholder(R.color.banner_placeholder).into(vh.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }
}
