package com.valvovio.pelvalia.utils;

public class FileUtils {

    /** True when the name ends with "." plus one of the suffixes (any case). */
    public static boolean checkSuffix(String name, String[] suffixes) {
        for (String s : suffixes) {
            if (name != null && name.toLowerCase().endsWith("." + s.toLowerCase())) return true;
        }
        return false;
    }

    /** Icon of a file row: txt files and other files. */
    public static int getFileTypeImageId(String name) {
        return checkSuffix(name, new String[]{"txt"}) ? android.R.drawable.ic_menu_agenda : android.R.drawable.ic_menu_help;
    }
}
