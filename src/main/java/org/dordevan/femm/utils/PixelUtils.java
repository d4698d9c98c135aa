package org.dordevan.femm.utils;

import android.content.Context;

/**
 * Converts between density-independent pixels and screen pixels with the display density.
 */
public class PixelUtils {

    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
