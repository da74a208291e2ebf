/*
 * Holds id, name and icon as strings plus the chosen flag, which is read through is_select(). A
 * missing flag stays false, so an unsent choice reads as not chosen.
 */
package com.valvovio.pelvalia.entity;

/** A reading preference (Gson); is_select true when the user chose it. No type_name = the men's header row. */
public class PreferenceInfo {
    private String type_id;
    private String type_name;
    private String icon;
    private boolean is_select;

    public String getType_id() { return type_id; }
    public String getType_name() { return type_name; }
    public String getIcon() { return icon; }
    public boolean is_select() { return is_select; }
}
