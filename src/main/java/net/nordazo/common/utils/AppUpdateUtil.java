/*
 * Shows a prompt for a new app version on the activity that is currently in front.
 */
package net.nordazo.common.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import net.nordazo.common.utils.staticUtil.OnLineStatics;

import update.UpdateAppUtils;

public class AppUpdateUtil {

    /**
     * Asks on the screen in front whether to update to the new version; yes downloads and
     * installs the APK at url.
     */
    public static void showUpdateDialog(final String url, String versionName, final String desc) {
        // The dialog needs a live activity, so it uses the one OnLineStatics reports as current
        // rather than taking a context as a parameter.
        final Activity activity = OnLineStatics.getInstance().getCurrentActivity();
        final String title = "发现新版本 " + versionName;
        // The back key and outside taps do not close the dialog; only the two buttons do, and
        // "later" does nothing else. The update itself reuses the dialog's title and description.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateAppUtils.getInstance().apkUrl(url).updateTitle(title).updateContent(desc).update(activity);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
