/*
 * Holds one shared Retrofit service in static fields, built lazily under the class lock with a
 * client whose FallbackInterceptor switches hosts on failure. Each base-URL setter and reset
 * discard the built client, so the next getService call rebuilds against the new base.
 * FallbackInterceptor calls these setters while one of its own requests is still running.
 */
package network;

import android.content.Context;

import com.jaltevia.app.GameApp;

import config.MetaConfigStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {
    public static ApiService apiService;
    public static String baseUrl;
    public static Retrofit retrofit;
    /** The first base URL a first install probes (MetaConfigStore.get), read once. */
    public static String cachedProbeUrl;

    public static synchronized ApiService getService() {
        // A Retrofit left without a service is reused, and only the service is recreated.
        if (retrofit != null && apiService != null) {
            return apiService;
        }
        if (retrofit == null) {
            GameApp gameApp = GameApp.instance;
            String primaryUrl = MetaConfigStore.getPrimaryUrl(gameApp);
            String fallbackUrl = MetaConfigStore.getFallbackUrl(gameApp);
            // Filled only when empty, so a base chosen through setBaseUrl or setBaseUrlInMemory
            // survives the rebuild.
            if (baseUrl == null) {
                baseUrl = primaryUrl;
            }
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // The interceptor captures the primary and fallback URLs read just above; later
            // changes in the config store reach it only after a rebuild.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new FallbackInterceptor(primaryUrl, fallbackUrl)).addInterceptor(httpLoggingInterceptor).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            // Retrofit rejects a base URL that does not end in a slash, so any URL stored here
            // must keep one.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        }
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    public static synchronized void reset() {
        baseUrl = MetaConfigStore.getPrimaryUrl(GameApp.instance);
        retrofit = null;
        apiService = null;
    }

    public static synchronized void setBaseUrl(String url) {
        if (url != null) {
            if (!url.isEmpty()) {
                // Setting the same URL while a client exists does nothing, and null or empty input
                // is ignored.
                if (url.equals(baseUrl) && retrofit != null) {
                    return;
                }
                baseUrl = url;
                retrofit = null;
                apiService = null;
                Context context = GameApp.instance;
                if (context != null && !url.isEmpty()) {
                    // apply() saves asynchronously, so the stored value may land after this method
                    // has returned.
                    context.getSharedPreferences("url_store", Context.MODE_PRIVATE).edit().putString("active_base_url", url).apply();
                }
            }
        }
    }

    public static synchronized void setBaseUrlInMemory(String url) {
        if (url != null) {
            if (!url.isEmpty()) {
                if (url.equals(baseUrl) && retrofit != null) {
                    return;
                }
                baseUrl = url;
                retrofit = null;
                apiService = null;
            }
        }
    }
}
