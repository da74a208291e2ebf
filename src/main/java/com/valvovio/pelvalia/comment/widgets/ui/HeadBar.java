/*
 * A reusable title bar that inflates its own layout into itself and is configured from the
 * CustomHeaderBar XML attributes: a back icon, a centered title and a right-hand text or icon. The
 * constructor inflates the layout, finds the three child views, wires clicks and then applies the
 * attributes, in that order, because applyAttributes writes into the views found before it. Clicks
 * on the back and right views go to an OnHeadBarClickListener if one is set. Otherwise a back
 * click finishes the hosting Activity when the context is one.
 */
package com.valvovio.pelvalia.comment.widgets.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import runtimefixt.rocoosample.dodola.com.comment.R;

/**
 * @function 自定义头部布局
 */
public class HeadBar extends FrameLayout implements View.OnClickListener {
    private ImageView backView;
    public TextView titleView;
    /**
     * Holds a title passed to setTitle while titleView was still null; applyAttributes uses it in
     * preference to the XML headText.
     */
    private String pendingTitle;
    public TextView rightView;
    private OnHeadBarClickListener listener;

    /**
     * 构造方法，加载标题栏布局文件
     */
    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the headbar layout the children of this
        // FrameLayout, so the findViewById calls that follow search those children.
        LayoutInflater.from(context).inflate(R.layout.headbar, this, true);
        findViews();
        setClickListeners();
        applyAttributes(context, attrs);
    }

    protected void findViews() {
        backView = (ImageView) findViewById(R.id.ivHeadBack);
        titleView = (TextView) findViewById(R.id.tvHeadTitle);
        rightView = (TextView) findViewById(R.id.tvHeadRight);
    }

    protected void setClickListeners() {
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /**
     * Every attribute defaults to 0 or null when absent, and the code below treats 0 as "not set".
     * A color set explicitly to 0 (transparent black) is therefore also left alone.
     */
    protected void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHeaderBar);
        String headText = typedArray.getString(R.styleable.CustomHeaderBar_headText);
        int pixel = typedArray.getDimensionPixelSize(R.styleable.CustomHeaderBar_headTextSize, 0);
        int textColor = typedArray.getColor(R.styleable.CustomHeaderBar_headTextColor, 0);
        int left = typedArray.getResourceId(R.styleable.CustomHeaderBar_leftSrc, 0);
        int right = typedArray.getResourceId(R.styleable.CustomHeaderBar_rightSrc, 0);
        int rightBg = typedArray.getResourceId(R.styleable.CustomHeaderBar_rightSrcBg, 0);
        int leftBg = typedArray.getResourceId(R.styleable.CustomHeaderBar_leftSrcBg, 0);
        String rightText = typedArray.getString(R.styleable.CustomHeaderBar_headRightText);
        int rpixel = typedArray.getDimensionPixelSize(R.styleable.CustomHeaderBar_headRightTextSize, 0);
        int rtextColor = typedArray.getColor(R.styleable.CustomHeaderBar_headRightTextColor, 0);
        if (leftBg != 0) {
            backView.setBackgroundResource(leftBg);
        }
        if (rightBg != 0) {
            rightView.setBackgroundResource(rightBg);
        }
        // Without a leftSrc resource the back icon is removed from the layout (GONE) instead of
        // being left empty.
        if (left == 0) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setImageResource(left);
        }
        if (pendingTitle != null) {
            titleView.setText(pendingTitle);
        } else if (headText != null) {
            titleView.setText(headText);
        }
        if (pixel != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
        }
        if (textColor != 0) {
            titleView.setTextColor(textColor);
        }
        // The right view starts hidden when no right text is given. A rightSrc icon below makes it
        // visible again, so an icon on its own is enough to show it.
        if (rightText != null) {
            rightView.setText(rightText);
        } else {
            rightView.setVisibility(View.GONE);
        }
        if (rpixel != 0) {
            rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rpixel);
        }
        if (rtextColor != 0) {
            rightView.setTextColor(rtextColor);
        }
        if (right != 0) {
            rightView.setVisibility(View.VISIBLE);
            // The icon is drawn at the right end of the text view at its intrinsic size, beside
            // any text.
            rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
        }
        // The TypedArray is recycled once all values have been read, so it must not be used after
        // this point.
        typedArray.recycle();
    }

    /**
     * 设置左右两侧的点击监听,如果没有设置监听,
     * 并且context对象是Activity上下文的话,点击左侧图标会finish掉当前的Activity
     */
    public void setHeadBarListener(OnHeadBarClickListener headBarListener) {
        listener = headBarListener;
    }

    /**
     * 设置标题栏上显示的文字,居中显示
     */
    public void setTitle(String text) {
        // Before the views are found, the text is kept in pendingTitle for applyAttributes to use.
        if (titleView != null) {
            titleView.setText(text);
        } else {
            pendingTitle = text;
        }
    }

    /**
     * 设置标题栏右侧的文字
     */
    public void setRightText(String text) {
        // Setting text also makes the right view visible, undoing the GONE that applyAttributes
        // sets when no XML text was given.
        if (rightView != null) {
            rightView.setText(text);
            rightView.setVisibility(VISIBLE);
        }
    }

    public String getRightText() {
        return rightView.getText().toString();
    }

    /**
     * Unlike rightSrc in XML, which sets a compound drawable, this sets the resource as the view's
     * background.
     */
    public void setRightSrc(int resource) {
        rightView.setBackgroundResource(resource);
        rightView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // When a listener is set, it fully replaces the default back behavior and the Activity is
        // not finished.
        if (listener != null) {
            if (v.getId() == R.id.ivHeadBack) {
                listener.onBackClick();
            } else if (v.getId() == R.id.tvHeadRight) {
                listener.onRightClick();
            }
        } else {
            // Without a listener, only the back icon does anything, and only when the view was
            // created with an Activity context; a click on the right view is ignored.
            if (getContext() instanceof Activity) {
                if (v.getId() == R.id.ivHeadBack) {
                    ((Activity) getContext()).finish();
                }
            }
        }
    }

    /**
     * 用来设置并且实现Headbar上左右两个Button上的点击事件
     */
    public interface OnHeadBarClickListener {
        /**
         * 左边按钮的点击事件
         */
        void onBackClick();

        /**
         * 右边按钮的点击事件
         */
        void onRightClick();
    }
}
