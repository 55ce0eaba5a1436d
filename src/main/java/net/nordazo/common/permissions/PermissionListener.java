package net.nordazo.common.permissions;

import androidx.annotation.NonNull;

/**
 * At most one of the two methods is called per request.
 */
public interface PermissionListener {

    /**
     * Every asked permission is granted; gets them all.
     */
    void permissionGranted(@NonNull String[] permission);

    /**
     * At least one was refused; gets the refused ones.
     */
    void permissionDenied(@NonNull String[] permission);
}
