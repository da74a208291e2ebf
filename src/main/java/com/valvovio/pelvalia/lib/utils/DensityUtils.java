package com.valvovio.pelvalia.lib.utils;

import android.content.Context;

/**
 * Converts dp to whole pixels, rounding to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
public class DensityUtils {

    public static int dp2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
