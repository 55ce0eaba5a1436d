/*
 * Shortcuts for starting activities from a Context.
 */
package net.nordazo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, new Intent(context, clazz));
    }

    /**
     * The context must be an Activity. The Integer request code is unboxed, so it must not be
     * null.
     */
    public static void startActivityForResult(Context context, Intent intent, Integer requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
