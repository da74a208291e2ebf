/*
 * Read-aloud button of the reading toolbar: tapping it has no effect, and unlike the other menu
 * items it creates a new icon view on every menuItemView call.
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

/**
 * 工具栏--朗读功能
 */

public class VoiceBookMenuItem implements IReadMenu {
    private static final long serialVersionUID = 4L;

    private ImageView voiceIcon;

    @Override
    public void onMenuItemClick(Context context, BookData data) {

    }

    @Override
    public View menuItemView(Context context) {

        // There is no null check, so each call replaces voiceIcon with a fresh 48dp view and
        // returns that new instance.
        voiceIcon = new ImageView(context);
        int size = DensityUtils.dp2px(context, 48f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
        voiceIcon.setLayoutParams(lp);
        voiceIcon.setScaleType(ImageView.ScaleType.CENTER);
        voiceIcon.setImageResource(R.mipmap.reading_menu_voice_day);

        return voiceIcon;
    }
}
