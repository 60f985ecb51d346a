package fallback;

import android.util.Log;

import com.jaltevia.app.GameApp;

import network.ApiClient;
import network.UrlChangeListener;

/**
 * The last step of URL resolution, after every resolve attempt failed: a healthy fallback URL is
 * used for this run and startup goes on; with none, the no-connection screen is shown.
 */
public final class FallbackTask implements UrlChangeListener {
    public final GameApp app;
    public final Runnable onDone;
    public final boolean[] doneFlags;

    public FallbackTask(GameApp app, Runnable onDone, boolean[] doneFlags) {
        this.app = app;
        this.onDone = onDone;
        this.doneFlags = doneFlags;
    }

    @Override
    public final void onBaseUrlChanged(String baseUrl) {
        if (baseUrl != null) {
            Log.i("GameApp", "Fallback base URL: " + baseUrl);
            // The URL is set before onDone is posted, so the startup step onDone runs already uses
            // it.
            ApiClient.setBaseUrlInMemory(baseUrl);
            GameApp.postOnMainOnce(onDone, doneFlags);
        } else {
            Log.w("GameApp", "No reachable base URL");
            // Nothing is left to try, so startup's suppression of the screen ends here.
            GameApp.noConnectionSuppressed = false;
            // The message key tells a device with no network apart from a server that does not
            // answer.
            GameApp.showNoConnection(GameApp.isOnline() ? "server_down" : "no_internet");
        }
    }
}
