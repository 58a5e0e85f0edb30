/*
 * Checks for, asks for and uses the permission to draw over other apps. hasOverlayPermission picks
 * a check by Android version and by maker. When the check fails, showConfirmDialog pairs the
 * question with one of the nested callbacks, each written for one maker's settings page. The
 * user's answer reaches that callback, which opens the page through openSettings. Once the
 * permission is held, addFloatView and removeFloatView keep at most one view on screen, sharing
 * the windowManager and floatView fields, just as the dialog field keeps at most one confirm
 * dialog open.
 */
package com.news.core.permission.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.news.core.dialog.AuthDialog;
import com.news.core.permission.PermissionManager;
import com.news.core.permission.UsageConfirmClickListener;
import com.news.core.permission.UsageRefuseClickListener;
import com.news.core.permission.rom.HuaweiPermissionUtils;
import com.news.core.permission.rom.MeizuPermissionUtils;
import com.news.core.permission.rom.OppoPermissionUtils;
import com.news.core.permission.rom.QikuPermissionUtils;
import com.news.core.permission.rom.RomChecker;

/**
 * 悬浮窗: checks the overlay permission the way each ROM keeps it, asks the user to grant it on
 * the ROM's own settings page (the nested *SettingsCallback classes), and shows one floating view.
 */
public final class FloatWindowManager {
    /**
     * volatile, so that under double-checked locking a thread that sees a non-null instance also
     * sees it fully constructed.
     */
    private static volatile FloatWindowManager instance;
    /**
     * The dialog last shown by showConfirmDialog, kept so the next call can close it first.
     */
    private AuthDialog dialog;
    /**
     * The WindowManager that floatView was added through; removeFloatView must remove the view
     * through this same one.
     */
    private WindowManager windowManager;
    /**
     * Non-null only while a view added by addFloatView is on screen.
     */
    private View floatView;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                // The inner check stops a second instance being made when two threads pass the
                // outer check at once; the outer check lets later calls skip the lock.
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Below API 23 only the listed ROMs keep an overlay switch (all as app op 24, MIUI like
     * Huawei); other systems grant it with the manifest. From API 23 Meizu still keeps its own
     * switch and the rest use the system setting.
     */
    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays only exists from API 23, so older phones can only be checked
        // per maker.
        if (Build.VERSION.SDK_INT < 23) {
            // Order matters: a manufacturer string that matches more than one test takes the first
            // branch, so MIUI and Huawei are tested before Meizu, 360 and Oppo.
            if (RomChecker.isMiuiRom() || RomChecker.isHuaweiRom()) {
                return HuaweiPermissionUtils.checkFloatWindowPermission(context);
            } else if (RomChecker.isMeizuRom()) {
                return MeizuPermissionUtils.hasOverlayPermission(context);
            } else if (RomChecker.is360Rom()) {
                return QikuPermissionUtils.checkFloatWindowPermission(context);
            } else if (RomChecker.isOppoRom()) {
                return OppoPermissionUtils.checkFloatWindowPermission(context);
            }
            return true;
        }
        if (RomChecker.isMeizuRom()) {
            return MeizuPermissionUtils.hasOverlayPermission(context);
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * Asks whether to open the overlay settings; "现在去开启" reports true to the callback, "暂不开启"
     * false. A dialog still open from an earlier ask is replaced.
     */
    public final void showConfirmDialog(Context context, PermissionManager.PermissionCallback callback) {
        // Closing the old dialog first keeps two copies from stacking when the question is asked
        // again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AuthDialog(context)
                .setMessage("您的手机没有授予悬浮窗权限，无法获取奖励，请开启后再试")
                .setImage("warn_icon");
        dialog.setButton(2, "暂不开启", new UsageRefuseClickListener(PermissionManager.getInstance(), callback))
                .setButton(1, "现在去开启", new UsageConfirmClickListener(PermissionManager.getInstance(), callback));
        dialog.show();
    }

    /**
     * Shows the confirm dialog wired to MeizuSettingsCallback, so confirming opens that maker's
     * per-app security page and refusing only logs.
     */
    public final void applyMeizuPermission(Context context) {
        showConfirmDialog(context, new MeizuSettingsCallback(this, context));
    }

    /**
     * Opens a settings page from outside an activity; a page the phone lacks is only logged.
     */
    static void openSettings(Context context, Intent intent) {
        // Starting an activity from a non-activity Context throws without FLAG_ACTIVITY_NEW_TASK;
        // with it, any Context the callbacks hold can open the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("NewsApp", Log.getStackTraceString(e));
        }
    }

    /**
     * Shows the view at the top of the screen over other apps, in place of the one shown before.
     */
    public final void addFloatView(Context context, View view) {
        // Removing first means at most one floating view exists, and the old view is detached
        // through the old windowManager before that field is replaced.
        removeFloatView();
        // Uses the application context's window service, so the window is not tied to the caller's
        // activity.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 an app may only add windows over other apps as TYPE_APPLICATION_OVERLAY, and
        // TYPE_PHONE is rejected there; older versions do not have the new type.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // RGBA_8888 keeps the view's alpha, so translucent parts show the screen beneath.
        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app below. NOT_TOUCH_MODAL passes touches
        // outside the view to the windows behind it, so only the view's own area catches taps.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Full screen width and only as tall as the view needs, anchored at the top-left corner: a
        // strip across the top.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This throws if the overlay permission is missing, so check hasOverlayPermission first.
        // floatView is set only after the add succeeds, so a failed add leaves nothing for
        // removeFloatView to remove.
        windowManager.addView(view, params);
        floatView = view;
    }

    public final void removeFloatView() {
        // Does nothing when no view is shown, so repeated calls, and the call made by addFloatView
        // on first use, have no effect.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * 360: opens the overlay settings page, or 360's security app where the phone has no such page.
     */
    public static final class QikuSettingsCallback implements PermissionManager.PermissionCallback {
        final FloatWindowManager manager;
        final Context context;

        public QikuSettingsCallback(FloatWindowManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onResult(boolean confirmed) {
            if (confirmed) {
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
                // If no activity answers the system overlay page, the intent is pointed at the
                // security app instead. That target is not checked, so if it is missing too, the
                // attempt ends in openSettings' log.
                if (!QikuPermissionUtils.isIntentResolvable(intent, context)) {
                    intent.setClassName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                }
                FloatWindowManager.openSettings(context, intent);
                return;
            }
            // As in every callback here, a refusal only writes the log; nothing else is reported
            // and the permission stays off.
            Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
        }
    }

    /**
     * Huawei: opens the system manager's floating window page.
     */
    public static final class HuaweiSettingsCallback implements PermissionManager.PermissionCallback {
        final FloatWindowManager manager;
        final Context context;

        public HuaweiSettingsCallback(FloatWindowManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onResult(boolean confirmed) {
            if (confirmed) {
                Intent intent = new Intent();
                // A fixed component in the system manager app; on a phone without it, openSettings
                // only logs.
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity");
                FloatWindowManager.openSettings(context, intent);
                return;
            }
            Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
        }
    }

    /**
     * Meizu: opens the security app's permission page for this app.
     */
    public static final class MeizuSettingsCallback implements PermissionManager.PermissionCallback {
        final FloatWindowManager manager;
        final Context context;

        public MeizuSettingsCallback(FloatWindowManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onResult(boolean confirmed) {
            if (confirmed) {
                // The action and the explicit class together target one activity. The packageName
                // extra names this app so the page opens on its entry.
                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
                intent.putExtra("packageName", context.getPackageName());
                FloatWindowManager.openSettings(context, intent);
                return;
            }
            Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
        }
    }

    /**
     * MIUI: opens the security center's permission editor for this app.
     */
    public static final class MiuiSettingsCallback implements PermissionManager.PermissionCallback {
        final FloatWindowManager manager;
        final Context context;

        public MiuiSettingsCallback(FloatWindowManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onResult(boolean confirmed) {
            if (confirmed) {
                // The intent names only an action, with no component, so the system picks whatever
                // activity handles it, and the extra_pkgname extra selects this app.
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.putExtra("extra_pkgname", context.getPackageName());
                FloatWindowManager.openSettings(context, intent);
                return;
            }
            Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
        }
    }

    /**
     * Oppo: opens the safe center's floating window list.
     */
    public static final class OppoSettingsCallback implements PermissionManager.PermissionCallback {
        final FloatWindowManager manager;
        final Context context;

        public OppoSettingsCallback(FloatWindowManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onResult(boolean confirmed) {
            if (confirmed) {
                Intent intent = new Intent();
                // A fixed component in the safe center; where the phone lacks it, openSettings
                // only logs.
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity");
                FloatWindowManager.openSettings(context, intent);
                return;
            }
            Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
        }
    }

    /**
     * API 23 and up: opens the system overlay setting for this app.
     */
    public static final class OverlaySettingsCallback implements PermissionManager.PermissionCallback {
        final FloatWindowManager manager;
        final Context context;

        public OverlaySettingsCallback(FloatWindowManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        @Override
        public final void onResult(boolean confirmed) {
            if (confirmed) {
                // The package: uri opens the settings page on this app's own switch instead of the
                // list of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                FloatWindowManager.openSettings(context, intent);
                return;
            }
            Log.e("NewsApp", "user manually refuse OVERLAY_PERMISSION");
        }
    }
}
