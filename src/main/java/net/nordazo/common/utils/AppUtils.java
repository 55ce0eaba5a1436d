package net.nordazo.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppUtils {

    /**
     * True when the URL's host is on the white list that MainActivity stores under
     * "white_url_tag". Each entry of that list is a host, e.g. "203.0.113.10".
     */
    public static boolean checkDomain(String url) {
        // Null or empty URLs, and URLs without a host such as relative paths, give false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String white : SpUtils.getListData("white_url_tag")) {
            // Only whole hosts match, ignoring case. A sub-domain of a listed host does not match,
            // and the port is not part of the host.
            if (host.equalsIgnoreCase(white)) {
                return true;
            }
        }
        return false;
    }

    public static int getAndroidNo() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A device id made from ANDROID_ID, the same on every call on one device.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null ANDROID_ID into "null", so a name-based UUID is still
        // produced.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
    }

    public static int getAppVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package is not found.
            return 0;
        }
    }
}
