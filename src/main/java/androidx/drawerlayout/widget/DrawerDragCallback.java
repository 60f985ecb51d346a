/*
 * Drag handler for one edge drawer of a DrawerLayout, driven by a ViewDragHelper. It decides which
 * views may be captured, holds them to a horizontal track, turns each position into an open
 * fraction and settles a released drawer fully open or fully closed. Each instance belongs to one
 * gravity, and a touch on the edge schedules a short peek before any real drag.
 */
package androidx.drawerlayout.widget;

import android.view.Gravity;
import android.view.View;

import paging.BannerAdvanceRunnable;
import androidx.customview.widget.ViewDragHelper;

public final class DrawerDragCallback extends ViewDragHelper.Callback {
    /**
     * Not set by the constructor and must be assigned before use, because the edge-drag, peek,
     * drag-state and release callbacks call methods on it and throw NullPointerException while it
     * is null.
     */
    public ViewDragHelper dragHelper;
    public final int gravity;
    public final BannerAdvanceRunnable peekRunnable;
    public final DrawerLayout drawerLayout;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.peekRunnable = new BannerAdvanceRunnable(8, this);
        this.gravity = gravity;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        View drawerView;
        DrawerLayout drawerLayout = this.drawerLayout;
        // The left edge selects the Gravity.LEFT drawer, and any other edge the Gravity.RIGHT one.
        // Capture happens only for an existing drawer that is unlocked.
        if ((edgeFlags & ViewDragHelper.EDGE_LEFT) == ViewDragHelper.EDGE_LEFT) {
            drawerView = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
        } else {
            drawerView = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
        }
        if (drawerView != null && drawerLayout.getDrawerLockMode(drawerView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            this.dragHelper.captureChildView(drawerView, pointerId);
        }
    }

    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        // Posts peekRunnable to the layout's message queue, to run 160 ms after the touch;
        // edgeFlags and pointerId are not used here.
        drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    /**
     * Run by peekRunnable: slides the drawer of this edge out by the drag helper's edge size, so the
     * user sees it can be pulled. A drawer that is missing, already further out or locked is left
     * alone. The drawer on the other edge is closed, and the children lose the touch.
     */
    public final void peekDrawer() {
        DrawerLayout drawerLayout = this.drawerLayout;
        int peekDistance = this.dragHelper.getEdgeSize();
        boolean leftEdge = this.gravity == Gravity.LEFT;
        View toCapture;
        int childLeft;
        if (leftEdge) {
            toCapture = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
            // Example: a 300 px drawer with a 20 px edge size gives childLeft = -300 + 20 = -280,
            // leaving 20 px on screen.
            childLeft = (toCapture != null ? -toCapture.getWidth() : 0) + peekDistance;
        } else {
            toCapture = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
            // Example: a 1080 px wide layout with a 20 px edge size gives childLeft = 1060.
            childLeft = drawerLayout.getWidth() - peekDistance;
        }
        if (toCapture == null || drawerLayout.getDrawerLockMode(toCapture) != DrawerLayout.LOCK_MODE_UNLOCKED) {
            return;
        }
        // The drawer slides only if it currently shows less than the peek strip, so a drawer
        // already further out is not pulled back.
        if (leftEdge ? toCapture.getLeft() < childLeft : toCapture.getLeft() > childLeft) {
            this.dragHelper.smoothSlideViewTo(toCapture, childLeft, toCapture.getTop());
            ((DrawerLayout.LayoutParams) toCapture.getLayoutParams()).isPeeking = true;
            drawerLayout.invalidate();
            View otherDrawer = drawerLayout.findDrawerWithGravity(leftEdge ? Gravity.RIGHT : Gravity.LEFT);
            if (otherDrawer != null) {
                drawerLayout.closeDrawer(otherDrawer);
            }
            drawerLayout.cancelChildViewTouch();
        }
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        ((DrawerLayout.LayoutParams) view.getLayoutParams()).isPeeking = false;
        // This is the opposite gravity: LEFT maps to RIGHT, and any other value maps to LEFT.
        int otherGravity = this.gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT;
        DrawerLayout drawerLayout = this.drawerLayout;
        View otherDrawer = drawerLayout.findDrawerWithGravity(otherGravity);
        if (otherDrawer != null) {
            drawerLayout.closeDrawer(otherDrawer);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        View view = this.dragHelper.getCapturedView();
        // getCapturedView returns null when nothing is captured, so updateDrawerState can receive
        // a null view.
        drawerLayout.updateDrawerState(state, view);
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top, int dx, int dy) {
        float width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        // The offset is the visible fraction. Left drawer of width 300 at left -150: (-150 + 300)
        // / 300 = 0.5. Right drawer in a 1080 px layout at left 930: (1080 - 930) / 300 = 0.5.
        float offset = (drawerLayout.checkDrawerViewAbsoluteGravity(view, Gravity.LEFT) ? left + width : drawerLayout.getWidth() - left) / width;
        drawerLayout.setDrawerViewOffset(view, offset);
        // Only an offset of exactly 0 hides the drawer; any other offset makes it visible.
        view.setVisibility(offset == 0.0f ? View.INVISIBLE : View.VISIBLE);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        float onScreen = ((DrawerLayout.LayoutParams) view.getLayoutParams()).onScreen;
        int width = view.getWidth();
        int finalLeft;
        int parentWidth;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, Gravity.LEFT)) {
            // A rightward fling, or no fling with more than half on screen, opens it at 0;
            // otherwise it closes at -width. Example: xVelocity 0 and onScreen 0.6 give 0.
            finalLeft = (xVelocity > 0.0f || (xVelocity == 0.0f && onScreen > 0.5f)) ? 0 : -width;
        } else {
            parentWidth = drawerLayout.getWidth();
            // A leftward fling, or a rest with more than half showing, opens the right drawer at
            // parentWidth - width, e.g. 1080 - 300 = 780; otherwise it closes at parentWidth.
            if (xVelocity < 0.0f || (xVelocity == 0.0f && onScreen > 0.5f)) {
                finalLeft = parentWidth - width;
            } else {
                finalLeft = parentWidth;
            }
        }
        // The top is kept, so the settle moves only horizontally, and invalidate requests a redraw
        // for it.
        this.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        // All three tests must pass, so the callback for one edge never captures the drawer on the
        // other edge or a locked one.
        return drawerLayout.isDrawerView(view) && drawerLayout.checkDrawerViewAbsoluteGravity(view, this.gravity) && drawerLayout.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left, int dx) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(view, Gravity.LEFT)) {
            // The left drawer stays within -width to 0: with width 300, a proposed left of 50
            // becomes 0 and -400 becomes -300.
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        // The right drawer stays within parentWidth - width to parentWidth, which is 780 to 1080
        // for a 300 px drawer in a 1080 px layout.
        return Math.max(width - view.getWidth(), Math.min(left, width));
    }

    @Override
    public final int clampViewPositionVertical(View view, int top, int dy) {
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        drawerLayout.getClass();
        // Views that are not drawers get a horizontal range of 0.
        if (drawerLayout.isDrawerView(view)) {
            return view.getWidth();
        }
        return 0;
    }
}
