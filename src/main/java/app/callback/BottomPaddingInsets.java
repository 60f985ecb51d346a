package app.callback;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

/**
 * Bottom padding becomes the stored base plus the larger bottom of the navigation-bar and IME
 * insets, so 16 + 48 = 64. The insets are returned as received.
 */
public final class BottomPaddingInsets implements OnApplyWindowInsetsListener {
    public final int bottomInset;
    public BottomPaddingInsets(int bottomInset) {
        this.bottomInset = bottomInset;
    }
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        int navBottom = Math.max(insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset + navBottom);
        return insets;
    }
}
