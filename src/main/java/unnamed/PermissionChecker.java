package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks a set of permissions at once.
 */
public class PermissionChecker {

    /**
     * PERMISSION_GRANTED when every permission is granted, else PERMISSION_DENIED.
     */
    public static int checkPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }
}
