/*
 * Runs on the UI thread with the url from ConfigCallback and starts LoginFlowTask in its
 * url-handling mode, either at once or after the rest of the splash delay.
 */
package app.auth.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.jaltevia.app.ui.auth.LoginActivity;

public final class DelayedLoginStep implements Runnable {

    public final LoginActivity activity;

    public final long startTime;

    public final String url;

    public DelayedLoginStep(LoginActivity loginActivity, long startTime, String url) {
        this.activity = loginActivity;
        this.startTime = startTime;
        this.url = url;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        long startTime = this.startTime;
        // Keeps the splash visible for at least three seconds.
        long remaining = 3000 - (System.currentTimeMillis() - startTime);
        LoginFlowTask loginFlowTask = new LoginFlowTask(loginActivity, this.url, 1);
        // Example: starting 1200 ms ago leaves 1800 ms to wait, so the task is posted; starting
        // 3500 ms ago gives -500, so it runs now.
        if (remaining > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(loginFlowTask, remaining);
        } else {
            loginFlowTask.run();
        }
    }
}
