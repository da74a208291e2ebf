/*
 * Shows a full-width popup with two action entries, passes the tapped entry's view to an
 * OnActionClickListener and then closes. While the popup exists, the whole activity window is
 * dimmed by animating that window's alpha. It dims to dimAlpha as soon as the popup is constructed
 * and returns to 1 on dismiss, so every path that closes the popup brings the screen back. A
 * release on the popup's root outside the ly_content area also closes it.
 */
package com.valvovio.pelvalia.reading.view.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovio.pelvalia.reading.R;

public class ActionPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Window alpha while the popup is up; it is both the end of the dim and the start of the
     * restore.
     */
    private float dimAlpha = 0.5f;

    private Activity activity;
    private View contentView;
    private TextView deleteText;
    private TextView emptyText;
    private OnActionClickListener listener;

    public ActionPopupWindow(Activity context, OnActionClickListener itemOnClick) {

        super(context);
        this.activity = context;
        listener = itemOnClick;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.popupwindow_simple, null);
        deleteText = (TextView) contentView.findViewById(R.id.tv_delete);
        emptyText = (TextView) contentView.findViewById(R.id.tv_empty);

        deleteText.setOnClickListener(this);
        emptyText.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable());

        animateBackgroundAlpha(1, dimAlpha, 240);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                animateBackgroundAlpha(dimAlpha, 1, 300);
            }
        });

        // Only ACTION_UP is checked against ly_content's top and bottom. With top 200 and bottom
        // 600, a release at y 100 or 700 dismisses and one at 400 does not. Returning true
        // consumes every touch on the root view.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.ly_content).getTop();
                int bottom = contentView.findViewById(R.id.ly_content).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    } else if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Both entries share this handler, so the listener must tell them apart by the view it
     * receives; dismiss then runs the restore animation.
     */
    @Override
    public void onClick(View v) {
        listener.onActionClick(v);
        dismiss();
    }

    /**
     * Animates the activity window's alpha, not the popup's, and writes the same attributes object
     * back on each frame so the change takes effect.
     */
    private void animateBackgroundAlpha(float from, float to, int duration) {
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(lp);
            }
        });
        animator.start();
    }

    public interface OnActionClickListener {
        public void onActionClick(View v);
    }
}
