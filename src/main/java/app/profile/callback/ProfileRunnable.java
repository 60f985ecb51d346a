/*
 * Runs on the UI thread for ProfileCallback: index 0 writes the fetched member name and mobile
 * into ProfileActivity's views, and any other index shows the network-error toast. Both paths
 * recheck that the activity is still alive, because the runnable executes after the callback that
 * posted it.
 */
package app.profile.callback;

import android.widget.TextView;
import android.widget.Toast;

import com.jaltevia.app.R;
import com.jaltevia.app.ui.profile.ProfileActivity;

public final class ProfileRunnable implements Runnable {
    public final int index;
    public final ProfileCallback owner;
    
    public ProfileRunnable(ProfileCallback owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        int index = this.index;
        ProfileCallback owner = this.owner;
        switch (index) {
            case 0:
            	ProfileActivity activity = owner.activity;
            	if (!activity.isFinishing() && !activity.isDestroyed()) {
            		// ProfileCallback posts index 0 only after storing a non-null profileData,
            		// which this read relies on.
            		String memberName = activity.profileData.memberName;
            		// A null name falls back to the name held in the session, and that one value
            		// fills both the heading text and the username input.
            		if (memberName == null) {
					memberName = activity.session.getMemberName();
				}
            		activity.nameText.setText(memberName);
            		activity.usernameInput.setText(memberName);
            		TextView mobileInput = activity.mobileInput;
            		String memberMobile = activity.profileData.memberMobile;
            		// The mobile number falls back to the session's stored mobile in the same way.
            		if (memberMobile == null) {
					memberMobile = activity.session.getMemberMobile();
				}
					mobileInput.setText(memberMobile);
				}
            	return;
            default:
            	ProfileActivity activity2 = owner.activity;
            	if (!activity2.isFinishing() && !activity2.isDestroyed()) {
				Toast.makeText(activity2, activity2.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
        }
    }
}
