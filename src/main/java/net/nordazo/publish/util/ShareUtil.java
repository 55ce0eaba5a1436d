/*
 * Initialises the UMConfigure SDK for a phone device type, with a fixed app key and channel.
 */
package net.nordazo.publish.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class ShareUtil {

    /**
     * 初始化友盟分享（同意隐私协议后调用）
     */
    public static void initShareUmeng(Context context) {
        UMConfigure.init(context, "appkey", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
