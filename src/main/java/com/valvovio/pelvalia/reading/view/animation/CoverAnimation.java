/*
 * Draws a cover turn. The page being revealed stays fixed underneath, and the other page is
 * shifted by the clamped offset. For next, the current page moves from 0 to -width; for previous,
 * the returning page slides in from -width.
 */
package com.valvovio.pelvalia.reading.view.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * The upper page slides over the lower one: the old page leaves to the left, a previous page
 * comes back from the left.
 */
public class CoverAnimation extends PageAnimation implements ResettableAnimation {

    public CoverAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        boolean next = direction == Direction.NEXT;
        float o = offset();
        canvas.drawBitmap(next ? nextBitmap : curBitmap, 0, 0, null);
        // For example, with width 1080 and offset 270 on a previous turn, the incoming page is
        // drawn at x = -810.
        canvas.drawBitmap(next ? curBitmap : nextBitmap, next ? o : o - width, 0, null);
    }
}
