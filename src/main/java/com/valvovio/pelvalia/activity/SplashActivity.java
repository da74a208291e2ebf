/*
 * Launch screen that sets up the device's account and then shows at most one splash ad before
 * opening HomeActivity. A device with no stored first_open goes to WelcomeActivity. Otherwise
 * initUser either registers the device (action -1), whose reply then runs the user check, or
 * checks the stored user right away (action -2). A passing check loads user info, and that load,
 * any failed request, a third-party login and an OK login result all lead to startAdFlow, which
 * picks one of two ad SDKs from the stored ad setting. openHome, guarded by isFinishing, is where
 * skips, ad ends, timeouts and returns to the screen lead.
 */
package com.valvovio.pelvalia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.api.ApiService;
import com.valvovio.pelvalia.comment.activity.BaseNetActivity;
import com.valvovio.pelvalia.comment.entity.BaseDataEntity;
import com.valvovio.pelvalia.comment.http.ApiFactory;
import com.valvovio.pelvalia.comment.http.HttpResult;
import com.valvovio.pelvalia.database.DatabaseManager;
import com.valvovio.pelvalia.entity.RegisterInfo;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.PrefUtils;
import com.valvovio.pelvalia.lib.utils.ToastUtils;
import com.valvovio.pelvalia.utils.LocalCacheManager;
import com.valvovio.pelvalia.whole.AppManager;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.pelvalia.advertising.utils.MessageHandler;
import com.google.gson.internal.LinkedTreeMap;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the click, platform-login and handler callbacks, so one instance receives button
 * taps, third-party login results and the ad watchdog message.
 */
public class SplashActivity extends BaseNetActivity implements  View.OnClickListener,PlatformActionListener,MessageHandler.HandlerCallback {

    private FrameLayout container;
    private TextView skipView;
    private SplashAD splashAD;
    /**
     * Two-step gate for leaving after a SplashAD ad. The first skip or dismiss only sets it, and a
     * second call, or onResume finding it set, opens home. onPause clears it, so a dismiss that
     * arrives while the user is away (for example on the ad's landing page) is held until the
     * screen comes back.
     */
    public boolean canJump = false;
    private Context context= this;
    /**
     * Set in onStop. When the screen is shown again, onResume sees it and goes home instead of
     * resuming the ad.
     */
    private boolean finish;
    // 穿山甲开屏广告已返回结果（成功、失败或超时）
    private boolean adResponded;
    /**
     * Read with default true, but initLayout leaves early when the key is missing, so here it
     * reflects the stored value. It is true right after the guide, and startAdFlow then skips the
     * ad and stores false.
     */
    private boolean firstopen;
    /**
     * Carries message 1, the 5000 ms watchdog of the loadPangleSplashAd path, to handleMessage. It
     * is cleared when the ad loads or when onResume goes home.
     */
    private final MessageHandler mHandler = new MessageHandler(this);
    private TTAdNative mTTAdNative;
    /**
     * Delay in ms before going home after the SplashAD path reports no ad.
     */
    private int maxTimeOut = 5000;
    private long adRequestTime = 0;
    /**
     * Main-thread handler for that delayed openHome; onDestroy drops its pending callbacks.
     */
    private Handler handle = new Handler(Looper.getMainLooper());

    @Override
    public void onApiSuccess(int action, Object result) {
        // Every request of this screen uses action -1 or -2, and both replies are cast to the
        // register entity that handleRegisterResponse reads.
        handleRegisterResponse(action, (BaseDataEntity<RegisterInfo>) result);
    }

    @Override
    protected void initLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppManager.getAppManager().addActivity(this);
        firstopen =  PrefUtils.getBoolean(context,"first_open",true);
        // The very first start, with first_open never stored, shows the guide pages. Their end stores
        // first_open and starts this screen again, which then goes home without an ad.
        if (!PrefUtils.contains(context, "first_open")) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_splash);
        // Starts the account chain; no ad is requested until that chain ends in startAdFlow.
        initUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports an app-start action on every onStart, including returns from the background.
        GDTAction.logAction("START_APP");
    }

    @Override
    protected void initView() {
        container = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.tv_skip);
        // Permissions are asked for only when an ad can follow; a start right after the guide goes
        // home without one.
        if(!firstopen){
            AdManagerHolder.getAdManager(this).requestPermissionIfNecessary(this);
        }
    }

    @Override
    protected void initEvent() {

    }
    /**
     * Registers the device by its id, signed with the encrypted id plus a salt. The reply is
     * tagged -1, whose handler stores the new user and then runs the user check.
     */
    private void registerDevice() {
        Log.i("520it","Register");
        String devimei = NetworkUtils.getDeviceId(context);
        request(-1, ((ApiService) apiService)
                .requestRegister(devimei,"1",NetworkUtils.encrypt(devimei + "YOUR_SIGN_SALT")),false);
    }

    private void startAdFlow() {
        // True right after the guide: store false so the next start shows an ad, and go home
        // directly.
        if(firstopen){
            PrefUtils.putBoolean(this, "first_open", false);
            openHome();
        }else{
            // Only -3 and -1 start an ad here.
            int adcoop = UserManager.resolveAdCoop();
            switch(adcoop){
                    case -3:
                        // The skip view also serves as the countdown label. A tap runs the same
                        // two-step gate as the ad's own dismiss.
                        skipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onSkipOrDismiss();
                            }
                        });
                        // The last argument, 5000, is the fetch delay handed to SplashAD.
                        createSplashAd(this, container, skipView, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new SplashADListener() {
                            @Override
                            public void onADDismissed() {
                                onSkipOrDismiss();
                            }
                            @Override
                            public void onNoAD(AdError adError) {
                                // With no ad, home opens after maxTimeOut (5000 ms) rather than at
                                // once.
                                handle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openHome();
                                    }
                                }, maxTimeOut);

                            }
                            @Override
                            public void onADPresent() {
                            }
                            @Override
                            public void onADClicked() {
                            }
                            @Override
                            public void onADTick(long l) {
                                // l is the remaining time in ms, rounded to whole seconds: 4600
                                // gives 4.6, shown as 5.
                                skipView.setText(String.format("点击跳过 %d", Math.round(l / 1000f)));
                            }
                            @Override
                            public void onADExposure() {
                            }
                        }, 5000);
                        break;
                    case -1:
                        mTTAdNative = AdManagerHolder.getAdManager(getApplicationContext()).createAdNative(this);
                        // The watchdog is posted before the load. If no callback has set
                        // adResponded within 5000 ms, handleMessage opens home.
                        mHandler.sendEmptyMessageDelayed(1, 5000L);
                        loadPangleSplashAd();
                        break;
                    default:
                        break;
                }
        }
    }
    // 是否可以跳转 当用户点击了广告或者广告跳过
    private void onSkipOrDismiss() {
        // Example: a dismiss while on screen, with canJump already true from onResume, goes home
        // now. A dismiss after onPause cleared it only sets canJump, and the next onResume
        // completes the jump.
        if (canJump) {
            openHome();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismiss during the pause only arms the gate.
        this.canJump = false;
    }

    private void loadPangleSplashAd() {
        // Asks for a portrait splash of 1080x1920 px with deep links allowed; the trailing 5000 is
        // the load timeout given to loadSplashAd.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_CODE_ID") // splash广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920) // 宽高，单位像素
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Each outcome sets adResponded so the watchdog in handleMessage does nothing;
                // openHome's isFinishing check stops a second home.
                adResponded = true;
                openHome();
            }
            @Override
            public void onTimeout() {
                adResponded = true;
                openHome();
            }
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                adResponded = true;
                // Drops the watchdog so an ad that loaded in time is not cut off at 5000 ms.
                mHandler.removeCallbacksAndMessages(null);
                // Nothing is shown for a null ad or when the screen is already finishing.
                if (ad == null || isFinishing()) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Empties the container so that only the loaded splash view is in it.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(view);
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and countdown end both go home directly, without the canJump gate
                        // that the SplashAD path uses.
                        openHome();
                    }

                    @Override
                    public void onAdTimeOver() {
                        openHome();
                    }
                });
            }
        }, 5000);
    }

    /**
     * Applies the replies of the two account requests. For -1 (register) it stores the returned
     * id, flag, sign key, step, ad setting and AES flag when data is present, then runs the user
     * check either way. For -2 (check) it updates step, ad setting and AES flag. A user flag of 3
     * stores that flag, shows a login-again toast and opens LoginActivity, leaving this screen in
     * place; any other flag loads user info, which leads to the ad flow.
     */
    public void handleRegisterResponse(int action,BaseDataEntity<RegisterInfo> result){
        switch (action){
            case -1:
                RegisterInfo registerInfo = result.getData();
                if(registerInfo!=null){
                    Log.i("520it","RegisterSuccess"+registerInfo.getUser_id());
                    UserManager.setUserId(registerInfo.getUser_id());
                    UserManager.setUserFlag(registerInfo.getUser_flag());
                    UserManager.setUserSignKey(registerInfo.getSign_key());
                    UserManager.setUserStep(registerInfo.getUser_step());
                    UserManager.setAdCoop(registerInfo.getAd_coop());
                    UserManager.setAesFlag(registerInfo.getAes_flag());
                }
                GDTAction.logAction("REGISTER");
                requestUserLogin();
                break;
            case -2:
                // Needs non-null data and a numeric user flag; parseInt throws otherwise.
                int userflag = Integer.parseInt(result.getData().getUser_flag());
                String userstep = result.getData().getUser_step();
                UserManager.setUserStep(userstep);
                UserManager.setAdCoop(result.getData().getAd_coop());
                UserManager.setAesFlag(result.getData().getAes_flag());
                if(userflag==3){
                    UserManager.setUserFlag("3");
                    ToastUtils.show(getString(R.string.login_again));
                    LoginActivity.start(context);
                }else{
                    loadUserInfo();
                }
                break;
        }
    }

    @Override
    public void onApiFailure(int action, int errCode, String errMsg) {
        super.onApiFailure(action, errCode, errMsg);
        // A failed register or check still continues to the ad flow after the base handling.
        startAdFlow();
    }
    private void initUser() {
        String userId = UserManager.getUserId();
        // "0" marks a device without a user, which is registered first. Otherwise the user is
        // marked logged in and the stored user is checked.
        if(userId.equals("0")){
            PrefUtils.putBoolean(context,"newuser_first",true);
            registerDevice();
        }else{
            PrefUtils.putBoolean(context,"newuser_first",false);
            UserManager.setLoginStatus("1");
            requestUserLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.finish) {
            mHandler.removeCallbacksAndMessages(null);
            openHome();
        }
        if (this.canJump) {
            this.onSkipOrDismiss();
        }
        this.canJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish = true;
    }

    /**
     * 打开首页
     */
    private void openHome() {
        // Once home is open the splash is finishing: a later watchdog, SDK callback, gate or
        // network reply opens no second home.
        if (isFinishing()) return;
        // Stores open_from_splash as false and starts HomeActivity. It passes loginstatus only
        // when the stored status is "1" or "2"; any other value, null included, adds no extra.
        PrefUtils.putBoolean(this,"open_from_splash",false);
        Intent intent2= new Intent(this, HomeActivity.class);
        String loginsta = UserManager.getLoginStatus();
        if(loginsta!=null&&loginsta.equals("1")){
            intent2.putExtra("loginstatus","1");
        }else{
            if(loginsta!=null&&loginsta.equals("2")){
                intent2.putExtra("loginstatus","2");
            }
        }
        startActivity(intent2);
        // Finishing here is what makes the isFinishing guard stop later calls.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和HOME键
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // Returning true consumes the key, so back does not leave the launch flow halfway.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 创建开屏广告
     */
    private void createSplashAd(Activity activity, final ViewGroup container, final View skipContainer, String appId, String adId, SplashADListener listener, int fetchDelay) {
        // Records the request time in ms and keeps the created SplashAD in a field.
        adRequestTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, container, skipContainer, appId, adId, listener, fetchDelay);
    }

    /**
     * 请求用户登录
     * */
    private void requestUserLogin(){
        // Checks the stored user with id, signature and device id; the reply is tagged -2.
        request(-2, ((ApiService) apiService)
                .checkUser(UserManager.getUserId(),UserManager.getSignature(),"1",NetworkUtils.getDeviceId(context)),false);
    }

    /*
   * 下载用户信息
   * */
    private void loadUserInfo() {
        Log.i("520it", "loadUserInfoData");
        // Form parts are the user id, the signature and the fixed value "1".
        RequestBody userid = RequestBody.create(MultipartBody.FORM, UserManager.getUserId());
        RequestBody editor = RequestBody.create(MultipartBody.FORM, UserManager.getSignature());
        RequestBody dev = RequestBody.create(MultipartBody.FORM, "1");
        ApiService baseApi = ApiFactory.create(ApiService.class);
        Call<HttpResult<UserInfo>> call = baseApi.getMidUserInfo(userid,editor,dev);
        call.enqueue(new Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                // A reply with no body, as after an HTTP error, gives null, and nothing is saved.
                UserInfo userinfo = response.body() == null ? null : response.body().getContent();
                if (userinfo != null) {
                    Log.i("520it", "loadUserInfoDataSuccess"+userinfo.getUser_id());
                    UserManager.saveUserInfo(userinfo);
                }
                // Runs whether or not user info came back (an HTTP error has no body), so the ad
                // flow always follows this request.
                startAdFlow();
            }

            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                startAdFlow();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from AppManager, pairing with the add in initLayout, and drops a pending
        // no-ad home post so it cannot fire after destroy.
        AppManager.getAppManager().finishActivity(this);
        handle.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch(vid){
            // Opens login for result 99. onActivityResult continues on RESULT_OK without checking
            // the request code.
            case R.id.exist_account:
                Intent intent = new Intent(this,LoginActivity.class);
                intent.putExtra("splash",true);
                startActivityForResult(intent,99);
                break;
            case R.id.tv_wechat:
                ToastUtils.showLong("正在启动微信登录...");
                loginWithPlatform(Wechat.NAME);
                break;
            // Guest entry repeats the device registration, without the false flag that
            // registerDevice passes; its reply is handled as action -1.
            case R.id.tv_tourist:
                String devimei = NetworkUtils.getDeviceId(context);
                request(-1, ((ApiService) apiService)
                        .requestRegister(devimei,"1",NetworkUtils.encrypt(devimei + "YOUR_SIGN_SALT")));
                break;
        }

    }

    private void loginWithPlatform(String platformtype) {
        ShareSDK.initSDK(this);
        Platform wx = ShareSDK.getPlatform(this,platformtype);
        // A still-valid authorization is removed, so the user authorizes again and fresh profile
        // data is fetched.
        if (wx.isAuthValid()) {
            wx.removeAccount();
        }
        wx.setPlatformActionListener(this);
        wx.SSOSetting(false);
        // Asks the platform for the user profile; the result arrives in onComplete, onError or
        // onCancel on this listener.
        wx.showUser(null);
    }
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only action code 8 continues. It reads icon, name, open id and union id from the
        // platform's stored data and marks the user logged in before the server login.
        if (i == 8) {
            String icon_url = platform.getDb().getUserIcon();
            String nickname = platform.getDb().getUserName();
            String openid = platform.getDb().getUserId();
            String unionid = platform.getDb().get("unionid");
            UserManager.setLoginStatus("1");
            loginToServer(unionid,openid, nickname,icon_url);
        }
    }

    /**
     * Errors and cancels are ignored, leaving the screen where it is.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    private void loginToServer(String unionid, String openid, String nickname, String iconurl) {
        ApiService api = ApiFactory.create(ApiService.class);
        // The signature is the encrypted union id + open id + salt.
        Call<HttpResult<Object>> call = api.registerOpen(unionid,openid, nickname,iconurl,"1", NetworkUtils.getNetworkType(this),NetworkUtils.getDeviceId(this),
                NetworkUtils.encrypt(unionid+openid+"YOUR_SIGN_SALT"));
        call.enqueue(new Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                HttpResult<Object> result = response.body();
                // On a flagged success, Gson has parsed the content into nested maps, with
                // user_id, user_flag and sign_key under data.
                if(result!=null&&result.isFlag()){
                    LinkedTreeMap content = (LinkedTreeMap) result.getContent();
                    LinkedTreeMap data = (LinkedTreeMap) content.get("data");
                    String userid = data.get("user_id").toString();
                    String userflag = data.get("user_flag").toString();
                    String signkey = data.get("sign_key").toString();
                    String localsignkey = UserManager.getUserSignKey();
                    UserManager.setUserId(userid);
                    UserManager.setUserFlag(userflag);
                    UserManager.setUserSignKey(signkey);
                    // When the new sign key differs from the one stored before, the local database
                    // and cached files are wiped before continuing; equal keys keep them.
                    if(!localsignkey.equals(signkey)){
                        DatabaseManager.getInstance(SplashActivity.this).clearAll();
                        LocalCacheManager.deleteAllFile(SplashActivity.this);
                    }
                    startAdFlow();
                }else{
                    // A refused or empty answer continues to the ad flow, as a network failure does.
                    startAdFlow();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                startAdFlow();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result, as from login request 99, resumes with the ad flow; other results leave
        // the screen waiting.
        if(resultCode==RESULT_OK){
            startAdFlow();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // Watchdog: goes home only if no ad callback has arrived yet.
                if(!adResponded){
                    openHome();
                }
                break;
        }
    }
}
