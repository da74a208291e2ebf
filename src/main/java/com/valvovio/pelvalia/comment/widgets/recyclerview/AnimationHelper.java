/*
 * Static helper that writes the identity values of alpha, scale, translation and rotation back to
 * a view in one call.
 */
package com.valvovio.pelvalia.comment.widgets.recyclerview;

import android.view.View;

public class AnimationHelper {

    /** Puts a view back to its un-animated state. */
    public static void resetView(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
    }
}
