package app.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Fires an aspect-ratio callback once the first image's intrinsic size is known.
 */
public final class AspectRatioListener implements RequestListener<Drawable> {
    public final ImageListAdapter adapter;

    public AspectRatioListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reports at most once per adapter through its ratioReported flag; drawables with zero or
     * negative intrinsic size are skipped, so a later load can still report.
     */
    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (adapter.ratioCallback != null && !adapter.ratioReported
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            adapter.ratioReported = true;
            // Height over width: a 600 wide, 400 tall image gives 0.667.
            float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            adapter.ratioCallback.onAspectRatio(ratio);
        }
        // false: Glide still puts the image into the view.
        return false;
    }

    /** A failed load reports nothing; Glide shows the placeholder. */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
