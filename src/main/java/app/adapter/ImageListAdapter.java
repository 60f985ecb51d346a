package app.adapter;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.m_2;

import g0.H_2;
import g0.i0_2;

import java.util.List;

/**
 * Adapter for a list of images.
 * Loads each image path with Glide, rendering SVGs in software and fading in
 * other images. Reports the first image's aspect ratio
 * via {@link AspectRatioCallback}.
 */
public final class ImageListAdapter extends H_2 {
    public final List items;
    public final AspectRatioCallback ratioCallback;
    public boolean ratioReported = false;

    public ImageListAdapter(List items, AspectRatioCallback ratioCallback) {
        this.items = items;
        this.ratioCallback = ratioCallback;
    }

    @Override
    public int a() { return items.size(); }

    /**
     * Picks the load path by file suffix, matched case-insensitively; a null path takes the
     * non-SVG path.
     */
    @Override
    public void d(i0_2 holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        String item = (String) items.get(position);
        boolean isSvg = item != null && item.toLowerCase().endsWith(".svg");
        AspectRatioListener ratioListener = new AspectRatioListener(this);

        if (isSvg) {
            // The software layer stays set if this holder is later reused for a non-SVG item,
            // since the other branch never changes it.
            vh.image.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Context ctx = vh.image.getContext();
            m0.e_2.h("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).",
                    ctx);
            m_2 svgRequest = b_2.a(ctx).l.b(ctx).l(PictureDrawable.class).N(item);
            ((m_2) svgRequest.r(2131034174)).K(vh.image);
        } else {
            Context ctx2 = vh.image.getContext();
            m0.e_2.h("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).",
                    ctx2);
            m_2 request = b_2.a(ctx2).l.b(ctx2).q(item);
            // Only position 0 gets the ratio listener, so only the first image can report an
            // aspect ratio; SVG loads never attach one.
            if (position != 0) ratioListener = null;
            m_2 listenedRequest = request.L(ratioListener);
            C0.c_2 transition = new C0.c_2();
            // Only non-SVG loads get this fade transition; SVGs appear without it.
            transition.h = new J0.a_2(300, false);
            ((m_2) listenedRequest.Q(transition).r(2131034174)).K(vh.image);
        }
    }

    /**
     * Every row uses the same layout and holder; viewType is not consulted.
     */
    @Override
    public i0_2 e(RecyclerView parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131492960, parent, false));
    }
}
