package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;

/**
 * Gives each thread its own Random from the holder. The value is checked for null before the cast.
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
        Object obj = this.randomHolder.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
