/*
 * Holds a user id, flag, signing key, step, ad setting and encryption flag as plain fields; only
 * getUser_flag transforms its value.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

public class RegisterInfo extends BaseEntity {

    private   String   user_id;
    private   String   user_flag;
    private   String   sign_key;
    private   String   user_step;
    private int ad_coop;
    private String aes_flag;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_flag() {
        // The flag may arrive in decimal form, so it is parsed as a float and truncated toward
        // zero: "2.0" gives "2" and "1.9" gives "1". Text that isn't a number throws
        // NumberFormatException.
        int flag = (int)Float.parseFloat(user_flag);
        return String.valueOf(flag);
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    public String getSign_key() {
        return sign_key;
    }

    public void setSign_key(String sign_key) {
        this.sign_key = sign_key;
    }

    public String getUser_step() {
        return user_step;
    }

    public void setUser_step(String user_step) {
        this.user_step = user_step;
    }

    public int getAd_coop() {
        return ad_coop;
    }

    public void setAd_coop(int ad_coop) {
        this.ad_coop = ad_coop;
    }

    public String getAes_flag() {
        return aes_flag;
    }

    public void setAes_flag(String aes_flag) {
        this.aes_flag = aes_flag;
    }
}
