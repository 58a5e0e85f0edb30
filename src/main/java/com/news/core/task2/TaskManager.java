package com.news.core.task2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.api.NewsApi;
import com.news.core.api.WakeApprenticeLoader;
import com.news.core.model.AdConfig;
import com.news.core.model.HelpInfo;
import com.news.core.model.ClickCallbackHolder;
import com.news.core.model.RankList;
import com.news.core.model.StatInfo;
import com.news.core.model.TaskConfig;
import com.news.core.model.TaskDetail;
import com.news.core.model.TaskList;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.ui.dialog.FirstComerDialog;
import com.news.core.ui.dialog.GoldRewardDialog;
import com.news.core.ui.dialog.GoldTipDialog;
import com.news.core.ui.dialog.ReadRewardDialog;
import com.news.core.ui.dialog.RewardDetailDialog;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public final class TaskManager {
    public boolean idle = true;
    public Context context;
    public TaskList taskInfo;
    TaskDetail awakenInfo;
    public TaskConfig searchInfo;
    public int readStatus;
    public int newsReadStatus;
    public int videoReadStatus;
    public boolean taskFetched;
    public boolean taskPulled;

    public final synchronized void checkTaskUpdate() {
        if (this.idle) {
            this.idle = false;
            this.taskFetched = false;
            pullTaskList();
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.sign.refresh.rightnow"));
            return;
        }
        AppLog.logInfo("已有请求正在进行，检测任务更新跳过");
    }

    public final void pullTaskList() {
        this.idle = false;
        this.taskFetched = false;
        NewsApi.getTaskList(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskList taskList2 = (TaskList) result;
                idle = true;
                if (taskList2.success) {
                    taskFetched = true;
                    taskInfo = taskList2;
                    AppLog.logInfo("<拉取任务>拉取成功:" + taskList2.toString());
                } else {
                    AppLog.logError("" + taskList2.message);
                }
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.taskPull.rightnow"));
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                AppLog.logError("" + failureCode + "," + failureMsg);
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.taskPull.rightnow"));
            }
        });
    }

    public final synchronized void pullTaskListQuiet() {
        this.idle = false;
        this.taskPulled = false;
        NewsApi.getTaskList(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskList taskList2 = (TaskList) result;
                idle = true;
                if (taskList2.success) {
                    taskPulled = true;
                    taskInfo = taskList2;
                    AppLog.logInfo("<拉取任务>拉取成功:" + taskList2.toString());
                } else {
                    AppLog.logError("" + taskList2.message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                AppLog.logError("" + failureCode + "," + failureMsg);
            }
        });
    }

    public final void loadMasterInfo(final boolean pop) {
        AppEntry.getAccountManager();
        if (AccountManager.getMid() != 0L) {
            if (!TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                this.awakenInfo = null;
                NewsApi.getActivityInfo(new HttpUtil.ResponseCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        TaskDetail taskDetail2 = (TaskDetail) result;
                        if (taskDetail2.success) {
                            awakenInfo = taskDetail2;
                            if (pop) {
                                tryPopupMaster();
                            }
                            return;
                        }
                        AppLog.logError("" + taskDetail2.message);
                    }

                    @Override
                    public final void onFailure(int failureCode, String failureMsg) {
                        if (failureCode == 0) {
                            AppLog.logError(failureMsg);
                        } else {
                            AppLog.logError("" + failureCode + " msg = " + failureMsg);
                        }
                        idle = true;
                    }
                });
            }
        }
    }

    public final void reportTaskReached(long j) {
        this.idle = false;
        NewsApi.doTask(j, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                AdConfig adConfig2 = (AdConfig) result;
                idle = true;
                if (adConfig2.success) {
                    ArrayList<TaskList.TaskItem> arrayList = getTaskList();
                    if (arrayList != null) {
                        int i2 = 0;
                        while (true) {
                            if (i2 >= arrayList.size()) {
                                break;
                            }
                            TaskList.TaskItem taskItem = arrayList.get(i2);
                            if (taskItem.id == adConfig2.id) {
                                taskItem.type = adConfig2.type;
                                taskItem.finished = adConfig2.enabled;
                                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.taskReach.rightnow"));
                                break;
                            }
                            i2++;
                        }
                    }
                } else {
                    Toast.makeText(context, adConfig2.message, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().getTopActivity().dismissProgress();
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                if (failureCode == 0) {
                    AppLog.logError(failureMsg);
                } else {
                    Toast.makeText(context, failureMsg, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().getTopActivity().dismissProgress();
            }
        });
    }

    public final void finishTask(final long j, final boolean z) {
        this.idle = false;
        NewsApi.completeTask(j, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                AdConfig adConfig2 = (AdConfig) result;
                idle = true;
                if (adConfig2.success) {
                    readStatus = adConfig2.count == 0 ? readStatus : adConfig2.count;
                    newsReadStatus = adConfig2.width == 0 ? newsReadStatus : adConfig2.width;
                    videoReadStatus = adConfig2.height == 0 ? videoReadStatus : adConfig2.height;
                    taskInfo.startTime = adConfig2.time;
                    taskInfo.endTime = adConfig2.end;
                    taskInfo.reward = adConfig2.start;
                    taskInfo.title = adConfig2.text;
                    taskInfo.finished = adConfig2.loaded;
                    taskInfo.enabled = adConfig2.visible;
                    taskInfo.desc = adConfig2.title;
                    taskInfo.icon = adConfig2.url;
                    taskInfo.link = adConfig2.icon;
                    ArrayList<TaskList.TaskItem> arrayList = getTaskList();
                    AppLog.logInfo("完成任务流程:" + j);
                    if (arrayList != null) {
                        boolean found = false;
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            TaskList.TaskItem taskItem = arrayList.get(i2);
                            if (taskItem.id == adConfig2.id) {
                                AppLog.logInfo("完成任务流程,发现任务： " + j);
                                taskItem.type = adConfig2.type;
                                taskItem.finished = adConfig2.enabled;
                                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.taskFinish.rightnow"));
                                if (z) {
                                    showTip(taskItem.name, TextUtils.isEmpty(adConfig2.label) ? ("" + adConfig2.time) : adConfig2.label);
                                }
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            AppLog.logInfo("完成任务流程,没有发现任务： " + j);
                            return;
                        }
                        return;
                    }
                    AppLog.logError("完成任务流程:任务数组为空");
                    return;
                }
                Toast.makeText(context, adConfig2.message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                if (failureCode == 0) {
                    AppLog.logError(failureMsg);
                } else {
                    Toast.makeText(context, failureMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void queryReadStatus(boolean z) {
        if (z || this.readStatus != 2 || this.newsReadStatus != 2 || this.videoReadStatus != 2) {
            NewsApi.getReadStatus(new HttpUtil.ResponseCallback() {
                @Override
                public final void onSuccess(Object result) {
                    StatInfo statInfo2 = (StatInfo) result;
                    if (statInfo2.success) {
                        readStatus = statInfo2.count;
                        newsReadStatus = statInfo2.total;
                        videoReadStatus = statInfo2.today;
                        AppLog.logInfo("当前是否可阅读: readStatus = " + (readStatus == 2) + "  newsReadStatus = " + (newsReadStatus == 2) + "  videoReadStatus = " + (videoReadStatus == 2));
                        return;
                    }
                    AppLog.logError(statInfo2.message);
                }

                @Override
                public final void onFailure(int failureCode, String failureMsg) {
                    AppLog.logError(failureMsg);
                }
            });
        }
    }

    public final void awakenMaster(long j) {
        this.idle = false;
        AppEntry.getBroadCoreManager().getTopActivity().showProgress();
        HttpUtil.ResponseCallback responseCallback = new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                HelpInfo helpInfo2 = (HelpInfo) result;
                idle = true;
                if (helpInfo2.success) {
                    AppLog.logInfo("师傅唤醒请求成功");
                    List<RankList.RankItem> list = AppEntry.getAccountManager().awaken.items;
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        if (ShareHelper.shareTask.time == list.get(i2).time) {
                            list.get(i2).level = 1;
                        }
                    }
                } else {
                    AppLog.logError(helpInfo2.message);
                    Toast.makeText(context, helpInfo2.message, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().getTopActivity().dismissProgress();
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.master.awaken.rightnow"));
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                if (failureCode == 0) {
                    AppLog.logError(failureMsg);
                } else {
                    Toast.makeText(context, failureMsg, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().getTopActivity().dismissProgress();
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.master.awaken.rightnow"));
            }
        };
        TaskRunner.execute(new WakeApprenticeLoader(responseCallback, j));
    }

    public final void awakenDisciple(long j) {
        AppLog.logInfo("");
        NewsApi.topHandShake(j, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                HelpInfo helpInfo2 = (HelpInfo) result;
                if (helpInfo2.success) {
                    AppLog.logInfo("徒弟被唤醒成功");
                } else {
                    AppLog.logError("" + helpInfo2.message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                if (failureCode == 0) {
                    AppLog.logError("" + failureMsg);
                } else {
                    AppLog.logError("" + failureMsg);
                }
            }
        });
    }

    public final void pullSearchInfo(final Context context2) {
        AppLog.logInfo("");
        NewsApi.getSearchConfig(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskConfig taskConfig2 = (TaskConfig) result;
                if (taskConfig2.success) {
                    searchInfo = taskConfig2;
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.refresh.rightnow"));
                    return;
                }
                AppLog.logError("" + taskConfig2.message);
                Toast.makeText(context2, taskConfig2.message, Toast.LENGTH_SHORT).show();
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " " + failureMsg);
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }
        });
    }

    public final void pullSearchInfoAndShare(final Context context2) {
        AppLog.logInfo("");
        NewsApi.getSearchCount(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskConfig taskConfig2 = (TaskConfig) result;
                if (taskConfig2.success) {
                    searchInfo = taskConfig2;
                    if (searchInfo.enabled) {
                        TaskManager.showTip("", "" + searchInfo.maxCount);
                    }
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.refresh.rightnow"));
                    return;
                }
                AppLog.logError("" + taskConfig2.message);
                Toast.makeText(context2, taskConfig2.message, Toast.LENGTH_SHORT).show();
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " " + failureMsg);
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }
        });
    }

    final ArrayList<TaskList.TaskItem> getTaskList() {
        return this.taskInfo == null ? null : this.taskInfo.items;
    }

    public final TaskList.TaskItem findTask(long j) {
        ArrayList<TaskList.TaskItem> taskList = getTaskList();
        if (taskList != null) {
            for (TaskList.TaskItem taskItem : taskList) {
                if (taskItem.id == j) {
                    return taskItem;
                }
            }
        }
        AppLog.logError("taskId = " + j + " 的任务没有找到，传值有误");
        return null;
    }

    public final void pollTaskStatus() {
        if (this.taskPulled) {
            TaskList.TaskItem findTask = findTask(8L);
            if (findTask != null && findTask.type == 2) {
                showAwakenDialog();
                return;
            }
            return;
        }
        if (!this.idle) {
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public final void doWork(Object... objArr) {
                    pollTaskStatus();
                }
            }, 1000L);
        }
    }

    public static void showTip(String str, String str2) {
        new GoldTipDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showTip(str, str2);
    }

    public final void showTaskDialog(String str, String str2, String str3, String str4, final ClickCallbackHolder.PopDialogItem popDialogItem) {
        GoldRewardDialog goldRewardDialog = new GoldRewardDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext(), str4);
        goldRewardDialog.confirmListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                    ShareHelper.showBindWeChatPrompt(AppEntry.getBroadCoreManager().getTopActivity());
                } else {
                    ShareHelper.shareInvite(AppEntry.getBroadCoreManager().getTopActivity(), 1, 0);
                }
            }
        };
        goldRewardDialog.imageListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (popDialogItem == null) {
                    AppLog.logInfo("");
                } else {
                    AppEntry.getPopDialogManager().onPopClick(popDialogItem);
                }
            }
        };
        goldRewardDialog.showMessage(str, str2, str3);
    }

    public static void showReachPrompt(String str, long j, long j2, String str2) {
        if (j2 == 0L) {
            new ReadRewardDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showReward(str, String.valueOf(j));
        } else {
            new RewardDetailDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showRewardDetails(String.valueOf(j), String.valueOf(j2), str2 + "");
        }
    }

    private void showAwakenDialog() {
        FirstComerDialog firstComerDialog = new FirstComerDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext());
        firstComerDialog.show();
        firstComerDialog.setFirstComerClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TaskList.TaskItem findTask = findTask(8L);
                if (findTask != null) {
                    finishTask(findTask.id, true);
                }
            }
        });
    }

    public final boolean tryPopupMaster() {
        if (this.awakenInfo == null || !this.awakenInfo.success || this.awakenInfo.status != 1 || this.awakenInfo.reward == null) {
            return false;
        }
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public final void doWork(Object... objArr) {
                new ReadRewardDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showReward(awakenInfo.reward.name, "" + awakenInfo.reward.id);
            }
        }, 100L);
        return true;
    }
}
