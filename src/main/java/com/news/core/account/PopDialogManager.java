/*
 * Fetches the server's popup configuration, decides whether a popup of a given type may be shown,
 * and routes a popup click to its destination screen. updatePopConfig stores the fetched
 * BeanPopConfig in a field, which popShow then reads, so a popup can only pass the filter after a
 * successful fetch. Per-user show counts live in SpUtil under keys built from the account mid,
 * "pop" and the type, and checkDayChange resets the daily counts when the day of year changes.
 * init must run first, because most methods pass the stored context to SpUtil.
 */
package com.news.core.account;

import android.content.Context;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.activitys.AppRewardActivity;
import com.news.core.activitys.AppealActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.ReadRewardActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.activitys.TurntableActivity;
import com.news.core.activitys.WebUrlActivity;
import com.news.core.activitys.WifiAdActivity;
import com.news.core.activitys.WithdrawalsActivity;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.download.DownloadManager;
import com.news.core.framwork.http.HttpLoader;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanAppeal;
import com.news.core.network.beansnew.BeanPopConfig;
import com.news.core.network.beansnew.BeanWifiInfo;
import com.news.core.utils.LogUtil;
import com.news.core.utils.SpUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class PopDialogManager {

    /**
     * Set only by init; it stays null until then, and every SpUtil call and the file path in
     * downloadZip depend on it.
     */
    private Context context;
    public BeanPopConfig beanPopConfig;
    /**
     * Starts true, is false only while a popConfig request is pending, and is set back to true in
     * both the success and fail callbacks.
     */
    public boolean popConfigRequestFinish = true;
    /**
     * Filled by queryAppeal only when the account is frozen, just before it opens AppealActivity.
     */
    public BeanAppeal beanAppeal;

    public void init(Context context) {
        this.context = context;
    }

    public boolean isPopConfigRequestFinish() {
        return popConfigRequestFinish;
    }

    /**
     * The flag is cleared before the request starts, so callers polling isPopConfigRequestFinish
     * see the request as running until a callback fires.
     */
    public void updatePopConfig() {
        popConfigRequestFinish = false;
        // Sends the imgToken saved from the last successful fetch; on the first run it is whatever
        // SpUtil returns for a missing key.
        String token = SpUtil.getAccount(context, "popConfigToken");
        NetManager.popConfig(token, new HttpLoader.HttpCallback() {
            @Override
            public void success(Object object) {
                popConfigRequestFinish = true;
                BeanPopConfig bean = (BeanPopConfig) object;
                // On failure, beanPopConfig keeps any earlier successful result, so popShow goes
                // on using the old configuration.
                if (bean.success) {
                    beanPopConfig = bean;
                    // The zip is requested only when the server sets needPull to 1; the new token
                    // is saved either way.
                    if (beanPopConfig.needPull == 1) {
                        //下载zip
                        downloadZip(beanPopConfig.zipUrl, "downloadZipID");
                    }
                    //记录token
                    SpUtil.putAccount(context, "popConfigToken", beanPopConfig.imgToken);
                } else {
                    LogUtil.error("弹窗配置拉取失败:" + bean.msg);
                }
            }

            @Override
            public void fail(int statusCode, String errror) {
                popConfigRequestFinish = true;
                LogUtil.error("弹窗配置拉取失败:" + errror);
            }
        });
    }

    public void downloadZip(String url, String downloadKey) {
        // Looks up the download id saved earlier under downloadKey, so repeated config fetches can
        // reuse a finished download.
        DownloadManager.Request request = AppEntry.getUpdateManager().getDownloadSelf().query(SpUtil.getDownloadId(context, downloadKey));
        // 已下载完成且文件仍在时不再重复下载
        if (request == null || !(request.getUri().toString().equals(url)) ||
                request.getStatus() != 2 ||
                !AppEntry.getUpdateManager().getDownloadSelf().checkMemory(request.getId())) {
            // Any one failed check causes a new download: no saved request, a different URL, a
            // status other than 2, or a false result from checkMemory. The file always goes to
            // zip/img.zip under the app files directory, and the new id replaces the old one.
            long downloadId = AppEntry.getUpdateManager().getDownloadSelf().download(url, new File(context.getFilesDir(), "zip/img.zip").getAbsolutePath(), "zip资源下载");
            SpUtil.putDownloadId(context, downloadKey, downloadId);
        }
    }

    /**
     * 弹窗展示筛选：
     * 配置总次数——控制总共展示几次弹窗
     * 配置天数次数——控制每天展示几次弹窗
     * 次数按 mid+"pop"+类型 记录
     */
    public BeanPopConfig.PopConfig popShow(int popType) {
        LogUtil.info("弹窗展示筛选 " + popType);
        // Returns null when no fetch has succeeded yet, for example while the first
        // updatePopConfig request is still pending.
        if (beanPopConfig == null || !beanPopConfig.success) {
            LogUtil.info("弹窗展示筛选：未拉到数据");
            return null;
        }
        List<BeanPopConfig.PopConfig> list = beanPopConfig.list;
        for (int i = 0; i < list.size(); i++) {
            BeanPopConfig.PopConfig popConfig = list.get(i);
            // Only the first entry whose type matches is considered, and the method returns either
            // way, so later entries of the same type are ignored.
            if (popType == popConfig.type) {
                if (popConfig.status == 1) {
                    //检查天数变化
                    checkDayChange();
                    //累计弹出次数
                    int totalNum = SpUtil.getTotalPopShow(context, AppEntry.getAccountManager().getMid() + "pop" + popType);
                    // A totalNum of 0 means no lifetime limit. Example: with totalNum 3 and a
                    // stored count of 3, 3 <= 3 holds and the popup is refused.
                    if (popConfig.totalNum != 0 && popConfig.totalNum <= totalNum) {
                        LogUtil.info("弹窗展示筛选：类型 " + popType + " 历史启动次数 " + totalNum + " >= " + popConfig.totalNum + " 不展示弹窗");
                        return null;
                    }
                    LogUtil.info("弹窗展示筛选：类型 " + popType + " 历史启动次数 " + totalNum + " < " + popConfig.totalNum + " 或者 配置次数为 0");
                    //检查当天启动次数
                    int popNum = SpUtil.getPopShow(context, AppEntry.getAccountManager().getMid() + "pop" + popType);
                    // A num of 0 means no daily limit. Example: with num 2 and a daily count of 1,
                    // the check passes, the popup is returned, and the counts become total+1 and
                    // 2; the next call that day reads 2, and 2 > 2 fails.
                    if (popConfig.num == 0 || popConfig.num > popNum) {
                        LogUtil.info("弹窗展示筛选：类型 " + popType + " 当天启动次数 " + popNum + " < " + popConfig.num + " 或者 配置次数为 0 展示弹窗");
                        //累加
                        SpUtil.putTotalPopShow(context, AppEntry.getAccountManager().getMid() + "pop" + popType, ++totalNum);
                        SpUtil.putPopShow(context, AppEntry.getAccountManager().getMid() + "pop" + popType, ++popNum);
                        return popConfig;
                    }
                    LogUtil.info("弹窗展示筛选：类型 " + popType + " 当天启动次数 " + popNum + " >= " + popConfig.num + " 不展示弹窗");
                } else {
                    LogUtil.info("弹窗展示筛选：类型 " + popType + " 为关闭状态 不展示弹窗");
                }
                return null;
            }
        }
        LogUtil.info("弹窗展示筛选：未找到类型为 " + popType + " 的数据 不展示弹窗");
        return null;
    }

    public void popClick(BeanPopConfig.PopConfig popConfig) {
        LogUtil.info("弹窗点击 " + popConfig.type);
        //跳转
        if (popConfig.urlType == 0) {//内链
            if (popConfig.innerUrl == 1) {
                LogUtil.info("内链，跳转邀请页");
                AppEntry.startActivity(ReadRewardActivity.class);
                // Every branch that starts an activity calls overridePendingTransition(1) on the
                // current top activity right after the start call.
                AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
            } else if (popConfig.innerUrl == 2) {
                LogUtil.info("内链，我的红包福利");
                // For the wifi ad branches, a missing wifiInfos map does nothing at all; the
                // network toast appears only when the map exists but the keyed entry is missing or
                // not successful.
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    BeanWifiInfo wifiInfo = AppEntry.getAccountManager().wifiInfos.get("ATT009_0009");
                    if (wifiInfo != null && wifiInfo.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "29");
                        AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopBaseActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (popConfig.innerUrl == 3) {
                LogUtil.info("内链，大转盘");
                AppEntry.startActivity(TurntableActivity.class);
                AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
            } else if (popConfig.innerUrl == 4) {
                LogUtil.info("内链，提现页");
                // This destination goes through the appeal query rather than straight to a screen,
                // because the server decides between withdrawal and appeal.
                queryAppeal();
            } else if (popConfig.innerUrl == 5) {
                LogUtil.info("内链，头条页");
                AppEntry.getBroadCoreManager().getMainActivity().jumpToutiao(0);
            } else if (popConfig.innerUrl == 6) {
                LogUtil.info("内链，我的");
                AppEntry.getBroadCoreManager().getMainActivity().jump(4);
            } else if (popConfig.innerUrl == 7) {
                LogUtil.info("内链，唤醒列表");
                AppEntry.startActivity(ReadRewardActivity.class, "2");
                AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
            } else if (popConfig.innerUrl == 8) {
                LogUtil.info("内链，视频栏");
                AppEntry.getBroadCoreManager().getMainActivity().jumpToutiao(1);
            } else if (popConfig.innerUrl == 9) {
                LogUtil.info("内链，签到页");
                AppEntry.startActivity(SignActivity.class);
                AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
            } else if (popConfig.innerUrl == 10) {
                LogUtil.info("内链，成长等级");
                AppEntry.startActivity(AppRewardActivity.class);
                AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
            } else if (popConfig.innerUrl == 11) {
                LogUtil.info("内链，福利页");
                AppEntry.getBroadCoreManager().getMainActivity().jump(3);
            } else if (popConfig.innerUrl == 12) {
                LogUtil.info("内链，红包福利");
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    BeanWifiInfo wifiInfo = AppEntry.getAccountManager().wifiInfos.get("ATT005_0005");
                    if (wifiInfo != null && wifiInfo.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "25");
                        AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopBaseActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (popConfig.innerUrl == 13) {
                LogUtil.info("内链，红包福利(冷却银行)");
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    BeanWifiInfo wifiInfo = AppEntry.getAccountManager().wifiInfos.get("ATT010_0010");
                    if (wifiInfo != null && wifiInfo.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "30");
                        AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopBaseActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (popConfig.innerUrl == 14) {
                LogUtil.info("内链，红包福利(签到页弹窗)");
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    BeanWifiInfo wifiInfo = AppEntry.getAccountManager().wifiInfos.get("ATT011_0011");
                    if (wifiInfo != null && wifiInfo.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "31");
                        AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);

                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopBaseActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (popConfig.innerUrl == 15) {
                LogUtil.info("内链，看看赚");
                AppEntry.startActivity(EverydayTaskActivity.class);
                AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
            } else if (popConfig.innerUrl == 16) {
                LogUtil.info("内链，任务页");
                AppEntry.getBroadCoreManager().getMainActivity().jump(1);
            } else {
                // Unknown innerUrl values are only logged and nothing opens.
                LogUtil.info("未找到点击内链跳转类型");
            }
        } else {//外链
            AppEntry.startActivity(WebUrlActivity.class, popConfig.outUrl);
            AppEntry.getBroadCoreManager().getTopBaseActivity().overridePendingTransition(1);
        }
    }

    /**
     * 申诉查询，未冻结进入提现页，否则进入申诉页
     */
    public void queryAppeal() {
        // The top activity is captured before the request, so the callbacks dismiss the progress
        // dialog on that activity and use it for transitions and toasts even if another activity
        // comes to the front.
        final BaseActivity activity = AppEntry.getBroadCoreManager().getTopBaseActivity();
        activity.showProgress();
        NetManager.appealQuery(new HttpLoader.HttpCallback() {
            @Override
            public void success(Object object) {
                activity.dismissProgress();
                BeanAppeal beanAppeal = (BeanAppeal) object;
                if (beanAppeal.success) {
                    // A freeze of 0 opens WithdrawalsActivity; any other value saves the response
                    // in this manager's beanAppeal field and opens AppealActivity.
                    if (beanAppeal.freeze == 0) {
                        //提现
                        AppEntry.startActivity(WithdrawalsActivity.class);
                        activity.overridePendingTransition(1);
                    } else {
                        //申诉页
                        PopDialogManager.this.beanAppeal = beanAppeal;
                        AppEntry.startActivity(AppealActivity.class);
                        activity.overridePendingTransition(1);
                    }
                } else {
                    //失败提示
                    Toast.makeText(activity.getContext(), beanAppeal.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(int statusCode, String errror) {
                activity.dismissProgress();
                LogUtil.error("查询提现申诉失败：" + statusCode + " " + errror);
                Toast.makeText(activity.getContext(), "打开提现界面失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void checkDayChange() {
        Calendar calendar = Calendar.getInstance();
        // Days are compared by day of year only, and the current day is stored in the same SpUtil
        // store as the daily counts.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int oldDay = SpUtil.getPopShow(context, "currentDay");
        LogUtil.info("弹窗：当前天数 " + day + " 记录天数 " + oldDay);
        if (day != oldDay) {
            LogUtil.info("天数发生变化,清空弹窗数据");
            SpUtil.clearPopShow(context);
            // The new day is written after the clear, so whatever clearPopShow removes, the fresh
            // marker survives it and the next call on the same day skips the reset.
            SpUtil.putPopShow(context, "currentDay", day);
        }
    }


}
