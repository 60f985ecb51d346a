package app.startup;

import com.jaltevia.app.GameApp;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Catches uncaught exceptions, writes a stacktrace to the app's cache dir,
 * then kills the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final GameApp app;

    public CrashHandler(GameApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Any failure while writing the crash file is swallowed, so the process is still killed
        // below.
        try {
            File dir = app.getCacheDir();
            File crashFile = new File(dir, "last_crash.txt");
            // Append is false, so each crash overwrites the file and only the latest stacktrace is
            // kept.
            try (PrintWriter pw = new PrintWriter(new FileWriter(crashFile, false))) {
                pw.println("Thread: " + t.getName());
                e.printStackTrace(pw);
            }
        } catch (Exception ignored) {
            // Intentional: logging crash to file. If this fails, there's nothing else we can do.
        }
        // Kill the process immediately.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
