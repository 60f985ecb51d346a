package app.adapter;

import android.graphics.drawable.Drawable;

/**
 * Fires an aspect-ratio callback once the first image's intrinsic size is known.
 */
public final class AspectRatioListener implements H0.e_2 {
    public final ImageListAdapter adapter;

    public AspectRatioListener(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Reports at most once per adapter through its ratioReported flag; drawables with zero or
     * negative intrinsic size are skipped, so a later load can still report.
     */
    public final void a(Object resource) {
        Drawable drawable = (Drawable) resource;
        if (adapter.ratioCallback != null && !adapter.ratioReported
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            adapter.ratioReported = true;
            // Height over width: a 600 wide, 400 tall image gives 0.667.
            float ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            adapter.ratioCallback.onAspectRatio(ratio);
        }
    }
}
