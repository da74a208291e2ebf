/*
 * Contract for the per-type handlers that BannerHelper registers and calls with the tapped banner.
 */
package com.valvovio.pelvalia.banner.link;

import android.content.Context;

import com.valvovio.pelvalia.banner.BannerInfo;

/**
 * Opens what a banner links to.
 */
public interface LinkHandler {
    void open(Context ctx, BannerInfo data);
}
