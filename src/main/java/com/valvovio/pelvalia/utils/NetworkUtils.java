/*
 * Small static helpers that share no state. The network checks read the active NetworkInfo from
 * ConnectivityManager. digest turns a string into the lowercase hex of the MD5 of its UTF-8 bytes,
 * and four other methods return exactly that value. The device id falls back to a value kept in
 * preferences, folder size walks the tree recursively, and the book-path pair first matches a path
 * and then extracts its numeric id. Each call stands alone, so they can be used in any order.
 */
package com.valvovio.pelvalia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.valvovio.pelvalia.lib.utils.PrefUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Device, network, sign and text helpers. Every sign/key name is the same lowercase MD5 hex.
 */
public class NetworkUtils {

    public static boolean isWifiConnected(Context ctx) {
        // getActiveNetworkInfo is null when no network is active, and the null check turns that
        // into false instead of a NullPointerException.
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The WiFi IPv4 address as "a.b.c.d". */
    public static String getConnectWifiIp(Context ctx) {
        int ip = ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static String digest(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Every byte, negative ones included, prints as two lowercase hex digits, so the
            // result is always 32 characters long. A null s fails inside the try and comes out
            // wrapped in a RuntimeException.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives the same string as digest for the same input, as do buildSign, getSign and encrypt, so
     * a value made by one of these names matches a value made by any other.
     */
    public static String deriveKey(String s) {
        return digest(s);
    }

    public static String buildSign(String s) {
        return digest(s);
    }

    public static String getSign(String s) {
        return digest(s);
    }

    public static String encrypt(String s) {
        return digest(s);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Type name of the active network ("WIFI", "MOBILE"), "" when offline. */
    public static String getNetworkType(Context ctx) {
        NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** ANDROID_ID, or else a random id kept in the preferences. */
    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            // Only reached when the system id is missing. The generated id is stored at once, so
            // every later call on this install returns the same 32-hex-character value.
            id = PrefUtils.getString(ctx, "devid");
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                PrefUtils.putString(ctx, "devid", id);
            }
        }
        return id;
    }

    /** Size in MB of every file below f. */
    public static double getFolderSize(File f) {
        // Divides the byte total by 1024*1024, so files of 1048576 and 524288 bytes give 1.5.
        return size(f) / 1048576.0;
    }

    private static long size(File f) {
        File[] files = f.listFiles();
        // listFiles returns null for a plain file, which makes this the base case of the
        // recursion. A directory adds only its children's lengths, not its own.
        if (files == null) return f.length();
        long n = 0;
        for (File c : files) n += size(c);
        return n;
    }

    /** text with [start, end) in color. */
    public static Spannable getColorSpannable(int color, String text, int start, int end) {
        SpannableString s = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the color.
        // start and end must lie within text, with start not after end, or setSpan throws.
        s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static Spannable highlight(String text, int start, int end) {
        return getColorSpannable(0xFFFF7F24, text, start, end);
    }

    /** A book page path "/book/<id>...". */
    public static boolean isBookUrl(String path) {
        // matches needs the whole path to fit, with at least one digit after "/book/":
        // "/book/12/3" is true, while "/books/12" and "/book/x" are false.
        return path.matches("/book/\\d+.*");
    }

    public static String getBookId(String path) {
        // When the pattern does not match, replaceAll returns the path unchanged, so check it with
        // isBookUrl first; "/book/42?p=1" gives "42".
        return path.replaceAll("^/book/(\\d+).*$", "$1");
    }
}
