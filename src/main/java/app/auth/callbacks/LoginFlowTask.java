/*
 * Runs the next login step chosen by mode. Mode 0 sends the uuid held in value to the device
 * status check, answered by DeviceCheckCallback in mode 0; the other mode takes value as the
 * server url found by the health check and moves on to RegisterActivity, or reports no connection
 * when it is null.
 */
package app.auth.callbacks;

import android.content.Intent;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.ui.auth.LoginActivity;
import com.jaltevia.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;
import config.MetaConfigStore;
import network.ApiClient;

public final class LoginFlowTask implements Runnable {

    public final LoginActivity activity;

    public final String value;

    // 0 checks the device by its uuid, any other value continues with the resolved server url.
    public final int mode;

    public LoginFlowTask(LoginActivity loginActivity, String value, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String value = this.value;
        LoginActivity loginActivity = this.activity;
        switch (mode) {
            case 0: {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("uuid", value);
                loginActivity.enqueueTrackedCall(ApiClient.getService().checkDeviceStatus(jsonObject), new DeviceCheckCallback(loginActivity, 0));
                return;
            }
            default: {
                // The task may run after a delayed post, so nothing happens once the activity is
                // finishing or destroyed.
                if (!loginActivity.isFinishing() && !loginActivity.isDestroyed()) {
                    GameApp.noConnectionSuppressed = false;
                    if (value != null) {
                        // The url becomes the in-memory base url only when it equals the stored
                        // primary or fallback url; other values skip this but still continue to
                        // RegisterActivity.
                        if (value.equals(MetaConfigStore.getPrimaryUrl(loginActivity)) || value.equals(MetaConfigStore.getFallbackUrl(loginActivity))) {
                            ApiClient.setBaseUrlInMemory(value);
                        }
                        if (!loginActivity.isFinishing() && !loginActivity.isDestroyed()) {
                            loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                            loginActivity.finish();
                            return;
                        }
                        return;
                    }
                    // Null means no healthy server: the reason is no_internet when offline and
                    // server_down otherwise.
                    GameApp.showNoConnection(GameApp.isOnline() ? "server_down" : "no_internet");
                    return;
                }
                return;
            }
        }
    }
}
