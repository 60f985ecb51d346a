/*
 * Fills the bank-details form of BankDetailsActivity from a profile fetch, and locks the form once
 * an account number is on record. Retrofit calls onFailure or onResponse once for each request. A
 * failure only shows a network-error toast. A success writes straight into the activity's public
 * input fields and flags, so the callback must be given the live activity that owns those views.
 */
package app.profile.callback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.model.ProfileResponse;
import com.jaltevia.app.ui.profile.BankDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BankDetailsCallback implements Callback {
    public final BankDetailsActivity activity;
    
    public BankDetailsCallback(BankDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure( Call call,  Throwable t) {
        Context context = this.activity;
        Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onResponse( Call call,  Response response) {
        // A failed status, a missing body or a body without profileData falls through with no
        // field change and no toast.
        if (response.isSuccessful() && response.body() != null && ((ProfileResponse)response.body()).profileData != null) {
            ProfileResponse.ProfileData profileData = ((ProfileResponse)response.body()).profileData;
            String acHolderName = profileData.acHolderName;
            // Each null field becomes an empty string, so a single isEmpty test below covers both
            // missing and blank values.
            if (acHolderName == null) {
                acHolderName = "";
            }
            String accountNo = profileData.accountNo;
            if (accountNo == null) {
                accountNo = "";
            }
            String ifscCode = profileData.ifscCode;
            if (ifscCode == null) {
                ifscCode = "";
            }
            String bankName = profileData.bankName;
            if (bankName == null) {
                bankName = "";
            }
            String branchName = profileData.branchName;
            if (branchName == null) {
                branchName = "";
            }
            // Only non-empty values overwrite an input, so other fields keep what the form already
            // holds; for example bankName "" with accountNo "123" sets only the account number
            // input.
            if (!acHolderName.isEmpty()) {
				this.activity.accountHolderInput.setText(acHolderName);
			}
            if (!accountNo.isEmpty()) {
            	this.activity.accountNumberInput.setText(accountNo);
			}
            if (!ifscCode.isEmpty()) {
            	this.activity.ifscInput.setText(ifscCode);
			}
            if (!bankName.isEmpty()) {
            	this.activity.bankNameInput.setText(bankName);
			}
            if (!branchName.isEmpty()) {
            	this.activity.branchNameInput.setText(branchName);
			}
            // A saved account number locks the form
            if (!accountNo.isEmpty()) {
            	// Holder name, IFSC, bank and branch alone never lock the form.
            	this.activity.hasSavedAccount = true;
            	// Example: if only bankName comes back, the form is filled but stays editable.
            	// Once accountNo is set, the layout is shown and all five inputs and the submit
            	// button are disabled, including inputs left empty.
            	this.activity.detailsLayout.setVisibility(View.VISIBLE);
            	this.activity.accountHolderInput.setEnabled(false);
            	this.activity.accountNumberInput.setEnabled(false);
            	this.activity.ifscInput.setEnabled(false);
            	this.activity.bankNameInput.setEnabled(false);
            	this.activity.branchNameInput.setEnabled(false);
            	this.activity.submitButton.setEnabled(false);
            }
        }
    }
}
