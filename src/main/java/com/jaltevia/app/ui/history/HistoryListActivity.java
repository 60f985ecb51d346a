package com.jaltevia.app.ui.history;

import app.callback.BaseBettingActivity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

/**
 * A history screen of the signed-in member: a list of rows, with an empty view shown in its place
 * when the server has none. The subclasses request the rows; their callbacks fill the list.
 */
public abstract class HistoryListActivity extends BaseBettingActivity {

    public View emptyView;
    public RecyclerView recyclerView;

    /** Shows layoutId with the toolbar and finds the empty view and the list (rows top down). */
    public final void setupHistoryList(int layoutId) {
        // The content view comes first: the toolbar, the empty view and the list are found in it.
        setContentView(layoutId);
        setupToolbar();

        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.historyList);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** A request body that names the member: member_id and auth_token from the session. */
    public final JsonObject memberBody() {
        JsonObject body = new JsonObject();
        // Read from the session on each call, not kept from an earlier body.
        body.addProperty("member_id", session.getMemberId());
        body.addProperty("auth_token", session.getAuthToken());
        return body;
    }
}
