/*
 * Watches requests aimed at the primary or fallback base URL and, when one fails, finds a working
 * host and resends the request there. A request counts as failed if it throws an IOException or
 * its response looks like an error or an HTML page. Health probes then try the other base and then
 * the current one, for up to three rounds, and finally the two hosts from MetaConfigStore. The
 * host that passes becomes ApiClient's base URL, and the current request is rewritten to it and
 * sent once more.
 */
package network;

import android.util.Log;

import com.jaltevia.app.GameApp;

import config.MetaConfigStore;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FallbackInterceptor implements Interceptor {
    public final String fallbackUrl;
    public final String primaryUrl;

    public FallbackInterceptor(String primaryUrl, String fallbackUrl) {
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
    }

    /**
     * Judges a response by its status, its content type and the first non-blank character of up to
     * 256 body bytes. For example, a 200 whose body starts with '<' fails and one starting with
     * '{' passes. Any error while peeking counts as success.
     */
    public static boolean isFailureResponse(Response response) {
        int code = response.code();
        if (code == 403) {
            return true;
        }
        if (code == 404) {
            return true;
        }
        if (code >= 500 && code <= 599) {
            return true;
        }
        String contentType = response.header("Content-Type", "");
        if (contentType != null && contentType.toLowerCase().contains("text/html")) {
            return true;
        }
        try {
            ResponseBody body = response.body();
            // A missing body is acceptable only for 204 No Content.
            if (body == null) {
                return code != 204;
            }
            // look at the start of the body through a copy of the buffer, without consuming it
            BufferedSource source = body.source();
            // Buffers at most 256 bytes, fewer if the body is shorter.
            source.request(256L);
            Buffer bufferCopy = source.getBuffer().clone();
            long byteCount = Math.min(bufferCopy.size(), 256L);
            if (byteCount == 0) {
                return true;
            }
            String prefix = bufferCopy.readString(byteCount, StandardCharsets.UTF_8).trim();
            if (prefix.isEmpty()) {
                return true;
            }
            return prefix.charAt(0) == '<';
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        boolean recoveredViaBackupHost = false;
        Request request = chain.request();
        String url = request.url().toString();
        String currentBase = this.primaryUrl;
        String otherBase = this.fallbackUrl;
        // Requests for any other host pass straight through. A request already on the fallback
        // swaps the roles, so otherBase becomes the primary.
        if (!url.startsWith(currentBase)) {
            if (!url.startsWith(otherBase)) {
                return chain.proceed(request);
            }
            currentBase = this.fallbackUrl;
            otherBase = this.primaryUrl;
        }
        // Starts true so that an IOException, which leaves response null, is handled as a failure.
        boolean failed = true;
        Response response = null;
        try {
            response = chain.proceed(request);
            failed = isFailureResponse(response);
        } catch (IOException e) {
            StringBuilder message = new StringBuilder("current base IO fail ");
            message.append(e.getClass().getSimpleName());
            message.append(": ");
            message.append(e.getMessage());
            Log.w("FallbackInterceptor", message.toString());
        }
        if (!failed) {
            return response;
        }
        if (response != null) {
            // OkHttp refuses a second proceed while the earlier response is still open.
            response.close();
        }
        Log.w("FallbackInterceptor", "Active URL failed, running fresh health check...");
        String recoveredBase = null;
        // Round 1 probes at once, and rounds 2 and 3 each wait 2 seconds first; an interrupt
        // during a wait is swallowed. The other base is probed before the current one, so recovery
        // prefers switching hosts. In the worst case this thread blocks for about 4 seconds plus
        // six probes.
        for (int attempt = 1; attempt <= 3 && recoveredBase == null; attempt++) {
            if (attempt > 1) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException unused) {
                }
            }
            if (HealthChecker.isHealthy(otherBase)) {
                recoveredBase = otherBase;
            } else if (HealthChecker.isHealthy(currentBase)) {
                recoveredBase = currentBase;
            }
        }
        if (recoveredBase == null) {
            // The backup hosts come from the app's backend setting too.
            String mirrorOne = MetaConfigStore.getPrimaryUrl(GameApp.instance);
            String mirrorTwo = MetaConfigStore.getFallbackUrl(GameApp.instance);
            if (HealthChecker.isHealthy(mirrorOne)) {
                recoveredBase = mirrorOne;
            } else {
                if (!HealthChecker.isHealthy(mirrorTwo)) {
                    Log.e("FallbackInterceptor", "Both URLs unhealthy after retry, cannot recover.");
                    // The user sees a no-connection state, with the reason chosen by whether the
                    // device is online, and then the call fails with this IOException.
                    GameApp.showNoConnection(GameApp.isOnline() ? "server_down" : "no_internet");
                    throw new IOException("BOTH_URLS_DOWN");
                }
                recoveredBase = mirrorTwo;
            }
            recoveredViaBackupHost = true;
        }
        // a backup host is kept in memory only; a recovered configured base is also stored in the preferences
        if (recoveredViaBackupHost) {
            ApiClient.setBaseUrlInMemory(recoveredBase);
        } else {
            ApiClient.setBaseUrl(recoveredBase);
        }
        Log.i("FallbackInterceptor", "recovered: active base -> ".concat(recoveredBase));
        // Pattern.quote and Matcher.quoteReplacement keep both URLs literal. With bases A/ and B/,
        // A/native_api/wallet.php becomes B/native_api/wallet.php. An unparsable result resends
        // the original request unchanged.
        HttpUrl recoveredUrl = HttpUrl.parse(url.replaceFirst(Pattern.quote(currentBase), Matcher.quoteReplacement(recoveredBase)));
        return recoveredUrl == null ? chain.proceed(request) : chain.proceed(request.newBuilder().url(recoveredUrl).build());
    }
}
