package com.jaltevia.app.ui.betting.mumbai;

import app.callback.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

/**
 * MumbaiSinglePannaActivity – Wrapper that navigates to the shared MumbaiPannaActivity
 * with panna_type = "single".
 * The actual UI and logic lives in MumbaiPannaActivity.
 */
public class MumbaiSinglePannaActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, MumbaiPannaActivity.class);
        // Carries over the caller's extras, or an empty bundle when there are none, so market and
        // limits reach the shared screen; "single" then selects the list.
        i.putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new android.os.Bundle());
        i.putExtra("panna_type", "single");
        startActivity(i);
        finish();
    }
}
