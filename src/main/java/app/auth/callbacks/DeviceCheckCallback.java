/*
 * Handles Retrofit responses for calls made from the login screen, with the behaviour chosen by
 * mode. In mode 0 it answers the device check: it clears GameApp's no-connection suppression flag
 * on any outcome and, if the body reports status "blocked", shows a dialog whose OK closes the
 * activity. Mode 1 ignores the result, and other modes copy a game settings body into the session
 * and then apply it.
 */
package app.auth.callbacks;

import android.app.AlertDialog;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.model.DeviceCheckResponse;
import com.jaltevia.app.model.GameSettingsResponse;
import com.jaltevia.app.ui.auth.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jaltevia.app.session.SessionManager;

public final class DeviceCheckCallback implements Callback {

    public final LoginActivity activity;

    // 0 handles the device check, 1 ignores the response, any other value stores the game settings.
    public final int mode;

    public DeviceCheckCallback(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Failures only matter to the device check, which still clears the flag; settings and mode
        // 1 calls fail silently and write nothing.
        switch (this.mode) {
            case 0:
                GameApp.noConnectionSuppressed = false;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.mode) {
            case 0:
                GameApp.noConnectionSuppressed = false;
                // Any other status, an unsuccessful response or an empty body lets login go on
                // without a dialog.
                if (response.isSuccessful() && response.body() != null && "blocked".equals(((DeviceCheckResponse) response.body()).status)) {
                    // The dialog cannot be cancelled, so the only way out is OK, which
                    // DialogClickListener mode 0 turns into finishing this activity; a null server
                    // message falls back to the built-in text.
                    new AlertDialog.Builder(this.activity).setTitle("Device Blocked").setMessage(((DeviceCheckResponse) response.body()).message != null ? ((DeviceCheckResponse) response.body()).message : "Your device is blocked. Please contact Admin.").setCancelable(false).setPositiveButton("OK", new DialogClickListener(0, this)).show();
                    return;
                }
                return;
            case 1:
                return;
            default:
                // The body is cast to GameSettingsResponse, so only calls returning that type may
                // use these modes; failed or empty responses leave the stored settings unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    GameSettingsResponse gameSettingsResponse = (GameSettingsResponse) response.body();
                    LoginActivity loginActivity = this.activity;
                    SessionManager sessionManager = loginActivity.session;
                    String waNo = gameSettingsResponse.waNo;
                    String supportLink = gameSettingsResponse.supportLink;
                    String appName = gameSettingsResponse.appName;
                    String logoUrl = gameSettingsResponse.logoUrl;
                    String marqueNotice = gameSettingsResponse.marqueNotice;
                    boolean delhiActive = gameSettingsResponse.delhiActive;
                    boolean mumbaiActive = gameSettingsResponse.mumbaiActive;
                    String homeGame = gameSettingsResponse.homeGame;
                    int minDeposit = gameSettingsResponse.minDeposit;
                    int maxDeposit = gameSettingsResponse.maxDeposit;
                    int minWithdrawl = gameSettingsResponse.minWithdrawl;
                    int maxWithdrawl = gameSettingsResponse.maxWithdrawl;
                    String withdrawlStartTime = gameSettingsResponse.withdrawlStartTime;
                    String withdrawlEndTime = gameSettingsResponse.withdrawlEndTime;
                    String shareText = gameSettingsResponse.shareText;
                    String shareLink = gameSettingsResponse.shareLink;
                    boolean referActive = gameSettingsResponse.referActive;
                    String videoUrl = gameSettingsResponse.videoUrl;
                    boolean showWinners = gameSettingsResponse.showWinners;
                    int winnersShowMinutes = gameSettingsResponse.winnersShowMinutes;
                    // A winners display time of zero or less is saved as 10, so 0 or -3 become 10
                    // while 15 stays 15.
                    sessionManager.saveSettings(waNo, supportLink, appName, logoUrl, marqueNotice, delhiActive, mumbaiActive, homeGame, minDeposit, maxDeposit, minWithdrawl, maxWithdrawl, withdrawlStartTime, withdrawlEndTime, shareText, shareLink, referActive, videoUrl, showWinners, winnersShowMinutes <= 0 ? 10 : winnersShowMinutes);
                    // Applied only after saving, so applySettings sees the values just written.
                    loginActivity.session.applySettings();
                    return;
                }
                return;
        }
    }
}
