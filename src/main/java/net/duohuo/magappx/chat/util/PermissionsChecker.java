/*
 * Reports whether every given permission has been granted to the app.
 */
package net.duohuo.magappx.chat.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    public boolean judgePermissions(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission that is not granted; with no permissions given the
            // answer is true. checkSelfPermission needs API 23.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
