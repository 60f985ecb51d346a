/*
 * Shared base for betting screens that owns the SessionManager created in onCreate, the toolbar
 * balance view and the list of Retrofit calls started through enqueueTrackedCall, which onDestroy
 * cancels. Near market close, onCreate may lower a max-bid intent extra. setupToolbar later reads
 * the same extras to install amount focus listeners, so the cap is in place before setupToolbar
 * runs. Each setContentView posts an insets refresh to the decor view. onResume shows the cached
 * balance, refreshes it and checks the session with the server.
 */
package app.callback;

import com.jaltevia.app.R;
import com.jaltevia.app.util.FormUtils;

import compat.InsetsListener;
import androidx.core.view.ViewCompat;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaltevia.app.ui.auth.LoginActivity;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import com.jaltevia.app.session.SessionManager;

public abstract class BaseBettingActivity extends BaseActivity {
    public static final int UNSET = 0;

    public SessionManager session;
    public TextView balanceView;

    public final ArrayList<Call<?>> pendingCalls = new ArrayList<>();

    /**
     * All three setContentView overloads post an insets refresh after the layout is set, so the
     * refresh runs once the new views exist.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        requestInsetsRefresh();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        requestInsetsRefresh();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        requestInsetsRefresh();
    }

    /**
     * Market types 1 and 2, and null or empty close times, are never closed. Otherwise the close
     * time is parsed as "h:mm a" and moved to today's date. For example, "3:00 PM" counts as
     * closed any time after 15:00, and any hour before 06:00 also counts as closed. Unparseable
     * text returns false.
     */
    public static boolean isBettingClosed(int mktType, String closeStr) {
        if (mktType == 1 || mktType == 2 || closeStr == null || closeStr.isEmpty()) return false;
        try {
            java.text.SimpleDateFormat sdf =
                    new java.text.SimpleDateFormat("h:mm a", java.util.Locale.US);
            java.util.Date tod = sdf.parse(closeStr.trim());
            java.util.Calendar now = java.util.Calendar.getInstance();
            java.util.Calendar closeTime = java.util.Calendar.getInstance();
            closeTime.setTime(tod);
            closeTime.set(java.util.Calendar.YEAR, now.get(java.util.Calendar.YEAR));
            closeTime.set(java.util.Calendar.MONTH, now.get(java.util.Calendar.MONTH));
            closeTime.set(java.util.Calendar.DAY_OF_MONTH, now.get(java.util.Calendar.DAY_OF_MONTH));
            int hour = now.get(java.util.Calendar.HOUR_OF_DAY);
            return now.after(closeTime) || hour < 6;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each 0-255 channel is scaled to 0-1 and weighted by 0.2126, 0.7152 and 0.0722. Black gives
     * 0.0, white gives 1.0 and pure green gives 0.7152. No gamma linearization is applied.
     */
    public static double luminance(int color) {
        return 0.2126 * (Color.red(color) / 255.0)
                + 0.7152 * (Color.green(color) / 255.0)
                + 0.0722 * (Color.blue(color) / 255.0);
    }

    /**
     * Posting to the decor view defers the task until the current main-thread work is done. A
     * missing window or decor view, or any exception, just skips the refresh.
     */
    public final void requestInsetsRefresh() {
        try {
            Window w = getWindow();
            if (w == null) return;
            View dv = w.getDecorView();
            if (dv == null) return;
            dv.post(new tasks.HealthCheckOrInsetsTask(this, dv, w, 5));
        } catch (Exception ignored) {}
    }

    /**
     * Walks the view tree depth-first. An EditText gets an AmountFocusListener when it has no id
     * or when its resource entry name contains "amount" in any case, such as "etAmount". If the
     * name lookup throws, the name stays empty and only fields without an id qualify.
     */
    public final void attachFocusListeners(View root, int minBid, int maxBid) {
        if (root instanceof EditText) {
            EditText et = (EditText) root;
            int id = et.getId();
            String idName = "";
            if (id != View.NO_ID) {
                try { idName = getResources().getResourceEntryName(id); } catch (Exception ignored) {}
            }
            if (id == View.NO_ID || idName.toLowerCase(Locale.US).contains("amount")) {
                et.setOnFocusChangeListener(new AmountFocusListener(et, minBid, maxBid));
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                attachFocusListeners(vg.getChildAt(i), minBid, maxBid);
            }
        }
    }

    /**
     * Truncates rather than rounds: 28dp at density 2.625 is 73.5, returned as 73.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public final void refreshBalance() {
        // Needs balanceView, which setupToolbar sets, and session, which onCreate sets. Without a
        // balance view no wallet request is made.
        if (balanceView == null) return;
        JsonObject data = new JsonObject();
        FormUtils.putMemberId(session, data, "member_id");
        data.addProperty("auth_token", session.getAuthToken());
        enqueueTrackedCall(ApiClient.getService().fetchWallet(data),
                new WalletDeviceCallback(this, 0));
    }

    /**
     * The session is cleared first. If the activity can still show a window, a non-cancelable
     * dialog at 82% of screen width (885px on a 1080px screen) shows the message and passes the
     * login intent to the OK button's listener. Otherwise the login screen starts at once with the
     * task cleared.
     */
    public void forceLogout(String message) {
        session.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!isFinishing() && !isDestroyed()) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_force_logout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(
                        new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(
                        (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setCancelable(false);
            TextView tvMsg = dialog.findViewById(R.id.tvMessage);
            if (tvMsg != null) tvMsg.setText(message);
            View okBtn = dialog.findViewById(R.id.btnDialogOk);
            okBtn.setOnClickListener(new ActionClickListener(this, dialog, intent, 0));
            dialog.show();
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is created first so that later steps such as setupToolbar and onResume can
        // read it.
        session = new SessionManager(this);

        // Everything below applies only when bet-time capping is switched on in preferences.
        boolean capping = session.prefs.getBoolean("bet_time_capping_active", false);
        if (!capping) return;

        String simpleName = getClass().getSimpleName();
        // Only classes whose simple name contains one of these words go on.
        if (!simpleName.contains("Betting") && !simpleName.contains("Digit")
                && !simpleName.contains("Panna") && !simpleName.contains("Sangam")
                && !simpleName.contains("SpDpTp") && !simpleName.contains("CopyPaste")
                && !simpleName.contains("Crossing")) return;

        // Classes whose name starts with Delhi read "market_time"; all others read
        // "market_closetime".
        String marketTimeStr = getIntent().getStringExtra(
                simpleName.startsWith("Delhi") ? "market_time" : "market_closetime");

        if (marketTimeStr == null || marketTimeStr.trim().isEmpty()) return;

        // Shortly before market close, lower the intent's max bid to the configured cap
        try {
            java.util.Date marketTime = null;
            // Formats are tried in order with strict parsing, so "2:30 PM", "14:30:00" and "14:30"
            // are all accepted. The first success wins, and if none matches the method ends.
            String[] formats = {"h:mm a", "HH:mm:ss", "HH:mm"};
            for (String fmt : formats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
                    sdf.setLenient(false);
                    marketTime = sdf.parse(marketTimeStr.trim());
                    if (marketTime != null) break;
                } catch (ParseException ignored) {}
            }
            if (marketTime == null) return;

            Calendar cal = Calendar.getInstance();
            cal.setTime(marketTime);
            Calendar today = Calendar.getInstance();
            // Only the date is replaced with today's; the parsed hour and minute stay.
            cal.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

            // Seconds until close. A close at 15:00 with the time now 14:57:00 gives 180, inside
            // the default 5-minute window of 300. A close already past gives a negative value and
            // no cap.
            long diffSec = (cal.getTimeInMillis() - today.getTimeInMillis()) / 1000;
            int windowSec = session.prefs.getInt("bet_time_capping_minutes", 5) * 60;

            if (diffSec < 0 || diffSec > windowSec) return;

            // The cap comes from a preference chosen by class name. Classes without Delhi,
            // SingleDigit or JodiDigit in the name get no cap, and a cap of 0 or less also leaves
            // the extra unchanged.
            int capAmt;
            if (simpleName.contains("Delhi")) {
                capAmt = simpleName.contains("Haruf") ? session.prefs.getInt("bet_time_cap_delhi_haruf", 0)
                        : session.prefs.getInt("bet_time_cap_delhi_jodi", 0);
            } else if (simpleName.contains("SingleDigit")) {
                capAmt = session.prefs.getInt("bet_time_cap_mumbai_ank", 0);
            } else if (simpleName.contains("JodiDigit")) {
                capAmt = session.prefs.getInt("bet_time_cap_mumbai_jodi", 0);
            } else {
                return;
            }

            if (capAmt <= 0) return;

            // The intent extra the cap overwrites; setupToolbar reads the same keys.
            String sessKey;
            if (simpleName.contains("Delhi")) {
                sessKey = simpleName.contains("Haruf") ? "max_bid_amt_single" : "max_bid_amt_jodi";
            } else if (simpleName.contains("SingleDigit")) {
                sessKey = "mumax_bid_ank";
            } else {
                sessKey = "mumax_bid_jodi";
            }

            // The current maximum comes from the intent, then the session, and finally the cap
            // itself. The smaller of it and the cap is written back, so 10000 and 500 give 500.
            int sessionMax = getIntent().getIntExtra(sessKey, 0);
            if (sessionMax <= 0) {
                if (simpleName.contains("Delhi")) {
                    sessionMax = simpleName.contains("Haruf") ? session.getMaxBidDelhiHaruf()
                            : session.getMaxBidDelhiJodi();
                } else if (simpleName.contains("SingleDigit")) {
                    sessionMax = session.getMaxBidAnk();
                } else {
                    sessionMax = session.getMaxBidJodi();
                }
            }
            if (sessionMax <= 0) sessionMax = capAmt;
            getIntent().putExtra(sessKey, Math.min(sessionMax, capAmt));
        } catch (Exception ignored) {}
    }

    @Override
    public void onDestroy() {
        // Every call enqueued through enqueueTrackedCall is cancelled before teardown, and the
        // list is emptied.
        for (Call<?> call : pendingCalls) call.cancel();
        pendingCalls.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (balanceView != null) {
            // The cached balance is shown at once; refreshBalance then asks the server for the
            // current one.
            balanceView.setText("\u20B9 " + session.getBalance());
            refreshBalance();
        }
        // The session check runs only for a logged-in member with a positive id and a non-empty
        // token. It uses WalletDeviceCallback with second argument 1, where balance refreshes pass
        // 0.
        if (session != null && session.prefs.getBoolean("isLoggedIn", false)) {
            int memberId = session.getMemberId();
            String authToken = session.getAuthToken();
            if (memberId > 0 && authToken != null && !authToken.isEmpty()) {
                JsonObject body = new JsonObject();
                body.addProperty("member_id", memberId);
                body.addProperty("auth_token", authToken);
                enqueueTrackedCall(ApiClient.getService().checkSession(body),
                        new WalletDeviceCallback(this, 1));
            }
        }
    }

    /**
     * Call this after setContentView, since every view is looked up by id, and after onCreate has
     * set the session. Any missing view is skipped.
     */
    public final void setupToolbar() {
        balanceView = findViewById(R.id.tvHeaderBalance);
        ImageButton btnBack = findViewById(R.id.btnBack);

        if (balanceView != null) {
            balanceView.setText("\u20B9 " + session.getBalance());
        }

        if (btnBack != null) {
            btnBack.setOnClickListener(new ClickDispatcher(0, this));
        }

        TextView idView = findViewById(R.id.tvHeaderId);
        if (idView != null) {
            int id = session.getMemberId();
            idView.setText("ID: " + id);
            idView.setOnClickListener(new ItemClickListener(id, 0, this));
        }

        View toolbar = findViewById(R.id.headerToolbar);
        if (toolbar != null) {
            // 56dp in pixels, such as 168 at density 3.0, becomes the toolbar's minimum height
            // while its height wraps content.
            int actionBarH = (int) (56 * getResources().getDisplayMetrics().density);
            toolbar.setMinimumHeight(actionBarH);
            toolbar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            ViewGroup parent = (ViewGroup) toolbar.getParent();
            // The tag check stops repeated calls from inserting a second spacer.
            if (parent != null && parent.findViewWithTag("statusBarSpacer") == null) {
                View spacer = new View(this);
                spacer.setTag("statusBarSpacer");
                spacer.setBackgroundResource(R.color.colorPrimaryDark);

                // Layout params match the parent's type, each with full width and zero height.
                ViewGroup.LayoutParams spacerLp;
                if (parent instanceof LinearLayout) {
                    spacerLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                } else if (parent instanceof FrameLayout) {
                    spacerLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                } else if (parent instanceof RelativeLayout) {
                    spacerLp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                } else if (parent instanceof CoordinatorLayout) {
                    spacerLp = new CoordinatorLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                } else {
                    spacerLp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0);
                }

                // Adding at the toolbar's index places the spacer directly above it; a negative
                // index falls back to the top.
                int spacerIdx = parent.indexOfChild(toolbar);
                if (spacerIdx < 0) spacerIdx = 0;
                parent.addView(spacer, spacerIdx, spacerLp);

                InsetsListener spacerInsets = new InsetsListener(7);
                ViewCompat.setOnApplyWindowInsetsListener(spacer, spacerInsets);
                ViewCompat.requestApplyInsets(spacer);

                // The toolbar's top padding is set to 0 once the spacer sits above it.
                toolbar.setPadding(toolbar.getPaddingLeft(), 0,
                        toolbar.getPaddingRight(), toolbar.getPaddingBottom());

                requestInsetsRefresh();
            }
        }

        LinearLayout header = findViewById(R.id.headerBalanceLayout);
        if (header != null) {
            header.setOnClickListener(new ConstantClickListener(0));
        }

        refreshBalance();

        // Amount focus listeners are attached only for classes whose full name contains
        // "ui.betting.".
        if (getClass().getName().contains("ui.betting.")) {
            // The minimum comes from "min_bid_amt", else "mumin_bid_all", else 1. A value of 0 or
            // less is raised to 1 when passed on.
            int uiMin = getIntent().getIntExtra("min_bid_amt",
                    getIntent().getIntExtra("mumin_bid_all", 1));
            // The maximum is read from the same per-class extras that onCreate may have capped,
            // defaulting to the session value.
            int uiMax;
            String simpleName = getClass().getSimpleName();
            if (simpleName.contains("Delhi")) {
                uiMax = simpleName.contains("Haruf") ? getIntent().getIntExtra("max_bid_amt_single", session.getMaxBidDelhiHaruf())
                        : getIntent().getIntExtra("max_bid_amt_jodi", session.getMaxBidDelhiJodi());
            } else if (simpleName.contains("SingleDigit")) {
                uiMax = getIntent().getIntExtra("mumax_bid_ank", session.getMaxBidAnk());
            } else if (simpleName.contains("JodiDigit")) {
                uiMax = getIntent().getIntExtra("mumax_bid_jodi", session.getMaxBidJodi());
            } else if (simpleName.contains("Sangam")) {
                uiMax = getIntent().getIntExtra("mumax_bid_sangam", session.getMaxBidSangam());
            } else {
                uiMax = getIntent().getIntExtra("mumax_bid_panna", session.getMaxBidPanna());
            }
            
            if (uiMax <= 0) {
                if (simpleName.contains("Sangam")) uiMax = session.getMaxBidSangam();
                else if (simpleName.contains("SingleDigit")) uiMax = session.getMaxBidAnk();
                else uiMax = session.getMaxBidPanna();
            }

            View rootView = findViewById(android.R.id.content);
            attachFocusListeners(rootView, uiMin > 0 ? uiMin : 1, uiMax);
        }
    }

    /**
     * Returns early when the activity is finishing or destroyed, since no dialog can be shown
     * then. The dialog is built in code: a 72dp tick circle, the message or a default text, and an
     * OK button wired to DismissDialogListener.
     */
    public final void showBetSuccessDialog(String message) {
        if (isFinishing() || isDestroyed()) return;

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = dpToPx(28);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundResource(R.drawable.bg_dialog_card);

        TextView tick = new TextView(this);
        tick.setText("\u2713");
        tick.setTextSize(34);
        tick.setTextColor(Color.WHITE);
        tick.setTypeface(null, android.graphics.Typeface.BOLD);
        tick.setGravity(Gravity.CENTER);
        tick.setBackgroundResource(R.drawable.bg_success_circle);
        int tickSize = dpToPx(72);
        LinearLayout.LayoutParams tickLp =
                new LinearLayout.LayoutParams(tickSize, tickSize);
        tickLp.setMargins(0, 0, 0, dpToPx(14));
        tick.setLayoutParams(tickLp);

        TextView msgView = new TextView(this);
        msgView.setText(message != null ? message : "Bet Placed Successfully!");
        msgView.setTextSize(17);
        msgView.setTextColor(Color.parseColor("#166534"));
        msgView.setGravity(Gravity.CENTER);
        msgView.setTypeface(null, android.graphics.Typeface.BOLD);

        content.addView(tick);
        content.addView(msgView);

        Button okBtn = new Button(this);
        okBtn.setText("OK");
        okBtn.setTextColor(Color.WHITE);
        okBtn.setTextSize(16);
        okBtn.setTypeface(null, android.graphics.Typeface.BOLD);
        android.graphics.drawable.GradientDrawable btnBg =
                new android.graphics.drawable.GradientDrawable();
        btnBg.setColor(Color.parseColor("#16A34A"));
        btnBg.setCornerRadius(dpToPx(22));
        okBtn.setBackground(btnBg);
        LinearLayout.LayoutParams btnLp =
                new LinearLayout.LayoutParams(dpToPx(150), dpToPx(46));
        btnLp.setMargins(0, dpToPx(18), 0, 0);
        okBtn.setLayoutParams(btnLp);
        okBtn.setOnClickListener(new DismissDialogListener(dialog, 0));
        content.addView(okBtn);

        dialog.setContentView(content);

        // Width is 78% of the screen, such as 842px on a 1080px screen. Height wraps the content.
        android.view.WindowManager.LayoutParams lp =
                new android.view.WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.78f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // A 200ms vibration follows. On API 31+ the vibrator comes from VibratorManager, on older
        // versions from VIBRATOR_SERVICE. Any failure is ignored and leaves the shown dialog as it
        // is.
        android.os.Vibrator v = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                android.os.VibratorManager vm = (android.os.VibratorManager)
                        getSystemService(android.content.Context.VIBRATOR_MANAGER_SERVICE);
                if (vm != null) v = vm.getDefaultVibrator();
            } else {
                v = (android.os.Vibrator)
                        getSystemService(android.content.Context.VIBRATOR_SERVICE);
            }
            if (v != null && v.hasVibrator()) {
                v.vibrate(android.os.VibrationEffect.createOneShot(
                        200, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception ignored) {}
    }

    /**
     * The call is recorded before it is enqueued so onDestroy can cancel it. The caller's callback
     * is passed wrapped in a CallbackDispatcher with this activity. Calls stay in the list until
     * onDestroy.
     */
    public final void enqueueTrackedCall(Call call, Callback callback) {
        pendingCalls.add(call);
        call.enqueue(new CallbackDispatcher(this, 0, callback));
    }

    /** The same as enqueueTrackedCall, under the name some screens use. */
    public final void enqueueCall(Call call, Callback callback) {
        enqueueTrackedCall(call, callback);
    }

    /** The same as enqueueTrackedCall, under the name some screens use. */
    public final void executeCall(Call call, Callback callback) {
        enqueueTrackedCall(call, callback);
    }
}
