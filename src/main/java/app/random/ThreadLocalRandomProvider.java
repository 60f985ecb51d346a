/*
 * Supplies the calling thread's ThreadLocalRandom as the java.util.Random behind Kotlin's platform
 * random base class, after a non-null check.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends kotlin.random.AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom threadLocalCurrent = ThreadLocalRandom.current();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(threadLocalCurrent, "current()");
        return threadLocalCurrent;
    }
}
