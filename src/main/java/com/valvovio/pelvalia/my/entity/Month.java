/*
 * Mutable VIP tier entry. money, type_id and title are all Strings with getters and setters, so
 * callers must parse money before any arithmetic on it.
 */
package com.valvovio.pelvalia.my.entity;

/** A VIP tier: price in 元 and the coin type sent with its payment. */
public class Month {
    private String money;
    private String type_id;
    private String title;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
