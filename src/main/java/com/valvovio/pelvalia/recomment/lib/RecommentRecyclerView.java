/*
 * Nested scrolling is switched off once in the constructor; code that wants the list to scroll on
 * its own must turn it back on after inflation.
 */
package com.valvovio.pelvalia.recomment.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List of a module inside a scrolling page: it takes its full height and leaves scrolling to the
 * page.
 */
public class RecommentRecyclerView extends RecyclerView {
    public RecommentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
