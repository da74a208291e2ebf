package com.valvovio.pelvalia.reading.utils;

/**
 * Encodings a local TXT book may use.
 */
public enum Charset {
    GBK("GBK"), UTF8("UTF-8"), UTF16LE("UTF-16LE"), UTF16BE("UTF-16BE");

    public final String charsetName;

    Charset(String charsetName) {
        this.charsetName = charsetName;
    }
}
