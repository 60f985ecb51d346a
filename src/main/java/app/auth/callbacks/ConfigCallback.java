/*
 * Receives the base url chosen by the health check and passes it to the login screen on the UI
 * thread. A null url is retried with the fallback url, which is kept only if HealthChecker reports
 * it healthy; otherwise null is passed on.
 */
package app.auth.callbacks;

import com.jaltevia.app.ui.auth.LoginActivity;
import config.MetaConfigStore;
import network.HealthChecker;
import network.UrlChangeListener;

public final class ConfigCallback implements UrlChangeListener {

    public final LoginActivity activity;

    public final long startTime;

    public ConfigCallback(LoginActivity loginActivity, long startTime) {
        this.activity = loginActivity;
        this.startTime = startTime;
    }

    @Override
    public final void onBaseUrlChanged(String url) {
        LoginActivity loginActivity = this.activity;
        if (url == null) {
            url = MetaConfigStore.getFallbackUrl(loginActivity);
            if (!HealthChecker.isHealthy(url)) {
                url = null;
            }
        }
        loginActivity.runOnUiThread(new DelayedLoginStep(loginActivity, this.startTime, url));
    }
}
