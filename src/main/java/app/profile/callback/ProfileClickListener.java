/*
 * Dispatches the profile screen's buttons by the index given at construction: 0 opens bank
 * details, 1 opens change password, 2 asks to confirm logout, 3 shows a success toast, and any
 * other value opens UPI details. Both details screens receive the loaded profile fields as intent
 * extras. ProfileActivity must already have set profileData for those screens to arrive prefilled;
 * while it is null they start with no extras.
 */
package app.profile.callback;

import app.auth.callbacks.DialogClickListener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltevia.app.ui.profile.BankDetailsActivity;
import com.jaltevia.app.ui.profile.ChangePasswordActivity;
import com.jaltevia.app.ui.profile.ProfileActivity;
import com.jaltevia.app.ui.profile.UpiDetailsActivity;

import androidx.appcompat.app.AlertDialog;

public final class ProfileClickListener implements View.OnClickListener {
    public final int index;
    public final ProfileActivity activity;
    
    public ProfileClickListener(ProfileActivity activity,int index) {
        this.index = index;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        int index = this.index;
        ProfileActivity activity = this.activity;
        switch (index) {
	        case 0:
	        	// getClass on activity throws NullPointerException here if the listener was built
	        	// with a null activity, before any intent is made.
	        	activity.getClass();
	        	Intent intent = new Intent(activity, BankDetailsActivity.class);
	        	if (activity.profileData != null) {
	        		// The receiving screen has to read these exact keys; a null field is still
	        		// put, as a null string extra.
	        		intent.putExtra("ac_holder_name", activity.profileData.acHolderName);
	        		intent.putExtra("account_no", activity.profileData.accountNo);
	        		intent.putExtra("ifsc_code", activity.profileData.ifscCode);
	        		intent.putExtra("bank_name", activity.profileData.bankName);
	        		intent.putExtra("branch_name", activity.profileData.branchName);
	        	}
	        	activity.startActivity(intent);
	        	return;
	        case 1:
	        	activity.getClass();
	        	activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
	        	return;
        	case 2:
	        	activity.getClass();
	        	AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
	        	dialog.setTitle("Logout");
	        	dialog.setMessage("Are you sure you want to logout?");
	        	// Nothing happens until the user taps the positive button, which hands off to
	        	// DialogClickListener with index 4; Cancel passes a null listener, so it only
	        	// dismisses the dialog.
	        	dialog.setPositiveButton("Logout", new DialogClickListener(4, activity));
	        	dialog.setNegativeButton("Cancel", null);
	        	dialog.show();
	        	return;
        	case 3:
	        	activity.getClass();
	        	Toast.makeText(activity, "Profile updated successfully", Toast.LENGTH_SHORT).show();
	        	return;
        	default:
	        	activity.getClass();
	        	Intent upiIntent = new Intent(activity, UpiDetailsActivity.class);
	        	if (activity.profileData != null) {
	        		upiIntent.putExtra("paytm_no", activity.profileData.paytmNo);
		        	upiIntent.putExtra("google_pay_no", activity.profileData.googlePayNo);
		        	upiIntent.putExtra("phone_pay_no", activity.profileData.phonePayNo);
	        	}
	        	activity.startActivity(upiIntent);
        }
    }
}
