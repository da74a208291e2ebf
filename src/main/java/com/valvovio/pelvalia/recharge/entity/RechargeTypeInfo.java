/*
 * Getter-only holder of one server pay type: code, display name, tip, status, pay page address and
 * icon address.
 */
package com.valvovio.pelvalia.recharge.entity;

/** One pay type of the server; status "2" pays on the web page at pay_url. */
public class RechargeTypeInfo {
    private String pay_type;
    private String pay_name;
    private String pay_tips;
    /**
     * Status is text, so a check against it compares strings such as "2", not numbers.
     */
    private String status;
    private String pay_url;
    private String icon_url;

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_name() {
        return pay_name;
    }

    public String getPay_tips() {
        return pay_tips;
    }

    public String getStatus() {
        return status;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
