// Stand-in for the Umeng common SDK's UMConfigure (not served by any registry): init makes the
// share service ready for the application it was called with.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context initApp;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initApp = context.getApplicationContext();
    }

    /**
     * True once init was called for the application the context belongs to.
     */
    public static boolean isInit(Context context) {
        return initApp != null && initApp == context.getApplicationContext();
    }
}
