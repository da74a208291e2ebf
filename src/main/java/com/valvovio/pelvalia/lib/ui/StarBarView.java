/*
 * Paints a five-star rating: grey stars first, then the same text in amber clipped to the share
 * given by the mark.
 */
package com.valvovio.pelvalia.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars, filled from the left up to the mark (0 to 5).
 */
public class StarBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float starMark;

    public StarBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarMark(float mark) {
        // Clamped to 0..5; the view does not redraw until refresh() is called.
        starMark = Math.max(0, Math.min(5, mark));
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size fits both height and a fifth of the width; 200x50 gives min(50, 40) = 40.
        float size = Math.min(getHeight(), getWidth() / 5f);
        paint.setTextSize(size);
        paint.setColor(0xFFDDDDDD);
        canvas.drawText("★★★★★", 0, size * 0.85f, paint);
        // Clip width scales with the mark: text 200px wide and mark 3.5 gives 140px, so three and
        // a half stars turn amber.
        canvas.clipRect(0, 0, paint.measureText("★★★★★") * starMark / 5, getHeight());
        paint.setColor(0xFFFFB400);
        canvas.drawText("★★★★★", 0, size * 0.85f, paint);
    }
}
