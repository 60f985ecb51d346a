/*
 * Registration screen that checks the device with the server before the form is built. onCreate
 * saves ANDROID_ID, posts a 6-second timeout on the main looper and sends a device-status request;
 * its ResponseHandler receives the handler, the timeout task and the shared timedOut flag.
 * setupViews needs the layout and session from onCreate; it wires input filters and listeners and
 * refetches game settings when the cache is stale. submitRegistration disables the button and
 * sends the register request with the saved device id.
 */
package com.jaltevia.app.ui.auth;

import network.ApiClient;

import app.callback.BaseBettingActivity;

import app.auth.callbacks.InputCharacterFilter;
import app.auth.callbacks.RegisterButtonListener;
import app.auth.callbacks.ResponseHandler;
import app.auth.callbacks.ScreenCallback;
import app.auth.callbacks.RegisterCallback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;

import com.jaltevia.app.GameApp;
import com.jaltevia.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import tasks.BackgroundTask;

import java.util.Calendar;

import com.jaltevia.app.session.SessionManager;

public class RegisterActivity extends BaseBettingActivity {

    public TextInputEditText nameInput;
    public TextInputEditText mobileInput;
    public TextInputEditText passwordInput;
    public TextInputEditText referralInput;
    public Button            submitButton;

    public SessionManager session;

    public boolean isTimedOut = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        session = new SessionManager(this);
        String uuid = android.provider.Settings.Secure.getString(
                getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        session.prefs.edit().putString("device_uuid", uuid).apply();

        GameApp.noConnectionSuppressed = true;
        // timedOut starts false, and the timeout task and ResponseHandler share this single array.
        boolean[] timedOut = {false};
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        BackgroundTask onTimeout = new BackgroundTask(this, 9, timedOut);
        // BackgroundTask mode 9 runs on the main thread 6,000 ms later unless it is first removed
        // from timeoutHandler.
        timeoutHandler.postDelayed(onTimeout, 6000);

        com.google.gson.JsonObject deviceBody = new com.google.gson.JsonObject();
        deviceBody.addProperty("uuid", uuid);
        enqueueCall(ApiClient.getService().checkDeviceStatus(deviceBody),
                new ResponseHandler(this, timeoutHandler, onTimeout, timedOut, 0));
    }

    public final void setupViews() {
        nameInput     = findViewById(R.id.etName);
        mobileInput   = findViewById(R.id.etMobile);
        passwordInput = findViewById(R.id.etPassword);
        referralInput = findViewById(R.id.etReferral);
        submitButton  = findViewById(R.id.btnRegister);

        // refer_active defaults to true, so the referral field is hidden only when the saved
        // setting is false.
        boolean referActive = session.prefs.getBoolean("refer_active", true);
        if (!referActive) {
            findViewById(R.id.referralInputLayout).setVisibility(View.GONE);
        }

        // Refetch settings when none are cached, the cache predates today's 06:00 reset,
        // or the cache is a day old.
        long cachedTs = session.prefs.getLong("settings_timestamp", 0);
        boolean needFetch = false;
        if (cachedTs == 0) {
            needFetch = true;
        } else {
            // resetToday is 06:00 today in the device time zone. Example: a cache saved at 23:00
            // yesterday, checked at 07:00 today, is older than 06:00 while now is past it, so it
            // refetches; checked at 05:00 today, neither branch fires, since now is before 06:00
            // and only six hours have passed.
            Calendar resetToday = Calendar.getInstance();
            resetToday.set(Calendar.HOUR_OF_DAY, 6);
            resetToday.set(Calendar.MINUTE, 0);
            resetToday.set(Calendar.SECOND, 0);
            resetToday.set(Calendar.MILLISECOND, 0);
            long resetTimeToday = resetToday.getTimeInMillis();
            if (cachedTs < resetTimeToday && System.currentTimeMillis() >= resetTimeToday) {
                needFetch = true;
            } else if (System.currentTimeMillis() - cachedTs >= DateUtils.DAY_IN_MILLIS) {
                needFetch = true;
            }
        }
        if (needFetch) {
            GameApp.noConnectionSuppressed = true;
            // ScreenCallback mode 0 handles the reply, and the form below is wired without waiting
            // for it.
            enqueueCall(ApiClient.getService().fetchGameSettings(), new ScreenCallback(0, this));
        }


        // Length caps are 20 for name, 10 for mobile, 10 for password and 12 for referral; name,
        // mobile and referral also get InputCharacterFilter modes 1, 2 and 3.
        nameInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new InputCharacterFilter(1)
        });
        mobileInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10),
                new InputCharacterFilter(2)
        });
        passwordInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        referralInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12),
                new InputCharacterFilter(3)
        });
        submitButton.setOnClickListener(new RegisterButtonListener(this, 0));
        Button backBtn = findViewById(R.id.btnGoToLogin);
        // The back-to-login button may be absent from the layout, so it is null-checked.
        if (backBtn != null) backBtn.setOnClickListener(new RegisterButtonListener(this, 1));
    }

    public final void submitRegistration(String name, String mobile, String password, String referral) {
        // Disabling the button first keeps repeat taps from queuing a second request.
        submitButton.setEnabled(false);
        submitButton.setText(getString(R.string.please_wait));

        JsonObject body = new JsonObject();
        body.addProperty("member_name",           name);
        body.addProperty("member_mobile",         mobile);
        body.addProperty("member_password",       password);
        body.addProperty("parent_referral_code",  referral);
        // uuid comes from the device_uuid key written in onCreate.
        body.addProperty("uuid", session.prefs.getString("device_uuid", ""));

        enqueueCall(ApiClient.getService().register(body), new RegisterCallback(this));
    }
}
