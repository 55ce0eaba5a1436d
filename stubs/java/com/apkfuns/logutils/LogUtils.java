// Stand-in for LogUtils (com.apkfuns.logutils, not served by any registry): writes to
// android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }
}
