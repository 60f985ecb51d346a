/*
 * A countdown that labels the activity's retry button with the seconds left, once per second, and
 * re-enables it as "Retry" when time runs out.
 */
package app.callback;

import android.os.CountDownTimer;

import com.jaltevia.app.ui.NoConnectionActivity;

public final class RetryTimer extends CountDownTimer {
    public final NoConnectionActivity activity;
    public RetryTimer(NoConnectionActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }
    @Override
    public final void onTick(long millisUntilFinished) {
        // Adds one to the whole seconds left, so 4500ms left shows 5s.
        long secondsLeft = 1 + (millisUntilFinished / 1000);
        activity.retryButton.setText("Retry (" + secondsLeft + "s)");
    }
    @Override
    public final void onFinish() {
        activity.retryButton.setEnabled(true);
        activity.retryButton.setText("Retry");
    }
}
