/*
 * Loads a popup configuration from the server, decides which popup of a given type may be shown,
 * and handles a tap on one. fetchPopConfig fills popConfig in an async callback and may start a
 * zip download named by that config. pickPopToShow returns an item only after a successful fetch,
 * and it enforces per-account daily and lifetime show limits kept in SharedPreferences. onPopClick
 * maps an item's link fields to a screen, tab or web page; for one link value it calls
 * openWithdrawal, which asks the server for withdrawal status before choosing a screen. The
 * context field must be set before any method runs.
 */
package com.news.core.account;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.news.core.api.NewsApi;
import com.news.core.api.PopupConfigLoader;
import com.news.core.model.AccountInfo;
import com.news.core.model.ClickCallbackHolder;
import com.news.core.model.ProgressInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.download.DownloadManager2.DownloadTask;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public final class PopupManager {
    /**
     * Used for every preference read and write and for the files directory of the zip download, so
     * it must be assigned before fetchPopConfig or pickPopToShow is called.
     */
    public Context context;
    /**
     * 弹窗配置
     */
    public ClickCallbackHolder popConfig;

    /**
     * 提现申诉数据
     */
    public ProgressInfo withdrawalResult;
    /**
     * 是否拉取完数据
     */
    public boolean loading = true;

    /**
     * 拉取弹窗配置
     */
    public final void fetchPopConfig() {
        // Cleared when the request starts and set back to true in both callbacks, so it reads
        // false only while a fetch is in flight.
        loading = false;
        // This is the imgToken saved by the last successful fetch, sent with the new request.
        String token = PrefStore.getUserString(context, "popConfigToken");
        HttpUtil.ResponseCallback cb = new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                loading = true;
                ClickCallbackHolder data = (ClickCallbackHolder) response;
                if (data.success) {
                    popConfig = data;
                    // When needPull is 1, the config names a zip resource in zipUrl that the
                    // device must hold.
                    if (popConfig.needPull == 1) {
                        String url = popConfig.zipUrl;
                        DownloadTask zipTask = AppEntry.getUpdateManager().downloader.getTask(PrefStore.getUrlValue(context, "downloadZipID"));
                        // The earlier download is reused only if its stored id still finds a task,
                        // that task has the same url, its status is 2 and its file exists. If any
                        // check fails, a new download is started, writing to zip/img.zip under the
                        // app's files directory.
                        if (zipTask == null || !zipTask.url.toString().equals(url) || zipTask.status != 2 || !AppEntry.getUpdateManager().downloader.isDownloadFileExists(zipTask.downloadId)) {
                            long downloadId = AppEntry.getUpdateManager().downloader.download(
                                    url,
                                    new File(context.getFilesDir(), "zip/img.zip").getAbsolutePath(),
                                    "zip资源下载"
                            );
                            // The new id is saved so the next fetch can find this task and skip
                            // the download.
                            PrefStore.setUrlValue(context, "downloadZipID", downloadId);
                        }
                    }
                    // The token is updated on every successful response, whether or not a download
                    // was needed.
                    PrefStore.setUserString(context, "popConfigToken", popConfig.imgToken);
                } else {
                    AppLog.logError("弹窗配置拉取失败:" + data.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                loading = true;
                AppLog.logError("弹窗配置拉取失败:" + msg);
            }
        };
        // The loader runs through TaskRunner, so this method returns at once and popConfig keeps
        // its previous value until onSuccess runs.
        TaskRunner.execute(new PopupConfigLoader(cb, token));
    }

    /**
     * 准备弹窗展示
     *
     * @param type 弹窗类型
     */
    public final ClickCallbackHolder.PopDialogItem pickPopToShow(int type) {
        AppLog.logInfo("弹窗展示筛选 " + type);
        // popConfig is only replaced on a successful response, so after a failed fetch the last
        // good config is still used.
        if (popConfig == null || !popConfig.success) {
            AppLog.logInfo("弹窗展示筛选：未拉到数据");
            return null;
        }
        List<ClickCallbackHolder.PopDialogItem> list = popConfig.list;
        //找到对应类型的弹窗数据
        for (int i = 0; i < list.size(); i++) {
            ClickCallbackHolder.PopDialogItem item = list.get(i);
            if (type == item.type) {
                // Only status 1 is treated as enabled; any other status falls through to the null
                // return below.
                if (item.status == 1) {
                    //重置全部
                    int curDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    int recorded = PrefStore.getPopShow(context, "currentDay");
                    AppLog.logInfo("弹窗：当前天数 " + curDay + " 记录天数 " + recorded);
                    if (curDay != recorded) {
                        AppLog.logInfo("天数发生变化,清空弹窗数据");
                        SharedPreferences sp = context.getSharedPreferences("pop_show", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.clear();
                        // commit writes synchronously, so the cleared state is on disk before the
                        // daily count is read below.
                        edit.commit();
                        PrefStore.setPopShow(context, "currentDay", curDay);
                    }

                    //查询当前弹窗历史启动次数
                    int totalShown = context.getSharedPreferences("pop_total_show", Context.MODE_PRIVATE).getInt(AccountManager.getMid() + "pop" + type, 0);
                    // A totalNum of 0 means no lifetime limit. With totalNum 3, counts 0 to 2
                    // pass and 3 blocks.
                    if (item.totalNum != 0 && item.totalNum <= totalShown) {
                        AppLog.logInfo("弹窗展示筛选：类型 " + type + " 历史启动次数 " + totalShown + " >= " + item.totalNum + " 不展示弹窗");
                    } else {
                        AppLog.logInfo("弹窗展示筛选：类型 " + type + " 历史启动次数 " + totalShown + " < " + item.totalNum + " 或者 配置次数为 0");

                        //查询当天启动次数
                        recorded = PrefStore.getPopShow(context, AccountManager.getMid() + "pop" + type);
                        // A num of 0 means no daily limit. With num 2, the third
                        // pick on the same day returns null.
                        if (item.num == 0 || item.num > recorded) {
                            AppLog.logInfo("弹窗展示筛选：类型 " + type + " 当天启动次数 " + recorded + " < " + item.num + " 或者 配置次数为 0 展示弹窗");
                            // Both counters use the key mid + "pop" + type, so limits are kept per
                            // account and per type. They go up only when the item is returned. For
                            // example, with num 2 and totalNum 5, the first two picks of a day
                            // return the item and raise the totals to 1 and 2, and a third pick
                            // that day returns null. A returned item counts as shown even if the
                            // caller never displays it.
                            SharedPreferences sp = context.getSharedPreferences("pop_total_show", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putInt(AccountManager.getMid() + "pop" + type, totalShown + 1);
                            edit.commit();
                            PrefStore.setPopShow(context, AccountManager.getMid() + "pop" + type, recorded + 1);
                            return item;
                        } else {
                            AppLog.logInfo("弹窗展示筛选：类型 " + type + " 当天启动次数 " + recorded + " >= " + item.num + " 不展示弹窗");
                        }
                    }
                } else {
                    AppLog.logInfo("弹窗展示筛选：类型 " + type + " 为关闭状态 不展示弹窗");
                }
                // Reached when the matching item is disabled or a limit is hit, so a blocked type
                // never looks at later list entries.
                return null;
            }
        }
        // No item in the list has this type.
        AppLog.logInfo("弹窗展示筛选：未找到类型为 " + type + " 的数据 不展示弹窗");
        return null;
    }

    /**
     * Expects a non-null item, normally one returned by pickPopToShow.
     */
    public final void onPopClick(ClickCallbackHolder.PopDialogItem dialogItem) {
        AppLog.logInfo("弹窗点击 " + dialogItem.type);
        // urlType 0 selects an in-app target by its innerUrl number. Any other value opens the
        // item's outUrl in WebUrlActivity.
        if (dialogItem.urlType == 0) {
            // innerUrl values 1 to 16 each select one target. The log text on each branch names
            // it.
            if (dialogItem.innerUrl == 1) {
                AppLog.logInfo("内链，跳转邀请页");
                AppEntry.startActivity(ReadRewardActivity.class);
                AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
            } else if (dialogItem.innerUrl == 2) {
                AppLog.logInfo("内链，我的红包福利");
                // When wifiInfos is null, this branch does nothing and shows no toast.
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    // innerUrl values 2, 12, 13 and 14 each look up their own key in wifiInfos.
                    // WifiAdActivity opens only when that entry exists and is successful, with
                    // "29", "25", "30" or "31" as its argument; otherwise a network failure toast
                    // appears.
                    AccountInfo info = AppEntry.getAccountManager().wifiInfos.get("ATT009_0009");
                    if (info != null && info.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "29");
                        AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (dialogItem.innerUrl == 3) {
                AppLog.logInfo("内链，大转盘");
                AppEntry.startActivity(TurntableActivity.class);
                AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
            } else if (dialogItem.innerUrl == 4) {
                AppLog.logInfo("内链，提现页");
                openWithdrawal();
            } else if (dialogItem.innerUrl == 5) {
                AppLog.logInfo("内链，头条页");
                // Values 5, 6, 8, 11 and 16 switch a channel or tab on the main activity instead
                // of starting a new activity.
                AppEntry.getBroadCoreManager().getMainActivity().switchChannel(0);
            } else if (dialogItem.innerUrl == 6) {
                AppLog.logInfo("内链，我的");
                AppEntry.getBroadCoreManager().getMainActivity().switchTab(4);
            } else if (dialogItem.innerUrl == 7) {
                AppLog.logInfo("内链，唤醒列表");
                AppEntry.startActivity(ReadRewardActivity.class, "2");
                AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
            } else if (dialogItem.innerUrl == 8) {
                AppLog.logInfo("内链，视频栏");
                AppEntry.getBroadCoreManager().getMainActivity().switchChannel(1);
            } else if (dialogItem.innerUrl == 9) {
                AppLog.logInfo("内链，签到页");
                AppEntry.startActivity(SignActivity.class);
                AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
            } else if (dialogItem.innerUrl == 10) {
                AppLog.logInfo("内链，成长等级");
                AppEntry.startActivity(AppRewardActivity.class);
                AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
            } else if (dialogItem.innerUrl == 11) {
                AppLog.logInfo("内链，福利页");
                AppEntry.getBroadCoreManager().getMainActivity().switchTab(3);
            } else if (dialogItem.innerUrl == 12) {
                AppLog.logInfo("内链，红包福利");
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    AccountInfo info = AppEntry.getAccountManager().wifiInfos.get("ATT005_0005");
                    if (info != null && info.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "25");
                        AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (dialogItem.innerUrl == 13) {
                AppLog.logInfo("内链，红包福利(冷却银行)");
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    AccountInfo info = AppEntry.getAccountManager().wifiInfos.get("ATT010_0010");
                    if (info != null && info.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "30");
                        AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (dialogItem.innerUrl == 14) {
                AppLog.logInfo("内链，红包福利(签到页弹窗)");
                if (AppEntry.getAccountManager().wifiInfos != null) {
                    AccountInfo info = AppEntry.getAccountManager().wifiInfos.get("ATT011_0011");
                    if (info != null && info.success) {
                        AppEntry.startActivity(WifiAdActivity.class, "31");
                        AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
                    } else {
                        Toast.makeText(AppEntry.getBroadCoreManager().getTopActivity().getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (dialogItem.innerUrl == 15) {
                AppLog.logInfo("内链，看看赚");
                AppEntry.startActivity(EverydayTaskActivity.class);
                AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
            } else if (dialogItem.innerUrl == 16) {
                AppLog.logInfo("内链，任务页");
                AppEntry.getBroadCoreManager().getMainActivity().switchTab(1);
            } else {
                // An unknown innerUrl is only logged, so the tap does nothing.
                AppLog.logInfo("未找到点击内链跳转类型");
            }

        } else {
            // outUrl is passed unchanged as the argument of the web page activity.
            AppEntry.startActivity(WebUrlActivity.class, dialogItem.outUrl);
            AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
        }
    }

    public final void openWithdrawal() {
        // The current top activity is kept in a final local, so both callbacks dismiss the
        // progress on the same activity and start transitions from it even if another activity
        // comes to the top meanwhile.
        final BaseActivity activity = AppEntry.getBroadCoreManager().getTopActivity();
        activity.showProgress();
        NewsApi.getCashUserStatus(new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                activity.dismissProgress();
                ProgressInfo data = (ProgressInfo) response;
                if (data.success) {
                    // A count of 0 opens the withdrawal screen. Any other count opens the appeal
                    // screen instead.
                    if (data.count == 0) {
                        AppEntry.startActivity(WithdrawalsActivity.class);
                        activity.overridePendingTransition(1);
                    } else {
                        // The response is stored before AppealActivity starts, so withdrawalResult
                        // is already set when that screen opens. It is left unchanged when the
                        // count is 0.
                        withdrawalResult = data;
                        AppEntry.startActivity(AppealActivity.class);
                        activity.overridePendingTransition(1);
                    }
                } else {
                    // When the server reports failure, its own message is shown and no screen
                    // opens.
                    Toast.makeText(activity.getContext(), data.message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Progress is dismissed on the failure path too, so the spinner never stays up
                // after a network error.
                activity.dismissProgress();
                AppLog.logError("查询提现申诉失败：" + code + " " + msg);
                Toast.makeText(activity.getContext(), "打开提现界面失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
