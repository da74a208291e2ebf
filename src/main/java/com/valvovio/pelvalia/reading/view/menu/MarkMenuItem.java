/*
 * Bookmark button of the reading toolbar: it builds its icon once and, on a tap, hands the work to
 * ReadActivity.addBookmark without using the BookData argument.
 */
package com.valvovio.pelvalia.reading.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.listener.IReadMenu;
import com.valvovio.pelvalia.reading.view.ReadActivity;

public class MarkMenuItem implements IReadMenu {
    private static final long serialVersionUID = 1L;

    private ImageView markIcon;

    /**
     * The context must be a ReadActivity; any other context makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onMenuItemClick(Context context,BookData data) {
        ((ReadActivity) context).addBookmark();
    }

    @Override
    public View menuItemView(Context context) {
        // The 48dp icon is created once and then reused on later calls.
        if (markIcon == null) {
            markIcon = new ImageView(context);
            int size = DensityUtils.dp2px(context, 48f);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
            markIcon.setLayoutParams(lp);
            markIcon.setScaleType(ImageView.ScaleType.CENTER);
            markIcon.setImageResource(R.mipmap.reading_menu_mark_day);
        }
        return markIcon;
    }
}
