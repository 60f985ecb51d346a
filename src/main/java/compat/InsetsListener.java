package compat;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listeners; {@code kind} selects one. 7: a status-bar spacer takes the status bar's
 * height. 9 to 12: a screen's root is padded by the system bars, so no content hides under them.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 7: {
                int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                ViewGroup.LayoutParams params = v.getLayoutParams();
                // Only a changed height is written back, because setLayoutParams asks for a new
                // layout. A view without layout params is left as it is.
                if (params != null && params.height != top) {
                    params.height = top;
                    v.setLayoutParams(params);
                }
                // The insets are returned unconsumed, so other listeners and children still get
                // them.
                return insets;
            }
            default: {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // This replaces any padding the root had on all four sides.
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        }
    }
}
