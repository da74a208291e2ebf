package com.valvovio.pelvalia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valvovio.pelvalia.activity.SplashActivity;
import com.valvovio.pelvalia.activity.WelcomeActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.BookServer;

/** Shared by the tests: the local server on loopback, and waiting for its answers on the main looper. */
public abstract class AppTest {

    public static void startServer() throws Exception {
        BookServer.start(0);
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher's splash. The very first start shows the guide pages instead; their skip starts the splash again. */
    public static SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).peekNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
            WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            guide.findViewById(R.id.tv_jump).performClick();
            splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        }
        return splash;
    }

    /** The next activity the given one starts. */
    public static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }
}
