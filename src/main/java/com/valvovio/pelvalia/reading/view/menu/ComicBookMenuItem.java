/*
 * Comic button of the reading toolbar: the icon is created once and reused, and a tap opens the
 * comic detail screen through an implicit intent with the book id as a string extra named
 * "bookid".
 */
package com.valvovio.pelvalia.reading.view.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.data.BookData;
import com.valvovio.pelvalia.reading.listener.IReadMenu;

/**
 * 工具栏--漫画
 *
 */

public class ComicBookMenuItem implements IReadMenu {
    private static final long serialVersionUID = 3L;

    private ImageView comicIcon;

    @Override
    public void onMenuItemClick(Context context, BookData data) {
        // startActivity throws ActivityNotFoundException if no activity handles this action.
        Intent intent = new Intent("android.intent.action.fylook_comic_detail");
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        context.startActivity(intent);
    }

    @Override
    public View menuItemView(Context context) {

        // The 48dp icon is built only on the first call, so the toolbar always gets the same view
        // back.
        if (comicIcon == null) {
            comicIcon = new ImageView(context);
            int size = DensityUtils.dp2px(context, 48f);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
            comicIcon.setLayoutParams(lp);
            comicIcon.setScaleType(ImageView.ScaleType.CENTER);
            comicIcon.setImageResource(R.mipmap.reading_menu_comic_day);
        }
        return comicIcon;
    }
}
