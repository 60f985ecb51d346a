package paging;

import android.os.Handler;

import androidx.drawerlayout.widget.DrawerDragCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.home.CallHostFragment;
import app.home.HomeFragment;

/**
 * Banner auto-advance: every 3 s the banner pager moves to the next page, wrapping to the first.
 * kind 15 is HomeFragment, 16 CallHostFragment. It posts itself again on the host's bannerHandler until the
 * host leaves (its onDestroyView clears that handler). kind 8 is DrawerDragCallback's drawer peek.
 */
public final class BannerAdvanceRunnable implements Runnable {
    /** Time a banner stays before the next one, in ms. */
    public static final long ADVANCE_DELAY_MS = 3000L;

    public final int kind;
    public final Object target;

    public BannerAdvanceRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ViewPager2 pager;
        int count;
        Handler handler;
        // Kind 8 returns before the fragment casts and never reposts itself.
        if (kind == 8) {
            // DrawerDragCallback's peek, posted 160 ms after an edge touch.
            ((DrawerDragCallback) target).peekDrawer();
            return;
        }
        // Any kind other than 8 or 15 is cast to CallHostFragment.
        if (kind == 15) {
            HomeFragment f = (HomeFragment) target;
            pager = f.bannerPager;
            count = f.bannerCount;
            handler = f.bannerHandler;
        } else {
            CallHostFragment f = (CallHostFragment) target;
            pager = f.bannerPager;
            count = f.bannerCount;
            handler = f.bannerHandler;
        }
        // A single banner has nothing to advance to; a new banner reply posts a new runnable.
        if (!((Fragment) target).isAdded() || pager == null || count < 2) return;
        // Wraps around: with count 4, page 3 goes to page 0. true animates the move.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
        // Only a run that advanced reposts, so the chain ends the first time a check above fails.
        handler.postDelayed(this, ADVANCE_DELAY_MS);
    }
}
