package com.news.core.permission.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public final class QikuPermissionUtils {
    /**
     * Calls the hidden checkOp by reflection for the overlay op. Any exception, or an API level
     * below 19, gives false, the same as a denied op.
     */
    @TargetApi(19)
    public static boolean checkFloatWindowPermission(Context context) {
        int m;
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            try {
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE,
                        Integer.TYPE, String.class});
                Object[] arrayOfObject = new Object[3];
                // 24 = OP_SYSTEM_ALERT_WINDOW
                arrayOfObject[0] = Integer.valueOf(24);
                arrayOfObject[1] = Binder.getCallingUid();
                arrayOfObject[2] = context.getPackageName();
                m = ((Integer) method.invoke(manager, arrayOfObject)).intValue();
                return m == 0;//MODE_ALLOWED
            } catch (Exception ex) {
                Log.e("QikuUtils", Log.getStackTraceString(ex));
            }
        } else {
            Log.e("", "Below API 19 cannot invoke!");
        }
        return false;
    }

    /**
     * 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept a
     * default-category launch count.
     */
    public static boolean isIntentResolvable(Intent paramIntent, Context context) {
        if (context.getPackageManager().queryIntentActivities(paramIntent, 65536).size() > 0) {
            return true;
        }
        return false;
    }
}
