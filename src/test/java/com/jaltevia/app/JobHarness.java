package com.jaltevia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltevia.app.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.State;
import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each job the way the app joins it: the stand-in backend listens where the app's
 * backend_base_url setting points, and the local clock (the app's and the stand-in's) reads a
 * fixed date and time of day, so no test depends on the hour at which it runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobHarness {
    /**
     * Read when the class loads, before any clockAt, so stopBackend can put the real zone back.
     */
    private static final TimeZone REAL_ZONE = TimeZone.getDefault();
    /** GameApp installs its CrashHandler for the whole JVM; each test puts the test runner's back. */
    private static final Thread.UncaughtExceptionHandler RUNNER_HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Static so that the static clockAt can reach the current server's state. While it is null,
     * clockAt changes only the zone.
     */
    private static StandInServer running;
    /** The one local date of the running test: the UTC date on which it began. */
    private static LocalDate day;
    protected StandInServer server;
    protected State state;

    @Before
    public void startBackend() throws Exception {
        // Retrofit then hands its callbacks to the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // Fixed once per test, so every clockAt call uses the same date even if the real UTC date
        // rolls over while the test runs.
        day = LocalDate.now(ZoneOffset.UTC);
        // Once for the day the stand-in's state seeds its results from, once for its clock.
        clockAt(LocalTime.of(12, 0));
        validatedNetwork();
        server = new StandInServer().start(StandInServer.PORT);
        running = server;
        state = server.state;
        clockAt(LocalTime.of(12, 0));
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop();
        }
        // TimeZone.setDefault applies to the whole JVM. Without this, the shifted zone would leak
        // into the next test.
        TimeZone.setDefault(REAL_ZONE);
        Thread.setDefaultUncaughtExceptionHandler(RUNNER_HANDLER);
    }

    /** The device is online: its active network has internet and is validated. */
    static void validatedNetwork() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Makes the local clock (the app's and the stand-in's) read {@code time} on the test's day now,
     * whatever the real hour: the default zone's offset, up to a day either way, is the distance
     * from the real time to that moment.
     */
    protected static void clockAt(LocalTime time) {
        // For example, at 09:30 UTC real time, clockAt(12:00) gives offset +9,000,000 ms (+2.5 h).
        // At 15:00 it gives -3 h.
        long offset = LocalDateTime.of(day, time).toInstant(ZoneOffset.UTC).toEpochMilli() - System.currentTimeMillis();
        long minutes = Math.abs(offset) / 60_000;
        // The offset stays within a day (86,400,000 ms), so it fits the int raw offset. The IDs
        // come out as "GMT+02:30" and "GMT-03:00".
        TimeZone.setDefault(new SimpleTimeZone((int) offset, String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", minutes / 60, minutes % 60)));
        if (running != null) {
            // StandInServer's state reads the same shifted local time as the app.
            running.state.clock = Clock.offset(Clock.systemUTC(), Duration.ofMillis(offset));
        }
    }

    /** Seeds a saved login the way LoginCallback stores one. */
    protected void loggedInAs(int memberId) {
        State.Member m = state.member(memberId);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveMember(m.id, m.name, m.mobile, m.token);
        session.saveMemberStatus(m.status);
        ((android.content.SharedPreferences) session.prefs).edit().putBoolean("is_first_install", false).apply();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that {@code from} (or anything since) asked for, as Android would. */
    protected static Activity next(Activity from) {
        // An intent started through the application context, rather than the activity, is found on
        // the application's shadow.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            fail("no activity was started from " + from.getClass().getSimpleName());
        }
        try {
            // The started component has to name a class on the test classpath that extends
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (without moving its clock) until the condition holds, 20 s at most. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is real time, not looper time. The sleep gives the HTTP and server threads
        // time to deliver their replies.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        // For example, advance(3000) runs one banner step that has been posted with a 3000 ms
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener.
        if (!view.performClick()) {
            fail("nothing handles a click on " + activity.getResources().getResourceEntryName(id));
        }
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a dialog's views, joined, to find its title and message. */
    protected static String dialogText(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Only visible text counts. Children are visited depth-first, in layout order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Row {@code position} of a RecyclerView's adapter, bound to a new holder as the list would. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Each row of a RecyclerView as the visible texts of the views {@code ids}, joined by " | ". */
    protected static java.util.List<String> rows(androidx.recyclerview.widget.RecyclerView list, int... ids) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A list without an adapter gives an empty result.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                TextView field = view.findViewById(id);
                // A field that is missing or not visible is left out, so a row with none of them
                // gives "".
                if (field != null && field.getVisibility() == View.VISIBLE) {
                    line.append(line.length() > 0 ? " | " : "").append(field.getText());
                }
            }
            out.add(line.toString());
        }
        return out;
    }

    /** Each test starts as a fresh process would: the app's static no-connection flags are clear. */
    @Before
    public void freshProcessFlags() {
        com.jaltevia.app.GameApp.noConnectionShowing.set(false);
        com.jaltevia.app.GameApp.pendingMessage = null;
        com.jaltevia.app.GameApp.noConnectionSuppressed = false;
    }

    /** Home as the logged-in member opens it, once its session, settings and wallet replies are in. */
    protected static com.jaltevia.app.ui.home.HomeActivity openHome() {
        com.jaltevia.app.ui.home.HomeActivity home = launch(com.jaltevia.app.ui.home.HomeActivity.class);
        // Fails after 20 s if any of home's calls is still pending.
        waitFor("home's replies", () -> home.pendingCalls.isEmpty());
        return home;
    }

    /** The app's saved settings and login. */
    protected static android.content.SharedPreferences prefs() {
        return new SessionManager(RuntimeEnvironment.getApplication()).prefs;
    }

    /** The class of the screen that {@code activity} started last. */
    protected static Class<?> startedFrom(Activity activity) throws ClassNotFoundException {
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Pulls a list down, as a member's swipe does: the spinner shows, then the listener runs. */
    protected static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) {
        // setRefreshing(true) shows the spinner but does not call the listener, so the listener is
        // read from the private mListener field. If that field ever changes name, the error
        // surfaces as an AssertionError.
        swipe.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a button of a dialog (platform or AppCompat); the dialog hands the tap on through the main looper. */
    protected static void press(Dialog dialog, int which) {
        // The AppCompat AlertDialog does not extend the platform AlertDialog, so each one needs
        // its own getButton. which is a DialogInterface.BUTTON_* value.
        android.widget.Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
