/*
 * Fills the UPI form of UpiDetailsActivity from a profile fetch and locks the form when any
 * payment number is on record. A failure shows only a network-error toast. A success reads the
 * three numbers from profileData and writes straight into the activity's public inputs and flags.
 */
package app.profile.callback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.ProfileResponse;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpiDetailsCallback implements Callback {
    public final UpiDetailsActivity activity;
    
    public UpiDetailsCallback(UpiDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure(Call call, Throwable t) {
        Context context = this.activity;
        Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onResponse(Call call, Response response) {
        // A failed status, a missing body or missing profileData leaves the form as it is, with no
        // message.
        if (response.isSuccessful() && response.body() != null && ((ProfileResponse)response.body()).profileData != null) {
            ProfileResponse.ProfileData details = ((ProfileResponse)response.body()).profileData;
            String paytmNo = details.paytmNo;
            // Null numbers become empty strings, so a single isEmpty test handles both missing and
            // blank values.
            if (paytmNo == null) {
                paytmNo = "";
            }
            String googlePayNo = details.googlePayNo;
            if (googlePayNo == null) {
                googlePayNo = "";
            }
            String phonePayNo = details.phonePayNo;
            if (phonePayNo == null) {
                phonePayNo = "";
            }
            // The mapping is paytmNo to upiIdInput, googlePayNo to upiNameInput and phonePayNo to
            // upiPhoneInput; an empty value leaves its input untouched.
            if (!paytmNo.isEmpty()) {
				this.activity.upiIdInput.setText(paytmNo);
			}
            if (!googlePayNo.isEmpty()) {
            	this.activity.upiNameInput.setText(googlePayNo);
			}
            if (!phonePayNo.isEmpty()) {
            	this.activity.upiPhoneInput.setText(phonePayNo);
			}
            // Any saved number locks the form
            if (!paytmNo.isEmpty() || !googlePayNo.isEmpty() || !phonePayNo.isEmpty()) {
            	// Example: if only googlePayNo is set, only upiNameInput is filled, yet all three
            	// inputs are still locked.
            	this.activity.hasSavedUpi = true;
            	// Once locked, all three inputs and the submit button are disabled.
            	this.activity.detailsLayout.setVisibility(View.VISIBLE);
            	this.activity.upiIdInput.setEnabled(false);
            	this.activity.upiNameInput.setEnabled(false);
            	this.activity.upiPhoneInput.setEnabled(false);
            	this.activity.submitButton.setEnabled(false);
            }
        }
    }
}
