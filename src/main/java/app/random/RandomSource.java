package app.random;

import platform.BuildVersion;

import app.util.ThreadLocalRandomSource;

public abstract class RandomSource {
    public static final RandomHelper helper = new RandomHelper();
    public static final RandomProvider provider;

    static {
        Integer num = BuildVersion.apiVersion;
        // Chosen once at class load: ThreadLocalRandomSource when the API version is unknown or at
        // least 34, otherwise the legacy provider.
        provider = (num == null || num.intValue() >= 34) ? new ThreadLocalRandomSource() : new LegacyRandomProvider();
    }
}
