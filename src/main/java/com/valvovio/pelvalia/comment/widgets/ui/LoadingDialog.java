/*
 * A loading dialog in the CustomDialog style with three dot images whose frame animations run
 * while the dialog is started. onCreate caches the AnimationDrawables from the inflated images,
 * onStart starts all three and onStop stops them, so the animation runs only while the dialog is
 * visible.
 */
package com.valvovio.pelvalia.comment.widgets.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import runtimefixt.rocoosample.dodola.com.comment.R;

public class LoadingDialog extends AlertDialog {

    /**
     * Every instance uses this same theme, which the constructor passes to the superclass.
     */
    private static int dialogTheme = R.style.CustomDialog;

    // dialog中的动画
    private AnimationDrawable dotOneAnimation;
    private AnimationDrawable dotTwoAnimation;
    private AnimationDrawable dotThreeAnimation;


    public LoadingDialog(Context context) {
        super(context, dialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_loading);
        initDotAnimations();
    }

    private void initDotAnimations() {
        ImageView iv_loadingdot_one = (ImageView) findViewById(R.id.iv_loadingdot_one);
        ImageView iv_loadingdot_two = (ImageView) findViewById(R.id.iv_loadingdot_two);
        ImageView iv_loadingdot_three = (ImageView) findViewById(R.id.iv_loadingdot_three);

        // These casts require each dot ImageView's drawable in dialog_common_loading to be an
        // AnimationDrawable; any other drawable throws a ClassCastException.
        dotOneAnimation = (AnimationDrawable) iv_loadingdot_one.getDrawable();
        dotTwoAnimation = (AnimationDrawable) iv_loadingdot_two.getDrawable();
        dotThreeAnimation = (AnimationDrawable) iv_loadingdot_three.getDrawable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs before the first onStart, so the three drawables are already cached here.
        dotOneAnimation.start();
        dotTwoAnimation.start();
        dotThreeAnimation.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dotOneAnimation.stop();
        dotTwoAnimation.stop();
        dotThreeAnimation.stop();
    }
}
