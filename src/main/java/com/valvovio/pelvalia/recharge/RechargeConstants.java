/*
 * Integer ids of data-binding variables that the recharge adapters return from getVariableId and
 * getEventVariableId.
 */
package com.valvovio.pelvalia.recharge;

public class RechargeConstants {
    public static final int VARIABLE_ID_PRIMARY = 16;
    public static final int VARIABLE_ID_WAY = 27;
    public static final int VARIABLE_ID_EXCHANGE = 28;
}
