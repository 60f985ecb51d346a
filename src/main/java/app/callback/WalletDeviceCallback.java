/*
 * Handles two kinds of server reply for a betting screen, chosen by index. Index 0 saves a
 * returned wallet balance into the session and shows it with a rupee sign; any other index reads a
 * device-check status and calls forceLogout on "token_mismatch" or "inactive", using the server's
 * message or a fixed default. Failed or unsuccessful calls change nothing.
 */
package app.callback;

import com.jaltevia.app.model.DeviceCheckResponse;
import com.jaltevia.app.model.WalletResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletDeviceCallback implements Callback {

    public final BaseBettingActivity owner;
    public final int index;

    public WalletDeviceCallback(BaseBettingActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, Throwable t) { }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (index) {
            case 0: {
                if (response.isSuccessful() && response.body() != null
                        && ((WalletResponse) response.body()).wallet != null) {
                    String bal = ((WalletResponse) response.body()).wallet;
                    owner.session.setWallet(bal);
                    // The balance view may not exist on every screen, so only the session is
                    // updated when it is absent.
                    if (owner.balanceView != null) owner.balanceView.setText("\u20B9 " + bal);
                }
                break;
            }
            default: {
                // Unsuccessful responses and missing bodies leave the session untouched rather
                // than logging the user out.
                if (!response.isSuccessful() || response.body() == null) break;
                String status = ((DeviceCheckResponse) response.body()).status;
                if ("token_mismatch".equals(status)) {
                    String msg = ((DeviceCheckResponse) response.body()).message != null
                            ? ((DeviceCheckResponse) response.body()).message
                            : "Aapka session kisi aur device par login hua. Dobara login karein.";
                    owner.forceLogout(msg);
                } else if ("inactive".equals(status)) {
                    String msg = ((DeviceCheckResponse) response.body()).message != null
                            ? ((DeviceCheckResponse) response.body()).message
                            : "Aapka account deactivate ho gaya hai. Admin se contact karein.";
                    owner.forceLogout(msg);
                }
                break;
            }
        }
    }
}
