/*
 * Probes a base URL synchronously with a GET to its health-check path. It reports true only for a
 * 2xx, non-HTML, non-empty body that contains both "status":"ok" and "db":"ok". Every failure,
 * including exceptions, is logged and turned into false, so callers only ever see a boolean.
 */
package network;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HealthChecker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Blocks the calling thread for up to the connect, read and write timeouts, so on Android it
     * must not run on the main thread.
     */
    public static boolean isHealthy(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return false;
        }
        // This is a separate client without FallbackInterceptor, so a probe never triggers another
        // recovery. Short timeouts and no retry keep a dead host from stalling
        // FallbackInterceptor's rounds for long.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).writeTimeout(3L, TimeUnit.SECONDS).retryOnConnectionFailure(false).build();
        // Joins with exactly one slash: X and X/ both yield X/native_api/health_check.php.
        String path = baseUrl.endsWith("/") ? "native_api/health_check.php" : "/native_api/health_check.php";
        Request request = new Request.Builder().url(baseUrl.concat(path)).get().build();
        try {
            Response response = client.newCall(request).execute();
            try {
                if (!response.isSuccessful()) {
                    StringBuilder message = new StringBuilder("probe ");
                    message.append(baseUrl);
                    message.append(" -> HTTP ");
                    message.append(response.code());
                    Log.w("HealthChecker", message.toString());
                    response.close();
                    return false;
                }
                String contentType = response.header("Content-Type", "");
                if (contentType != null && contentType.toLowerCase().contains("text/html")) {
                    Log.w("HealthChecker", "probe " + baseUrl + " -> HTML (parked?)");
                    response.close();
                    return false;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    response.close();
                    return false;
                }
                String bodyText = body.string();
                if (bodyText == null || bodyText.isEmpty()) {
                    response.close();
                    return false;
                }
                // These are plain substring checks, so a body with a space after a colon, such as
                // "status": "ok", is reported unhealthy.
                boolean healthy = bodyText.contains("\"status\":\"ok\"") && bodyText.contains("\"db\":\"ok\"");
                if (!healthy) {
                    Log.w("HealthChecker", "probe " + baseUrl + " -> bad body: " + bodyText);
                }
                response.close();
                return healthy;
            } catch (Throwable error) {
                // Closes the response and rethrows, so the outer handler logs the error and
                // returns false.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
        } catch (Throwable failure) {
            StringBuilder message = new StringBuilder("probe ");
            message.append(baseUrl);
            message.append(" -> ");
            message.append(failure.getClass().getSimpleName());
            message.append(": ");
            message.append(failure.getMessage());
            Log.w("HealthChecker", message.toString());
            return false;
        }
    }
}
