/*
 * Read-only holder of a pay type's amount entries and tip text; nothing here assigns the fields,
 * so they start null.
 */
package com.valvovio.pelvalia.recharge.entity;

import java.util.List;

/** The amounts of a pay type and the tip under them. */
public class RechargeMoney {
    private List<RechargeExchangInfo> data;
    private String comments;

    public List<RechargeExchangInfo> getData() {
        return data;
    }

    public String getComments() {
        return comments;
    }
}
