package ui.shimmer;

import dialog.BaseDialogController;
import dialog.DialogController;

import android.animation.ValueAnimator;

import fade.FadeTarget;

/**
 * One listener class serves several animators. type picks how target is cast, so a mismatched type
 * and target fail with ClassCastException on the first frame.
 */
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
            case 1: {
                FadeTarget fade = (FadeTarget) target;
                float value = (Float) animation.getAnimatedValue();
                // Scales the 0..1 value to paint alpha, e.g. 0.5 gives 127.
                fade.overlay.setAlpha((int) (255.0F * value));
                fade.fadeFraction = value;
                return;
            }
            default: {
                BaseDialogController controller = (DialogController) target;
                controller.contentView.setAlpha((Float) animation.getAnimatedValue());
            }
        }
    }
}
