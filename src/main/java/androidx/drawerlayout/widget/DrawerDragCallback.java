package app.drawer;

import android.view.View;

import androidx.activity.j_2;
import androidx.drawerlayout.widget.DrawerLayout;

import dragcallback.DragCallback;
import draghelper.DragHelper;

/**
 * Drag callbacks for one drawer edge. dragHelper is not set here and must be assigned before any
 * callback runs, because several of them dereference it.
 */
public final class DrawerDragCallback extends DragCallback {
    public DragHelper dragHelper;
    public final int gravity;
    public final j_2 peekRunnable;
    public final DrawerLayout drawerLayout;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
        this.drawerLayout = drawerLayout;
        this.peekRunnable = new j_2(8, this);
        this.gravity = gravity;
    }

    @Override
    public final void onEdgeDrag(int edgeFlags, int pointerId) {
        View drawerView;
        DrawerLayout drawerLayout = this.drawerLayout;
        // Edge flag bit 1 selects gravity 3 (Gravity.LEFT), and any other edge selects 5
        // (Gravity.RIGHT). Capture happens only for an existing view whose h() result is 0.
        if ((edgeFlags & 1) == 1) {
            drawerView = drawerLayout.e(3);
        } else {
            drawerView = drawerLayout.e(5);
        }
        if (drawerView != null && drawerLayout.h(drawerView) == 0) {
            this.dragHelper.captureView(drawerView, pointerId);
        }
    }

    @Override
    public final void onEdgeTouch() {
        // peekRunnable runs 160 ms after the edge touch, posted on the layout's message queue.
        drawerLayout.postDelayed(this.peekRunnable, 160L);
    }

    @Override
    public final void onCaptured(View view, int pointerId) {
        ((DrawerLayoutParams) view.getLayoutParams()).isPeeking = false;
        // This is the opposite gravity: 3 maps to 5, and any other value maps to 3.
        int otherGravity = this.gravity == 3 ? 5 : 3;
        DrawerLayout drawerLayout = this.drawerLayout;
        View otherDrawer = drawerLayout.e(otherGravity);
        if (otherDrawer != null) {
            drawerLayout.b(otherDrawer);
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        View view = this.dragHelper.capturedView;
        drawerLayout.s(view, state);
    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {
        float width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        // Fraction of the drawer on screen. A width of 300 at left -150 gives (-150+300)/300 =
        // 0.5. On the other side, a parent of 1080 with left 930 gives (1080-930)/300 = 0.5. A
        // zero-width view divides by zero.
        float offset = (drawerLayout.a(view, 3) ? left + width : drawerLayout.getWidth() - left) / width;
        drawerLayout.p(view, offset);
        // The view becomes INVISIBLE only at exactly 0.0. Any visible sliver keeps it VISIBLE.
        view.setVisibility(offset == 0.0f ? 4 : 0);
        drawerLayout.invalidate();
    }

    @Override
    public final void onReleased(View view, float xVelocity, float yVelocity) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        float onScreen = ((DrawerLayoutParams) view.getLayoutParams()).onScreen;
        int width = view.getWidth();
        int finalLeft;
        int parentWidth;
        if (drawerLayout.a(view, 3)) {
            // Fling direction decides first. With zero velocity the drawer opens only if more than
            // half is on screen, so exactly 0.5 closes it.
            finalLeft = (xVelocity > 0.0f || (xVelocity == 0.0f && onScreen > 0.5f)) ? 0 : -width;
        } else {
            parentWidth = drawerLayout.getWidth();
            if (xVelocity < 0.0f || (xVelocity == 0.0f && onScreen > 0.5f)) {
                finalLeft = parentWidth - width;
            } else {
                finalLeft = parentWidth;
            }
        }
        this.dragHelper.settleCapturedViewAt(finalLeft, view.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final boolean canCapture(View view, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        return DrawerLayout.m(view) && drawerLayout.a(view, this.gravity) && drawerLayout.h(view) == 0;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.a(view, 3)) {
            // The left-side range is [-width, 0]. The other side is [parentWidth - width,
            // parentWidth], e.g. [780, 1080] for a 300 view in a 1080 parent.
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        return Math.max(width - view.getWidth(), Math.min(left, width));
    }

    @Override
    public final int clampVertical(View view, int top) {
        // Vertical position stays pinned to the current top.
        return view.getTop();
    }

    @Override
    public final int getHorizontalRange(View view) {
        drawerLayout.getClass();
        // Views that m() rejects get a horizontal range of 0.
        if (DrawerLayout.m(view)) {
            return view.getWidth();
        }
        return 0;
    }
}
