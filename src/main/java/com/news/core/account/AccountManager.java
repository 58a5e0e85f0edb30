/*
 * Keeps the signed-in user in memory and in preferences, and runs the requests that follow a
 * login. saveAccount stores the account and, when its string form is not empty, registers a
 * minute-tick and screen receiver. On each counted tick that receiver schedules a read-status
 * query and, on the hour or half hour, an online-time report. The coin, level, ranking and
 * awakening refresh methods run a loader through TaskRunner and copy a successful result into
 * account or a public field. Those five methods send their refresh broadcast on every outcome, so
 * listeners can redraw. login repeats the post-login chain that LoginCallback and
 * WechatLoginCallback also run.
 */
package com.news.core.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.api.NewsApi;
import com.news.core.api.ApprenticeCountLoader;
import com.news.core.api.ApprenticeWakeTableLoader;
import com.news.core.api.ApprenticeRankLoader;
import com.news.core.api.GuestLoginTask;
import com.news.core.api.QueryUserCoinTask;
import com.news.core.api.ReadLevelLoader;
import com.news.core.api.UserStatusLoader;
import com.news.core.model.AccountInfo;
import com.news.core.model.ConfigInfo;
import com.news.core.model.DeviceInfo;
import com.news.core.model.PointInfo;
import com.news.core.model.ProgressInfo;
import com.news.core.model.RankList;
import com.news.core.model.RankList2;
import com.news.core.model.UserInfo;
import com.news.core.broad.BroadCoreManager;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.jni.JNITool;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * Other code reads the public fields directly, and the static getters reach the account through
 * AppEntry.getAccountManager() rather than through an instance passed in.
 */
public final class AccountManager {
    
    /**
     * Non-null from registration until one of the two unregister paths clears it, so
     * registerTimeReceiver can register again afterwards.
     */
    private TimeReceiver timeReceiver;
    public String detailUrl;
    /**
     * Current user, null until saveAccount sets it. getMid treats null, or an empty toString()
     * form, as no user.
     */
    public UserInfo account;
    /**
     * Filled by fetchWifiInfos under each successful result's slotId. A later result with the same
     * slotId replaces the earlier one, and nothing here removes entries.
     */
    public HashMap<String, AccountInfo> wifiInfos = new HashMap<>();
    /**
     * Each Busy/Ready pair starts true. Its refresh method sets both false before the request,
     * sets Busy true when any response arrives, and sets Ready true only on a successful result.
     * So Busy true with Ready false means the last request returned without success.
     */
    public boolean rankingBusy = true;
    public boolean rankingReady = true;
    public boolean awakenBusy = true;
    public boolean awakenReady = true;
    public boolean rankAwakenBusy = true;
    public boolean rankAwakenReady = true;
    /**
     * Set by TimeReceiver from screen on and off broadcasts. While it is true, minute ticks
     * schedule nothing.
     */
    public boolean screenLocked = false;
    /**
     * These three fields hold the latest successful results of refreshRanking, refreshRankAwaken
     * and refreshAwaken. A failed request leaves the previous value in place.
     */
    public RankList2 ranking;
    public PointInfo rankAwaken;
    public RankList awaken;

    private int dayOfYear;// 一天中的哪一天
    public int contentType;
    public int readProgress;
    public int tipClosed;
    public int counter;
    /**
     * Drawn once per registerTimeReceiver call, so every half-hour report until the next call uses
     * the same offset.
     */
    long onlineSeconds;// 取0~59秒的随机数
    /**
     * Shared throttle for refreshGold and refreshLevel. It holds the start time of the last
     * request that got a response, and is written only when that response arrives.
     */
    long lastRefreshTime;

    /**
     * 释放广播
     */
    public final void unregisterTimeReceiver(Context context){
        if(timeReceiver!=null){
        	context.getApplicationContext().unregisterReceiver(timeReceiver);
            timeReceiver=null;
        }
    }
    
    /**
     * 注册时间及亮屏、锁屏广播
     */
    public final void registerTimeReceiver(Context context){
    	AppLog.logInfo("初始化阅读任务信息，用户id = " + getMid());
    	dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        onlineSeconds = new Random().nextInt(60);//0~59
        // 注册时间广播
        if (timeReceiver == null) {
            // TIME_TICK and the screen on/off actions are delivered only to receivers registered
            // in code, which is why registerReceiver is used here.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            timeReceiver = new TimeReceiver();
            context.getApplicationContext().registerReceiver(timeReceiver, filter);
        }
    }
    
    /**
     * 统计在线时长,需要屏幕亮,且已有用户id时才上传在线统计
     */
    private final class TimeReceiver extends BroadcastReceiver {
        /**
         * A counted tick must be a minute tick with the screen on and with BroadCoreManager
         * reporting receivers. Any other intent falls into the first branch and returns.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 监听分钟
        	if(!intent.getAction().equals(Intent.ACTION_TIME_TICK) || screenLocked || !AppEntry.getBroadCoreManager().hasReceivers()){
        		// Screen events reach this branch because they are not ticks. They flip
        		// screenLocked whatever the other two conditions are.
        		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	                AppLog.logInfo("亮屏，开启每分钟上报");
	                screenLocked = false;
	                return;
	            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
	            	AppLog.logInfo("锁屏，停止每分钟上报");
	                screenLocked = true;
	                return;
	            }
        		// A tick skipped because the screen is off or no receivers exist ends here, with
        		// no query and no report.
        		return;
        	}
        	
        	// Without a user id a counted tick schedules nothing.
        	if (getMid() != 0) {
                // 查询阅读状态,x秒(0~59秒)后发起查询
                long delaySeconds = new Random().nextInt(60);
                // The 0–59 s delay is drawn fresh on each tick, spreading the queries across the
                // minute. mid is checked again when the task runs because it may be 0 by then.
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        if(getMid()!=0){
                        	AppEntry.getTaskManager().queryReadStatus(false);
                        }
                    }
                }, delaySeconds * 1000);
                // 整点及半点上报在线时长
                Calendar calendar = Calendar.getInstance();
                // Example: a tick at 10:30 passes and schedules the report onlineSeconds later,
                // about 10:30:17 when onlineSeconds is 17. A tick at 10:31 schedules no report.
                int minutesInHour = calendar.get(Calendar.MINUTE);
                boolean is30Minutes = minutesInHour == 0 || minutesInHour == 30 || minutesInHour == 60;
                if (is30Minutes) {
                    AppLog.logInfo("<账号管理> 本分钟离散，准备 " + onlineSeconds + " 秒后上报统计在线时长");
                    // Unlike the query delay, onlineSeconds stays fixed between
                    // registerTimeReceiver calls, so each half-hour report keeps the same offset.
                    TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... params) {
                            if (getMid() != 0) {
                                AppLog.logInfo("<账号管理> mid不为0，进行在线时长上报");
                                AppEntry.getStatisticsManager().reportTag("EOLNL");
                            } else {
                                AppLog.logError("<账号管理> mid为0，不进行在线时长上报");
                            }
                        }
                    }, onlineSeconds * 1000);
                }
            }
        }
    }
    
    /**
     * 保存账号到本地
     */
    public final synchronized void saveAccount(Context context, UserInfo account) {
        if (account == null) {
            return;
        }
        this.account = account;
        // 保存login信息
        PrefStore.setUserString(context, "account", JNITool.encryptText(account.toString()));
        AppLog.logInfo("储存登录账号到本地");

        // Uses the same emptiness test as getMid. A non-empty account reports and registers the
        // receiver; an empty one unregisters it inline, with the same steps as
        // unregisterTimeReceiver.
        if (!TextUtils.isEmpty(account.toString())) {
        	// 上报统计
            AppEntry.getStatisticsManager().reportTag("STTCN");
            // 注册时间广播
            registerTimeReceiver(context);
        } else {
            // 取消时间广播
            if (timeReceiver != null) {
            	context.getApplicationContext().unregisterReceiver(timeReceiver);
                timeReceiver = null;
            }
        }
    }
    
    /**
     * 0 stands for no usable user. The callers in this package test the result against 0 before
     * sending user-specific requests.
     */
    public static long getMid() {
        UserInfo account = AppEntry.getAccountManager().account;
        if (account != null && !TextUtils.isEmpty(account.toString())) {
            return account.userId;
        }
        return 0;
    }
    
    /**
     * Returns account.loginCode, which WechatBindCallback fills from its result, or "" with no
     * account. Unlike getMid it does not test toString().
     */
    public static String getNickname() {
        UserInfo account = AppEntry.getAccountManager().account;
        if (account != null) {
            return account.loginCode;
        }
        return "";
    }
    
    /**
     * 登录,失败时弹窗提供退出和重试
     */
    public final void login(final BaseActivity activity) {
        activity.showProgress();
        TaskRunner.execute(new GuestLoginTask(new ResponseCallback() {

            @Override
            public void onSuccess(Object data) {
                activity.dismissProgress();
                UserInfo result = (UserInfo) data;
                if (result.success) {
                    // Must come first: getMid, refreshGold and the receiver all read the account
                    // this call sets.
                    saveAccount(activity.getContext(), result);
                    Toast.makeText(activity.getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                    // 发送用户id
                    broadcastMid(activity, result.userId);

                    AccountManager account = AppEntry.getAccountManager();
                    // 查询用户金币
                    account.refreshGold(activity);
                    // 主动拉取任务列表
                    AppEntry.getTaskManager().pullTaskListQuiet();
                    // 获取wifi信息
                    account.fetchWifiInfos();
                    // 查询阅读状态
                    AppEntry.getTaskManager().queryReadStatus(true);
                    // 拉取阅读状态
                    AppEntry.getTaskManager().pollTaskStatus();
                    // 拉取师徒信息
                    AppEntry.getTaskManager().loadMasterInfo(true);
                    // 是否唤醒用户
                    if (getMid() != 0) {
                        // Awakening runs only when the new mid equals AppConfig.deeplinkId. The id
                        // is then cleared after any login with a non-zero mid, so a later login
                        // does not act on it again.
                        if (getMid() == AppConfig.deeplinkId) {
                            AppEntry.getTaskManager().awakenDisciple(AppConfig.deeplinkId);
                        }
                        AppConfig.deeplinkId = 0;//clear
                    }
                    // 发送登录广播
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.login.rightnow"));
                } else {
                    // result.code is parsed as a decimal integer. A value of 0 is only logged; any
                    // other value shows the exit/retry dialog.
                    int errorCode = Integer.valueOf(result.code);
                    if (errorCode == 0) {
                        AppLog.logError(result.message);
                    } else {
                        // The dialog is built on whichever activity is on top now, and retry
                        // passes that activity to login, not the original caller.
                        BaseActivity top = AppEntry.getBroadCoreManager().getTopActivity();
                        ConfirmDialog confirmDialog = new ConfirmDialog(top.getContext()).setMessage(result.message).showWarnIcon();
                        confirmDialog.setButton(2, "退出", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 发送关闭应用广播
                                AppLog.logInfo("发送退出app广播");
                                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                            }
                        }).setButton(1, "重试", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 重新登录
                                login(top);
                            }
                        });
                        confirmDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                activity.dismissProgress();
                // The string round trip returns statusCode unchanged. A status of 0 is only
                // logged; any other status shows the same dialog as above.
                int errorCode = Integer.valueOf(String.valueOf(statusCode));
                if (errorCode == 0) {
                    AppLog.logError(error);
                } else {
                    BaseActivity top = AppEntry.getBroadCoreManager().getTopActivity();
                    ConfirmDialog confirmDialog = new ConfirmDialog(top.getContext()).setMessage(error).showWarnIcon();
                    confirmDialog.setButton(2, "退出", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 发送关闭应用广播
                            AppLog.logInfo("发送退出app广播");
                            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                        }
                    }).setButton(1, "重试", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 重新登录
                            login(top);
                        }
                    });
                    confirmDialog.show();
                }
            }
        }));
    }
    
    /**
     * Sends the id as a decimal string in the "mid" extra, then a second intent with no extras,
     * both to the shell, then notifies the main activity. The bare getBroadCoreManager() calls
     * discard their results, because sendToShell is static.
     */
    public static void broadcastMid(BaseActivity activity, long mid) {
        Intent intent = new Intent("com.broad.core.mid");
        intent.putExtra("mid", String.valueOf(mid));
        AppEntry.getBroadCoreManager();
        BroadCoreManager.sendToShell(activity.getContext(), intent);
        AppEntry.getBroadCoreManager();
        BroadCoreManager.sendToShell(activity.getContext(), new Intent("com.broad.core.push"));
        AppEntry.getBroadCoreManager().getMainActivity().onMidChanged();
    }
    
    /**
     * The gold refresh broadcast is sent whether the call is throttled, succeeds or fails, so a
     * listener waiting on it always hears back. A successful result is written into account, which
     * must be non-null when that response arrives.
     */
    public final void refreshGold(final BaseActivity activity) {
        final long now = System.currentTimeMillis();
        // Example: a request starting at t=10000 ms whose response sets lastRefreshTime to 10000.
        // A call at 10900 gives 900, which is not above 1000, so it is skipped; a call at 11001
        // gives 1001 and proceeds. Two calls before any response both proceed, since the field is
        // still unchanged.
        if (Math.abs(now - lastRefreshTime) > 1000) {
            // 查询用户金币
            AppLog.logInfo("开始刷新用户金币");
            TaskRunner.execute(new QueryUserCoinTask(new ResponseCallback() {

                @Override
                public void onSuccess(Object data) {
                    DeviceInfo result = (DeviceInfo) data;
                    if (result.success) {
                        // The DeviceInfo fields are copied into account fields with different
                        // names, for example result.id into gold and result.size into goldTotal.
                        account.goldToday = result.time;
                        account.gold = result.id;
                        account.goldTotal = result.size;
                        account.nickname = result.model;
                        account.sex = result.os;
                        account.birthday = result.version;
                        account.city = result.brand;
                        account.registerTime = result.timestamp;
                        account.status = result.type;
                    } else {
                        int errorCode = Integer.valueOf(result.code);
                        if (errorCode == 0) {
                            AppLog.logError(result.message);
                        } else {
                            Toast.makeText(activity.getContext(), result.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.gold.rightnow"));
                    // now holds the request's start time, so the one-second window is measured
                    // from the start of this request.
                    lastRefreshTime = now;
                }
                
                @Override
                public void onFailure(int statusCode, String error) {
                    int errorCode = Integer.valueOf(String.valueOf(statusCode));
                    if (errorCode == 0) {
                        AppLog.logError(error);
                    } else {
                        Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                    lastRefreshTime = now;
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.gold.rightnow"));
                }
            }));
        } else {
            AppLog.logError("我的 点击太频繁，未达到1秒间隔，不刷新金币");
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.gold.rightnow"));
        }
    }
    
    /**
     * Same throttle and broadcast pattern as refreshGold, and it shares lastRefreshTime with it.
     * Example: a gold request starting at 5000 whose response has arrived makes a level call at
     * 5600 (600 ms later) only send the level broadcast.
     */
    public final void refreshLevel(final BaseActivity activity) {
        final long now = System.currentTimeMillis();
        if (Math.abs(now - lastRefreshTime) > 1000) {
            // 查询阅读等级
            AppLog.logInfo("开始更新阅读等级");
            TaskRunner.execute(new ReadLevelLoader(new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ConfigInfo result = (ConfigInfo) data;
                    if (result.success) {
                        // The ConfigInfo name, key, value and type fields map onto account's
                        // province, bio, email and country.
                        account.province = result.name;
                        account.bio = result.key;
                        account.email = result.value;
                        account.country = result.type;
                    } else {
                        int errorCode = Integer.valueOf(result.code);
                        if (errorCode == 0) {
                            AppLog.logError(result.message);
                        } else {
                            Toast.makeText(activity.getContext(), result.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.lv.rightnow"));
                    lastRefreshTime = now;
                }
                
                @Override
                public void onFailure(int statusCode, String error) {
                    int errorCode = Integer.valueOf(String.valueOf(statusCode));
                    if (errorCode == 0) {
                        AppLog.logError(error);
                    } else {
                        Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                    lastRefreshTime = now;
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.lv.rightnow"));
                }
            }));
        } else {
            AppLog.logError("我的 点击太频繁，未达到1秒间隔，不刷新阅读lv");
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.lv.rightnow"));
        }
    }
    
    /**
     * 获取wifi信息
     */
    public final void fetchWifiInfos() {
        String[] typeIds = { "ATT001_0001", "ATT004_0004", "ATT005_0005", "ATT006_0006",
                             "ATT007_0007", "ATT008_0008", "ATT009_0009", "ATT010_0010",
                             "ATT011_0011", "ATT400_4000" };

        for (String typeId : typeIds) {
            NewsApi.getWfInfo(typeId, new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    AccountInfo result = (AccountInfo) data;
                    if (result.success) {
                        wifiInfos.put(result.slotId, result);
                    } else {
                        AppLog.logError("拉取wifi信息失败 = " + result.toString());
                    }
                }
                
                @Override
                public void onFailure(int statusCode, String error) {
                    AppLog.logError("拉取wifi信息失败:" + error);
                }
            });
        }
    }
    
    /**
     * 检查封禁状态
     */
    public final void checkAppealLock() {
        if (AppEntry.getAccountManager().getMid() != 0) {
            TaskRunner.execute(new UserStatusLoader(new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    ProgressInfo result = (ProgressInfo) data;
                    if (result.success) {
                        // 是否该用户允许阅读
                        PrefStore.setFirstFlag(AppEntry.getContext(), "appealLock" + AppEntry.getAccountManager().getMid(), false);
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.read.appeal.unlock.rightnow"));
                        AppLog.logInfo("查询封禁状态成功 = " + result.toString());
                    } else {
                        AppLog.logInfo("查询封禁状态失败 = " + result.message);
                    }
                }
                
                @Override
                public void onFailure(int statusCode, String error) {
                    AppLog.logError("查询封禁状态失败：" + statusCode + " " + error);
                }
            }));
        }
    }
    
    /**
     * 查询排行榜
     */
    public final void refreshRanking(final BaseActivity activity) {
        rankingBusy = false;
        rankingReady = false;
        TaskRunner.execute(new ApprenticeRankLoader(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                rankingBusy = true;
                RankList2 result = (RankList2) data;
                if (result.success) {
                    rankingReady = true;
                    // Replaces the whole list. An unsuccessful result keeps the previous ranking
                    // but leaves rankingReady false.
                    ranking = result;
                } else {
                    int errorCode = Integer.valueOf(result.code);
                    if (errorCode == 0) {
                        AppLog.logError(result.message);
                    } else {
                        Toast.makeText(activity.getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.ranking.rightnow"));
            }
            
            @Override
            public void onFailure(int statusCode, String error) {
                rankingBusy = true;
                int errorCode = Integer.valueOf(String.valueOf(statusCode));
                if (errorCode == 0) {
                    AppLog.logError(error);
                } else {
                    Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.ranking.rightnow"));
            }
        }));
    }
    
    /**
     * 查询唤醒列表,type为1时替换,否则追加
     */
    public final void refreshAwaken(final BaseActivity activity, final int type) {
        awakenBusy = false;
        awakenReady = false;
        TaskRunner.execute(new ApprenticeWakeTableLoader(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                awakenBusy = true;
                RankList result = (RankList) data;
                if (result.success) {
                    awakenReady = true;
                    if (type == 1) {
                        awaken = result;
                    }else {
                        // count is overwritten rather than summed, so it holds the value from the
                        // latest page.
                        awaken.count = result.count;
                        awaken.items.addAll(result.items);
                    }
                } else {
                    int errorCode = Integer.valueOf(result.code);
                    if (errorCode == 0) {
                        AppLog.logError(result.message);
                    } else {
                        Toast.makeText(activity.getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.awaken.rightnow"));
            }
            
            @Override
            public void onFailure(int statusCode, String error) {
                awakenBusy = true;
                int errorCode = Integer.valueOf(String.valueOf(statusCode));
                if (errorCode == 0) {
                    AppLog.logError(error);
                } else {
                    Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.awaken.rightnow"));
            }
        },type));
    }
    
    /**
     * 查询唤醒排行
     */
    public final void refreshRankAwaken(final BaseActivity activity) {
        rankAwakenBusy = false;
        rankAwakenReady = false;
        TaskRunner.execute(new ApprenticeCountLoader(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                rankAwakenBusy = true;
                PointInfo result = (PointInfo) data;
                if (result.success) {
                    rankAwakenReady = true;
                    rankAwaken = result;
                } else {
                    int errorCode = Integer.valueOf(result.code);
                    if (errorCode == 0) {
                        AppLog.logError(result.message);
                    } else {
                        Toast.makeText(activity.getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.rank.awaken.rightnow"));
            }
            
            @Override
            public void onFailure(int statusCode, String error) {
                rankAwakenBusy = true;
                int errorCode = Integer.valueOf(String.valueOf(statusCode));
                if (errorCode == 0) {
                    AppLog.logError(error);
                } else {
                    Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.rank.awaken.rightnow"));
            }
        }));
    }
    
}
