/*
 * Keeps the client's copy of the task list, read-permission states, master-awakening info and
 * search config in step with the server through NewsApi calls, and opens reward dialogs on the top
 * activity. The task-list, task-report and master-awaken requests set idle to false before
 * sending, and their callbacks set it back to true, so checkTaskUpdate and pollTaskStatus can tell
 * whether such a request is still pending. Results are stored in the public fields, and most
 * callbacks then broadcast an Intent through the broad core manager so screens can refresh.
 * reportTaskReached and finishTask patch items inside taskInfo in place, so a task list must be
 * pulled before they can find anything. The task with id 8 drives the FirstComerDialog flow
 * through pollTaskStatus, showAwakenDialog and finishTask.
 */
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
    /**
     * True while no tracked request is pending; request methods clear it before sending, and their
     * callbacks restore it whether the call succeeded or failed.
     */
    public boolean idle = true;
    /**
     * Used as the Toast context in the callbacks, so it has to be set before any request that can
     * show a Toast completes.
     */
    public Context context;
    /**
     * Last successfully pulled task list; it stays null until a pull succeeds, and a failed pull
     * leaves the previous list in place.
     */
    public TaskList taskInfo;
    /**
     * Master-awakening data from loadMasterInfo, cleared at the start of each load; tryPopupMaster
     * reads it.
     */
    TaskDetail awakenInfo;
    public TaskConfig searchInfo;
    /**
     * Read-permission states, where 2 means reading is allowed, as the log in queryReadStatus
     * shows; finishTask overwrites them only with non-zero values.
     */
    public int readStatus;
    public int newsReadStatus;
    public int videoReadStatus;
    /**
     * Set only when a pullTaskList or checkTaskUpdate pull succeeds; both reset it before sending.
     */
    public boolean taskFetched;
    /**
     * Set only when pullTaskListQuiet succeeds; pollTaskStatus waits on this flag, not on
     * taskFetched.
     */
    public boolean taskPulled;

    /**
     * Synchronized so two callers cannot both see idle as true and start overlapping pulls; when a
     * request is pending it only logs and returns. The sign-refresh broadcast goes out right after
     * the pull is sent, not when it completes.
     */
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

    /**
     * Does not check idle before sending. Both callbacks broadcast the task-pull intent, so
     * listeners are told on success, on a server-reported failure and on a network failure alike,
     * and must read taskFetched to know which happened.
     */
    public final void pullTaskList() {
        this.idle = false;
        this.taskFetched = false;
        NewsApi.getTaskList(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskList taskList = (TaskList) result;
                // idle is restored before the result is checked, so it returns to true even when
                // the server reports failure.
                idle = true;
                if (taskList.success) {
                    taskFetched = true;
                    taskInfo = taskList;
                    AppLog.logInfo("<拉取任务>拉取成功:" + taskList.toString());
                } else {
                    AppLog.logError("" + taskList.message);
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

    /**
     * Sends the same request as pullTaskList but records success in taskPulled and broadcasts
     * nothing, so only pollTaskStatus notices the result.
     */
    public final synchronized void pullTaskListQuiet() {
        this.idle = false;
        this.taskPulled = false;
        NewsApi.getTaskList(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskList taskList = (TaskList) result;
                idle = true;
                if (taskList.success) {
                    taskPulled = true;
                    taskInfo = taskList;
                    AppLog.logInfo("<拉取任务>拉取成功:" + taskList.toString());
                } else {
                    AppLog.logError("" + taskList.message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                AppLog.logError("" + failureCode + "," + failureMsg);
            }
        });
    }

    /**
     * Runs only for a logged-in account (mid not 0) with a bound WeChat id; otherwise it does
     * nothing and awakenInfo keeps its old value. When pop is true and the load succeeds,
     * tryPopupMaster decides whether to show the reward.
     */
    public final void loadMasterInfo(final boolean pop) {
        AppEntry.getAccountManager();
        if (AccountManager.getMid() != 0L) {
            if (!TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                // Cleared first so tryPopupMaster cannot show old data while the new request is
                // pending or after it fails.
                this.awakenInfo = null;
                NewsApi.getActivityInfo(new HttpUtil.ResponseCallback() {
                    @Override
                    public final void onSuccess(Object result) {
                        TaskDetail taskDetail = (TaskDetail) result;
                        if (taskDetail.success) {
                            awakenInfo = taskDetail;
                            if (pop) {
                                tryPopupMaster();
                            }
                            return;
                        }
                        AppLog.logError("" + taskDetail.message);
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

    /**
     * Reports that a task's goal was reached and copies the server's new type and finished state
     * onto the matching item in taskInfo. Both callbacks dismiss the progress shown on the top
     * activity.
     */
    public final void reportTaskReached(long taskId) {
        this.idle = false;
        NewsApi.doTask(taskId, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                AdConfig taskResult = (AdConfig) result;
                idle = true;
                if (taskResult.success) {
                    // Linear search for the item whose id equals the returned id; the reach
                    // broadcast is sent only on a match, so an unknown id or a null list changes
                    // nothing.
                    ArrayList<TaskList.TaskItem> tasks = getTaskList();
                    if (tasks != null) {
                        int i = 0;
                        while (true) {
                            if (i >= tasks.size()) {
                                break;
                            }
                            TaskList.TaskItem taskItem = tasks.get(i);
                            if (taskItem.id == taskResult.id) {
                                taskItem.type = taskResult.type;
                                taskItem.finished = taskResult.enabled;
                                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.taskReach.rightnow"));
                                break;
                            }
                            i++;
                        }
                    }
                } else {
                    Toast.makeText(context, taskResult.message, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().getTopActivity().dismissProgress();
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                idle = true;
                // A failure code of 0 is only logged; any other code shows the message to the
                // user.
                if (failureCode == 0) {
                    AppLog.logError(failureMsg);
                } else {
                    Toast.makeText(context, failureMsg, Toast.LENGTH_SHORT).show();
                }
                AppEntry.getBroadCoreManager().getTopActivity().dismissProgress();
            }
        });
    }

    /**
     * Completes a task on the server and copies the returned AdConfig fields onto taskInfo and
     * onto the matching task item; it expects taskInfo to have been set by an earlier successful
     * pull. When showRewardTip is true and the item is found, a gold tip names the task and its
     * reward.
     */
    public final void finishTask(final long taskId, final boolean showRewardTip) {
        this.idle = false;
        NewsApi.completeTask(taskId, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                AdConfig taskResult = (AdConfig) result;
                idle = true;
                if (taskResult.success) {
                    // A zero from the server means no change: with readStatus at 2, a count of 0
                    // keeps it at 2, while a count of 1 replaces it with 1.
                    readStatus = taskResult.count == 0 ? readStatus : taskResult.count;
                    newsReadStatus = taskResult.width == 0 ? newsReadStatus : taskResult.width;
                    videoReadStatus = taskResult.height == 0 ? videoReadStatus : taskResult.height;
                    // Field names do not line up between the two types: start feeds reward, text
                    // feeds title, title feeds desc, url feeds icon and icon feeds link.
                    taskInfo.startTime = taskResult.time;
                    taskInfo.endTime = taskResult.end;
                    taskInfo.reward = taskResult.start;
                    taskInfo.title = taskResult.text;
                    taskInfo.finished = taskResult.loaded;
                    taskInfo.enabled = taskResult.visible;
                    taskInfo.desc = taskResult.title;
                    taskInfo.icon = taskResult.url;
                    taskInfo.link = taskResult.icon;
                    ArrayList<TaskList.TaskItem> tasks = getTaskList();
                    AppLog.logInfo("完成任务流程:" + taskId);
                    if (tasks != null) {
                        boolean found = false;
                        for (int i = 0; i < tasks.size(); i++) {
                            TaskList.TaskItem taskItem = tasks.get(i);
                            if (taskItem.id == taskResult.id) {
                                AppLog.logInfo("完成任务流程,发现任务： " + taskId);
                                taskItem.type = taskResult.type;
                                taskItem.finished = taskResult.enabled;
                                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.taskFinish.rightnow"));
                                if (showRewardTip) {
                                    // The tip uses the label when it is non-empty and otherwise
                                    // the time value as text; an empty label with time 50 gives
                                    // "50".
                                    showTip(taskItem.name, TextUtils.isEmpty(taskResult.label) ? ("" + taskResult.time) : taskResult.label);
                                }
                                found = true;
                                break;
                            }
                        }
                        // The callback returns whether or not the item was found; only the log
                        // line differs.
                        if (!found) {
                            AppLog.logInfo("完成任务流程,没有发现任务： " + taskId);
                            return;
                        }
                        return;
                    }
                    AppLog.logError("完成任务流程:任务数组为空");
                    return;
                }
                // Reached only when the server reports failure; its message is shown as a Toast
                // and no field is changed.
                Toast.makeText(context, taskResult.message, Toast.LENGTH_SHORT).show();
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

    /**
     * Skips the request only when force is false and all three states already equal 2; states 2, 2
     * and 1, for example, still trigger a query. On success all three are overwritten, even with
     * 0.
     */
    public final void queryReadStatus(boolean force) {
        if (force || this.readStatus != 2 || this.newsReadStatus != 2 || this.videoReadStatus != 2) {
            NewsApi.getReadStatus(new HttpUtil.ResponseCallback() {
                @Override
                public final void onSuccess(Object result) {
                    StatInfo statInfo = (StatInfo) result;
                    if (statInfo.success) {
                        readStatus = statInfo.count;
                        newsReadStatus = statInfo.total;
                        videoReadStatus = statInfo.today;
                        AppLog.logInfo("当前是否可阅读: readStatus = " + (readStatus == 2) + "  newsReadStatus = " + (newsReadStatus == 2) + "  videoReadStatus = " + (videoReadStatus == 2));
                        return;
                    }
                    AppLog.logError(statInfo.message);
                }

                @Override
                public final void onFailure(int failureCode, String failureMsg) {
                    AppLog.logError(failureMsg);
                }
            });
        }
    }

    /**
     * Shows progress and runs the wake request as a WakeApprenticeLoader through TaskRunner
     * instead of through NewsApi. Both callbacks dismiss the progress and broadcast the awaken
     * intent, so listeners refresh even after a failure.
     */
    public final void awakenMaster(long appmid) {
        this.idle = false;
        AppEntry.getBroadCoreManager().getTopActivity().showProgress();
        HttpUtil.ResponseCallback responseCallback = new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                HelpInfo helpInfo = (HelpInfo) result;
                idle = true;
                if (helpInfo.success) {
                    AppLog.logInfo("师傅唤醒请求成功");
                    // Sets level to 1 on every rank item whose time equals the time of
                    // ShareHelper.shareTask; all matches are updated, not only the first.
                    List<RankList.RankItem> list = AppEntry.getAccountManager().awaken.items;
                    for (int i = 0; i < list.size(); i++) {
                        if (ShareHelper.shareTask.time == list.get(i).time) {
                            list.get(i).level = 1;
                        }
                    }
                } else {
                    AppLog.logError(helpInfo.message);
                    Toast.makeText(context, helpInfo.message, Toast.LENGTH_SHORT).show();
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
        TaskRunner.execute(new WakeApprenticeLoader(responseCallback, appmid));
    }

    /**
     * Both outcomes are only logged; no field or flag changes.
     */
    public final void awakenDisciple(long appmid) {
        AppLog.logInfo("");
        NewsApi.topHandShake(appmid, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                HelpInfo helpInfo = (HelpInfo) result;
                if (helpInfo.success) {
                    AppLog.logInfo("徒弟被唤醒成功");
                } else {
                    AppLog.logError("" + helpInfo.message);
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

    /**
     * Success stores the config in searchInfo and broadcasts the refresh intent; a server-reported
     * failure also shows a Toast on ctx, and both failure paths broadcast the fail intent instead.
     */
    public final void pullSearchInfo(final Context ctx) {
        AppLog.logInfo("");
        NewsApi.getSearchConfig(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskConfig taskConfig = (TaskConfig) result;
                if (taskConfig.success) {
                    searchInfo = taskConfig;
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.refresh.rightnow"));
                    return;
                }
                AppLog.logError("" + taskConfig.message);
                Toast.makeText(ctx, taskConfig.message, Toast.LENGTH_SHORT).show();
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " " + failureMsg);
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }
        });
    }

    /**
     * Same flow as pullSearchInfo but uses the search-count endpoint, and when the returned config
     * is enabled it first shows a gold tip with maxCount as the reward text.
     */
    public final void pullSearchInfoAndShare(final Context ctx) {
        AppLog.logInfo("");
        NewsApi.getSearchCount(new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                TaskConfig taskConfig = (TaskConfig) result;
                if (taskConfig.success) {
                    searchInfo = taskConfig;
                    if (searchInfo.enabled) {
                        TaskManager.showTip("", "" + searchInfo.maxCount);
                    }
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.refresh.rightnow"));
                    return;
                }
                AppLog.logError("" + taskConfig.message);
                Toast.makeText(ctx, taskConfig.message, Toast.LENGTH_SHORT).show();
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " " + failureMsg);
                AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.serch.fail.refresh.rightnow"));
            }
        });
    }

    /**
     * Returns null rather than an empty list when nothing has been pulled, so each caller checks
     * for null.
     */
    final ArrayList<TaskList.TaskItem> getTaskList() {
        return this.taskInfo == null ? null : this.taskInfo.items;
    }

    /**
     * Returns the first item with the given id, or null with an error log when no list exists or
     * no id matches.
     */
    public final TaskList.TaskItem findTask(long taskId) {
        ArrayList<TaskList.TaskItem> taskList = getTaskList();
        if (taskList != null) {
            for (TaskList.TaskItem taskItem : taskList) {
                if (taskItem.id == taskId) {
                    return taskItem;
                }
            }
        }
        AppLog.logError("taskId = " + taskId + " 的任务没有找到，传值有误");
        return null;
    }

    /**
     * Waits for pullTaskListQuiet: once taskPulled is set, it shows the dialog only if task 8
     * exists with type 2. While idle is false it re-checks every 1000 ms on the main thread; if
     * idle is true and nothing was pulled, polling stops. For example, a pull that succeeds 2.5 s
     * after the first call is noticed on the third re-check.
     */
    public final void pollTaskStatus() {
        if (this.taskPulled) {
            TaskList.TaskItem task = findTask(8L);
            if (task != null && task.type == 2) {
                showAwakenDialog();
                return;
            }
            return;
        }
        if (!this.idle) {
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public final void doWork(Object... params) {
                    pollTaskStatus();
                }
            }, 1000L);
        }
    }

    /**
     * Static so callbacks can call it without an instance; the dialog is built on the current top
     * activity's context.
     */
    public static void showTip(String tip, String reward) {
        new GoldTipDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showTip(tip, reward);
    }

    /**
     * Confirm sends the user to bind WeChat when the account has no WeChat id, and otherwise
     * starts an invite share. Tapping the image forwards popDialogItem to the pop dialog manager,
     * or only logs when it is null.
     */
    public final void showTaskDialog(String title, String reward, String buttonName, String imageName, final ClickCallbackHolder.PopDialogItem popDialogItem) {
        GoldRewardDialog goldRewardDialog = new GoldRewardDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext(), imageName);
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
        goldRewardDialog.showMessage(title, reward, buttonName);
    }

    /**
     * A money of 0 selects the read reward dialog, which shows only amount; any other value opens
     * the detail dialog with amount, money and detail as strings, so amount 30 and money 5 give
     * "30" and "5".
     */
    public static void showReachPrompt(String title, long amount, long money, String detail) {
        if (money == 0L) {
            new ReadRewardDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showReward(title, String.valueOf(amount));
        } else {
            new RewardDetailDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showRewardDetails(String.valueOf(amount), String.valueOf(money), detail + "");
        }
    }

    /**
     * The click handler looks task 8 up again at click time, so it uses whatever list is current
     * then; if the task is gone, nothing happens.
     */
    private void showAwakenDialog() {
        FirstComerDialog firstComerDialog = new FirstComerDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext());
        firstComerDialog.show();
        firstComerDialog.setFirstComerClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TaskList.TaskItem task = findTask(8L);
                if (task != null) {
                    finishTask(task.id, true);
                }
            }
        });
    }

    /**
     * Returns false without scheduling anything unless awakenInfo is loaded, successful, has
     * status 1 and carries a reward. Otherwise it posts the reward dialog 100 ms later on the main
     * thread and returns true; the reward name and id are read when the dialog runs, not when it
     * is scheduled.
     */
    public final boolean tryPopupMaster() {
        if (this.awakenInfo == null || !this.awakenInfo.success || this.awakenInfo.status != 1 || this.awakenInfo.reward == null) {
            return false;
        }
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public final void doWork(Object... params) {
                new ReadRewardDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext()).showReward(awakenInfo.reward.name, "" + awakenInfo.reward.id);
            }
        }, 100L);
        return true;
    }
}
