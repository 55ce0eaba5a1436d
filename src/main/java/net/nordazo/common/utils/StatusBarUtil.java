package net.nordazo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Dark status bar icons, for light page tops (API 23+).
     */
    public static void setLightMode(Activity activity) {
        // LIGHT_STATUS_BAR exists only from API 23. OR-ing keeps the other flags that are already
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Lets the page draw under the status bar, which gets black at the given alpha (0..255) on top.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        // The colour is black at the given alpha, e.g. 112 gives 0x70000000.
        drawUnderStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /**
     * A fully transparent status bar over a page that fills the whole window.
     */
    public static void setTransparentForWindow(Activity activity) {
        drawUnderStatusBar(activity, Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name. Returns 0 when it is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
     * status bar colour is not drawn. LAYOUT_FULLSCREEN lets the content extend under the bar, and
     * LAYOUT_STABLE keeps the insets fixed when bars show or hide. Content at the top then needs
     * its own offset, such as getStatusBarHeight.
     */
    private static void drawUnderStatusBar(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
