package com.vellenia.core.util;

import android.content.res.Resources;

import com.vellenia.core.app.TianYuan;

/**
 * Screen measures read from the application's resources.
 */
public final class ScreenUtils {

    /**
     * Height of the system status bar in px, or 0 when the system names none.
     */
    public static int getStatusBarHeight() {
        final Resources resources = TianYuan.getApplicationContext().getResources();
        final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dpToPx(int dp) {
        final float density = TianYuan.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
