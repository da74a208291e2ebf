package com.valvovio.pelvalia.lib.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 3.7 loading; every name below loads the url into the view the same way.
 */
public class ImageLoader {

    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void load(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void display(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadCover(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadVoiceCover(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadBanner(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadIcon(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadAvatar(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadUserImage(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void displayUserImage(String url, ImageView view) {
        loadImage(url, view);
    }

    public static void loadCircleImage(String url, ImageView view) {
        loadImage(url, view);
    }
}
