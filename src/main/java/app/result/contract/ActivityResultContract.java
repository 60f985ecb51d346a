package app.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import intrinsics.Checks;

/**
 * Turns an input into an Intent to launch, and the returned Intent and result code into an output.
 */
public abstract class ActivityResultContract {
    /**
     * By default there is no early answer. It only checks the activity and returns null.
     */
    public SynchronousResult getSynchronousResult(ComponentActivity componentActivity, Object input) {
        Checks.checkNotNullParameter("context", componentActivity);
        return null;
    }

    public abstract Intent createIntent(ComponentActivity componentActivity, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);
}
