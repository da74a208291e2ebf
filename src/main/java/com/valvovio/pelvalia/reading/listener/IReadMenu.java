/*
 * Contract for an extra reading-menu entry that builds its own view and handles taps with the
 * current book; being Serializable, implementations can be put into a Bundle.
 */
package com.valvovio.pelvalia.reading.listener;

import android.content.Context;
import android.view.View;

import com.valvovio.pelvalia.reading.data.BookData;

import java.io.Serializable;

public interface IReadMenu extends Serializable{
    /**
     * 阅读菜单项布局
     */
    View menuItemView(Context context);

    /**
     * 阅读菜单项点击事件
     *
     * @param bookData 书本信息
     */
    void onMenuItemClick(Context context, BookData bookData);
}
