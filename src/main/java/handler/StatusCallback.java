package handler;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ConnectionRetryTask;

import com.jaltevia.app.ui.NoConnectionActivity;
import com.jaltevia.app.ui.wallet.AddFundQrActivity;
import com.jaltevia.app.ui.wallet.AddFundScreenshotActivity;

import network.FallbackCallback;
import network.HealthChecker;

/**
 * One small callback per screen; {@code kind} selects it. 1: the no-connection screen's URL
 * re-resolve result. 2: the video list's click target (the adapter's click code reads
 * {@link #target}). 5: pull-to-refresh on the QR screen. 6: the picked screenshot.
 */
public final class StatusCallback implements FallbackCallback, SwipeRefreshLayout.OnRefreshListener,
        ActivityResultCallback<Uri> {
    public final int kind;
    /**
     * The type depends on kind: NoConnectionActivity for 1, AddFundQrActivity for 5,
     * AddFundScreenshotActivity for 6. A mismatched pair fails with ClassCastException.
     */
    public final Object target;

    public StatusCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1, called off the UI thread. A URL from the meta config is used as it is; otherwise the
     * first healthy one of the two is used, and none reports the server as down.
     */
    @Override
    public final void onUrlResolved(String url1, String url2, boolean trusted) {
        NoConnectionActivity activity = (NoConnectionActivity) this.target;
        if (trusted) {
            // The meta-config URL skips the health check and url2 is ignored.
            activity.runOnUiThread(new ConnectionRetryTask(activity, url1, true));
            return;
        }
        // url1 is checked first, and url2 only when url1 fails. These checks run here, off the UI
        // thread, before the result goes back to it.
        String healthy = HealthChecker.isHealthy(url1) ? url1 : HealthChecker.isHealthy(url2) ? url2 : null;
        // When neither URL passed, healthy is null, which reports the server as down.
        activity.runOnUiThread(new ConnectionRetryTask(activity, healthy, false));
    }

    /** Kind 5: asks for the QR again; ScreenCallback 17 stops the spinner when it answers. */
    @Override
    public final void onRefresh() {
        ((AddFundQrActivity) this.target).createFundRequest();
    }

    /** Kind 6: keeps and shows the picked screenshot; nothing picked keeps the previous one. */
    @Override
    public final void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        AddFundScreenshotActivity activity = (AddFundScreenshotActivity) this.target;
        activity.selectedUri = uri;
        activity.screenshotPreview.setImageURI(uri);
        // overlayView can be null, so it is hidden only when present.
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.GONE);
        }
    }
}
