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
    public final String errorCode;
    public final boolean clearSession;

    public ConnectionRetryTask(NoConnectionActivity activity, String errorCode, boolean clearSession) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.clearSession = clearSession;
    }

    /**
     * Does nothing once the activity is destroyed. A non-null errorCode is used as the API base
     * URL. With clearSession, setBaseUrl is used; otherwise setBaseUrlInMemory. Next comes Home
     * when logged in, else Register when "return_to_register" is set, else Login. A null value
     * shows "server_down".
     */
    @Override
    public final void run() {
        NoConnectionActivity a = activity;
        String url = errorCode;
        boolean clearSess = clearSession;
        if (a.isDestroyed) return;
        if (url != null) {
            if (clearSess) {
                ApiClient.setBaseUrl(url);
            } else {
                ApiClient.setBaseUrlInMemory(url);
            }
            boolean loggedIn = a.getSharedPreferences("GameAppPrefs", Context.MODE_PRIVATE)
                               .getBoolean("isLoggedIn", false);
            Class<?> next;
            if (loggedIn) next = HomeActivity.class;
            else if (a.getIntent().getBooleanExtra("return_to_register", false))
                next = RegisterActivity.class;
            else next = LoginActivity.class;
            Intent intent = new Intent(a, next);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.startActivity(intent);
            a.finish();
        } else {
            a.showConnectionState("server_down");
        }
    }
}
