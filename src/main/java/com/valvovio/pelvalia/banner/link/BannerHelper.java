/*
 * Dispatches a banner tap to the handler registered for its link type, kept in a static map that
 * init fills. init must run before openLink, or every call finds no handler and does nothing;
 * calling init again replaces each handler with a new instance.
 */
package com.valvovio.pelvalia.banner.link;

import android.content.Context;
import android.util.SparseArray;

import com.valvovio.pelvalia.banner.BannerInfo;

/**
 * Banner link_type -> handler: 1 book, 2 web page, 3 post, 4 voice book. Other types open nothing.
 */
public class BannerHelper {
    private static final SparseArray<LinkHandler> handlers = new SparseArray<>();

    public static void init() {
        handlers.put(1, new BookLinkHandler());
        handlers.put(2, new WebLinkHandler());
        handlers.put(3, new PostsLinkHandler());
        handlers.put(4, new VoiceLinkHandler());
    }

    /**
     * A type with no handler, for example 5, gets null from the SparseArray, and the call returns
     * without opening anything.
     */
    public static void openLink(int linkType, Context ctx, BannerInfo info) {
        LinkHandler handler = handlers.get(linkType);
        if (handler != null) {
            handler.open(ctx, info);
        }
    }
}
