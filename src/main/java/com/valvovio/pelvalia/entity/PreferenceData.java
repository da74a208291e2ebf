/*
 * Holds two lists, one per channel. Either getter returns null when its list was absent, so
 * callers check before iterating.
 */
package com.valvovio.pelvalia.entity;

import java.util.ArrayList;

/** Reading preferences of the women's and the men's channel (Gson). */
public class PreferenceData {
    private ArrayList<PreferenceInfo> woman;
    private ArrayList<PreferenceInfo> man;

    public ArrayList<PreferenceInfo> getWoman() { return woman; }
    public ArrayList<PreferenceInfo> getMan() { return man; }
}
