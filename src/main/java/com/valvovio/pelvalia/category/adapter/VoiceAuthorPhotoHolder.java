/*
 * Supplies banner pages of author photos. createView inflates one page and keeps its ImageView in
 * a field. UpdateUI loads the photo's file URL into that view, so createView must run on an
 * instance before UpdateUI.
 */
package com.valvovio.pelvalia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.entity.VoiceAuthorPhotoInfo;
import com.valvovio.pelvalia.lib.utils.ImageLoader;

public class VoiceAuthorPhotoHolder implements Holder<VoiceAuthorPhotoInfo> {
    private ImageView bannerImage;

    @Override
    public View createView(Context context) {
        // The page is inflated with no parent, so the layout_ attributes on the layout's root are
        // not applied at this point.
        View bannerLayout = LayoutInflater.from(context).inflate(R.layout.item_voiceauthorphotobanner, null);
        bannerImage = (ImageView) bannerLayout.findViewById(R.id.iv_banner);
        return bannerLayout;
    }

    @Override
    public void UpdateUI(Context context, int position, VoiceAuthorPhotoInfo data) {
        ImageLoader.loadImage(data.getFile_url(), bannerImage);
    }
}
