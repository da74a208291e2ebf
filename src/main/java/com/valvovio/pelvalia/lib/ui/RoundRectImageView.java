/*
 * Clips the image to a shape on every draw: onDraw clears the shared path, asks buildPath for the
 * shape at the current size and clips the canvas to it before the ImageView paints. Subclasses
 * only override buildPath.
 */
package com.valvovio.pelvalia.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a rectangle with 4dp rounded corners.
 */
public class RoundRectImageView extends ImageView {
    /**
     * Reused across draws; onDraw resets it so shapes do not pile up.
     */
    protected final Path path = new Path();

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void buildPath(int w, int h) {
        // 4dp in pixels; at density 3 the corner radius is 12px.
        float r = 4 * getResources().getDisplayMetrics().density;
        path.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Built each draw from the current size, so the clip follows layout changes without
        // needing onSizeChanged.
        path.reset();
        buildPath(getWidth(), getHeight());
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
