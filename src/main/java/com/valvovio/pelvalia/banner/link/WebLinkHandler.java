/*
 * Opens the in-app web page through a custom action, putting link_url under "linkurl", the extra
 * WebViewActivity reads in initData.
 */
package com.valvovio.pelvalia.banner.link;

import android.content.Context;
import android.content.Intent;

import com.valvovio.pelvalia.banner.BannerInfo;

/**
 * 描述：网页link跳转
 */

public class WebLinkHandler implements LinkHandler {

    @Override
    public void open(Context ctx, BannerInfo data) {
        final Intent intent = new Intent("android.intent.action.fylook_webview");
        intent.putExtra("linkurl", data.getLink_url());
        ctx.startActivity(intent);
    }
}
