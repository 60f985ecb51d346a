/*
 * Resolves the API base URL with retries. onUrlResolved either takes a trusted URL at once or
 * sends both candidates to a health check, whose result comes back in onBaseUrlChanged on a copy
 * of this callback. A null result sleeps, then reruns the chain as a BackgroundTask with attempt
 * plus one; after maxAttempts, the stored primary and fallback URLs are checked through
 * FallbackTask. Each success path passes the shared onDone and doneFlags to
 * GameApp.postOnMainOnce.
 */
package app.startup;

import android.util.Log;

import tasks.HealthCheckOrInsetsTask;

import com.jaltevia.app.GameApp;

import config.MetaConfigStore;

import fallback.FallbackTask;

import network.ApiClient;
import network.ExecutorHolder;
import network.FallbackCallback;
import network.HealthChecker;
import network.UrlChangeListener;

import tasks.BackgroundTask;

/**
 * Handles the meta config result ({@link FallbackCallback}) and the health-check
 * result ({@link UrlChangeListener}), retrying the resolve pipeline on failure
 * and finally falling back to the fallback URLs of config.MetaConfigStore.
 */
public final class ResolveCallback implements FallbackCallback, UrlChangeListener {

    private static final String TAG = "GameApp";
    /**
     * Milliseconds slept before each retry: five seconds.
     */
    private static final long RETRY_BACKOFF = 5000L;

    public final GameApp  app;
    public final Runnable onDone;
    public final int      attempt;      // current attempt number
    public final boolean[] doneFlags;   // shared across retries
    public final int maxAttempts;

    public ResolveCallback(GameApp app, Runnable onDone, boolean[] doneFlags, int attempt, int maxAttempts) {
        this(app, attempt, onDone, doneFlags, maxAttempts);
    }

    public ResolveCallback(GameApp app, int attempt, Runnable onDone, boolean[] doneFlags, int maxAttempts) {
        this.app = app;
        this.attempt = attempt;
        this.onDone = onDone;
        this.doneFlags = doneFlags;
        this.maxAttempts = maxAttempts;
    }

    @Override
    public void onUrlResolved(String url1, String url2, boolean trusted) {
        Log.i(TAG, "Meta config fetched (attempt " + attempt + "): url1=" + url1 + " url2=" + url2 + " fromMeta=" + trusted);
        ApiClient.reset();

        if (trusted) {
            Log.i(TAG, "Trusting meta URL directly: " + url1);
            ApiClient.setBaseUrl(url1);
            GameApp.postOnMainOnce(onDone, doneFlags);
        } else {
            // Health-check both candidates; the result arrives in onBaseUrlChanged
            ResolveCallback healthCallback = new ResolveCallback(app, onDone, doneFlags, attempt, maxAttempts);
            // The copy keeps this attempt number, so its failure path retries from here.
            HealthChecker.executor.execute(new HealthCheckOrInsetsTask(url1, url2, healthCallback, 4));
        }
    }

    @Override
    public void onBaseUrlChanged(String baseUrl) {
        if (baseUrl != null) {
            Log.i(TAG, "Healthy base URL: " + baseUrl);
            ApiClient.setBaseUrlInMemory(baseUrl);
            GameApp.postOnMainOnce(onDone, doneFlags);
        } else if (attempt < maxAttempts) {
            // Resolution failed — retry the full chain after a short backoff
            Log.w(TAG, "Resolve attempt " + attempt + " failed — retrying full pipeline...");
            try {
                // Blocks whichever thread delivered this result; an interrupt only cuts the wait
                // short, and the retry still runs.
                Thread.sleep(RETRY_BACKOFF);
            } catch (InterruptedException ignored) {}
            // Example: started at 1 with maxAttempts 3, null results retry as 2 and then 3, and a
            // null at 3 goes to the fallback branch.
            ResolveCallback retry = new ResolveCallback(app, attempt + 1, onDone, doneFlags, maxAttempts);
            ExecutorHolder.executor.execute(new BackgroundTask(app, 8, retry));
        } else {
            // All retries exhausted — try the fallback URLs
            Log.w(TAG, "All " + maxAttempts + " resolve attempts failed — trying fallback URLs...");
            // FallbackTask stands where a ResolveCallback stood in the other health check, taking
            // the same onDone and doneFlags.
            HealthChecker.executor.execute(new HealthCheckOrInsetsTask(MetaConfigStore.getPrimaryUrl(app), MetaConfigStore.getFallbackUrl(app),
                    new FallbackTask(app, onDone, doneFlags), 4));
        }
    }
}
