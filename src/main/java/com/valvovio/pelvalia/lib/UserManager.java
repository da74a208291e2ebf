/*
 * Keeps the current user's session in static fields and mirrors each value into preferences
 * through PrefUtils, so it survives restarts. init must run first, because it stores the context
 * every PrefUtils call uses and loads the stored values back into memory. Setters write both
 * memory and preferences, while getters read memory and fall back to "0" where a value is null.
 * Login state is judged from the user flag. The request signature and the key are derived from the
 * stored id, sign key and AES flag.
 */
package com.valvovio.pelvalia.lib;

import android.content.Context;

import com.valvovio.pelvalia.lib.entity.UserInfo;
import com.valvovio.pelvalia.utils.NetworkUtils;
import com.valvovio.pelvalia.lib.utils.PrefUtils;

public class UserManager {

    public static Context context;

    private static UserInfo userInfo;

    private static String loginStatus;

    private static String userId;

    private static String userSignKey;

    private static String userFlag;

    private static String userStep;

    private static String aesFlag;

    public static void init(Context ctx) {

        // Keeping the application context rather than the caller's means this static field holds
        // no single screen alive.
        context = ctx.getApplicationContext();

        userInfo = new UserInfo();
        loadUserInfo();
    }

    private static void loadUserInfo() {

        // With nothing stored, userId, userFlag and loginStatus fall back to "0" (no one logged in),
        // while userSignKey and aesFlag fall back to "".
        userId = PrefUtils.getString(context, "userId", "0");

        userSignKey = PrefUtils.getString(context, "userSignKey", "");

        userFlag = PrefUtils.getString(context, "userFlag", "0");

        loginStatus = PrefUtils.getString(context, "loginstatus", "0");

        aesFlag = PrefUtils.getString(context, "aes_flag", "");

        userInfo.setUser_name(PrefUtils.getString(context, "username", ""));
        userInfo.setVip_type(PrefUtils.getString(context, "userviptype", ""));
        userInfo.setVip_time(PrefUtils.getString(context, "userviptime", ""));
        userInfo.setMobile(PrefUtils.getString(context, "usermobile", ""));
        userInfo.setMoney(PrefUtils.getInt(context, "usermoney", 0));
        userInfo.setUser_image(PrefUtils.getString(context, "userportrait", ""));
        userInfo.setZhuozhe(PrefUtils.getBoolean(context, "useridentity", false));
        userInfo.setAuthor_name(PrefUtils.getString(context, "authorname", ""));
        userInfo.setNews_dis_read(PrefUtils.getString(context, "news_count","0"));
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 保存用户数据并写入偏好设置
     *
     * @param userData
     */
    public static void saveUserInfo(UserInfo userData) {
        // Replaces the in-memory object outright and persists eight of its fields; later
        // adjustMoney calls change only memory until this runs again.
        userInfo = userData;
        PrefUtils.putString(context, "userviptype", userData.getVip_type());
        PrefUtils.putString(context, "userviptime", userData.getVip_time());
        PrefUtils.putString(context, "username", userData.getUser_name());
        PrefUtils.putString(context, "usermobile", userData.getMobile());
        PrefUtils.putInt(context, "usermoney", userData.getMoney());
        PrefUtils.putString(context, "userportrait", userData.getUser_image());
        PrefUtils.putBoolean(context, "useridentity", userData.isZhuozhe());
        PrefUtils.putString(context, "news_count", userData.getNews_dis_read());
    }

    /**
     * 读取用户数据
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public static String getUserId() {
        if (userId == null) {
            userId = "0";
        }
        return userId;
    }

    public static void setUserId(String strUserId) {
        userId = strUserId;
        PrefUtils.putString(context, "userId", userId);
    }

    public static String getLoginStatus() {
        if (loginStatus == null) {
            loginStatus = "0";
        }
        return loginStatus;
    }

    public static void setLoginStatus(String StruserStatus) {
        loginStatus = StruserStatus;
        PrefUtils.putString(context, "loginstatus", loginStatus);
    }

    public static String getUserSignKey() {
        return userSignKey;
    }

    public static void setUserSignKey(String strUserSignKey) {
        userSignKey = strUserSignKey;
        PrefUtils.putString(context, "userSignKey", userSignKey);
    }

    /**
     * Digest of userId followed by userSignKey, as loaded or last set; for example, id "12" and
     * key "k" are digested as "12k".
     */
    public static String getSignature() {
        return NetworkUtils.digest(userId + userSignKey);
    }

    public static String getUserFlag() {
        if (userFlag == null) {
            userFlag = "0";
        }
        return userFlag;
    }

    public static void setUserFlag(String userFlagString) {
        userFlag = userFlagString;
        PrefUtils.putString(context, "userFlag", userFlag);
    }

    public static void setAesFlag(String aes_flag) {
        aesFlag = aes_flag;
        PrefUtils.putString(context, "aes_flag", aesFlag);
    }


    /**
     * Derived from the stored AES flag joined with a fixed suffix, so the result changes whenever
     * setAesFlag does.
     */
    public static String getAesKey() {
        return NetworkUtils.deriveKey(aesFlag + "AES_SALT_PLACEHOLDER");
    }

    /**
     * Changes only the in-memory balance. init must have run first, since userInfo is used
     * directly rather than through getUserInfo.
     */
    public static void adjustMoney(int money, boolean isadd){
        if (isadd){
            userInfo.setMoney(userInfo.getMoney()+money);
        }else {
            userInfo.setMoney(userInfo.getMoney()-money);
        }
    }

    /**
     * Uses the user flag, not loginStatus: any value other than "0", including an empty string,
     * counts as logged in.
     */
    public static boolean isLogin(){
        return !getUserFlag().equals("0");
    }

    public static String getUserStep() {
        // Reads preferences on each call instead of the userStep field; a null result becomes "1".
        String str=PrefUtils.getString(context,"userstep");
        if (str==null){
            str="1";
        }
        return str;
    }

    public static void setUserStep(String user_step) {
        userStep = user_step;
        PrefUtils.putString(context, "userstep",user_step);
    }

    public static void setAdCoop(int adCoop) {
        PrefUtils.putInt(context, "adcoop", adCoop);
    }

    /**
     * adcoop 为 3 或 5 时返回固定值，否则随机取 -1 或 -3
     */
    public static int resolveAdCoop() {
        int[] temp = {-1, -3};
        // An unset preference defaults to 1, which takes the random branch.
        int adcoop = PrefUtils.getInt(context, "adcoop", 1);
        int i;
        switch (adcoop) {
            case 3:
                i = temp[1];
                break;
            case 5:
                i = temp[0];
                break;
            // Math.random() times 2 lies in [0, 2), so the cast picks index 0 or 1, giving -1 or
            // -3 with roughly equal chance.
            default: i = temp[(int) (Math.random() * temp.length)];
                break;
        }

        return i;
    }

    public static boolean isStepIncomplete() {
        // True unless the stored step is "1"; when the read returns null, getUserStep gives "1",
        // so this is false.
        return !"1".equals(getUserStep());
    }
}
