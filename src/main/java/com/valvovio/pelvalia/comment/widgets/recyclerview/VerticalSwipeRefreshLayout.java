/*
 * SwipeRefreshLayout that stops intercepting a touch gesture once it turns mostly sideways, so
 * horizontal scrollers inside it keep the gesture.
 */
package com.valvovio.pelvalia.comment.widgets.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** SwipeRefreshLayout that leaves mostly horizontal drags (banners, pagers) to its children. */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean horizontal;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            horizontal = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !horizontal) {
            float dx = Math.abs(ev.getX() - startX);
            // Example with a slop of 16: dx 30 and dy 10 is sideways; dx 30 and dy 40 is not.
            horizontal = dx > touchSlop && dx > Math.abs(ev.getY() - startY);
        }
        return !horizontal && super.onInterceptTouchEvent(ev);
    }
}
