/*
 * Pairs an item type with its FileData. Both are set once in the constructor and have no setters.
 * The type is not checked, so any int is accepted.
 */
package com.valvovio.pelvalia.entity;

import com.valvovio.pelvalia.reading.data.FileData;

/**
 * A row of the local import screen: a folder (type 1) or a file (type 2).
 */
public class SDFileItem {
    private int itemType;
    private FileData data;

    public SDFileItem(int itemType, FileData data) {
        this.itemType = itemType;
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public FileData getData() {
        return data;
    }
}
