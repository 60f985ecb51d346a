package config;

import android.content.Context;

import com.jaltevia.app.R;

/**
 * The store of backend base URLs. Every URL it gives is the app's setting
 * R.string.backend_base_url, so the app talks to one configured backend only.
 */
public abstract class MetaConfigStore {

    /** The configured backend base URL, always ending with "/" as Retrofit requires. */
    public static String getDefaultBaseUrl(Context context) {
        // trim() drops blanks around the resource value before the slash check.
        String url = context.getString(R.string.backend_base_url).trim();
        // A value without a trailing slash gets one; a value already ending in "/" is returned
        // unchanged.
        return url.endsWith("/") ? url : url.concat("/");
    }

    public static String getPrimaryUrl(Context context) {
        return getDefaultBaseUrl(context);
    }

    /**
     * Same value as the primary URL, so a fallback probe reaches the same backend.
     */
    public static String getFallbackUrl(Context context) {
        return getDefaultBaseUrl(context);
    }

    /** The first candidate URL probed on a first install. */
    public static String get(Context context) {
        return getPrimaryUrl(context);
    }
}
