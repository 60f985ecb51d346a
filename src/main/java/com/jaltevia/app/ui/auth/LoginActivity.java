/*
 * Entry screen that routes by saved session state: a logged-in member goes to the pending or home
 * dashboard, a first install shows a splash built in code while a startup task runs, and otherwise
 * the login form is wired up. The form path also fetches game settings, reports and shows any
 * crash trace left in the cache, stores the device id, and starts the same startup task with a
 * LoginFlowTask as follow-up. Both startup paths set GameApp.noConnectionSuppressed before queuing
 * a BackgroundTask on the shared executor.
 */
package com.jaltevia.app.ui.auth;

import network.ApiClient;
import network.ExecutorHolder;

import app.callback.BaseBettingActivity;

import app.auth.callbacks.BackgroundFetchTask;
import app.auth.callbacks.DeviceCheckCallback;
import app.auth.callbacks.InputCharacterFilter;
import app.auth.callbacks.LoginButtonListener;
import app.auth.callbacks.LoginFlowTask;

import ui.shimmer.ShimmerView;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.R;
import com.jaltevia.app.ui.home.HomeActivity;
import com.jaltevia.app.ui.pending.PendingDashboardActivity;
import com.google.android.material.textfield.TextInputEditText;

import tasks.BackgroundTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import com.jaltevia.app.session.SessionManager;

import app.startup.ResolveCallback;

public class LoginActivity extends BaseBettingActivity {

    /**
     * These form fields are null on the logged-in and first-install paths, because both return
     * before the form layout is inflated.
     */
    public TextInputEditText mobileInput;
    public TextInputEditText pinInput;
    public Button            loginButton;
    public SessionManager    session;

    /**
     * The splash fields are set only by showSplash, so they stay null on the form path.
     */
    public LinearLayout  splashLayout;
    public ImageView     splashImage;
    public ShimmerView   progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this);

        // Routing happens before any layout is set; a missing status counts as Pending, and any
        // status other than Pending (in any case) goes to HomeActivity.
        if (session.prefs.getBoolean("isLoggedIn", false)) {
            String status = session.prefs.getString("member_status", "Pending");
            Intent intent = "Pending".equalsIgnoreCase(status)
                ? new Intent(this, PendingDashboardActivity.class)
                : new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // is_first_install defaults to true, so a fresh prefs file takes the splash path once;
        // both flags are written false before the splash appears.
        if (session.prefs.getBoolean("is_first_install", true)) {
            session.prefs.edit().putBoolean("is_first_install", false).apply();
            session.prefs.edit().putBoolean("is_first_launch", false).apply();
            // First launch: show a splash screen while startup runs in the background
            GameApp app = (GameApp) getApplicationContext();
            showSplash();
            GameApp.noConnectionSuppressed = true;
            long splashStartMs = System.currentTimeMillis();
            BackgroundFetchTask afterSetup = new BackgroundFetchTask(this, splashStartMs);
            // The one-element array is a mutable done flag shared with ResolveCallback; it starts
            // false.
            boolean[] done = {false};
            ResolveCallback resolve = new ResolveCallback(app, 1, afterSetup, done, 3);
            ExecutorHolder.executor.execute(new BackgroundTask(app, 8, resolve));
            return;
        }

        setContentView(R.layout.activity_login);

        mobileInput  = findViewById(R.id.etMobile);
        pinInput     = findViewById(R.id.etPassword);
        loginButton  = findViewById(R.id.btnLogin);

        // Mobile is capped at 10 characters and also passes through InputCharacterFilter with mode
        // 0; the PIN gets only the 10-character cap.
        mobileInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10),
                new InputCharacterFilter(0)
        });
        pinInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });

        // One listener class serves every control, told apart by the code: 0 for login, 1 for
        // register, 2 for privacy, 3 for terms, 4 for btnWhatsapp.
        loginButton.setOnClickListener(new LoginButtonListener(this, 0));

        TextView registerLink = findViewById(R.id.btnRegister);
        registerLink.setOnClickListener(new LoginButtonListener(this, 1));

        TextView privacyBtn = findViewById(R.id.tvPrivacy);
        TextView termsBtn = findViewById(R.id.tvTerms);
        // The privacy, terms and btnWhatsapp views may be absent from the layout, so each is
        // null-checked before wiring.
        if (privacyBtn != null) privacyBtn.setOnClickListener(new LoginButtonListener(this, 2));
        if (termsBtn != null)   termsBtn.setOnClickListener(new LoginButtonListener(this, 3));

        View whatsappBtn = findViewById(R.id.btnWhatsapp);
        if (whatsappBtn != null) {
            whatsappBtn.setOnClickListener(new LoginButtonListener(this, 4));
        }

        // Game settings are fetched on every form load, and DeviceCheckCallback mode 2 handles the
        // reply.
        enqueueCall(ApiClient.getService().fetchGameSettings(), new DeviceCheckCallback(this, 2));

        // ── Show crash details from previous session ─────────────────────────
        try {
            File crashFile = new File(getCacheDir(), "last_crash.txt");
            if (crashFile.exists()) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(crashFile));
                String line; int lines = 0;
                // Reading stops at 50 lines, so a longer trace is cut off before it is reported or
                // shown.
                while ((line = br.readLine()) != null && lines < 50) {
                    sb.append(line).append("\n"); lines++;
                }
                br.close();
                // Because the file is deleted after reading, each crash is reported and shown
                // once.
                crashFile.delete(); // delete after reading
                String stackTrace = sb.toString();
                try {
                    com.google.gson.JsonObject errorBody = new com.google.gson.JsonObject();
                    errorBody.addProperty("member_id",  session.getMemberId());
                    errorBody.addProperty("error_type", "CRASH");
                    // error_message keeps only the first 200 characters; e.g. a 1,000-character
                    // trace sends characters 0 to 199, while stack_trace carries the whole text of
                    // up to 50 lines.
                    errorBody.addProperty("error_message", stackTrace.length() > 200 ? stackTrace.substring(0, 200) : stackTrace);
                    errorBody.addProperty("stack_trace", stackTrace);
                    errorBody.addProperty("device_info", "Android " + Build.VERSION.RELEASE + " | " + Build.MANUFACTURER + " " + Build.MODEL);
                    errorBody.addProperty("app_version", "2.0");
                    errorBody.addProperty("timestamp", new java.util.Date().toString());
                    // Sent with enqueue rather than enqueueCall and handled by DeviceCheckCallback
                    // mode 1; any exception while building or sending it is swallowed, so the
                    // dialog still shows.
                    ApiClient.getService().logAppError(errorBody).enqueue(new DeviceCheckCallback(this, 1));
                } catch (Exception ignored) {}
                new android.app.AlertDialog.Builder(this)
                    .setTitle("Crash Detected — Share with Dev")
                    .setMessage(stackTrace)
                    .setPositiveButton("OK", null)
                    .show();
            }
        } catch (Exception ignored) {}

        // ── Store the device id ─────────────────────────────────────────────
        String deviceUUID = android.provider.Settings.Secure.getString(
                getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // ANDROID_ID is stored under device_uuid, the same key RegisterActivity reads when it
        // builds its request body, and it is also handed to LoginFlowTask directly.
        session.prefs.edit().putString("device_uuid", deviceUUID).apply();

        // ── Run the login flow after the background startup check ──────────
        GameApp app = (GameApp) getApplicationContext();
        // Connection screens are suppressed while the startup task runs; ResolveCallback gets the
        // same arguments as on the splash path (1, a fresh done flag, 3), only with LoginFlowTask
        // as the follow-up.
        GameApp.noConnectionSuppressed = true;
        LoginFlowTask loginFlow = new LoginFlowTask(this, deviceUUID, 0);
        boolean[] done = {false};
        ResolveCallback resolve = new ResolveCallback(app, 1, loginFlow, done, 3);
        ExecutorHolder.executor.execute(new BackgroundTask(app, 8, resolve));
    }

    // ── Splash ────────────────────────────────────────────────────────────────

    private void showSplash() {

        splashLayout = new LinearLayout(this);
        splashLayout.setOrientation(LinearLayout.VERTICAL);
        splashLayout.setGravity(Gravity.CENTER);
        splashLayout.setBackgroundColor(Color.WHITE);
        splashLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Sizes are given in dp and scaled by density; e.g. at density 3.0 the logo is 360 px
        // square and the bar is 18 px tall.
        float density = getResources().getDisplayMetrics().density;

        splashImage = new ImageView(this);
        int logoSize = (int)(120 * density);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        splashImage.setLayoutParams(logoParams);
        splashImage.setImageResource(R.mipmap.app_logo);
        splashLayout.addView(splashImage);

        // Root container with ShimmerView pinned to the bottom
        FrameLayout root = new FrameLayout(this);
        // The FrameLayout stacks the full-screen logo layer under the shimmer bar, and
        // setContentView then replaces whatever content was set before.
        root.addView(splashLayout);

        progressBar = new ShimmerView(this);
        int barHeight = (int)(6 * density);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, barHeight);
        barParams.gravity = android.view.Gravity.BOTTOM;
        progressBar.setLayoutParams(barParams);
        root.addView(progressBar);

        setContentView(root);
    }
}
