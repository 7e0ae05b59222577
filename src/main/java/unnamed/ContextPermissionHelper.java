package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * The platform's own check of a permission for this process.
 */
public final class ContextPermissionHelper {

    private ContextPermissionHelper() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
