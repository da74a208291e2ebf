/*
 * Reuses the parent's clip-and-draw cycle and only swaps the shape to a circle centred in the
 * view.
 */
package com.valvovio.pelvalia.lib.ui;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * ImageView clipped to the largest centred circle.
 */
public class CircleImageView extends RoundRectImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildPath(int w, int h) {
        // Example: 100x60 view gives centre (50, 30) and radius 30, so the sides beyond the circle
        // are cut off.
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }
}
