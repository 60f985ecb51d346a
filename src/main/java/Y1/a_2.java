package Y1;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Hands out the per-thread ThreadLocalRandom, so threads never contend on one shared Random.
 */
public final class a_2 extends X1.a_2 {
    @Override
    public final Random a() {
        ThreadLocalRandom threadLocalCurrent = ThreadLocalRandom.current();
        t0.a_2.h("current()", threadLocalCurrent);
        return threadLocalCurrent;
    }
}
