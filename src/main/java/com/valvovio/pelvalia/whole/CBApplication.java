/*
 * Application entry that wires up the app's shared services at process start and offers static
 * accessors for the signed-in user. attachBaseContext installs MultiDex first. onCreate then sets
 * the channel on CommentConfig, registers XG push with Xiaomi push enabled, and starts the banner,
 * recommendation, sharing, user, reading, ad and GDT services. The user accessors delegate to
 * UserManager, which onCreate initialises, while the plugin flag lives only in a static field.
 */
package com.valvovio.pelvalia.whole;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobads.d_2;
import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.banner.link.BannerHelper;
import com.valvovio.pelvalia.comment.CommentConfig;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.config.GdtConfig;
import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.lib.utils.ChannelUtil;
import com.valvovio.pelvalia.reading.ReadingSession;
import com.valvovio.pelvalia.recomment.lib.RecommendFactory;
import com.pelvalia.advertising.core.AdManagerHolder;
import com.qq.gdt.action.GDTAction;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class CBApplication extends Application {
    /**
     * Set in onCreate to the application context, and null before that.
     */
    public static Context mContext;
    private static boolean pluginStatue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load when the SDKs
        // start.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        String channelNo = ChannelUtil.getChannel(getApplicationContext());
        CommentConfig.setChannel(channelNo);
        CommentConfig.setChannelConfig(mContext.getString(R.string.channels), channelNo);
        // CommentConfig gets its channel before init, and it is initialised before initXingGePush,
        // which reads its push tag.
        CommentConfig.init(mContext);

        //xinge
        initXingGePush();

        //xiaomi
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        // The Xiaomi credentials are set on the XG config before other push channels are switched
        // on.
        XGPushConfig.enableOtherPush(getApplicationContext(), true);


        BannerHelper.init();
        RecommendFactory.registerAll();
        ShareSDK.initSDK(this);
        UserManager.init(this);
        ReadingSession.setBookCachePath("/FYBook");
        // The returned manager is discarded because the call is made for its one-time SDK setup,
        // so later callers such as the download service get a configured instance.
        AdManagerHolder.getAdManager(this);
        GDTAction.init(this, GdtConfig.appId, GdtConfig.appKey);
        d_2.a(this);
    }

    //初始化信鸽
    private void initXingGePush() {
        // Both callbacks only log the result, and a failed registration is not retried here.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("XINGEPUSH", "+++ register push sucess. token:" + data + "flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("XINGEPUSH", "+++ register push fail. msg:" + msg);
            }
        });
        XGPushManager.setTag(this, CommentConfig.getPushTag());
    }

    /**
     * 初始化小米推送
     */
    private void initXiaoMiPush() {
        // Xiaomi registration happens only in the main process, while the silent logger is
        // installed in every process that calls this.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        // Discards all Xiaomi SDK log output.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
            }

            @Override
            public void log(String content) {
            }
        };
        Logger.setLogger(this, newLogger);

    }


    /**
     * These accessors pass straight through to UserManager, so they depend on UserManager.init
     * having run in onCreate.
     */
    public static void setmUserInfo(UserInfo mUserInfo) {
        UserManager.saveUserInfo(mUserInfo);
    }

    public static UserInfo getmUserInfo() {
        return UserManager.getUserInfo();
    }

    public static String getCurrentUserId() {
        return UserManager.getUserId();
    }

    public static void setUserId(String strUserId) {
        UserManager.setUserId(strUserId);
    }

    public static String getUserSignKey() {
        return UserManager.getUserSignKey();
    }

    public static void setUserSignKey(String strUserSignKey) {
        UserManager.setUserSignKey(strUserSignKey);
    }

    /**
     * Returns UserManager's signature rather than the raw sign key that getUserSignKey gives.
     */
    public static String getMd5UserSignKey() {
        return UserManager.getSignature();
    }

    public static String getUserFlag() {
        return UserManager.getUserFlag();
    }

    public static void setUserFlag(String userFlagString) {
        UserManager.setUserFlag(userFlagString);
    }

    public static void changeUserMoney(int money, boolean isadd) {
        UserManager.adjustMoney(money, isadd);
    }


    /**
     * Held only in a static field, so it is false when the process starts and is not saved
     * anywhere.
     */
    public static boolean isPluginStatue() {
        return pluginStatue;
    }

    public static void setPluginStatue(boolean pluginStatue) {
        CBApplication.pluginStatue = pluginStatue;
    }

    public static boolean isLogin() {
        // Only a flag exactly equal to "0" counts as logged out. An empty or any other string
        // counts as logged in, and a null flag throws NullPointerException.
        if (getUserFlag().equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // A match needs both this pid and the bare package name, so a secondary process such
            // as "pkg:push" yields false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


}
