/*
 * Shows a privacy policy from a fixed layout with the base class toolbar; it hides the search bar
 * when the layout has one and fetches nothing from the network.
 */
package com.jaltevia.app.ui.pending;

import app.callback.BaseBettingActivity;

import android.os.Bundle;
import android.view.View;

import com.jaltevia.app.R;

public class PrivacyPolicyActivity extends BaseBettingActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setupToolbar();
        View searchBar = findViewById(R.id.searchBarLayout);
        if (searchBar != null) searchBar.setVisibility(View.GONE);
    }
}
