package tasks;

import android.app.Activity;

import com.jaltevia.app.GameApp;

/**
 * Posted by a screen that found the device offline when it resumed ({@code kind} 12, the only
 * one): if the device is still offline and the screen still up, the no-connection screen is shown.
 */
public final class OfflineRecheckTask implements Runnable {
    public final int kind;
    public final Object target;

    public OfflineRecheckTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) this.target;
        // Connectivity is checked again when the task runs. A device that came back online in the
        // meantime sees nothing.
        if (activity.isFinishing() || activity.isDestroyed() || GameApp.isOnline()) {
            return;
        }
        GameApp.showNoConnection("no_internet");
    }
}
