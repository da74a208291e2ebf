/*
 * A NestedScrollView that passes each scroll position change to one registered listener, so a
 * screen can react to how far its content has moved.
 */
package com.valvovio.pelvalia.comment.widgets.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CommentScrollView extends NestedScrollView {

    /**
     * Only one listener is kept. A later registration replaces the earlier one, and passing null
     * stops the reporting.
     */
    private OnScrollListener scrollListener = null;

    public CommentScrollView(Context context) {
        super(context);
    }

    public CommentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 注册滚动监听
     */
    public void setCommentScrollViewListener(OnScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the superclass has handled the change. l and t are the new
        // horizontal and vertical offsets; oldl and oldt are the previous ones.
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /**
     * 在这里定义接口,需要使用到回调的自己实现接口就可以
     */
    public interface OnScrollListener {
        void onScroll(CommentScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
