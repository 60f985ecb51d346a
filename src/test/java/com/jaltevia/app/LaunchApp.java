/*
 * Runs one manual start of the app: it starts StandInServer, marks the network online, can seed a
 * saved login, and builds the launcher activity. For a set time it then runs the main looper and
 * builds each activity the app asks for. Finally it prints the visible texts of the last screen
 * through print and draws its decor view into a PNG file. The server is stopped in finally, so it
 * is stopped even when a step throws.
 */
package com.jaltevia.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in backend and launches the manifest's launcher activity under
 * Robolectric (the host), lets the main looper run, then prints what the screen shows and writes
 * a screenshot. Run it with: mvn -q test -Dtest=LaunchApp (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    static final String LAUNCHER = "com.jaltevia.app.ui.auth.LoginActivity";

    @Test
    public void launch() throws Exception {
        // With this property Retrofit delivers its callbacks on the main looper, so the looper
        // loop below is what runs them.
        System.setProperty("java.vm.name", "Dalvik");
        StandInServer server = new StandInServer().start(StandInServer.PORT);
        // Without a validated active network the app would treat the device as offline.
        JobHarness.validatedNetwork();
        try {
            Class<? extends Activity> launcher = Class.forName(LAUNCHER).asSubclass(Activity.class);
            // -Dapp.member=<id>: a member of the stand-in who logged in on an earlier start.
            Integer member = Integer.getInteger("app.member");
            // Integer.getInteger returns null when app.member is unset or not a number, and the
            // app then starts with no saved login.
            if (member != null) {
                standin.State.Member m = server.state.member(member);
                com.jaltevia.app.session.SessionManager session =
                        new com.jaltevia.app.session.SessionManager(org.robolectric.RuntimeEnvironment.getApplication());
                // Unlike JobHarness.loggedInAs, the is_first_install flag is left as it is.
                session.saveMember(m.id, m.name, m.mobile, m.token);
                session.saveMemberStatus(m.status);
            }
            Activity shown = Robolectric.buildActivity(launcher).setup().get();
            System.out.println("Screen: " + shown.getClass().getName());
            // Long.getLong falls back to 5000 when app.runMillis is unset; the deadline is
            // wall-clock time, not looper time.
            long end = System.currentTimeMillis() + Long.getLong("app.runMillis", 5000);
            while (System.currentTimeMillis() < end) {
                // Each pass moves the looper clock 50 ms but sleeps only 20 ms, so with the
                // default 5000 ms at most 250 passes fit and the looper moves on by up to 12.5 s;
                // timed posts fall due sooner than on a device.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
                // The host starts what the app asks for, as Android would.
                android.content.Intent next = shadowOf(shown.getApplication()).getNextStartedActivity();
                if (next != null) {
                    shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    System.out.println("Screen: " + shown.getClass().getName());
                }
            }
            View root = shown.getWindow().getDecorView();
            System.out.println("Shows:");
            print(root, "  ");
            // A view that was never laid out has a width or height of 0, which createBitmap
            // rejects, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String file = System.getProperty("screenshot.file", "target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the views depth-first and returns at once for a view that is not VISIBLE, so nothing
     * under a hidden parent prints. Every non-empty TextView prints, and Buttons and EditTexts
     * count because they extend TextView; indent is passed down unchanged, so the output is flat.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
