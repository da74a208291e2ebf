/*
 * Holds one page of text (its position, lines and title) and optionally a native ad from one of
 * two ad SDKs. Setting either ad starts an asynchronous Glide load of the ad's image, which is
 * scaled to the page's ad area and stored in bitmap when it arrives. Until then getBitmap returns
 * null or an earlier image. Both ad setters write the same bitmap, so whichever load finishes last
 * wins.
 */
package com.valvovio.pelvalia.reading.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.valvovio.pelvalia.comment.entity.BaseEntity;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.reading.utils.FontSizeUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

public class TxtPage extends BaseEntity {
    public int position;
    public List<String> lines;
    public String title;
    public int titleLines;
    /**
     * 广点通广告数据
     */
    public NativeUnifiedADData adData;

    public TTFeedAd getTtFeedAd() {
        return ttFeedAd;
    }

    /**
     * Only the first entry of getImageList is loaded, so the list must hold at least one image.
     */
    public void setTtFeedAd(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
        // 加载广告图片并缩放到页面广告区域大小
        Glide.with(UserManager.context).load(ttFeedAd.getImageList().get(0).getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                scaleBitmap((Bitmap) resource, glideAnimation);
            }

            // Stretches the image to a fixed box without keeping its aspect ratio: the width is
            // screen width minus 20 dp on each side, the height is 160 dp. If 20 dp is 60 px and
            // 160 dp is 480 px on a 1080 px screen, the box is 960 by 480. A 640 by 320 image then
            // scales by 1.5 and 1.5, and a 480 by 480 image by 2.0 and 1.0.
            public void scaleBitmap(Bitmap oldbitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = oldbitmap.getWidth();
                int height = oldbitmap.getHeight();
                int newWidth = FontSizeUtils.getDisplayMetrics().widthPixels - (DensityUtils.dp2px(UserManager.getContext(), 20.0F) * 2);
                int newHeight = DensityUtils.dp2px(UserManager.getContext(), 160.0F);
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = (float) newHeight / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                // The true argument turns on bilinear filtering while scaling; Glide's original
                // bitmap is not modified.
                Bitmap newbitmap = Bitmap.createBitmap(oldbitmap, 0, 0, width, height, matrix, true);

                setBitmap(newbitmap);
            }
        });
    }

    public TTFeedAd ttFeedAd;


    public NativeUnifiedADData getAdData() {
        return adData;
    }

    /**
     * Follows the same load-and-scale path as setTtFeedAd, using the ad's single image URL.
     */
    public void setAdData(NativeUnifiedADData adData) {
        this.adData = adData;
        // 加载广告图片并缩放到页面广告区域大小
        Glide.with(UserManager.context).load(adData.getImgUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {

                scaleBitmap((Bitmap) resource, glideAnimation);

            }

            public void scaleBitmap(Bitmap oldbitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = oldbitmap.getWidth();
                int height = oldbitmap.getHeight();
                int newWidth = FontSizeUtils.getDisplayMetrics().widthPixels - (DensityUtils.dp2px(UserManager.getContext(), 20.0F) * 2);
                int newHeight = DensityUtils.dp2px(UserManager.getContext(), 160.0F);
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = (float) newHeight / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap newbitmap = Bitmap.createBitmap(oldbitmap, 0, 0, width, height, matrix, true);
                setBitmap(newbitmap);
            }
        });
    }

    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
