/*
 * Entry point of the permission flow. It checks the permissions itself; if any is missing, it
 * parks the listener in a static map under a fresh key and starts PermissionActivity with the
 * names and that key. PermissionActivity later takes the listener back through takeListener and
 * reports to it.
 */
package net.nordazo.common.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionsUtil {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_KEY = "listener_key";

    /**
     * Listeners stay here until PermissionActivity takes them. Keys come from an increasing
     * counter: the first request uses "0", the second "1".
     */
    private static final Map<String, PermissionListener> listeners = new HashMap<>();
    private static int nextKey = 0;

    /**
     * Reports at once when all are granted already; otherwise PermissionActivity asks the user and
     * reports the answer.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // When every permission is already granted, the listener is called synchronously and
            // no activity is started.
            listener.permissionGranted(permissions);
            return;
        }
        String key = String.valueOf(nextKey++);
        listeners.put(key, listener);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_KEY, key);
        context.startActivity(intent);
    }

    static PermissionListener takeListener(String key) {
        return listeners.remove(key);
    }
}
