/*
 * Reads the screen size from the context's display metrics, in pixels or in dp by dividing by
 * density; for example, 1080 px at density 3.0 gives 360 dp.
 */
package com.example.baodimp.utils;

import android.content.Context;

/**
 * Screen size in px and dp, from the display metrics.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
