/*
 * Popup window that wraps the given menu content and routes clicks on its four entries to one
 * listener, which tells them apart by view id.
 */
package com.valvovio.pelvalia.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.valvovio.pelvalia.R;

/**
 * The shelf menu (menu_bookshelf): its four entries report to the given listener.
 */
public class BookShelfMenuPop extends PopupWindow {

    public BookShelfMenuPop(Context context, View content, int width, int height, boolean focusable, View.OnClickListener listener) {
        super(content, width, height, focusable);
        // The background is set together with outside touch so a tap outside can dismiss the
        // popup; transparent keeps the content's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        content.findViewById(R.id.ly_pack_bookshelf).setOnClickListener(listener);
        content.findViewById(R.id.ly_add_book).setOnClickListener(listener);
        content.findViewById(R.id.ly_grid_bookshelf).setOnClickListener(listener);
        content.findViewById(R.id.ly_list_bookshelf).setOnClickListener(listener);
    }
}
