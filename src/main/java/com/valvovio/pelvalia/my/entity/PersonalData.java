/*
 * Profile record read by getUserInfo and sent by updateUserInfo and uploadUserInfo.
 * ActivityNewEditPersonalDataBinding calls the setters of the five text fields as the user types;
 * user_image, sex and is_author are read-only here.
 */
package com.valvovio.pelvalia.my.entity;

/** Profile shown and edited by EditPersonalDataActivity; the layout binds the text fields two-way. */
public class PersonalData {
    private String nick_name;
    private String birthday;
    private String address;
    private String qq;
    private String telphone;
    private String user_image;
    private String sex;
    private boolean is_author;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getUser_image() {
        return user_image;
    }

    /**
     * sex is a String, so its coding is whatever the response holds.
     */
    public String getSex() {
        return sex;
    }

    /**
     * The accessor is named after the field itself rather than isIs_author; is_author starts
     * false.
     */
    public boolean is_author() {
        return is_author;
    }
}
