/*
 * Opens the audiobook detail screen through a custom action, with book_id under "bookid", the same
 * key BookLinkHandler uses.
 */
package com.valvovio.pelvalia.banner.link;

import android.content.Context;
import android.content.Intent;

import com.valvovio.pelvalia.banner.BannerInfo;

/**
 * 描述：有声书详情跳转
 */
public class VoiceLinkHandler implements LinkHandler {
    @Override
    public void open(Context ctx, BannerInfo data) {
        final Intent intent = new Intent("android.intent.action.fylook_voice_datail");
        intent.putExtra("bookid", data.getBook_id());
        ctx.startActivity(intent);
    }
}
