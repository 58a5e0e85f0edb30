/*
 * Checks the overlay app-op by the same reflective call to checkOp, split into a private helper
 * and a public entry point. The entry point calls the helper only on API 19 and later and
 * otherwise reports permission as granted. The helper's own below-19 branch is therefore not
 * reached through the entry point.
 */
package com.news.core.permission.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class MeizuPermissionUtils {

    @TargetApi(19)
    private static boolean checkOverlayOp(Context context) {
        int mode;
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE,
                        Integer.TYPE, String.class});

                Object[] args = new Object[3];
                // 24 = OP_SYSTEM_ALERT_WINDOW
                args[0] = Integer.valueOf(24);
                args[1] = Binder.getCallingUid();
                args[2] = context.getPackageName();
                mode = ((Integer) method.invoke(manager, args)).intValue();
                // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give false here.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ex) {
                Log.e("MeizuUtils", Log.getStackTraceString(ex));
            }
        } else {
            Log.e("MeizuUtils", "Below API 19 cannot invoke!");
        }
        return false;
    }

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 19) {
            return checkOverlayOp(context);
        }
        // Before API 19 there is no app-op to query, so overlay permission is treated as granted.
        return true;
    }
}
