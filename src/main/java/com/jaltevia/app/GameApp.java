/*
 * Application class that forces a fixed font scale and light mode on its contexts, installs crash
 * and activity tracking, and picks the API base URL at launch. onCreate publishes the instance in
 * a static field that the static helpers read, so until then isOnline reports false and
 * showNoConnection only stores its message. Atomic and volatile static flags let any thread ask
 * for the no-connection screen while just one request at a time gets past the guard.
 */
package com.jaltevia.app;

import compat.ConfigCompat;

import app.startup.ActivityTracker;
import app.startup.CrashHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jaltevia.app.ui.NoConnectionActivity;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.concurrent.atomic.AtomicBoolean;

import config.MetaConfigStore;

import network.ApiClient;

public class GameApp extends Application {

    public static GameApp instance;
    public Activity currentActivity;

    /**
     * compareAndSet lets only the caller that flips it from false to true go on; while it stays
     * true, every later request returns early.
     */
    public static final AtomicBoolean noConnectionShowing = new AtomicBoolean(false);
    public static volatile String pendingMessage;
    public static volatile boolean noConnectionSuppressed = false;

    /**
     * Suppression is tested before the guard, so a suppressed call leaves the flag unset. When
     * there is no current activity, or NoConnectionActivity is already in front, the message is
     * parked in pendingMessage instead.
     */
    public static void showNoConnection(String message) {
        if (noConnectionSuppressed)
            return;
        if (!noConnectionShowing.compareAndSet(false, true))
            return;

        Activity activity = (instance != null) ? instance.currentActivity : null;
        if (activity == null || activity instanceof NoConnectionActivity) {
            pendingMessage = message;
        } else {
            activity.runOnUiThread(() -> NoConnectionActivity.start(activity, message));
        }
    }

    /**
     * Needs both INTERNET and VALIDATED, so a network that is up but fails the system's
     * connectivity check counts as offline.
     */
    public static boolean isOnline() {
        if (instance == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * posted is a one-element flag array the caller keeps: with posted = {false}, the first call
     * posts r and sets it to true, and later calls with the same array do nothing.
     */
    public static void postOnMainOnce(Runnable r, boolean[] posted) {
        if (r != null && !posted[0]) {
            posted[0] = true;
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Works on a copy so the base configuration is left as is; clearing UI_MODE_NIGHT_MASK and
        // then OR-ing in NIGHT_NO forces light mode whatever the system setting.
        Configuration cfg = new Configuration(base.getResources().getConfiguration());
        cfg.fontScale = 1.0f;
        cfg.uiMode = (cfg.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ConfigCompat.applyConfigOverride(cfg);
        }
        Context fixedContext = base.createConfigurationContext(cfg);
        DisplayMetrics dm = fixedContext.getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp sizes render like dp, backing up the
        // fontScale of 1.0.
        dm.scaledDensity = dm.density;
        super.attachBaseContext(fixedContext);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The system passes in its own font scale and night mode, so both are overridden again
        // before super sees them.
        newConfig.fontScale = 1.0f;
        newConfig.uiMode = (newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ConfigCompat.applyConfigChangeOverride(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Switch to light mode (MODE_NIGHT_NO) once; AppCompat re-applies it to every live activity
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        registerActivityLifecycleCallbacks(new ActivityTracker(this));

        // Load the persisted base URL, or the bundled default on first install
        android.content.SharedPreferences prefs = getSharedPreferences("url_store", MODE_PRIVATE);
        String persistedUrl = prefs.getString("active_base_url", null);
        if (persistedUrl != null) {
            Log.i("GameApp", "Loaded persisted active URL: " + persistedUrl);
            ApiClient.setBaseUrl(persistedUrl);
        } else {
            String bundledUrl = MetaConfigStore.getDefaultBaseUrl(this);
            Log.i("GameApp", "First install — initializing from MetaConfigStore: " + bundledUrl);
            ApiClient.setBaseUrl(bundledUrl);
        }
    }
}
