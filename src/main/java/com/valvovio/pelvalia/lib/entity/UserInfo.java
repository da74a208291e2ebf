/*
 * Holds the signed-in user's profile as parsed from the server, with setters so screens can patch
 * single fields (mobile, name, image, money) before the whole object is saved again elsewhere.
 * isVip() turns the string vip_type into a flag, and sign_key has no setter, so only parsing can
 * fill it.
 */
package com.valvovio.pelvalia.lib.entity;

/**
 * The user profile as the server sends it (Gson: field names are the JSON keys).
 */
public class UserInfo {
    private String user_id;
    private String user_name;
    private String user_image;
    private String mobile;
    /**
     * Balance as an int; a missing JSON key leaves it 0.
     */
    private int money;
    /** "false", "1" (month) or "2" (year). */
    private String vip_type;
    /** "false" or the expiry date. */
    private String vip_time;
    private boolean zhuozhe;
    private String author_name;
    private String news_dis_read;
    /** Given by the login only. */
    private String sign_key;

    /**
     * Only "1" or "2" count as VIP; "false", null or any other value gives false, so a new tier
     * code would read as non-VIP until it is added here.
     */
    public boolean isVip() {
        return "1".equals(vip_type) || "2".equals(vip_type);
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSign_key() {
        return sign_key;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_time() {
        return vip_time;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public boolean isZhuozhe() {
        return zhuozhe;
    }

    public void setZhuozhe(boolean zhuozhe) {
        this.zhuozhe = zhuozhe;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getNews_dis_read() {
        return news_dis_read;
    }

    public void setNews_dis_read(String news_dis_read) {
        this.news_dis_read = news_dis_read;
    }
}
