/*
 * Serializable description of one recommend module, with its layout kind, variant id, title,
 * countdown and books.
 */
package com.valvovio.pelvalia.recomment.lib;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One recommend module: ui_type picks the fragment (RecommendFactory), type_id its variant and
 * container id, time a countdown in seconds.
 */
public class BookRecommendData implements Serializable {
    private int ui_type;
    private int type_id;
    private String type_name;
    private long time;
    /**
     * ArrayList, not List, is the declared type, since the List interface is not Serializable but
     * ArrayList is.
     */
    private ArrayList<BookRecommendInfo> booklist;

    public int getUi_type() {
        return ui_type;
    }

    /**
     * The only setter here; ui_type is the one field this class lets callers change.
     */
    public void setUi_type(int ui_type) {
        this.ui_type = ui_type;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public long getTime() {
        return time;
    }

    public ArrayList<BookRecommendInfo> getBooklist() {
        return booklist;
    }
}
