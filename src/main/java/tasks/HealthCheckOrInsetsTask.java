package tasks;

import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import app.callback.BaseBettingActivity;

import network.HealthChecker;
import network.UrlChangeListener;

/**
 * Two small Runnables; {@code kind} selects one.
 * 4: health-checks two candidate base URLs off the UI thread and reports the first healthy one, or
 * null, to a {@link UrlChangeListener}. 5: after a screen's content is set, picks dark or light
 * status-bar icons to suit the status bar's colour and asks for the window insets again.
 */
public final class HealthCheckOrInsetsTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public HealthCheckOrInsetsTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 4 runs on a background thread. default covers kind 5 and every other value.
        switch (this.kind) {
            case 4: {
                String url1 = (String) this.first;
                String url2 = (String) this.second;
                // url2 is checked only when url1 fails, so there are at most two checks, in this
                // order. When both fail the listener gets null.
                String healthy = HealthChecker.isHealthy(url1) ? url1 : HealthChecker.isHealthy(url2) ? url2 : null;
                ((UrlChangeListener) this.third).onBaseUrlChanged(healthy);
                return;
            }
            default: {
                BaseBettingActivity activity = (BaseBettingActivity) this.first;
                View decorView = (View) this.second;
                Window window = (Window) this.third;
                // The task is posted, so the screen may already be closing when it runs. Touching
                // its window then is skipped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A light status bar (luminance above one half) needs dark icons.
                boolean lightBar = BaseBettingActivity.luminance(window.getStatusBarColor()) > 0.5;
                WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(lightBar);
                // Asks for the insets again so the decor view gets them once more now that the
                // content is set.
                ViewCompat.requestApplyInsets(decorView);
                return;
            }
        }
    }
}
