/*
 * Handles three buttons on the referral screen by mode: 0 copies the referral code to the
 * clipboard, 1 shares the referral text and link, and any other value toggles the visibility of
 * the activity's container.
 */
package app.ui.more;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.auth.callbacks.ScreenCallback;

import com.jaltevia.app.ui.more.ReferralActivity;

import network.ApiClient;

public final class ReferralClickListener implements View.OnClickListener {
    public final int mode;
    public final ReferralActivity activity;

    public ReferralClickListener(ReferralActivity referralActivity, int mode) {
        this.mode = mode;
        this.activity = referralActivity;
    }

    @Override
    public final void onClick(View v) {
        ReferralActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // The code is trimmed, and an empty code copies nothing and shows no toast.
                String code = activity.codeText.getText().toString().trim();
                if (!code.isEmpty()) {
                    ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("referral_code", code));
                    Toast.makeText(activity, "Referral Code Copied: ".concat(code), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:
                String text = activity.sessionManager.prefs.getString("share_text", "");
                String link = activity.sessionManager.prefs.getString("share_link", "");
                // Share data comes from saved settings; only when both text and link are empty
                // does it show Loading and fetch game settings instead of sharing, so either one
                // alone is enough to share.
                if (text.isEmpty() && link.isEmpty()) {
                    Toast.makeText(activity, "Loading...", Toast.LENGTH_SHORT).show();
                    activity.enqueueTrackedCall(ApiClient.getService().fetchGameSettings(), new ScreenCallback(10, activity));
                    return;
                } else {
                    // share_append_id defaults to true when it was never saved.
                    activity.shareReferral(text, link, activity.sessionManager.prefs.getBoolean("share_append_id", true));
                    return;
                }
            default:
                // Only GONE counts as hidden; a VISIBLE or INVISIBLE container is set to GONE.
                if (activity.container.getVisibility() == View.GONE) {
                    activity.container.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.container.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
