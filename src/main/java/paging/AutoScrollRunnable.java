package paging;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.CallHostFragment;
import app.home.HomeFragment;

/**
 * The winners ticker: scrolls the winners list by stepPx and posts itself again until the host
 * fragment leaves. kind 1 is HomeFragment, 2 CallHostFragment. The list repeats its winners many
 * times; at its end it starts again from the top.
 */
public final class AutoScrollRunnable implements Runnable {
    /** Delay between two steps, in ms. */
    public static final long STEP_DELAY_MS = 25L;

    public final Fragment host;
    public final int stepPx;
    public final int kind;

    public AutoScrollRunnable(Fragment host, int stepPx, int kind) {
        this.host = host;
        this.stepPx = stepPx;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView list;
        Handler handler;
        // Any kind other than 1 is cast to CallHostFragment.
        if (kind == 1) {
            HomeFragment f = (HomeFragment) host;
            list = f.winnersRecycler;
            handler = f.mainHandler;
        } else {
            CallHostFragment f = (CallHostFragment) host;
            list = f.winnersRecycler;
            handler = f.mainHandler;
        }
        // A fragment that has left stops the ticker; its handler is cleared as well.
        if (!host.isAdded() || list == null) return;
        // Direction 1 asks whether the list can still scroll down. At the bottom it jumps back to
        // row 0 instead, which keeps the ticker looping.
        if (list.canScrollVertically(1)) {
            list.scrollBy(0, stepPx);
        } else {
            list.scrollToPosition(0);
        }
        // One repost per run keeps the speed at stepPx every 25 ms. For example, stepPx 2 gives 40
        // steps and 80 px a second.
        handler.postDelayed(this, STEP_DELAY_MS);
    }
}
