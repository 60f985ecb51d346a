/*
 * Forwards ValueAnimator updates according to type: for 0 the target must be a ShimmerView, whose
 * progress takes the animated Float before it is redrawn; any other type does nothing.
 */
package ui.shimmer;

import android.animation.ValueAnimator;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: {
                ShimmerView view = (ShimmerView) target;
                view.progress = (Float) animation.getAnimatedValue();
                view.invalidate();
                return;
            }
        }
    }
}
