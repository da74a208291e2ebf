/*
 * Base type for a payment flow, started with the chosen way's status and pay URL.
 */
package com.valvovio.pelvalia.recharge.factory;

public abstract class Payment {

    public abstract void startPay(String pay_status,String pay_url);
}
