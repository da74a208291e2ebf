/*
 * Opens book detail for a banner item by sending a VIEW intent to a fixed app URI, with the item's
 * book_id in the "bookid" extra.
 */
package com.valvovio.pelvalia.banner.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvovio.pelvalia.banner.BannerInfo;

/**
 * 描述：小说link跳转
 */
public class BookLinkHandler implements LinkHandler {
    @Override
    public void open(Context ctx, BannerInfo data) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("xgscheme://com.xg.push/book_detail"));
        intent.putExtra("bookid", data.getBook_id());
        ctx.startActivity(intent);
    }
}
