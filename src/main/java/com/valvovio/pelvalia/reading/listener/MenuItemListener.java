/*
 * Receives tap and long-press events on list items, with the view and its position.
 */
package com.valvovio.pelvalia.reading.listener;

import android.view.View;

public interface MenuItemListener {
    /**
     * 列表长按监听
     */
    void onItemLongClick(View view, int position);

    /**
     * 列表点击监听
     */
    void onItemClick(View view, int position);
}
