package com.valvovio.pelvalia.lib.utils;

/**
 * Checks that a string is one or more ASCII digits; null, empty, a sign or a decimal point all
 * give false.
 */
public class NumberUtils {

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }
}
