/*
 * Runs a single app-trial task from launch to reward. start checks the task, the network, the
 * overlay permission and usage access in that order, and stops at the first gap, showing a
 * permission dialog where one is missing. Once all checks pass, it opens the target app, starts a
 * TaskMonitor thread and puts a TaskFloatView on screen. The monitor polls every two seconds and
 * finds the foreground package from usage stats; while that package matches the task's, it counts
 * timeLimit down on the main thread. At zero, showFloatView stops the monitor and requestReward
 * reports completion, showing a retry button on failure. reset clears all of this for the next
 * round.
 */
package com.news.core.task;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.api.NewsApi;
import com.news.core.model2.ChannelType;
import com.news.core.model.CountInfo;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.dialog.AuthDialog;
import com.news.core.permission.floatwindow.FloatWindowManager;
import com.news.core.permission.rom.RomChecker;
import com.news.core.permission.OpenUsageSettingsCallback;
import com.news.core.permission.PermissionManager;
import com.news.core.permission.UsageConfirmClickListener;
import com.news.core.permission.UsageRefuseClickListener;
import com.news.core.ui.dialog.GoldResultDialog;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.TaskRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TaskManager {
    private static TaskManager instance;
    private TaskMonitor monitor;
    /**
     * reset sets this back to true, so the HTSTT statistic is reported at most once between
     * resets, on the first start that gets through every check.
     */
    public boolean statisticsPending = true;
    /** 本轮任务还未打开过目标应用 */
    public boolean appNotLaunched = true;

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * Stored by start and read by the monitor thread, the float view and toasts; reset sets both
     * back to null.
     */
    public Context context;
    public ChannelType task;

    /**
     * Starts as this app's own package and then holds the latest foreground package the monitor
     * found; a poll that finds none keeps the previous value.
     */
    String packageName;

    /**
     * Shares this instance's lock with startMonitor, so two starts cannot interleave their checks.
     * An early return leaves context and task stored, which lets RestartTaskClickListener call
     * start again after a permission prompt.
     */
    public final synchronized void start(Context context, final ChannelType info) {
        this.context = context;
        this.task = info;

        packageName = context.getApplicationContext().getPackageName();

        //检查任务
        if (!checkTask(task, true)) {
            return;
        }

        //检查网络
        if (!AppUtils.isNetworkAvailable(this.context)) {
            showToast("任务打开失败，请检查网络，稍后再试");
            return;
        }

        //检查悬浮框权限
        FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
        // Below API 23, only the five ROM types checked here get a prompt, and any other ROM
        // returns with nothing shown. From API 23, Meizu keeps its own request and every other ROM
        // gets the standard overlay settings dialog.
        if (!FloatWindowManager.hasOverlayPermission(context)) {
            if (Build.VERSION.SDK_INT < 23) {
                if (RomChecker.isMiuiRom()) {
                    floatWindowManager.showConfirmDialog(context, new FloatWindowManager.MiuiSettingsCallback(floatWindowManager, context));
                } else if (RomChecker.isMeizuRom()) {
                    floatWindowManager.applyMeizuPermission(context);
                } else if (RomChecker.isHuaweiRom()) {
                    floatWindowManager.showConfirmDialog(context, new FloatWindowManager.HuaweiSettingsCallback(floatWindowManager, context));
                } else if (RomChecker.is360Rom()) {
                    floatWindowManager.showConfirmDialog(context, new FloatWindowManager.QikuSettingsCallback(floatWindowManager, context));
                } else if (RomChecker.isOppoRom()) {
                    floatWindowManager.showConfirmDialog(context, new FloatWindowManager.OppoSettingsCallback(floatWindowManager, context));
                }
            } else if (RomChecker.isMeizuRom()) {
                floatWindowManager.applyMeizuPermission(context);
            } else if (Build.VERSION.SDK_INT >= 23) {
                floatWindowManager.showConfirmDialog(context, new FloatWindowManager.OverlaySettingsCallback(floatWindowManager, context));
            }
            return;
        }

        //检查用户统计权限
        PermissionManager permissionManager = PermissionManager.getInstance();
        if (!PermissionManager.hasUsageStatsPermission(context)) {
            OpenUsageSettingsCallback callback = new OpenUsageSettingsCallback(permissionManager, context);
            // A dialog still showing from an earlier start is dismissed before it is replaced, so
            // repeated starts do not stack dialogs.
            if (permissionManager.dialog != null && permissionManager.dialog.isShowing()) {
                permissionManager.dialog.dismiss();
            }
            permissionManager.dialog = new AuthDialog(context)
                    .setMessage("未开启访问使用记录权限，无法获取奖励，点击“去开启”，找到示例应用，请开启后再试")
                    .setImage("warn_icon");
            // Both buttons feed the same callback: button 1 passes true and opens usage-access
            // settings, and button 2 passes false and only logs.
            permissionManager.dialog.setButton(2, "不开启", new UsageRefuseClickListener(permissionManager, callback))
                    .setButton(1, "去开启", new UsageConfirmClickListener(permissionManager, callback));
            permissionManager.dialog.show();
            return;
        }

        // Dismisses this manager's own dialog field, not the usage-access dialog held by
        // PermissionManager.
        dismissDialog();

        //跳转到对应的app
        boolean destOpen = AppEntry.getDeviceManager().openExternalUri(this.context, this.task.task.pullUrl);
        if (!destOpen) {
            AppLog.logError("未安装此应用");
        }

        // The target app could not be opened, so the store page for task.task.packageName is tried
        // and the task ends here.
        if (!destOpen) {
            //如果未安装APP 则有可能是需要跳转应用商店
            try {
                AppLog.logInfo("<拉活任务>启动应用市场");
                // The market: scheme asks any store app that handles it to show the details page;
                // with no such app, startActivity throws and the toast below is shown.
                Uri uri = Uri.parse("market://details?id=" + this.task.task.packageName);
                Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } catch (Exception e) {
                AppLog.logException("<拉活任务>您的手机还没有安装任何应用市场:", e);
                Toast.makeText(this.context, "您的手机还没有安装任何应用市场", Toast.LENGTH_SHORT).show();
            }
            // Nothing is monitored in this case: reset drops the task, so the user must start it
            // again after installing.
            reset();
            return;
        }

        appNotLaunched = false;
        startMonitor();

        //进行UI线程处理包括 task的统计工作
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
            @Override
            public final void doWork(Object... values) {
                // addFloatView runs on every start, even when the view already exists from an
                // earlier start; showFloatView then writes the current countdown into it.
                if (floatView == null) {
                    floatView = new TaskFloatView(TaskManager.this.context);
                    floatView.setFailClick(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            floatView.setRetryVisible(false);
                            requestReward();
                        }
                    });
                }

                if (floatView != null) {
                    FloatWindowManager.getInstance().addFloatView(TaskManager.this.context, floatView);
                    showFloatView();
                }
            }
        });

        if (statisticsPending) {
            statisticsPending = false;
            AppEntry.getStatisticsManager().reportStatDetail(task, "HTSTT");
        }
    }

    /**
     * Returns the manager to its first state: the monitor thread ends after its current sleep, the
     * floating view and task dialog are removed, and both per-round flags go back to true.
     */
    public final void reset() {
        stopMonitor();
        removeFloatView();
        dismissDialog();
        task = null;
        packageName = null;
        context = null;
        statisticsPending = true;
        appNotLaunched = true;
    }

    /**
     * Rejects a null channel, null task data or status 2, which requestReward sets on success, so
     * a finished task can't be started or counted down again. The monitor passes showTips false,
     * so its check on each tick logs without showing a toast.
     */
    public final boolean checkTask(ChannelType info, boolean showTips) {
        if (info == null) {
            if (showTips) {
                showToast("此任务为空");
            }
            AppLog.logError("<拉活任务>此任务为空");
            return false;
        }

        if (info.task == null) {
            if (showTips) {
                showToast("任务数据为空");
            }
            AppLog.logError("<拉活任务>任务数据为空");
            return false;
        }

        if (info.task.status == 2) {
            if (showTips) {
                showToast("此任务已完成");
            }
            AppLog.logError("<拉活任务>此任务已完成");
            return false;
        }
        return true;
    }

    public AuthDialog dialog;

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    TaskFloatView floatView;

    public final void stopMonitor() {
        // Only the flag is cleared: the thread sees it after its current two-second sleep and
        // returns. Dropping the reference lets startMonitor create a fresh thread.
        if (monitor != null) {
            monitor.running = false;
            monitor = null;
            AppLog.logInfo("<拉活任务>停止线程");
        }
    }

    public final void removeFloatView() {
        if (floatView != null) {
            FloatWindowManager.getInstance().removeFloatView();
            floatView = null;
            AppLog.logInfo("<拉活任务>停止悬浮");
        }
    }

    /**
     * A Thread can be started only once, so a new TaskMonitor is made whenever the field is null,
     * and start runs only while the flag is still false.
     */
    private synchronized void startMonitor() {
        if (monitor == null) {
            monitor = new TaskMonitor();
        }

        if (!monitor.running) {
            monitor.running = true;
            monitor.start();
        }
    }

    /**
     * Polls on its own thread and posts all view and countdown changes to the main thread; an
     * exception in one tick is logged and the loop goes on.
     */
    final class TaskMonitor extends Thread {
        public boolean running;

        @Override
        public final void run() {
            while (running) {
                try {
                    //每两秒检查一次
                    TimeUnit.SECONDS.sleep(2);

                    // Checked again after the sleep, so a stop requested during the sleep ends the
                    // thread before another tick is posted.
                    if (!running) {
                        return;
                    }

                    //校验相关权限
                    boolean hasPermission = FloatWindowManager.getInstance().hasOverlayPermission(context);
                    if (!hasPermission) {
                        AppLog.logError("<拉活任务>无悬浮权限");
                    } else {
                        hasPermission = PermissionManager.getInstance().hasUsageStatsPermission(context);
                        if (!hasPermission) {
                            AppLog.logError("<拉活任务>无访问使用记录权限");
                        }
                    }
                    // Without either permission the tick is skipped, so the countdown pauses
                    // instead of resetting.
                    if (!hasPermission) {
                        continue;
                    }

                    //获取当前的应用包名
                    PermissionManager.getInstance();
                    Context currentContext = context;
                    String foregroundPackage;
                    if (Build.VERSION.SDK_INT >= 21) {
                        foregroundPackage = "";
                        if (Build.VERSION.SDK_INT >= 21) {
                            UsageStatsManager usageStatsManager = (UsageStatsManager) currentContext.getSystemService(Context.USAGE_STATS_SERVICE);
                            if (usageStatsManager != null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                // Takes the stats entries from the last five seconds and picks the
                                // one with the largest lastTimeUsed as the foreground app; with no
                                // entries the result stays empty.
                                List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                                        currentTimeMillis - 5000L, currentTimeMillis);
                                if (statsList != null && !statsList.isEmpty()) {
                                    //取最近使用的应用
                                    int latestIndex = 0;
                                    for (int i = 0; i < statsList.size(); i++) {
                                        if (statsList.get(i).getLastTimeUsed() > statsList.get(latestIndex).getLastTimeUsed()) {
                                            latestIndex = i;
                                        }
                                    }
                                    foregroundPackage = statsList.get(latestIndex).getPackageName();
                                }
                            }
                        }
                    } else {
                        foregroundPackage = "";
                        ActivityManager activityManager = (ActivityManager) currentContext.getSystemService(Context.ACTIVITY_SERVICE);
                        if (Build.VERSION.SDK_INT > 20) {
                            foregroundPackage = activityManager.getRunningAppProcesses().get(0).processName;
                        } else {
                            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                            if (runningTasks != null && !runningTasks.isEmpty()) {
                                foregroundPackage = runningTasks.get(0).topActivity.getPackageName();
                            } else {
                                Log.i("NewsApp", "获取正在运行的tasks为空");
                            }
                        }
                    }

                    //如果传入的包名是自己的时候 防止任务包名在这里赋值变化
                    if (!TextUtils.isEmpty(foregroundPackage)) {
                        if (task.task.packageName.equals(packageName)) {
                            if (!foregroundPackage.equals(packageName)) {
                                showToast("请回到应用中继续体验，否则获取不到收益");
                            }
                        }
                        packageName = foregroundPackage;
                    }

                    //检查包名
                    if (!task.task.packageName.equals(packageName)) {
                        AppLog.logInfo("<拉活任务>任务包名不符，当前应用：" + packageName + " 需求：" + task.task.packageName);
                        continue;
                    }

                    //检查条件
                    TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                        @Override
                        public final void doWork(Object... values) {
                            if (!checkTask(task, false)) {
                                AppLog.logError("<拉活任务>任务条件不满足");
                                return;
                            }

                            //刚开始时候提示下
                            if (task.task.timeLimit == task.task.requireTime) {
                                showToast("需体验一段时间即可获得收益");
                            }

                            //每60秒提示用户体验剩余时间
                            task.task.timeLimit = task.task.timeLimit - 2;

                            if (task.task.timeLimit != 0 && task.task.timeLimit % 60 == 0) {
                                showToast("再体验" + (task.task.timeLimit / 60) + "分钟即可获得收益");
                            }
                            showFloatView();
                        }
                    });
                } catch (Exception e) {
                    AppLog.logException("<拉活任务>线程运行错误", e);
                }
            }
        }
    }

    final void showFloatView() {
        if (floatView == null) {
            floatView = new TaskFloatView(context);

            floatView.setFailClick(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    floatView.setRetryVisible(false);
                    requestReward();
                }
            });

            FloatWindowManager.getInstance().addFloatView(context, floatView);
        }

        // Clamps a negative countdown, such as -1 from an odd start, to 0 before it is shown.
        task.task.timeLimit = task.task.timeLimit < 0 ? 0 : task.task.timeLimit;
        floatView.setDes("获取奖励倒计时：" + task.task.timeLimit + "s");
        floatView.setTitle(task.task.applicationName);

        // The monitor is stopped before the request, so the thread posts no further countdown
        // ticks.
        if (task.task.timeLimit <= 0) {
            stopMonitor();
            requestReward();
        }
    }

    /**
     * Reports completion to the server. On success it sets status 2, shows a gold dialog when
     * count is positive and broadcasts a refresh intent. A failed call or an unsuccessful response
     * shows the retry button, whose click calls this method again.
     */
    final void requestReward() {
        NewsApi.getHighComplete(task, new ResponseCallback() {
            @Override
            public final void onSuccess(Object data) {
                CountInfo response = ((CountInfo) data);
                if (response.success) {
                    AppLog.logInfo("<拉活任务>开始处理请求成功");
                    floatView.setDes("任务完成，已发放收益，请返回");
                    showToast("任务完成，已经拿到收益了哦~");
                    task.task.status = 2;
                    if (response.count > 0) {
                        AppLog.logInfo("<拉活任务>金币大于0，展示领取成功弹窗");
                        new GoldResultDialog(context).showResult("领取成功", String.valueOf(response.count));
                    }
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.look.money.refresh.rightnow"));
                    AppLog.logInfo("<拉活任务>请求成功");
                    return;
                }
                showRewardFailed(TaskManager.this);
                AppLog.logError("<拉活任务>请求失败:" + response.message);
            }

            @Override
            public final void onFailure(int code, String msg) {
                showRewardFailed(TaskManager.this);
                AppLog.logError("<拉活任务>请求失败:" + msg);
            }
        });
    }

    /**
     * Always posts to the main thread because the monitor thread also calls it; once reset has
     * cleared context, the top activity's context is used instead.
     */
    final void showToast(final String message) {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
            @Override
            public final void doWork(Object... values) {
                if (context == null) {
                    Toast.makeText(AppEntry.getBroadCoreManager().getTopActivity().getContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the retry button and a failure message in the floating view; a click on retry hides
     * the button and requests the reward again.
     */
    static void showRewardFailed(TaskManager taskManager) {
        taskManager.floatView.setRetryVisible(true);
        taskManager.floatView.setDes("收益发放失败，请点击重新领取");
    }
}
