/*
 * Immutable menu row: all three values are set once in the constructor. icon is an int resource
 * id, and id is whatever the caller passes, with no uniqueness check.
 */
package com.valvovio.pelvalia.lib.entity;

/**
 * One TopRightMenu row: id reported on click, icon resource, label.
 */
public class BasePopupEntity {
    private int id;
    private int icon;
    private String label;

    public BasePopupEntity(int id, int icon, String label) {
        this.id = id;
        this.icon = icon;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
