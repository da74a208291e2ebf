/*
 * Loads an image URL into a view, with the request tied to the view's context lifecycle; a new
 * load on the same view replaces any pending one, which suits recycled rows.
 */
package com.valvovio.pelvalia.lib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 3.7 loading of a url into a view.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
