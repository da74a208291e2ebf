/*
 * Tests the start chain against the local server. The splash registers a new device or checks the
 * stored user, then opens home, the guide or login depending on the answer, and the login screen
 * signs in with an SMS code. Each test starts from cleared singletons, and most first call
 * openSplashToHome so that a registered user exists before the case under test runs.
 */
package com.valvovio.pelvalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovio.pelvalia.AppTest;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.CommentConfig;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.entity.RegisterInfo;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.whole.CBApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Runs after AppTest's @Before, which has already reset the singletons.
        startServer();
    }

    private static String openSplashToHome() {
        // Goes through the guide while first_open is still set, waits for the splash to start home
        // and checks that the splash is finishing. The id returned is therefore the one the server
        // registered or confirmed.
        SplashActivity splash = startSplash();
        Intent home = waitForStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return UserManager.getUserId();
    }

    @Test
    public void appInitReadsTheChannelTableAndStartsTheUserStore() {
        // Only application start has run here, so no user is registered yet: the id is "0" and
        // nobody is logged in.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CBApplication);
        assertEquals("pelvalia_official", CommentConfig.getPushTag());
        assertEquals("0", UserManager.getUserId());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void firstOpenShowsTheGuideThenRegistersTheDeviceAndGoesHome() {
        // Built without startSplash, so the guide's intent is seen directly and registration has
        // not happened yet.
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals("0", UserManager.getUserId());
        String userId = openSplashToHome();
        assertNotEquals("0", userId);
        // Store.seedAccount must give a non-null result for the newly registered id.
        assertNotNull(Store.seedAccount(userId, 0, false));
        assertEquals("0", UserManager.getUserFlag());
        // first_open defaults to true when absent, so reading false proves the guide cleared it.
        assertFalse(PrefUtils.getBoolean(RuntimeEnvironment.getApplication(), "first_open", true));
    }

    @Test
    public void laterOpenChecksTheKnownUserAndTakesTheAdPathHome() {
        String userId = openSplashToHome();
        // Second open: the stored user is checked, not registered again, and the ad stand-in has no ad.
        assertEquals(userId, openSplashToHome());
    }

    @Test
    public void theServersAdSettingRunsTheGdtSplashHome() {
        // The property is cleared in finally, so a failed wait cannot leave the server's ad
        // setting on for later tests in the same JVM.
        System.setProperty("pelvalia.server.adcoop", "3");
        try {
            openSplashToHome();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // only the GDT branch (-3) gives the skip view its listener; its stand-in has no ad and home follows in 5 s
            waitFor(splash.findViewById(R.id.tv_skip)::hasOnClickListeners);
            // idleFor advances the looper's clock by 5 s and runs the delayed post without a real
            // wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(HomeActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        } finally {
            System.clearProperty("pelvalia.server.adcoop");
        }
    }

    @Test
    public void leavingAndComingBackBeforeTheChainEndsOpensHomeOnce() throws Exception {
        openSplashToHome();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Stopping and resuming before the check's answer arrives must not start home a second
        // time.
        controller.pause().stop().restart().start().resume();
        assertEquals(HomeActivity.class.getName(), waitForStarted(controller.get()).getComponent().getClassName());
        // settle waits out every request and runs their posts. Since the first home intent was
        // already taken, any second start would show up here.
        settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aRefusedUserCheckSendsTheUserToLogin() {
        openSplashToHome();
        // Changing only the local key makes the server refuse the check of the stored user.
        UserManager.setUserSignKey("changed elsewhere");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent login = waitForStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The refusal also sets the user flag to "3".
        assertEquals("3", UserManager.getUserFlag());
    }

    @Test
    public void splashSignInButtonOpensLoginAndItsResultGoesHome() {
        openSplashToHome();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.findViewById(R.id.exist_account).performClick();
        // The sign-in button starts login for a result, and handing back RESULT_OK is what leads
        // the splash on to home.
        Intent login = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(splash).receiveResult(login, Activity.RESULT_OK, null);
        Intent[] home = new Intent[1];
        // Each poll takes one started intent, so the loop also passes over any non-home intents
        // until home appears.
        waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null
                && home[0].getComponent().getClassName().equals(HomeActivity.class.getName()));
    }

    @Test
    public void touristButtonRegistersAndWechatStandInLeavesTheSplash() {
        String userId = openSplashToHome();
        // A refused check leaves the splash and its buttons up behind the login screen.
        UserManager.setUserSignKey("changed elsewhere");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        splash.findViewById(R.id.tv_wechat).performClick();
        idle();
        // The tv_wechat click starts no activity.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // The tourist button registers the device again and opens home.
        splash.findViewById(R.id.tv_tourist).performClick();
        assertEquals(HomeActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        // The same device registers as the same guest account.
        assertEquals(userId, UserManager.getUserId());
    }

    @Test
    public void loginRefusesAWrongCodeAndSignsInWithTheSmsCode() {
        openSplashToHome();
        String deviceUser = UserManager.getUserId();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("13800000001");
        login.findViewById(R.id.btn_sms_code).performClick();
        // The code is read from the server's Store once the request has arrived, not from any
        // screen.
        waitFor(() -> Store.lastSmsCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        TextView tips = login.findViewById(R.id.tv_login_tips);
        // The wrong code is refused with that tip, and login stays open.
        waitFor(() -> tips.getText().toString().equals("账号不存在"));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.et_password)).setText(Store.lastSmsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("1", UserManager.getUserFlag());
        assertTrue(UserManager.isLogin());
        // Signing in keeps the device's registered user id and sets the flag to "1".
        assertEquals(deviceUser, UserManager.getUserId());
    }

    /** Signs this device in to the phone's account with an SMS code, through the login screen. */
    private static void signInWithCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(phone);
        login.findViewById(R.id.btn_sms_code).performClick();
        TextView tips = login.findViewById(R.id.tv_login_tips);
        // Waits for the sent tip, so the code read next is the one just requested.
        waitFor(() -> tips.getText().toString().equals(login.getString(R.string.login_code_sent)));
        ((EditText) login.findViewById(R.id.et_password)).setText(Store.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void aDeviceSignedInElsewhereSignsInAgainAndItsNextStartIsAnswered() throws Exception {
        openSplashToHome();
        signInWithCode("13800000018");
        // A second phone registers and signs in to the same account: this device's key is stale now.
        ApiService api = ApiFactory.create(ApiService.class);
        // Registers a second device straight through the API. Its sign is the digest of the device
        // id joined to a fixed salt string, and later calls sign with the digest of the user id
        // plus the sign key.
        RegisterInfo other = api.requestRegister("other-phone", "1", NetworkUtils.encrypt("other-phone" + "YOUR_SIGN_SALT")).execute().body().getContent().getData();
        String sign = NetworkUtils.digest(other.getUser_id() + other.getSign_key());
        api.requestSmsCode(other.getUser_id(), sign, "13800000018", "1", "other-phone").execute();
        // The other device's login to the same phone makes this device's stored key stale, so this
        // device's next splash goes to login.
        assertTrue(api.login("13800000018", Store.lastSmsCode("13800000018"), other.getUser_id(), sign, "other-phone", "1").execute().body().isFlag());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        signInWithCode("13800000018");
        openSplashToHome();
        assertEquals("1", UserManager.getUserFlag());
        // After this device signs in again, the server accepts the login tip query for its current
        // signature.
        assertTrue(api.getLoginTip(UserManager.getUserId(), UserManager.getSignature(), "1").execute().body().isFlag());
    }

    @Test
    public void theLoginPasswordTravelsInTheBodyNotTheUrl() {
        // request() only builds the call, so nothing is sent. The password must travel in the
        // body, not in the query.
        okhttp3.Request login = ApiFactory.create(ApiService.class).login("13800000001", "pw123456", "1", "sign", "dev", "1").request();
        assertFalse(login.url().toString().contains("pw123456"));
    }

    @Test
    public void homeShowsTheTabBar() {
        // Built without sign-in or any server answer; the bookshelf tab is checked by default.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(home.findViewById(R.id.rbBookstore));
        assertEquals(R.id.rbBookshelf, ((android.widget.RadioGroup) home.findViewById(R.id.rg_home)).getCheckedRadioButtonId());
    }
}
