package app.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import intrinsics.Checks;

/**
 * Launches the given Intent unchanged and returns the raw result intent and code wrapped in a b_2.
 */
public final class PassthroughContract extends ActivityResultContract {
    @Override
    public final Intent createIntent( ComponentActivity componentActivity,  Object input) {
        Intent intent = (Intent) input;
        Checks.checkNotNullParameter("context", componentActivity);
        // Input must be a non-null Intent. It is returned as is, without copying.
        Checks.checkNotNullParameter("input", intent);
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new androidx.activity.result.b_2(intent, resultCode);
    }
}
