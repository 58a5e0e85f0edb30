/*
 * Asks AppOpsManager, via reflection on its hidden checkOp(int, int, String), whether the overlay
 * op is allowed for this app's uid and package. It returns true only for MODE_ALLOWED. Exceptions
 * and API levels below 19 are logged and return false, so callers cannot tell a denial from a
 * failed check.
 */
package com.news.core.permission.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class OppoPermissionUtils {
    @TargetApi(19)
    public static boolean checkFloatWindowPermission(Context context) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOpsClass = AppOpsManager.class;
            // These types must match checkOp's signature exactly. Otherwise getDeclaredMethod
            // throws NoSuchMethodException and the check returns false.
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;

            try {
                Method method = appOpsClass.getDeclaredMethod("checkOp", paramTypes);
                Object[] args = new Object[3];
                // 24 = OP_SYSTEM_ALERT_WINDOW
                args[0] = Integer.valueOf(24);
                args[1] = Binder.getCallingUid();
                args[2] = context.getPackageName();
                int mode = ((Integer) method.invoke(manager, args)).intValue();
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ex) {
                Log.e("OppoUtils", Log.getStackTraceString(ex));
            }
        } else {
            Log.e("OppoUtils", "Below API 19 cannot invoke!");
        }
        return false;
    }
}
