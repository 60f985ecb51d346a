/*
 * Main screen: it greets the user, hosts a chess game in a WebView loaded from bundled assets, and
 * checks the session each time it resumes. onResume posts member_id and auth_token to checkSession
 * and records the call in pendingCalls. The reply goes through CallbackDispatcher to
 * ScreenCallback built with 13. onDestroy cancels each recorded call and destroys the WebView, and
 * Back opens an exit confirmation instead of leaving at once.
 */
package com.jaltevia.app.ui.pending;

import com.jaltevia.app.util.FormUtils;

import androidx.core.view.ViewCompat;
import compat.InsetsListener;

import network.ApiClient;

import app.callback.BaseActivity;
import app.callback.CallbackDispatcher;

import app.auth.callbacks.ScreenCallback;

import listeners.DashboardClickListener;
import listeners.DashboardDialogListener;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltevia.app.R;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import retrofit2.Call;

import com.jaltevia.app.session.SessionManager;

public class PendingDashboardActivity extends BaseActivity {

    public SessionManager session;
    public WebView webView;
    public final ArrayList<Call> pendingCalls = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_dashboard);

        session = new SessionManager(this);

        LinearLayout root = findViewById(R.id.rootLayout);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(12));

        TextView userNameText = findViewById(R.id.userNameText);
        String userName = session.getUserName();
        // Keeps the layout's default text when the session has no user name or an empty one.
        if (userName != null && !userName.isEmpty()) {
            userNameText.setText(userName);
        }

        findViewById(R.id.profileButton).setOnClickListener(new DashboardClickListener(this, 0));

        // Chess WebView
        webView = findViewById(R.id.chessWebView);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/games/chess/index.html");

        TextView startGameText = findViewById(R.id.startGameText);
        TextView startSkillText = findViewById(R.id.startSkillText);
        startGameText.setOnClickListener(new DashboardClickListener(this, 1));
        startSkillText.setOnClickListener(new DashboardClickListener(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so each return to this
        // screen sends another checkSession request.
        JsonObject dashboardBody = new JsonObject();
        FormUtils.putSessionValue(session, dashboardBody, "member_id");
        dashboardBody.addProperty("auth_token", session.getAuthToken());
        Call call = ApiClient.getService().checkSession(dashboardBody);
        ScreenCallback callback = new ScreenCallback(13, this);
        // Recorded before enqueueing so onDestroy can cancel it. Nothing here removes finished
        // calls, so the list gains one entry per resume until onDestroy clears it.
        pendingCalls.add(call);
        call.enqueue(new CallbackDispatcher(this, 4, callback));
    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit App");
        builder.setMessage("Do you want to exit the app?");
        builder.setPositiveButton("Exit", new DashboardDialogListener(this, 0));
        builder.setNegativeButton("Cancel", null);
        // show() creates the dialog's views, so the title and message can be found and recoloured
        // black only after this call.
        AlertDialog dialog = builder.show();
        ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).setTextColor(Color.BLACK);
        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(Color.BLACK);
    }

    @Override
    public final void onDestroy() {
        // Every recorded call is cancelled and the list is then emptied; cancelling a call that
        // already finished has no effect.
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
        if (webView != null) {
            // Nulling the field after destroy makes the null check above skip the WebView on any
            // later pass.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
