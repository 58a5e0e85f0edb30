/*
 * Boots and tears down the core. start stores the host's context, APK path, launch action, channel
 * code and server address, then builds each manager into a static field that the getters hand out
 * to the rest of the code. The steps in start are ordered so every manager is created after
 * appContext and apkPath exist, and the splash screen is launched only after all of them are
 * ready. release removes the receivers registered during start and clears most fields. Activities
 * are opened through the host by an Intent that carries the target class name, and deeplink
 * matches an incoming id against the logged-in account.
 */
package com.news.core;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.news.core.account.AccountManager;
import com.news.core.account.CoinRecordLoader;
import com.news.core.account.PopupManager;
import com.news.core.ad.AdManager;
import com.news.core.activitys.SplashActivity;
import com.news.core.api.DeviceInfo;
import com.news.core.json.AdConfigParser;
import com.news.core.json.LoginParser;
import com.news.core.model.AdInfo;
import com.news.core.model.UserInfo;
import com.news.core.broad.BroadCoreManager;
import com.news.core.download.DownloadCompleteReceiver;
import com.news.core.download.DownloadManagerWrapper;
import com.news.core.download.DownloadRecords;
import com.news.core.download.UpdateChecker;
import com.news.core.framwork.PluginResources;
import com.news.core.framwork.download.DownloadManager2;
import com.news.core.jni.JNITool;
import com.news.core.news.NewsManager;
import com.news.core.stats.StatisticsManager;
import com.news.core.task2.TaskManager;
import com.news.core.third.xianwan.sdklibrary.view.InstallCompleteReceiver;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.SensorTracker;

import java.lang.reflect.Method;

/**
 * 入口类
 */
public class AppEntry
{
    /**
     * 宿主Activity的action启动跳转
     */
    public static String ACTIVITY_ACTION;

    /**
     * Set first in start and read through getContext by every manager built afterwards; it is null
     * before start and after release.
     */
    private static Context appContext;

    /**
     * Passed to PluginResources.loadPlugin during start.
     */
    private static String apkPath;

    private static PluginResources resourceManager;

    private static UpdateChecker updateManager;

    private static NewsManager newsManager;

    private static TaskManager taskManager;

    private static AccountManager accountManager;

    private static CoinRecordLoader goldHistoryManager;

    private static StatisticsManager statisticsManager;

    private static AdManager adManager;

    private static BroadCoreManager broadCoreManager;

    private static DeviceInfo deviceManager;

    private static PopupManager popDialogManager;

    public static boolean hasStart = false;

    /**
     * 启动时调用
     */
    public static void start(Context context, String apkFullPath, String action, String channelCode, String serverUrl)
    {
        // ACTIVITY_ACTION must be set before the splash launch at the end of start, because
        // startActivity builds its Intent from it.
        ACTIVITY_ACTION = action;
        AppConfig.channelCode = channelCode;
        AppConfig.serverBaseUrl = serverUrl;
        // appContext and apkPath must be stored before any getContext or getApkPath call below;
        // otherwise each manager would receive null.
        appContext = context;
        apkPath = apkFullPath;

        //广播
        BroadCoreManager manager = new BroadCoreManager();
        broadCoreManager = manager;
        // ShellBroad is looked up by name, so this class does not refer to it directly.
        // getInstance is static, so it is invoked with a null receiver, and init takes the manager
        // as a plain Object.
        try
        {
            // 通过反射把广播管理器交给壳工程
            Class<?> shellClass = Class.forName("com.news.hotheadlines.framwork.ShellBroad");
            Method getInstance = shellClass.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object shell = getInstance.invoke(null);
            Method init = shellClass.getDeclaredMethod("init", Object.class);
            init.setAccessible(true);
            init.invoke(shell, manager);
        }
        catch (Throwable e)
        {
            // Any failure, including a missing class or method, is printed and logged, and start
            // carries on without the shell holding the manager.
            e.printStackTrace();
            AppLog.logException("内核发送广播失败", e);
        }
        // Runs whether or not the handoff succeeded.
        manager.cache.clear();

        //资源文件
        PluginResources pluginResources = new PluginResources();
        resourceManager = pluginResources;
        Context resContext = getContext();
        String path = getApkPath();
        pluginResources.inflater = (LayoutInflater) resContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // useRClass keeps the result loadPlugin returns for this context and APK path.
        pluginResources.useRClass = pluginResources.loadPlugin(resContext, path);

        //注册设备信息
        setDeviceManager();

        //更新
        updateManager = new UpdateChecker();
        UpdateChecker mgr = getUpdateManager();
        Context updateContext = getContext();
        mgr.context = updateContext;
        // Bound to the main looper, so work posted through it runs on the UI thread whichever
        // thread called start.
        mgr.handler = new Handler(Looper.getMainLooper());
        DownloadRecords downloadRecords = new DownloadRecords();
        downloadRecords.init(updateContext);
        mgr.downloader = downloadRecords;
        DownloadManagerWrapper wrapper = new DownloadManagerWrapper();
        wrapper.init(updateContext);
        mgr.downloadManager = wrapper;
        DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();
        mgr.receiver = downloadReceiver;
        // Both receivers listen for the system download-complete broadcast and for a custom
        // completion action at priority 999, so one finished download reaches both of them.
        // release must unregister each one.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction("com.self.action.DOWNLOAD_COMPLETED");
        filter.setPriority(999);
        updateContext.registerReceiver(downloadReceiver, filter);
        InstallCompleteReceiver installReceiver = new InstallCompleteReceiver();
        mgr.installReceiver = installReceiver;
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        installFilter.addAction("com.self.action.DOWNLOAD_COMPLETED");
        installFilter.setPriority(999);
        updateContext.registerReceiver(installReceiver, installFilter);

        //窗口管理器
        setPopDialogManager();

        // Covers start being called again without release: the old account's time receiver is
        // unregistered before that instance is dropped.
        if (null != accountManager)
        {
            accountManager.unregisterTimeReceiver(appContext);
            accountManager = null;
        }
        AccountManager account = new AccountManager();
        accountManager = account;
        Context accountContext = getContext();
        // The stored account string is decrypted through JNITool. An empty result means not logged
        // in, and only a logged-in account gets a parsed UserInfo and a time receiver.
        String localAccount = JNITool.decryptText(PrefStore.getUserString(accountContext, "account"));
        if (!TextUtils.isEmpty(localAccount))
        {
            AppLog.logInfo("检测本地数据，账号登录：".concat(String.valueOf(localAccount)));
            account.account = (UserInfo) new LoginParser().parse(localAccount, "解析本地账号信息");
            account.registerTimeReceiver(accountContext);
        }
        else
        {
            AppLog.logInfo("检测本地数据，账号未登录");
        }

        //新闻管理器
        newsManager = new NewsManager();
        // NewsManager and TaskManager only receive the context here; start does no other setup for
        // them.
        newsManager.context = getContext();

        //任务管理器
        taskManager = new TaskManager();
        taskManager.context = getContext();

        //金币明细管理器
        goldHistoryManager = new CoinRecordLoader();
        goldHistoryManager.attach(getContext());

        //统计
        statisticsManager = new StatisticsManager();

        //广告管理器
        AdManager ad = new AdManager();
        adManager = ad;
        ad.context = getContext();
        // The ad config is restored from the cached "ad" preference only when that string is
        // non-empty; otherwise ad.config keeps whatever AdManager starts with.
        String adCache = PrefStore.getUserString(ad.context, "ad");
        if (!TextUtils.isEmpty(adCache))
        {
            ad.config = (AdInfo) new AdConfigParser().parse(adCache, ad.managerName);
        }
        //启动闪屏页
        startActivity(SplashActivity.class);
    }

    /**
     * Stores the id in AppConfig.deeplinkId. When an account is logged in (mid not 0), the id is
     * consumed at once and reset; otherwise it stays pending. For example, with mid 42, an id of
     * 42 calls awakenDisciple(42) and then resets to 0, while an id of 7 only resets. start must
     * have run first, because getAccountManager is dereferenced without a check.
     */
    public static void deeplink(long deeplinkId)
    {
        AppConfig.deeplinkId = deeplinkId;
        AppLog.logInfo("内核接收到deeplink参数:" + deeplinkId + " 当前mid:" + getAccountManager().getMid());
        if (getAccountManager().getMid() != 0)
        {
            if (getAccountManager().getMid() == AppConfig.deeplinkId)
            {
                getTaskManager().awakenDisciple(AppConfig.deeplinkId);
            }
            // Cleared whether or not the ids matched.
            AppConfig.deeplinkId = 0;
        }
    }

    /**
     * 释放资源
     */
    public static void release()
    {
        // Requires a prior start: updateManager, its downloader and accountManager are used
        // without null checks.
        UpdateChecker checker = updateManager;
        checker.handler = null;
        DownloadRecords records = checker.downloader;
        // The DownloadRecords manager and its receiver may be absent, so each is checked before
        // unregistering.
        if (records.downloadManager != null)
        {
            DownloadManager2 downloadManager = records.downloadManager;
            if (downloadManager.receiver != null)
            {
                downloadManager.context.unregisterReceiver(downloadManager.receiver);
            }
        }
        // Removes both receivers registered in start. Android throws when unregistering a receiver
        // that is not registered, so release should run at most once per start.
        checker.context.unregisterReceiver(checker.receiver);
        checker.context.unregisterReceiver(checker.installReceiver);
        accountManager.unregisterTimeReceiver(appContext);

        // Only the fields below are cleared. adManager, broadCoreManager, deviceManager,
        // popDialogManager and hasStart keep their values until the next start replaces them.
        appContext = null;
        apkPath = null;
        ACTIVITY_ACTION = null;
        resourceManager = null;
        updateManager = null;
        newsManager = null;
        taskManager = null;
        accountManager = null;
        goldHistoryManager = null;
        statisticsManager = null;
    }

    /**
     * Opens a core activity through the host with a null extra.
     */
    public static void startActivity(Class<?> clazz)
    {
        startActivity(clazz, null);
    }

    /**
     * Uses the host action plus ".translucent", so an action a.b becomes a.b.translucent. It sends
     * only the class name and no extra string.
     */
    public static void startTranslucentActivity(Class<?> clazz)
    {
        Intent intent = new Intent(ACTIVITY_ACTION + ".translucent");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityName", clazz.getCanonicalName());
        getContext().startActivity(intent);
    }

    /**
     * The host activity registered for ACTIVITY_ACTION receives the target's canonical class name
     * under "activityName" and param, which may be null, under "extra". FLAG_ACTIVITY_NEW_TASK is
     * set because the stored context need not be an Activity, and Android requires that flag when
     * starting from any other context.
     */
    public static void startActivity(Class<?> clazz, String param)
    {
        Intent intent = new Intent(ACTIVITY_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityName", clazz.getCanonicalName());
        intent.putExtra("extra", param);
        getContext().startActivity(intent);
    }

    /**
     * Returns null before start and after release.
     */
    public static Context getContext()
    {
        return appContext;
    }

    public static String getApkPath()
    {
        return apkPath;
    }

    public static PluginResources getResourceManager()
    {
        return resourceManager;
    }

    public static UpdateChecker getUpdateManager()
    {
        return updateManager;
    }

    public static NewsManager getNewsManager()
    {
        return newsManager;
    }

    public static TaskManager getTaskManager()
    {
        return taskManager;
    }

    public static AccountManager getAccountManager()
    {
        return accountManager;
    }

    public static CoinRecordLoader getGoldHistoryManager()
    {
        return goldHistoryManager;
    }

    public static StatisticsManager getStatisticsManager()
    {
        return statisticsManager;
    }

    public static AdManager getAdManager(){
        return adManager;
    }

    public static BroadCoreManager getBroadCoreManager()
    {
        return broadCoreManager;
    }

    public static DeviceInfo getDeviceManager()
    {
        return deviceManager;
    }

    /**
     * Must run after appContext is set. It builds a SensorTracker holding the default gyroscope,
     * magnetic field and accelerometer sensors; getDefaultSensor returns null for any sensor the
     * device lacks, so those fields may be null.
     */
    public static void setDeviceManager()
    {
        deviceManager = new DeviceInfo();
        Context context = deviceManager.context = AppEntry.getContext();
        SensorTracker tracker = new SensorTracker(context);
        tracker.sensorManager = (SensorManager) tracker.context.getSystemService(Context.SENSOR_SERVICE);
        tracker.gyroSensor = tracker.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        tracker.magneticSensor = tracker.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        tracker.accelSensor = tracker.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        deviceManager.sensorTracker = tracker;
    }

    public static PopupManager getPopDialogManager()
    {
        return popDialogManager;
    }

    /**
     * Must run after appContext is set; each call replaces the previous PopupManager with a new
     * one.
     */
    public static void setPopDialogManager()
    {
        popDialogManager = new PopupManager();
        popDialogManager.context = AppEntry.getContext();
    }
}
