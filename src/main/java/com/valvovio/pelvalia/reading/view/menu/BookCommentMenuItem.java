/*
 * Comment button of the reading toolbar: the icon is built on the first request and reused, and a
 * tap opens the comment screen through an implicit intent that carries the book id as a string
 * extra.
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
 * 工具栏--评论
 *
 */

public class BookCommentMenuItem implements IReadMenu {
    private static final long serialVersionUID = 1L;

    ImageView commentIcon;

    @Override
    public void onMenuItemClick(Context context, BookData data) {

        // startActivity throws ActivityNotFoundException if no activity handles this action.
        Intent intent = new Intent("android.intent.action.fylook_book_comment");
        intent.putExtra("bookid", String.valueOf(data.getBook_id()));
        context.startActivity(intent);

    }

    @Override
    public View menuItemView(Context context) {
        // The 48dp icon is created only once, so repeated calls return the same view.
        if (commentIcon == null) {
            commentIcon = new ImageView(context);
            int size = DensityUtils.dp2px(context, 48f);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
            commentIcon.setLayoutParams(lp);
            commentIcon.setScaleType(ImageView.ScaleType.CENTER);
            commentIcon.setImageResource(R.mipmap.reading_menu_comment_day);
        }
        return commentIcon;
    }
}
