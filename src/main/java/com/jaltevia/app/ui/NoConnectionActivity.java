/*
 * Full-screen notice for lost connectivity: start() launches it with a type extra, onCreate reads
 * that extra and showConnectionState picks the icon and texts from it. The retry button is handled
 * by ClickDispatcher with code 1. onDestroy cancels any retryTimer and clears
 * GameApp.noConnectionShowing and GameApp.pendingMessage, which are static state other code
 * shares. Back presses only show a toast.
 */
package com.jaltevia.app.ui;

import app.callback.BaseActivity;
import app.callback.ClickDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.R;

// Shown when there is no internet connection or the server cannot be reached.
public class NoConnectionActivity extends BaseActivity {

    // The type passed via intent — drives title/message/icon selection.
    static final String TYPE_NO_INTERNET = "no_internet";
    /**
     * Any other type, including null or an unknown value, gets the no-internet texts in
     * showConnectionState.
     */
    static final String TYPE_SERVER_DOWN = "server_down";

    public TextView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button retryButton;
    /**
     * onDestroy cancels this timer and nulls it when it is non-null.
     */
    public CountDownTimer retryTimer;
    /**
     * Being volatile, the write in onDestroy is visible to other threads that read this flag.
     */
    public volatile boolean isDestroyed = false;

    /**
     * Opens this screen showing the given type. Coming from registration, a successful retry goes
     * back to registration (ConnectionRetryTask reads "return_to_register").
     */
    public static void start(Activity from, String type) {
        Intent intent = new Intent(from, NoConnectionActivity.class);
        intent.putExtra("type", type);
        if (from instanceof com.jaltevia.app.ui.auth.RegisterActivity) {
            intent.putExtra("return_to_register", true);
        }
        // SINGLE_TOP stops a second launch from stacking a new copy when this screen is already on
        // top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);

        iconView    = findViewById(R.id.tvNoConnIcon);
        titleView   = findViewById(R.id.tvNoConnTitle);
        messageView = findViewById(R.id.tvNoConnMessage);
        retryButton = findViewById(R.id.btnRetry);

        String type = getIntent().getStringExtra("type");
        // A missing extra falls back to the no-internet state.
        if (type == null) type = TYPE_NO_INTERNET;

        showConnectionState(type);

        retryButton.setOnClickListener(new ClickDispatcher(1, this));
    }

    // Stops any pending retry timer and resets the shared connection flags.
    @Override
    public final void onDestroy() {
        // The flag is set before teardown starts, so any reader sees the activity as destroyed as
        // early as possible.
        isDestroyed = true;
        super.onDestroy();
        if (retryTimer != null) { retryTimer.cancel(); retryTimer = null; }
        // Resets the shared flag so other code no longer sees this screen as showing, and drops
        // any pending message with it.
        GameApp.noConnectionShowing.set(false);
        GameApp.pendingMessage = null;
    }

    public final void showConnectionState(String type) {
        if (TYPE_SERVER_DOWN.equals(type)) {
            iconView.setText("\ud83c\udf10");
            titleView.setText("Server Unreachable");
            messageView.setText("Please wait a moment and tap Retry.");
        } else {
            iconView.setText("\ud83d\udce1");
            titleView.setText("No Internet");
            messageView.setText("Your device has no internet connection.\nCheck your WiFi or mobile data and tap Retry.");
        }
    }

    /** Block back-navigation. */
    @Override
    public final void onBackPressed() {
        // super is never called, so a back press leaves the screen open.
        Toast.makeText(NoConnectionActivity.this, "Please restore your internet connection", Toast.LENGTH_SHORT).show();
    }
}
