package app.callback;

import compat.InsetsApplyListener;
import compat.ViewInsets;
import compat.ViewInsetsImpl;

import android.view.View;

/**
 * Bottom padding becomes the stored base plus the larger bottom of inset types 2 and 8, so 16 + 48
 * = 64. The insets are returned as received.
 */
public final class BottomPaddingInsets implements InsetsApplyListener {
    public final int bottomInset;
    public BottomPaddingInsets(int bottomInset) {
        this.bottomInset = bottomInset;
    }
    @Override
    public final ViewInsets onApplyWindowInsets(View v, ViewInsets insets) {
        ViewInsetsImpl bars = insets.impl;
        int navBottom = Math.max(bars.getInsets(2).bottom, bars.getInsets(8).bottom);
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset + navBottom);
        return insets;
    }
}
