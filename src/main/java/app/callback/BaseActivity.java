/*
 * Base for the app's screens that holds font scale at 1.0 and the UI in light mode at three
 * points: the attached base context, every getResources call and each configuration change. At
 * each point scaledDensity is set equal to density so that sp text sizes track dp. Once content is
 * set, it installs a bottom-padding insets listener on the root layout. On each resume it either
 * schedules an offline recheck or sends one pending connection message on to NoConnectionActivity.
 */
package app.callback;

import compat.ConfigCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.ui.NoConnectionActivity;
import com.jaltevia.app.ui.home.HomeActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public boolean paddingApplied = false;

    public static Configuration normalizeConfiguration(Configuration base) {
        Configuration fixedConfig = new Configuration(base);
        fixedConfig.fontScale = 1.0f;
        // Force light (non-night) UI mode
        fixedConfig.uiMode = (fixedConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                           | Configuration.UI_MODE_NIGHT_NO;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ConfigCompat.resetFontWeight(fixedConfig);
        }
        return fixedConfig;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Configuration baseConfig = newBase.getResources().getConfiguration();
        Configuration fixedConfig = normalizeConfiguration(baseConfig);

        // The normalized configuration takes effect by building a new context from it and
        // attaching that, so the resources this activity loads start at fontScale 1.0.
        Context fixedContext = newBase.createConfigurationContext(fixedConfig);
        
        DisplayMetrics metrics = fixedContext.getResources().getDisplayMetrics();
        // Setting scaledDensity to density makes sp convert like dp. At density 3.0 with a 1.3
        // font scale, 14sp would be 54.6px; after this it is 42px.
        if (metrics.scaledDensity != metrics.density) {
            metrics.scaledDensity = metrics.density;
        }
        super.attachBaseContext(fixedContext);
    }

    @Override
    public final Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Re-normalizes only when the configuration has drifted from fontScale 1.0 or, on API 31+,
        // has a nonzero font-weight adjustment. Otherwise this frequently called path leaves it
        // alone.
        if (config.fontScale != 1.0f || 
                (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && 
                 config.fontWeightAdjustment != 0)) {
            res.updateConfiguration(normalizeConfiguration(res.getConfiguration()), res.getDisplayMetrics());
        }
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics.scaledDensity != metrics.density) {
            metrics.scaledDensity = metrics.density;
        }
        return res;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // The incoming configuration is changed in place before it reaches super, so the activity
        // never receives the system font scale or night mode.
        newConfig.fontScale = 1.0f;
        newConfig.uiMode = (newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ConfigCompat.clearFontWeight(newConfig);
        }
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (metrics.scaledDensity != metrics.density) {
            metrics.scaledDensity = metrics.density;
        }
    }


    @Override
    public final void onContentChanged() {
        super.onContentChanged();
        // paddingApplied limits this to once per activity, although onContentChanged fires on
        // every setContentView. HomeActivity is skipped entirely.
        if (paddingApplied || this instanceof HomeActivity) return;
        View content = findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            View child = ((ViewGroup) content).getChildAt(0);
            // The child's current bottom padding is kept as the base the listener adds insets to,
            // so repeated inset passes do not accumulate.
            int initBottom = child.getPaddingBottom();
            OnApplyWindowInsetsListener listener = new BottomPaddingInsets(initBottom);
            ViewCompat.setOnApplyWindowInsetsListener(child, listener);
            paddingApplied = true;
        }
    }

    public static final int NONE = 0;
    public static final int NONE2 = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (!needsConnectivityCheck()) return;
        // While offline, the pending message is left untouched and a recheck is posted to the main
        // thread 1.5 seconds later.
        if (!GameApp.isOnline()) {
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new tasks.OfflineRecheckTask(12, this), 1500);
            return;
        }
        String pending = GameApp.pendingMessage;
        // The shared message is cleared before use, so each pending message opens
        // NoConnectionActivity once.
        GameApp.pendingMessage = null;
        if (pending != null) {
            Intent intent = new Intent(this, NoConnectionActivity.class);
            intent.putExtra("type", pending);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Overridable. NoConnectionActivity gets false, so its own resume does not relaunch it.
     */
    public boolean needsConnectivityCheck() {
        return !(this instanceof NoConnectionActivity);
    }
}
