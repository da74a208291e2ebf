/*
 * Scrolls pages vertically. The whole next bitmap is drawn first, so the parts outside the margins
 * stay in place. Inside the clip, the current page is drawn at the offset, and the next page is
 * drawn one height below it for next or one height above it for previous.
 */
package com.valvovio.pelvalia.reading.view.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Vertical scrolling: the pages move up and down between the top and bottom margins, the page's
 * header and footer stay in place.
 */
public class ScrollAnimation extends PageAnimation implements ResettableAnimation {
    private final int top, bottom;

    public ScrollAnimation(int w, int h, int marginTop, int marginBottom, View view, AnimationListener listener) {
        super(w, h, view, listener);
        // Setting vertical makes PageAnimation read y for touches, offsets and scroll targets.
        vertical = true;
        top = marginTop;
        // bottom is a y coordinate, not a margin. For example, h = 1920 and marginBottom = 80 give
        // a clip ending at y = 1840.
        bottom = h - marginBottom;
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float o = offset();
        canvas.drawBitmap(nextBitmap, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, top, width, bottom);
        canvas.drawBitmap(curBitmap, 0, o, null);
        canvas.drawBitmap(nextBitmap, 0, o + (direction == Direction.NEXT ? height : -height), null);
        canvas.restore();
    }
}
