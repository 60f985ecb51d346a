/*
 * Forwards to MumbaiPannaActivity with all incoming extras plus panna_type "double", then
 * finishes, so this screen never stays on the back stack.
 */
package com.jaltevia.app.ui.betting.mumbai;

import app.callback.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

public class MumbaiDoublePannaActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, MumbaiPannaActivity.class);
        i.putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new android.os.Bundle());
        // Set after putExtras, so it replaces any panna_type that came in with the incoming
        // extras.
        i.putExtra("panna_type", "double");
        startActivity(i);
        finish();
    }
}
