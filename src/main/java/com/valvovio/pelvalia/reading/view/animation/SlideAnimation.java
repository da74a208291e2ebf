/*
 * Slides both pages together by the offset. The next page sits one width to the right on a next
 * turn and one width to the left on a previous turn.
 */
package com.valvovio.pelvalia.reading.view.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages slide side by side.
 */
public class SlideAnimation extends PageAnimation implements ResettableAnimation {

    public SlideAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        float o = offset();
        canvas.drawBitmap(curBitmap, o, 0, null);
        canvas.drawBitmap(nextBitmap, o + (direction == Direction.NEXT ? width : -width), 0, null);
    }
}
