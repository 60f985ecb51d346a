package compat;

import android.content.res.Configuration;

/**
 * Configuration fields that exist from API 31 on; callers check the API level first. Each method
 * removes the user's font weight adjustment, so text is drawn at the app's own weights.
 */
public final class ConfigCompat {

    private ConfigCompat() {
    }

    /**
     * Zero means no adjustment to the weights.
     */
    public static void resetFontWeight(Configuration config) {
        config.fontWeightAdjustment = 0;
    }

    /**
     * Same effect as resetFontWeight.
     */
    public static void clearFontWeight(Configuration config) {
        config.fontWeightAdjustment = 0;
    }

    /**
     * Same effect as resetFontWeight.
     */
    public static void applyConfigOverride(Configuration config) {
        config.fontWeightAdjustment = 0;
    }

    /**
     * Same effect as resetFontWeight.
     */
    public static void applyConfigChangeOverride(Configuration config) {
        config.fontWeightAdjustment = 0;
    }
}
