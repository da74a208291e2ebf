/*
 * Opens the posts screen through a custom intent action, with the banner item's recommend_id in
 * the "postid" extra.
 */
package com.valvovio.pelvalia.banner.link;

import android.content.Context;
import android.content.Intent;

import com.valvovio.pelvalia.banner.BannerInfo;

/**
 * 描述：帖子类型跳转
 */
public class PostsLinkHandler implements LinkHandler {
    @Override
    public void open(Context ctx, BannerInfo data) {
        final Intent intent = new Intent("android.intent.action.fylook_posts_host");
        intent.putExtra("postid", data.getRecommend_id());
        ctx.startActivity(intent);
    }
}
