package app.auth.callbacks;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.ui.auth.LoginActivity;
import config.MetaConfigStore;
import network.ApiClient;
import network.HealthChecker;

/**
 * Resolves the first URL to probe and then starts the config lookup on HealthChecker's executor.
 * ConfigCallback receives the resulting base url together with startTime.
 */
public final class BackgroundFetchTask implements Runnable {

    public final LoginActivity activity;

    public final long startTime;

    public BackgroundFetchTask(LoginActivity loginActivity, long startTime) {
        this.activity = loginActivity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        long startTime = this.startTime;
        String probeUrl;
        // The value is read once and cached on ApiClient.
        synchronized (ApiClient.class) {
            if (ApiClient.cachedProbeUrl == null) {
                ApiClient.cachedProbeUrl = MetaConfigStore.get(GameApp.instance);
            }
            probeUrl = ApiClient.cachedProbeUrl;
        }
        ConfigCallback configCallback = new ConfigCallback(loginActivity, startTime);
        // startTime travels with the callback, so the later splash delay is measured from the
        // given start, not from when the lookup finishes.
        HealthChecker.executor.execute(new tasks.HealthCheckOrInsetsTask(probeUrl, MetaConfigStore.getFallbackUrl(GameApp.instance), configCallback, 4));
    }
}
