package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;

/**
 * Gives each thread its own Random from the holder. The value is checked for null before it is returned.
 */
public final class LegacyRandomProvider extends AbstractPlatformRandom {
    public final ThreadLocal<Random> randomHolder = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public final Random getImpl() {
        Random random = this.randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(random, "implStorage.get()");
        return random;
    }
}
