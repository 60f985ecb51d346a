package app.auth.callbacks;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.ui.auth.LoginActivity;
import config.DeviceIdProvider;
import network.ApiClient;
import network.HealthChecker;

/**
 * Resolves the device id and then starts the config lookup on HealthChecker's executor.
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
        String deviceId;
        // The value is read once and cached on ApiClient.
        synchronized (ApiClient.class) {
            if (ApiClient.cachedDeviceId == null) {
                ApiClient.cachedDeviceId = DeviceIdProvider.get(GameApp.instance);
            }
            deviceId = ApiClient.cachedDeviceId;
        }
        ConfigCallback configCallback = new ConfigCallback(loginActivity, startTime);
        // startTime travels with the callback, so the later splash delay is measured from the
        // given start, not from when the lookup finishes.
        HealthChecker.executor.execute(new androidx.emoji2.text.k_2(deviceId, DeviceIdProvider.getFallbackUrl(GameApp.instance), configCallback, 4));
    }
}
