/*
 * Abstract factory that builds a Payment from a Context, a recharge type, an amount and a coin
 * type.
 */
package com.valvovio.pelvalia.recharge.factory;

import android.content.Context;

public abstract class PayFactory {

    public abstract Payment createPayment(Context context, String rechargetype, String rechargemoney, String cointype);
}
