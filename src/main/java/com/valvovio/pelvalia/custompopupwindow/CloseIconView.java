/*
 * Builds a close-icon ImageView meant for the top-right corner of a FrameLayout; clicking it
 * starts an activity through a fixed intent action using the constructor's context. The view only
 * sets its own layout params, so a caller still has to add it to a parent.
 */
package com.valvovio.pelvalia.custompopupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valvovio.pelvalia.R;
import com.valvovio.pelvalia.lib.utils.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class CloseIconView extends ImageView {

    public CloseIconView(final Context context, FrameLayout viewGroup) {
        super(context);
        //显示关闭按钮
        setImageResource(R.mipmap.icon_close);
        setScaleType(ScaleType.CENTER_INSIDE);//设置图片的缩放类型，此代表类型为居中
        final  FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With only a horizontal gravity, FrameLayout keeps its default top placement, so the
        // margins below place the icon 5dp in from the top-right corner.
        layoutParams.gravity = Gravity.RIGHT;//设置关闭按钮靠右
        layoutParams.rightMargin = ScreenUtils.dpToPx(5);//设置上边和右边的外边距
        layoutParams.topMargin = ScreenUtils.dpToPx(5);
        setLayoutParams(layoutParams);
        //点击后打开开通会员页面
         setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent("android.intent.action.fylook_book_dredgemember"));
                    }
                }
        );
    }


}
