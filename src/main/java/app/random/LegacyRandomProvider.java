package app.random;

import checks.Checks;

import java.util.Random;

/**
 * Gives each thread its own Random from the holder. The value is checked for null before the cast.
 */
public final class LegacyRandomProvider extends RandomProvider {
    public final ThreadLocalHolder randomHolder = new ThreadLocalHolder();

    @Override
    public final Random getRandom() {
        Object obj = this.randomHolder.get();
        Checks.checkNotNull("implStorage.get()", obj);
        return (Random) obj;
    }
}
