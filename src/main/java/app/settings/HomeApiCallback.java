/*
 * Handles the results of four kinds of home-screen API calls, picked by the mode given at
 * construction: a device and session status check, a wallet balance refresh, the game settings
 * download and a support link lookup. Each branch that touches the activity first checks that the
 * HomeActivity is neither finishing nor destroyed, so late responses leave a closing screen alone.
 * Successful responses are written into the activity's SessionManager, mostly straight into its
 * SharedPreferences, and then shown in the activity's views. On failure, the wallet mode falls
 * back to the cached balance and the support mode to the cached link, while the other two modes do
 * nothing.
 */
package app.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.callbacks.DialogClickListener;

import com.jaltevia.app.R;
import com.jaltevia.app.model.DeviceCheckResponse;
import com.jaltevia.app.model.GameSettingsResponse;
import com.jaltevia.app.model.SupportLinkResponse;
import com.jaltevia.app.model.WalletResponse;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;

import androidx.appcompat.app.AlertDialog;

import com.jaltevia.app.session.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeApiCallback implements Callback {
    /**
     * Picks the branch in both callbacks and so the type the body is cast to: 0 device check
     * (DeviceCheckResponse), 1 wallet (WalletResponse), 2 game settings (GameSettingsResponse),
     * any other value support link (SupportLinkResponse). A body of another type throws
     * ClassCastException at the cast, so the mode must match the request this callback is attached
     * to.
     */
    public final int mode;
    /**
     * Screen whose views and session the branches update; the callback keeps a reference to it
     * until the call completes.
     */
    public final HomeActivity activity;

    public HomeApiCallback(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
    }

    /**
     * Only the wallet and support modes react to a failure, and neither retries the call.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        HomeActivity supportActivity;
        HomeActivity walletActivity;
        switch (this.mode) {
            // A failed device check or settings fetch is ignored, leaving the stored account
            // status and settings exactly as they were.
            case 0:
                return;
            case 1:
                walletActivity = this.activity;
                // A finishing or destroyed activity is skipped, since its views may no longer be
                // usable.
                if (!walletActivity.isFinishing() && !walletActivity.isDestroyed()) {
                    // The pull-to-refresh spinner is stopped even on failure, so the user can pull
                    // again.
                    SwipeRefreshLayout swipeRefreshLayout = walletActivity.swipeRefresh;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Both balance views fall back to the wallet value cached in the session; if
                    // that value is "250", each view reads "₹ 250".
                    if (walletActivity.headerBalance != null) {
                        StringBuilder headerText = new StringBuilder("₹ ");
                        headerText.append(walletActivity.session.getWallet());
                        walletActivity.headerBalance.setText(headerText.toString());
                    }
                    if (walletActivity.walletBalance != null) {
                        StringBuilder walletText = new StringBuilder("₹ ");
                        walletText.append(walletActivity.session.getWallet());
                        walletActivity.walletBalance.setText(walletText.toString());
                    }
                    return;
                }
                return;
            case 2:
                return;
            default:
                supportActivity = this.activity;
                if (!supportActivity.isFinishing() && !supportActivity.isDestroyed()) {
                    // Without a fresh link the chat is still opened, using the last saved
                    // support_link, or an empty string if none was ever saved.
                    HomeActivity.openSupportChat(supportActivity, supportActivity.session.prefs.getString("support_link", ""));
                    return;
                }
                return;
        }
    }

    /**
     * Error HTTP statuses arrive here too, not in onFailure; each mode checks isSuccessful() and a
     * non-null body before reading it.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        HomeActivity supportActivity;
        HomeActivity settingsActivity;
        HomeActivity walletActivity;
        HomeActivity checkActivity;
        switch (this.mode) {
            case 0:
                checkActivity = this.activity;
                if (!checkActivity.isFinishing() && !checkActivity.isDestroyed()) {
                    // An error status or empty body leaves the session and screen unchanged.
                    if (response.isSuccessful() && response.body() != null) {
                        String status = ((DeviceCheckResponse) response.body()).status;
                        // token_mismatch forces a logout, showing the server's message when it
                        // sends one and the built-in default text otherwise.
                        if ("token_mismatch".equals(status)) {
                            String message = "Aapka session kisi aur device par login hua. Dobara login karein.";
                            if (((DeviceCheckResponse) response.body()).message != null) {
                                message = ((DeviceCheckResponse) response.body()).message;
                            }
                            checkActivity.forceLogout(message);
                        } else if ("inactive".equals(status)) {
                            // The session is cleared before the dialog appears, so it is already
                            // gone even if the app is closed without pressing OK. The dialog is
                            // not cancelable, so its OK button is the only way to dismiss it.
                            checkActivity.session.clearSession();
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(checkActivity);
                            alertBuilder.setTitle("⛔ You Are Blocked");
                            alertBuilder.setMessage("Your account has been blocked by the admin.\nPlease contact support.");
                            alertBuilder.setCancelable(false);
                            alertBuilder.setPositiveButton("OK", new DialogClickListener(2, this));
                            alertBuilder.show();
                        } else if ("pending".equals(status)) {
                            // The pending status is saved first; then NEW_TASK with CLEAR_TASK
                            // empties the task so the pending dashboard becomes the only screen
                            // and Back cannot return to home.
                            checkActivity.session.setAccountStatus("Pending");
                            Intent intent = new Intent(checkActivity, PendingDashboardActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            checkActivity.startActivity(intent);
                        } else if ("valid".equals(status)) {
                            checkActivity.session.setAccountStatus("Active");
                        }
                    }
                    return;
                }
                return;
            case 1:
                walletActivity = this.activity;
                if (!walletActivity.isFinishing() && !walletActivity.isDestroyed()) {
                    // The spinner stops on every response, successful or not.
                    SwipeRefreshLayout swipeRefreshLayout = walletActivity.swipeRefresh;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The balance is saved only when the body has a non-null wallet, and that
                    // saved value is what the failure path shows later.
                    if (response.isSuccessful() && response.body() != null && ((WalletResponse) response.body()).wallet != null) {
                        String wallet = ((WalletResponse) response.body()).wallet;
                        walletActivity.session.setWallet(wallet);
                        if (walletActivity.headerBalance != null) {
                            StringBuilder headerText = new StringBuilder("₹ ");
                            headerText.append(wallet);
                            walletActivity.headerBalance.setText(headerText.toString());
                        }
                        if (walletActivity.walletBalance != null) {
                            StringBuilder walletText = new StringBuilder("₹ ");
                            walletText.append(wallet);
                            walletActivity.walletBalance.setText(walletText.toString());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                settingsActivity = this.activity;
                // Settings are stored only from a successful, non-empty response; an error status
                // changes no preference.
                if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed() && response.isSuccessful() && response.body() != null) {
                    GameSettingsResponse gameSettingsResponse = (GameSettingsResponse) response.body();
                    SessionManager sessionManager = settingsActivity.session;
                    String waNo = ((GameSettingsResponse) response.body()).waNo;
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
                    // Default bet-time capping window in minutes, replaced further down only by a
                    // positive server value.
                    int cappingMinutes = 5;
                    boolean showWinners = gameSettingsResponse.showWinners;
                    int winnersShowMinutes = gameSettingsResponse.winnersShowMinutes;
                    // A non-positive winners display time falls back to 10; for example 0 becomes
                    // 10 while 15 is kept.
                    if (winnersShowMinutes <= 0) {
                        winnersShowMinutes = 10;
                    }
                    // The arguments are positional, so their order must match the saveGameSettings
                    // parameter list exactly; swapping two values of the same type, such as
                    // minDeposit and maxDeposit, would still compile and save them swapped.
                    sessionManager.saveGameSettings(waNo, supportLink, appName, logoUrl, marqueNotice, delhiActive, mumbaiActive, homeGame, minDeposit, maxDeposit, minWithdrawl, maxWithdrawl, withdrawlStartTime, withdrawlEndTime, shareText, shareLink, referActive, videoUrl, showWinners, winnersShowMinutes);
                    List<Integer> quickAmounts = gameSettingsResponse.quickAmounts;
                    // Quick amounts are stored as one comma-joined string, so [100, 500, 1000]
                    // becomes "100,500,1000"; a null or empty list leaves the previously saved
                    // string in place.
                    if (quickAmounts != null && !quickAmounts.isEmpty()) {
                        SessionManager quickSession = settingsActivity.session;
                        List<Integer> amounts = gameSettingsResponse.quickAmounts;
                        if (amounts != null && !amounts.isEmpty()) {
                            StringBuilder builder = new StringBuilder();
                            for (int index = 0; index < amounts.size(); index++) {
                                if (index > 0) {
                                    builder.append(',');
                                }
                                builder.append(amounts.get(index));
                            }
                            quickSession.prefs.edit().putString("quick_amounts", builder.toString()).apply();
                        }
                    }
                    SessionManager shareSession = settingsActivity.session;
                    // Saved with no fallback; ReferralClickListener reads this key with a default
                    // of true when it was never stored.
                    boolean shareAppendId = ((GameSettingsResponse) response.body()).shareAppendId;
                    SharedPreferences.Editor shareEditor = shareSession.prefs.edit();
                    shareEditor.putBoolean("share_append_id", shareAppendId);
                    shareEditor.apply();
                    SessionManager bidSession = settingsActivity.session;
                    // Non-positive bid limits get fallbacks: minimums become 1 and maximums 200.
                    // For example a server sending min 0 and max 500 stores 1 and 500.
                    int minSingle = gameSettingsResponse.minBidAmountSingle;
                    if (minSingle <= 0) {
                        minSingle = 1;
                    }
                    int maxSingle = gameSettingsResponse.maxBidAmountSingle;
                    if (maxSingle <= 0) {
                        maxSingle = 200;
                    }
                    int minJodi = gameSettingsResponse.minBidAmountJodi;
                    if (minJodi <= 0) {
                        minJodi = 1;
                    }
                    int maxJodi = gameSettingsResponse.maxBidAmountJodi;
                    if (maxJodi <= 0) {
                        maxJodi = 200;
                    }
                    SharedPreferences.Editor bidEditor = bidSession.prefs.edit();
                    bidEditor.putInt("min_bid_amount_single", minSingle);
                    bidEditor.putInt("max_bid_amount_single", maxSingle);
                    bidEditor.putInt("min_bid_amount_jodi", minJodi);
                    bidEditor.putInt("max_bid_amount_jodi", maxJodi);
                    bidEditor.apply();
                    SessionManager mumbaiBidSession = settingsActivity.session;
                    // The Mumbai limits follow the same rule: the shared minimum falls back to 1
                    // and each per-type maximum to 200.
                    int muMinAll = gameSettingsResponse.muminBidAll;
                    if (muMinAll <= 0) {
                        muMinAll = 1;
                    }
                    int muMaxAnk = gameSettingsResponse.mumaxBidAnk;
                    if (muMaxAnk <= 0) {
                        muMaxAnk = 200;
                    }
                    int muMaxJodi = gameSettingsResponse.mumaxBidJodi;
                    if (muMaxJodi <= 0) {
                        muMaxJodi = 200;
                    }
                    int muMaxPanna = gameSettingsResponse.mumaxBidPanna;
                    if (muMaxPanna <= 0) {
                        muMaxPanna = 200;
                    }
                    int muMaxSangam = gameSettingsResponse.mumaxBidSangam;
                    if (muMaxSangam <= 0) {
                        muMaxSangam = 200;
                    }
                    SharedPreferences.Editor mumbaiBidEditor = mumbaiBidSession.prefs.edit();
                    mumbaiBidEditor.putInt("mumin_bid_all", muMinAll);
                    mumbaiBidEditor.putInt("mumax_bid_ank", muMaxAnk);
                    mumbaiBidEditor.putInt("mumax_bid_jodi", muMaxJodi);
                    mumbaiBidEditor.putInt("mumax_bid_panna", muMaxPanna);
                    mumbaiBidEditor.putInt("mumax_bid_sangam", muMaxSangam);
                    mumbaiBidEditor.apply();
                    SessionManager marketSession = settingsActivity.session;
                    String delhiMarketIds = gameSettingsResponse.delhiMarketIds;
                    String mumbaiMarketIds = gameSettingsResponse.mumbaiMarketIds;
                    // Missing market id lists are saved as empty strings rather than null, so
                    // readers of these keys always get a string.
                    marketSession.prefs.edit().putString("delhi_market_ids", delhiMarketIds == null ? "" : delhiMarketIds).putString("mumbai_market_ids", mumbaiMarketIds == null ? "" : mumbaiMarketIds).apply();
                    SessionManager cappingSession = settingsActivity.session;
                    boolean cappingActive = gameSettingsResponse.betTimeCappingActive;
                    int cappingMinutesValue = gameSettingsResponse.betTimeCappingMinutes;
                    if (cappingMinutesValue > 0) {
                        cappingMinutes = cappingMinutesValue;
                    }
                    // The per-market caps are stored as received with no fallback, so zero or
                    // negative values pass through unchanged.
                    int capDelhiJodi = gameSettingsResponse.betTimeCapDelhiJodi;
                    int capDelhiHaruf = gameSettingsResponse.betTimeCapDelhiHaruf;
                    int capMumbaiAnk = gameSettingsResponse.betTimeCapMumbaiAnk;
                    int capMumbaiJodi = gameSettingsResponse.betTimeCapMumbaiJodi;
                    SharedPreferences.Editor cappingEditor = cappingSession.prefs.edit();
                    cappingEditor.putBoolean("bet_time_capping_active", cappingActive);
                    cappingEditor.putInt("bet_time_capping_minutes", cappingMinutes);
                    cappingEditor.putInt("bet_time_cap_delhi_jodi", capDelhiJodi);
                    cappingEditor.putInt("bet_time_cap_delhi_haruf", capDelhiHaruf);
                    cappingEditor.putInt("bet_time_cap_mumbai_ank", capMumbaiAnk);
                    cappingEditor.putInt("bet_time_cap_mumbai_jodi", capMumbaiJodi);
                    cappingEditor.apply();
                    // Called after every editor above has applied; apply() updates the in-memory
                    // preferences at once, so anything read from them here already sees the new
                    // values.
                    settingsActivity.session.refreshSettings();
                    boolean delhiEnabled = gameSettingsResponse.delhiActive;
                    boolean mumbaiEnabled = gameSettingsResponse.mumbaiActive;
                    View tabsBar = settingsActivity.findViewById(R.id.home_tabs_bar);
                    if (tabsBar != null) {
                        // The market tabs bar is shown only when both markets are active; with one
                        // or none active it is hidden.
                        tabsBar.setVisibility(delhiEnabled && mumbaiEnabled ? View.VISIBLE : View.GONE);
                    }
                    // Runs last, once the preferences and the tabs bar are up to date.
                    settingsActivity.onSettingsLoaded();
                    return;
                }
                return;
            default:
                supportActivity = this.activity;
                if (!supportActivity.isFinishing() && !supportActivity.isDestroyed()) {
                    String link = supportActivity.session.prefs.getString("support_link", "");
                    // Only a non-null link is saved. Otherwise, as on failure, the last saved link
                    // (or "") is passed to the chat and nothing is stored.
                    if (response.isSuccessful() && response.body() != null && ((SupportLinkResponse) response.body()).supportLink != null) {
                        link = ((SupportLinkResponse) response.body()).supportLink;
                        SessionManager supportSession = supportActivity.session;
                        if (link == null) {
                            link = "";
                        }
                        supportSession.prefs.edit().putString("support_link", link).apply();
                    }
                    // While the activity is alive the chat opens on every response, whatever the
                    // outcome of the request.
                    HomeActivity.openSupportChat(supportActivity, link);
                    return;
                }
                return;
        }
    }
}
