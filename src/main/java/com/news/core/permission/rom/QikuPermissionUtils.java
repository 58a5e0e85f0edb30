/*
 * Offers the reflective overlay app-op check and a helper that tells whether any activity can
 * handle an intent. The check returns true only for MODE_ALLOWED, and false on any exception or
 * below API 19. The resolver helper lets callers test an intent before launching it.
 */
package com.news.core.permission.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class QikuPermissionUtils {
    @TargetApi(19)
    public static boolean checkFloatWindowPermission(Context context) {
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
                // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as not granted.
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ex) {
                Log.e("QikuUtils", Log.getStackTraceString(ex));
            }
        } else {
            Log.e("", "Below API 19 cannot invoke!");
        }
        return false;
    }

    /**
     * With MATCH_DEFAULT_ONLY, only activities that accept a default-category launch count.
     */
    public static boolean isIntentResolvable(Intent intent, Context context) {
        // An empty list means startActivity with this intent would throw
        // ActivityNotFoundException, so an empty result is reported as false.
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            return true;
        }
        return false;
    }
}
