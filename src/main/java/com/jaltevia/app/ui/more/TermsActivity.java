/*
 * Shows the terms screen. After toolbar setup it stores the progress bar and logo views in public
 * fields, then enqueues fetchTerms through the base class. ScreenCallback, built with 11 and this
 * activity, receives the reply.
 */
package com.jaltevia.app.ui.more;

import network.ApiClient;

import app.callback.BaseBettingActivity;

import app.auth.callbacks.ScreenCallback;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jaltevia.app.R;

public class TermsActivity extends BaseBettingActivity {

    public ProgressBar loadingBar;
    public ImageView logoImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        setupToolbar();

        loadingBar = findViewById(R.id.progressTerms);
        logoImage = findViewById(R.id.siteLogo);

        enqueueTrackedCall(ApiClient.getService().fetchTerms(), new ScreenCallback(11, this));
    }

}
