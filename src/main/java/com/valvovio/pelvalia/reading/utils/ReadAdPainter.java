/*
 * Draws reading-page overlays straight onto page bitmaps: a tips icon near the top-right, and an
 * ad page made of a grey band, a centred banner text line, the feed ad's image, description and
 * title. drawAdPage also binds the ad to a host view for interaction and records the banner's
 * rectangle in static state, which getAdRect exposes and reset clears. The ad image is fetched
 * asynchronously and painted later onto the same page bitmap. The checked and enabled flags are
 * process-wide switches that are only stored and returned here.
 */
package com.valvovio.pelvalia.reading.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valvovio.pelvalia.lib.UserManager;
import com.valvovio.pelvalia.lib.utils.DensityUtils;
import com.valvovio.pelvalia.reading.R;
import com.valvovio.pelvalia.reading.ReadingSession;

import java.util.ArrayList;
import java.util.List;

public class ReadAdPainter {

    /**
     * Static drawing state is overwritten by each draw call; the canvas wraps whichever bitmap was
     * passed last.
     */
    private static Canvas canvas;
    private static int screenWidth;
    private static int screenHeight;
    private static RectF clipRectA;
    private static RectF clipRectB;
    private static RectF adRect;
    private static String bannerText = "每天不到1元钱，无广告极致体验 >>";
    private static String hintTextOne = "订阅本章";
    private static String hintTextTwo = "批量订阅";
    private static String hintTextThree = "自动订阅后续章节";
    /**
     * Both flags start true and change only through their setters; no drawing code in this class
     * reads them.
     */
    private static boolean checkedState = true;
    private static boolean enabledFlag = true;

    /**
     * 绘制阅读页 浮点提示信息
     */
    public static void drawReadTips(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
        screenWidth = FontSizeUtils.getDisplayMetrics().widthPixels;
        Paint paint = new Paint();
        Resources r = ReadingSession.getContext().getResources();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) r.getDrawable(R.mipmap.mb_read_bm_tips_1_day);

        // The icon's left edge sits at nine tenths of the width, e.g. x = 972 on a 1080-pixel-wide
        // screen, at the very top.
        if (bitmapDrawable != null)
            canvas.drawBitmap(bitmapDrawable.getBitmap(), 9 * screenWidth / 10, 0, paint);
    }

    public static void drawAdPage(final Bitmap bitmap, View viewgroup, TTFeedAd mTTFeedAd, Bitmap adbitmap) {
        Paint paint = new Paint();
        canvas = new Canvas(bitmap);
        screenWidth = FontSizeUtils.getDisplayMetrics().widthPixels;
        screenHeight = FontSizeUtils.getDisplayMetrics().heightPixels;
        int bgmapHeight = DensityUtils.dp2px(UserManager.getContext(), 220);
        int imageMarage = DensityUtils.dp2px(UserManager.getContext(), 20);
        int imageHeight = DensityUtils.dp2px(UserManager.getContext(), 160);

        /**
         * 粗略计算各元素位置
         */
        final int bg_marginTop = (FontSizeUtils.getDisplayMetrics().heightPixels - bgmapHeight) / 2;
        // Worked example, 1920 px tall with 220 dp = 660 px: bg_marginTop = (1920 - 660) / 2 =
        // 630, and rectH = (1920 - 1260) / 3 + 1260 = 1480, so the banner rectangle spans y 1480
        // to 1620, below the grey band that ends at 1290.
        final int rectH = (screenHeight - bg_marginTop - bg_marginTop) / 3 + bg_marginTop + bg_marginTop;

        adRect = new RectF(0, rectH, screenWidth, rectH + 140);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#e2e2e2"));
        /**
         * 绘制广告背景
         **/
        canvas.drawRect(0, bg_marginTop, screenWidth, bg_marginTop + bgmapHeight, bgPaint);
        /**
         * 绘制开通广告提示
         */
        paint.setTextSize(FontSizeUtils.toPixels(19));
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        final float top = fm.top;
        final float bottom = fm.bottom;

        // Centres the text vertically in adRect: top is negative and bottom positive, so
        // subtracting their mean from centerY puts the baseline where the glyph box is centred.
        int baseLineY = (int) (adRect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(bannerText, adRect.centerX(), baseLineY, paint);
        /**
         * 绑定穿山甲广告
         */
        // An empty slot (no ad loaded) keeps only the VIP banner
        if (mTTFeedAd == null) return;
        bindAdView(viewgroup, mTTFeedAd);
        // A bitmap passed in by the caller is drawn at once, unscaled, in the same spot the loaded
        // image is later drawn over.
        if (adbitmap != null) {
            canvas.drawBitmap(adbitmap, imageMarage, bg_marginTop + imageMarage - 20, paint);
        }

        // Loads in the background, so the scaled image is drawn after drawAdPage returns, onto a
        // canvas of its own over this page's bitmap.
        Glide.with(UserManager.context).load(mTTFeedAd.getImageList().get(0).getImageUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object o, GlideAnimation animation) {
                drawScaledAdBitmap((Bitmap) o, animation);
            }

            public void drawScaledAdBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int newWidth = screenWidth - imageMarage * 2;
                int newHeight = imageHeight;

                /**
                 * 适配处理广告图片统一宽高
                 */
                float scaleWidth = (float) newWidth / width;
                float scaleHeight = (float) newHeight / height;

                Matrix matrix = new Matrix();
                // Width and height are scaled independently, so the image is stretched to exactly
                // (screen width - 2 margins) by 160 dp whatever its aspect ratio; e.g. 690x388
                // into 960x480 gives factors of about 1.39 and 1.24.
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap newbitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                // Draws on a fresh Canvas over the captured page bitmap rather than the static
                // canvas, which a later draw call may already have pointed at another bitmap.
                new Canvas(bitmap).drawBitmap(newbitmap, imageMarage, bg_marginTop + imageMarage - 20, paint);
            }
        });


        /**
         * 绘制广告副标题或文案描述
         */
        Paint txtPaint = new Paint();

        txtPaint.setTextSize(FontSizeUtils.toPixels(14));
        txtPaint.setColor(Color.BLACK);

        // Text baselines sit 30 and 80 px below the image's nominal bottom edge; these offsets are
        // raw pixels, while the margin and image height come from dp.
        canvas.drawText(mTTFeedAd.getDescription(), imageMarage, bg_marginTop + imageMarage + imageHeight + 30, txtPaint);
        canvas.drawText(mTTFeedAd.getTitle(), imageMarage, bg_marginTop + imageMarage + imageHeight + 80, txtPaint);
    }


    /**
     * 绑定广告
     */
    private static void bindAdView(View convertView, TTFeedAd ad) {
        // 图片模式 5 时把广告自带的视图加入容器
        if (ad.getImageMode() == 5) {
            ((ViewGroup) convertView).addView(ad.getAdView());
        }
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(convertView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(convertView);

        // The host view is passed as the container and as the only entry of both the click and
        // creative lists.
        ad.registerViewForInteraction((ViewGroup) convertView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

        });

    }

    public static boolean isEnabled() {
        return enabledFlag;
    }

    public static void setEnabled(boolean enabled) {
        enabledFlag = enabled;
    }

    public static boolean isChecked() {
        return checkedState;
    }

    /**
     * Returns an empty rectangle before the first drawAdPage or after reset, so callers can
     * hit-test it without a null check.
     */
    public static RectF getAdRect() {
        return adRect != null ? adRect : new RectF();
    }

    public static void setChecked(boolean isChecked) {
        checkedState = isChecked;
    }

    /**
     * Clears only the rectangles; the canvas, screen size and both flags keep their values.
     */
    public static void reset() {
        clipRectA = null;
        adRect = null;
        clipRectB = null;
    }

}
