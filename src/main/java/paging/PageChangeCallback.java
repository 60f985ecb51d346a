package paging;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.home.CallHostFragment;
import app.home.HomeFragment;

import com.jaltevia.app.R;

/**
 * Keeps the banner dots in step with the banner pager: the dot of the page shown is active, the
 * others inactive. kind 1 is HomeFragment, 2 CallHostFragment.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Fragment host;

    public PageChangeCallback(int kind, Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onPageSelected(int position) {
        // Any kind other than 1 is cast to CallHostFragment.
        LinearLayout dots = kind == 1 ? ((HomeFragment) host).bannerDots : ((CallHostFragment) host).bannerDots;
        if (!host.isAdded() || dots == null) return;
        // Child i is treated as the dot of page i, so the dots have to be the only children, in
        // page order. A child that is not an ImageView is skipped but still uses up its index.
        for (int i = 0; i < dots.getChildCount(); i++) {
            View dot = dots.getChildAt(i);
            if (dot instanceof ImageView) {
                ((ImageView) dot).setImageResource(i == position ? R.drawable.dot_active : R.drawable.dot_inactive);
            }
        }
    }
}
