/*
 * Adapts the androidx contract API to subclasses that work with a ComponentActivity: the final
 * Context-based overrides cast the context and forward to the abstract ComponentActivity
 * overloads.
 */
package app.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract extends androidx.activity.result.contract.ActivityResultContract {
    // Inside this class and its subclasses, SynchronousResult names the inherited
    // androidx.activity.result.contract.ActivityResultContract.SynchronousResult.

    @Override
    public final Intent createIntent(Context context, Object input) {
        // A context that is not a ComponentActivity makes this cast throw ClassCastException.
        return createIntent((ComponentActivity) context, input);
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        // Subclasses take the intent first and the result code second, the reverse of the androidx
        // order.
        return parseResult(intent, resultCode);
    }

    @Override
    public final SynchronousResult getSynchronousResult(Context context, Object input) {
        return getSynchronousResult((ComponentActivity) context, input);
    }

    public SynchronousResult getSynchronousResult(ComponentActivity componentActivity, Object input) {
        Intrinsics.checkNotNullParameter(componentActivity, "context");
        // Returning null by default means the contract always launches; subclasses override this
        // to answer early.
        return null;
    }

    public abstract Intent createIntent(ComponentActivity componentActivity, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);
}
