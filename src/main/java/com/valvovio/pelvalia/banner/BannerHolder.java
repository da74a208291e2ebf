package com.valvovio.pelvalia.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

/**
 * Draws one banner page. createView inflates the item layout and keeps its ImageView, and UpdateUI
 * then loads the item's image URL into that same view through ImageLoader.
 */
public class BannerHolder implements Holder<BannerInfo> {
    private ImageView imageView ;

    @Override
    public View createView(Context context) {
        // The layout is inflated with no parent, and the ImageView itself is returned as the page,
        // not the inflated root.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_banner,null);
        imageView = (ImageView) v.findViewById(R.id.iv_banner);
        // FIT_XY stretches the image to fill the page whatever its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        String imgUrl = data.getImg_url();
        // UpdateUI relies on createView having already run on this holder, since that is where
        // imageView is set.
        ImageLoader.loadImage(imgUrl,imageView);
    }
}
