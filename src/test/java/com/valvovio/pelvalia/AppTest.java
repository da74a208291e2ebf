/*
 * Base class for the Robolectric tests. A @Before clears the app's static singletons, and helpers
 * start the local BookServer and drive the launcher chain. waitFor polls a condition while running
 * the main looper, because server replies come back on OkHttp threads and reach the UI only as
 * posted messages. The @After settle waits for every network call and worker thread to end, so no
 * late reply lands in the next test.
 */
package com.valvovio.pelvalia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.valvovio.pelvalia.activity.SplashActivity;
import com.valvovio.pelvalia.activity.WelcomeActivity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.customdialog.ChapterDownloadManager;
import com.valvovio.pelvalia.database.DatabaseManager;
import com.valvovio.pelvalia.reading.loader.BookPurchaseStore;
import com.valvovio.pelvalia.reading.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.BookServer;

/** Shared by the tests: the local server on loopback, and waiting for its answers on the main looper. */
public abstract class AppTest {

    /** The app's singletons outlive a test in the shared JVM: each test starts without them. */
    @Before
    public void resetStatics() throws Exception {
        // Runs before any subclass @Before, so a test's own setup meets fresh singletons. set
        // writes the field reflectively, so each class must declare a static field of exactly that
        // name.
        for (Class<?> c : new Class<?>[]{DatabaseManager.class, PrefsHelper.class, BookPurchaseStore.class}) set(c, "instance", null);
        // The dialog manager's state: a dialog of an earlier test would still count as showing.
        set(ChapterDownloadManager.class, "chapterDialog", null);
        set(ChapterDownloadManager.class, "downloadStatus", 0);
        // The payment result status is set back each time, so a value one test sets does not reach
        // the next.
        PayTask.setResultStatus("6001");
    }

    /**
     * Leaves no request in flight: waits until the app's HTTP client has no call running or queued,
     * no other client runs a call (OkHttp names the thread after its URL) and the app's worker threads
     * (unnamed, as the app starts them) have ended, then runs what they posted.
     */
    @After
    public void settle() throws Exception {
        Field f = ApiFactory.class.getDeclaredField("mRetrofit");
        f.setAccessible(true);
        Retrofit retrofit = (Retrofit) f.get(null);
        // With no client built yet, an empty Dispatcher counts zero calls, and only the thread
        // names decide whether work is still going on.
        Dispatcher calls = retrofit == null ? new Dispatcher() : ((OkHttpClient) retrofit.callFactory()).dispatcher();
        BooleanSupplier busy = () -> calls.runningCallsCount() > 0
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.isAlive() && (t.getName().startsWith("Thread-") || t.getName().startsWith("OkHttp http")));
        // Loops because running posted messages can start new calls or post more work. It ends
        // only once nothing is busy and the main looper has nothing left to run.
        do {
            waitFor(() -> !busy.getAsBoolean());
            idle();
        } while (busy.getAsBoolean() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // A null target addresses a static field, and an int field accepts the boxed 0 passed in
        // by unwrapping it.
        f.set(null, value);
    }

    public static void startServer() throws Exception {
        BookServer.start(0);
    }

    /** Runs the main looper until the condition holds (the server answers on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The 15-second limit is wall-clock time. The 10 ms sleeps let the server and OkHttp
        // threads progress between looper runs.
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
        // Only the very first start goes to the guide. Its skip button starts a new splash with
        // the guide's intent, and that splash is built and returned instead.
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
        // getNextStartedActivity removes the intent it returns, so each poll's result is kept in
        // the one-element array that the lambda is allowed to write.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }
}
