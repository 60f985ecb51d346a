package ui.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Pill-shaped pale green body with a green/teal gradient band that
 * continuously sweeps horizontally across it.
 */
public final class ShimmerView extends View {

    // green and teal shades of the sweeping band
    public static final int[] GRADIENT_COLORS = {
            0xFF00E676,
            0xFF00BFA5,
            0xFF1DE9B6,
            0xFF64DD17,
    };

    public final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public float progress = 0f; // 0..1 across the animation
    public ValueAnimator animator;

    public ShimmerView(Context context) {
        super(context);
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(0xFFE8F5E9); // pale green body
        shimmerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps a second animator from starting. Detach nulls it, so a later attach
        // starts a fresh one.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            // One sweep every 1100 ms, repeated forever at constant speed.
            animator.setDuration(1100);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
            animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final float w = getWidth();
        final float h = getHeight();
        // There is nothing to draw until layout gives the view a size.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Half the height fully rounds the ends, giving the pill shape.
        final float radius = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, basePaint);

        // The band is 45% of the width and slides from just left of the view
        // to just right of it as progress goes from 0 to 1.
        final float bandWidth = w * 0.45f;
        final float span = w + bandWidth;
        // For w = 200 the band is 90 and the span 290, so startX runs from -90 (fully left) to 200
        // (fully right).
        final float startX = -bandWidth + span * progress;
        // Rebuilt every frame because the gradient is anchored at startX.
        shimmerPaint.setShader(new LinearGradient(
                startX, 0f, startX + bandWidth, 0f,
                GRADIENT_COLORS, null, Shader.TileMode.CLAMP));

        // Clip drawing to the view bounds so the band never leaks past edges.
        canvas.save();
        canvas.clipRect(0f, 0f, w, h);
        rect.set(startX, 0f, startX + bandWidth, h);
        canvas.drawRoundRect(rect, radius, radius, shimmerPaint);
        // Restore drops the clip so it does not affect later drawing.
        canvas.restore();
    }
}
