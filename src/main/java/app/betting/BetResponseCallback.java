/*
 * Receives the result of a bet placement request sent by BetSubmitListener and routes it back to
 * MumbaiSpDpTpActivity. A response of any kind goes to the activity's static onBetResponse, while
 * a transport failure is handled here by unlocking the submit button and showing a network error.
 */
package app.betting;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BetResponseCallback implements Callback {
    public final int action;
    public final MumbaiSpDpTpActivity activity;

    public BetResponseCallback(MumbaiSpDpTpActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Action 0 marks the grouped submit and other values the single-group submit; both reach
        // the same handler.
        switch (this.action) {
            case 0:
                MumbaiSpDpTpActivity.onBetResponse(this.activity, response);
                return;
            default:
                MumbaiSpDpTpActivity.onBetResponse(this.activity, response);
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.action) {
            case 0:
                // Undoes the submitting flag, disabled button and waiting label set before the
                // call was enqueued, so the user can submit again.
                this.activity.submitting = false;
                this.activity.submitButton.setEnabled(true);
                this.activity.submitButton.setText("✔ Submit");
                this.activity.showMessage(this.activity.getString(R.string.network_error));
                return;
            default:
                this.activity.submitting = false;
                this.activity.submitButton.setEnabled(true);
                this.activity.submitButton.setText("✔ Submit");
                this.activity.showMessage(this.activity.getString(R.string.network_error));
                return;
        }
    }
}
