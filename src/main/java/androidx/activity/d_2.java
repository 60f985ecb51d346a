package androidx.activity;

import android.app.Activity;

import com.jaltevia.app.GameApp;

/**
 * The app's own small Runnable (R8 put it under this name); {@code kind} selects the job.
 * 12: posted by a screen that found the device offline when it resumed; if the device is still
 * offline and the screen still up, the no-connection screen is shown.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) this.target;
        if (activity.isFinishing() || activity.isDestroyed() || GameApp.isOnline()) {
            return;
        }
        GameApp.showNoConnection("no_internet");
    }
}
