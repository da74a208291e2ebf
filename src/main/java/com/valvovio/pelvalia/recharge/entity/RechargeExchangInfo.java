/*
 * Holds one exchange option as strings: pay type, pay amount, bonus amount, exchange rate and
 * rtype. Every field has a plain getter and setter except rtype, whose getter substitutes a
 * default value.
 */
package com.valvovio.pelvalia.recharge.entity;

import com.valvovio.pelvalia.comment.entity.BaseEntity;

public class RechargeExchangInfo extends BaseEntity {

    private String pay_type;
    private String pay_money;
    private String give_money;
    private String exchange_rate;
    private String rtype;

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setGive_money(String give_money) {
        this.give_money = give_money;
    }

    public String getGive_money() {
        return give_money;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    /**
     * Returns "0" when rtype is null or empty, for example "" gives "0", while "2" is returned
     * unchanged.
     */
    public String getRtype() {
        if (null == rtype || "".equals(rtype)) {
            return "0";
        } else {
            return rtype;
        }
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }
}
