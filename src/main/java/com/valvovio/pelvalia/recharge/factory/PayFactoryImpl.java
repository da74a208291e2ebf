/*
 * Chooses the Payment implementation from the recharge type string: "15" creates AlipayRecharge
 * and "19" creates WeChatRecharge, both given the same four arguments.
 */
package com.valvovio.pelvalia.recharge.factory;

import android.content.Context;

import com.valvovio.pelvalia.recharge.pay.AlipayRecharge;
import com.valvovio.pelvalia.recharge.pay.WeChatRecharge;

public class PayFactoryImpl extends PayFactory {

    @Override
    public Payment createPayment(Context mContext, String rechargetype, String rechargemoney, String cointype) {
        // Any other type returns null, which callers must check; a null rechargetype throws on
        // equals.
        Payment payment = null;
        if (rechargetype.equals("15")){
            payment = new AlipayRecharge(mContext,rechargetype,rechargemoney,cointype);
        }else if (rechargetype.equals("19")){
            payment = new WeChatRecharge(mContext,rechargetype,rechargemoney,cointype);
        }
        return payment;
    }
}
