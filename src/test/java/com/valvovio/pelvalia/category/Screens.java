/*
 * Shared base of the category and voice tests: setUp starts the test server and signs in a freshly
 * seeded account before each test, and static helpers open activities from intents, read the
 * visible text of a window, and find and tap views by their text. Screen checks read the whole
 * decor view tree, and each wait goes through waitFor so asynchronous server answers have time to
 * render.
 */
package com.valvovio.pelvalia.category;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.lib.UserManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.junit.Assert.assertNotNull;

/** Helpers of the category and voice tests: a signed-in user, screens opened by their intents, what they show. */
public abstract class Screens extends AppTest {
    /**
     * The account seeded for this test, kept for tests that need its id.
     */
    protected Store.User user;

    @Before
    public void setUp() throws Exception {
        startServer();
        // Seeded with 500 coins; its id and sign key go to UserManager so the screens' requests
        // are made as this user.
        user = Store.seedAccount(500, false);
        UserManager.setUserId(user.userId);
        UserManager.setUserSignKey(user.signKey);
    }

    /** Starts the activity the manifest resolves for this intent (as startActivity would). */
    public static <T extends Activity> T open(Intent intent) {
        // An implicit intent is resolved against the manifest and given that class name, so the
        // class can be loaded for Robolectric; the assert names the action when nothing matches.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent.getAction(), info);
            intent.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        }
        try {
            // Unchecked cast: T is whatever type the caller assigns to.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(String action, String... extras) {
        Intent intent = new Intent("android.intent.action." + action);
        // extras alternate name and value and must have even length; an odd count makes extras[i +
        // 1] out of range.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(intent);
    }

    /** The texts the screen shows, each in brackets. */
    protected static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // Only views that are shown count; depth-first order gives e.g. "[title][author]" for two
        // visible TextViews.
        if (view instanceof TextView && view.isShown()) text.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    protected static void waitShown(Activity activity, String text) {
        waitFor(() -> shown(activity).contains(text));
    }

    /** Taps the shown text, or the nearest clickable view around it. */
    protected static void tap(Activity activity, String text) {
        waitShown(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Lets work posted by the click run before the caller goes on.
        idle();
    }

    protected static TextView textView(Activity activity, String text) {
        waitShown(activity, text);
        return (TextView) find(activity.getWindow().getDecorView(), text);
    }

    protected static View find(View view, String text) {
        // Exact match on the whole text; the first match depth-first wins, and null means none.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
