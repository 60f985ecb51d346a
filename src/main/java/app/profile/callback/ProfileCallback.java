/*
 * Handles the profile fetch for ProfileActivity. On success it stores the returned profile data on
 * the activity and queues UI updates through ProfileRunnable; on failure it queues the
 * network-error runnable. Each path first checks that the activity is neither finishing nor
 * destroyed.
 */
package app.profile.callback;

import android.app.Activity;

import com.jaltevia.app.model.ProfileResponse;
import com.jaltevia.app.ui.profile.ProfileActivity;

import tasks.BackgroundTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileCallback implements Callback {
    public final  ProfileActivity activity;
    
    public ProfileCallback(ProfileActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public final void onFailure( Call call,  Throwable th) {
        Activity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new ProfileRunnable(this, 1));
        }
    }
    
    @Override
    public final void onResponse(Call call, Response response) {
    	ProfileActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed() && response.isSuccessful() && response.body() != null) {
            // This assigns even when profileData is null, which clears any earlier value; the
            // fill-in runnable is posted only for a non-null result.
            activity.profileData = ((ProfileResponse)response.body()).profileData;
            if (activity.profileData != null) {
                activity.runOnUiThread(new ProfileRunnable(this, 0));
            }
            if (((ProfileResponse)response.body()).wallet != null) {
                activity.session.setWallet(((ProfileResponse)response.body()).wallet);
                // The wallet is saved to the session before the BackgroundTask with index 13 is
                // queued, whether or not profileData was present.
                activity.runOnUiThread(new BackgroundTask(this, 13, response));
            }
        }
    }
}
