/*
 * Screen-size helpers. Width and height come from the display's real metrics, which include system
 * decorations such as the navigation bar. The status bar height is read from the platform's
 * status_bar_height dimension.
 */
package net.valleto.lockerbase.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PhoneUtil {
    public static int getDisplayHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height then falls back to
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
