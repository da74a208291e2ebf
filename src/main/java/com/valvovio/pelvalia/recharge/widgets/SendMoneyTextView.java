/*
 * TextView whose text drawing is rotated about the view centre by an angle set through setDegrees,
 * 0 by default.
 */
package com.valvovio.pelvalia.recharge.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/** Text drawn rotated by the given degrees around its centre (the "送x元" badge). */
public class SendMoneyTextView extends TextView {
    private int degrees;

    public SendMoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the rotation to this text only, so later drawing on the same
        // canvas is not turned.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
