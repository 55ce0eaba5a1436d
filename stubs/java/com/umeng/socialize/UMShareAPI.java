// Stand-in for the Umeng share SDK's UMShareAPI (not served by any registry): there is no QQ or
// WeChat client here, so a sign-in through them always answers with an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("未安装" + platform.getShowWord() + "客户端，无法登录"));
    }

    /**
     * Results come back from the QQ/WeChat clients, which this stand-in never starts: nothing to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    public void release() {
    }
}
