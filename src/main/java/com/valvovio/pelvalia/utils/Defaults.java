/*
 * Fixed port that TransferService binds; changing it moves the transfer address.
 */
package com.valvovio.pelvalia.utils;

/**
 * Settings of the WiFi transfer server.
 */
public class Defaults {

    public static int getPort() {
        return 12345;
    }
}
