/*
 * Drives app behaviour under Robolectric from the outside. Push broadcasts are sent only to the
 * app's own package, and the test then reads the shared log and the next started activity to see
 * what the receiver did. A download service is started with an action and a notification id to
 * check that it removes the matching notification. The guide pager's last page and its skip label
 * are both clicked, to check that each one starts the splash screen and finishes the guide. Every
 * batch of broadcasts or page changes is followed by idle() before anything is asserted.
 */
package com.valvovio.pelvalia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelvalia.advertising.service.AppDownloadService;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.activity.SplashActivity;
import com.valvovio.pelvalia.activity.WelcomeActivity;
import com.valvovio.pelvalia.lib.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushDownloadAndGuideTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every captured log line for a substring, so a message still matches with a prefix
     * before it; nothing in this class clears the log, so an earlier message keeps matching later
     * in the same test.
     */
    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void pushBroadcastsReachTheReceiverAndAClickOpensItsScreen() {
        // The custom_content JSON carries a single key, and its value is what the receiver must
        // log as the custom value.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("custom_content", "{\"key\":\"chapter 3 is out\"}"));
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra("title", "New chapter").putExtra("msg_id", 7L));
        idle();
        assertTrue(logged("get custom value:chapter 3 is out"));
        assertTrue(logged("展示通知的回调"));

        // The clicked flag turns this feedback into a notification tap, and the activity extra
        // names the action the receiver must start.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra("clicked", true).putExtra("activity", "android.intent.action.fylook_login")
                .putExtra("custom_content", "{\"bookid\":\"12\",\"other\":\"x\"}"));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.fylook_login", opened.getAction());
        assertEquals(app.getPackageName(), opened.getPackage());
        // Only the first custom pair travels as an extra.
        assertEquals("12", opened.getStringExtra("bookid"));
        assertFalse(opened.hasExtra("other"));
    }

    @Test
    public void downloadNotificationActionsReachTheDownloadService() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notifying, because on API 26 and later a notification
        // posted to a channel that does not exist is not shown.
        manager.createNotificationChannel(new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_LOW));
        manager.notify(5, new Notification.Builder(app, "download").setSmallIcon(android.R.drawable.stat_sys_download).build());
        // Action 4 with id 5 targets the notification posted just above; the null lookup
        // afterwards shows that this action cancels the notification with the given id.
        Robolectric.buildService(AppDownloadService.class, new Intent().putExtra("action", 4).putExtra("id", 5L))
                .create().startCommand(0, 1);
        assertNull(shadowOf(manager).getNotification(5));
    }

    @Test
    public void guidePagesSwipeToTheLastAndItsTapStartsTheSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to index 2, the last of the three pages, and idle lets the pager lay that page out
        // as a child.
        pager.setCurrentItem(2);
        idle();
        // The flag is forced to false first, so reading true afterwards proves that the tap itself
        // stored it.
        PrefUtils.putBoolean(welcome, "first_open", false);
        // Takes the last child as the last page, relying on the pager having added that page's
        // view last after the jump.
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.iv_welcome).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefUtils.getBoolean(welcome, "first_open", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void guideSkipStartsTheSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.tv_jump).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
