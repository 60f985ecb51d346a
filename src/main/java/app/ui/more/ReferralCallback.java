/*
 * Fills the referral screen from the referral response: it shows and caches the referral code,
 * loads the QR image, and shows the referral count with either the user list or the pending
 * message. A failure only shows a network error toast.
 */
package app.ui.more;

import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaltevia.app.R;
import com.jaltevia.app.model.ReferralResponse;
import com.jaltevia.app.ui.more.ReferralActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReferralCallback implements Callback {
    public final ReferralActivity activity;

    public ReferralCallback(ReferralActivity referralActivity) {
        this.activity = referralActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        Toast.makeText(this.activity, this.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // An error status or empty body changes nothing on screen.
        if (response.isSuccessful() && response.body() != null) {
            ReferralResponse data = (ReferralResponse) response.body();
            if (data.referralCode != null) {
                this.activity.codeText.setText(data.referralCode);
                // The code is also cached under referral_code for later reads.
                this.activity.sessionManager.prefs.edit().putString("referral_code", data.referralCode).apply();
            }
            if (data.shareLink != null) {
                ReferralActivity referralActivity = this.activity;
                referralActivity.getClass();
            }
            if (data.shareText != null && !data.shareText.isEmpty()) {
                ReferralActivity referralActivity2 = this.activity;
                referralActivity2.getClass();
            }
            // The QR image is made visible only when a URL is present; otherwise its visibility is
            // left as it was.
            if (data.rdImageUrl != null && !data.rdImageUrl.isEmpty()) {
                this.activity.qrImage.setVisibility(View.VISIBLE);
                Glide.with(this.activity).load(data.rdImageUrl).fitCenter().into(this.activity.qrImage);
            }
            List<ReferralResponse.ReferralUser> users = data.users;
            // A null user list counts as 0 referrals.
            int totalCount = users != null ? users.size() : 0;
            this.activity.totalText.setText("Total Referrals: " + totalCount);
            // With no referrals only the pending text is shown and no adapter is set, which keeps
            // ReferralAdapter from ever getting a null list; 3 users show "Total Referrals: 3" and
            // the list.
            if (totalCount == 0) {
                this.activity.pendingText.setVisibility(View.VISIBLE);
            } else {
                this.activity.pendingText.setVisibility(View.GONE);
                this.activity.historyList.setAdapter(new ReferralAdapter(users));
            }
        }
    }
}
