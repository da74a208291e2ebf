/*
 * Draws a curl in four layers. First the page underneath is drawn whole. Then the turning page is
 * drawn only to the left of the fold. Next its mirror image is drawn between the edge and the fold
 * under a light wash. Last, a 30 px gradient shadow is drawn to the right of the fold.
 */
package com.valvovio.pelvalia.reading.view.animation;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * A page curl along a vertical fold: the turning page is cut at the fold, its folded-back part is
 * drawn mirrored and lightened, and the page below gets a shadow.
 */
public class SimulationAnimation extends PageAnimation implements ResettableAnimation {
    /**
     * This paint is reused every frame, and only its shader is replaced.
     */
    private final Paint shadow = new Paint();

    public SimulationAnimation(int w, int h, View view, AnimationListener listener) {
        super(w, h, view, listener);
    }

    @Override
    protected void drawMove(Canvas canvas) {
        boolean next = direction == Direction.NEXT;
        // The fold sits half way between the page edge and the right side.
        float fold = next ? width + offset() : offset();
        // edge is the right side of the page mirrored across the fold. For example, with width
        // 1080 and offset -270 on a next turn, fold = 810 and edge = 540.
        float edge = 2 * fold - width;
        canvas.drawBitmap(next ? nextBitmap : curBitmap, 0, 0, null);
        canvas.save();
        canvas.clipRect(0, 0, fold, height);
        canvas.drawBitmap(next ? curBitmap : nextBitmap, 0, 0, null);
        canvas.restore();
        canvas.save();
        // The clip starts at 0 once edge goes negative, which happens when the fold passes half
        // the width.
        canvas.clipRect(Math.max(edge, 0), 0, fold, height);
        // This mirrors the drawing across the vertical line x = fold.
        canvas.scale(-1, 1, fold, 0);
        canvas.drawBitmap(next ? curBitmap : nextBitmap, 0, 0, null);
        canvas.drawColor(0x99FFFFFF);
        canvas.restore();
        // A new gradient is made every frame because the fold moves. It fades to color 0, which is
        // fully transparent, over 30 px.
        shadow.setShader(new LinearGradient(fold, 0, fold + 30, 0, 0x55000000, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(fold, 0, fold + 30, height, shadow);
    }
}
