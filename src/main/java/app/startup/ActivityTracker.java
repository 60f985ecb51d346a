/*
 * As lifecycle callbacks, keeps GameApp.currentActivity set to the most recently resumed activity
 * and clears it on pause or destroy; the other callbacks do nothing.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaltevia.app.GameApp;

/** Tracks the currently resumed activity. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final GameApp app;

    public ActivityTracker(GameApp app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        app.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check keeps a late pause or destroy of an older activity from clearing an
        // activity that has already resumed in its place.
        if (app.currentActivity == activity) app.currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (app.currentActivity == activity) app.currentActivity = null;
    }
}
