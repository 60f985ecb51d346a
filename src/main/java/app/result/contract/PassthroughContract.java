package app.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Launches the given Intent unchanged and returns the raw result intent and code wrapped in an
 * ActivityResult.
 */
public final class PassthroughContract extends ActivityResultContract {
    @Override
    public final Intent createIntent( ComponentActivity componentActivity,  Object input) {
        Intent intent = (Intent) input;
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        // Input must be a non-null Intent. It is returned as is, without copying.
        Intrinsics.checkNotNullParameter(intent, "input");
        return intent;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        return new androidx.activity.result.ActivityResult(resultCode, intent);
    }
}
