/*
 * A DrawerLayout for the reading screen that can only be opened from code, because closing the
 * drawer locks it shut against edge swipes. While the current page is not the last one, it gives
 * up drag moves so the page content can take the swipe. It also swallows IllegalArgumentException
 * from the base touch handling.
 */
package com.valvovio.pelvalia.reading.view.ui;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ReadDrawerLayout extends DrawerLayout {
    /**
     * Updated by the drawer listener and starts true, because a new drawer begins closed.
     */
    private boolean drawerClosed = true;
    /**
     * Starts true, so the layout intercepts drag moves normally until setTheLast(false) is called.
     */
    private boolean lastPage = true;
    private int touchSlop;

    public ReadDrawerLayout(Context context) {
        this(context, null);
    }

    public ReadDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initDrawerListener();
    }

    public ReadDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        initDrawerListener();
    }
    private void initDrawerListener() {
        setDrawerListener(new DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocking while open lets the user swipe the drawer closed again.
                setDrawerLockMode(LOCK_MODE_UNLOCKED);
                drawerClosed = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // 关闭后锁定，不能再通过手势拉出
                setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED);
                drawerClosed = true;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Chooses whether onInterceptTouchEvent hands drag moves to the base drawer (true) or leaves
     * them to the child views (false).
     */
    public void setTheLast(boolean theLast){
        lastPage = theLast;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不是最后一页时不拦截滑动事件
        if (!lastPage){
            // Only ACTION_MOVE is skipped, so down and up events still reach the base class and
            // its drawer state stays consistent.
            switch(ev.getAction()){
                case MotionEvent.ACTION_MOVE:
                    return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // If the base handler throws, the event is reported as not consumed.
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多点触控时可能抛出，忽略
        }
        return result;
    }
}
