/*
 * Turns with no motion: the scroll takes zero time and drawMove shows only the page turned to.
 */
package com.valvovio.pelvalia.reading.view.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * The page changes at once.
 */
public class NoneAnimation extends PageAnimation implements ResettableAnimation {

    public NoneAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
        // A zero duration makes startAnim compute a scroll time of 0.
        duration = 0;
    }

    @Override
    protected void drawMove(Canvas canvas) {
        canvas.drawBitmap(nextBitmap, 0, 0, null);
    }
}
