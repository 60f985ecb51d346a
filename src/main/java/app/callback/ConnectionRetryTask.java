package app.callback;

import android.content.Context;
import android.content.Intent;

import com.jaltevia.app.ui.NoConnectionActivity;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.jaltevia.app.ui.home.HomeActivity;

import network.ApiClient;

public final class ConnectionRetryTask implements Runnable {
    public final NoConnectionActivity activity;
    public final String url;
    public final boolean persist;

    public ConnectionRetryTask(NoConnectionActivity activity, String url, boolean persist) {
        this.activity = activity;
        this.url = url;
        this.persist = persist;
    }

    /**
     * Does nothing once the activity is destroyed. A non-null url is used as the API base URL.
     * With persist, setBaseUrl is used; otherwise setBaseUrlInMemory. Next comes Home
     * when logged in, else Register when "return_to_register" is set, else Login. A null value
     * shows "server_down".
     */
    @Override
    public final void run() {
        if (activity.isDestroyed) return;
        if (url != null) {
            if (persist) {
                ApiClient.setBaseUrl(url);
            } else {
                ApiClient.setBaseUrlInMemory(url);
            }
            boolean loggedIn = activity.getSharedPreferences("GameAppPrefs", Context.MODE_PRIVATE)
                               .getBoolean("isLoggedIn", false);
            Class<?> next;
            if (loggedIn) next = HomeActivity.class;
            else if (activity.getIntent().getBooleanExtra("return_to_register", false))
                next = RegisterActivity.class;
            else next = LoginActivity.class;
            Intent intent = new Intent(activity, next);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            activity.showConnectionState("server_down");
        }
    }
}
