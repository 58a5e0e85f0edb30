/*
 * Shows the task center. When AppConfig.debugFlag is set it builds a native TaskPanel whose list
 * is filled from TaskManager.taskInfo; otherwise it shows only a RecommendWebView on a fixed page.
 * handleIntent drives the screen: with no intent it runs finishTaskFlow and reports entry, and
 * with a refresh action it rebuilds the list or resumes the task stored in pendingTask.
 * finishTaskFlow waits for TaskManager to finish pulling, polling every 500 ms, then calls
 * rebuildTaskList, which filters the items into TaskAdapter. Button clicks go through
 * bindTaskButton to handleTaskClick, which dispatches on the task id and may park a task in
 * pendingTask until one of the refresh intents arrives.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.account.ApprenticeBindCallback;
import com.news.core.activitys.AlipayActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.HotWordActivity;
import com.news.core.activitys.LoginActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.RegisterActivity;
import com.news.core.activitys.WifiAdActivity;
import com.news.core.api.WorshipMasterTask;
import com.news.core.model.ClickCallbackHolder;
import com.news.core.model.TaskList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.download.DownloadManager2.DownloadTask;
import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.task2.TaskManager;
import com.news.core.ui.dialog.InviteCodeDialog;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.mine.TaskPanel;
import com.news.core.ui.widgets.TaskCardView;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays the task center with refresh functionality
 */
public final class TaskView extends StatusLayout {

    // 下拉刷新控件
    private ColoredSwipeRefreshLayout refreshLayout;

    // 任务列表
    AdapterLinearLayout taskList;

    // 任务列表适配器
    private TaskAdapter taskAdapter;

    // 主界面
    private MainActivity mainActivity;

    // 待继续完成的任务（绑定微信后返回时继续处理）
    private TaskList.TaskItem pendingTask;

    /**
     * Native task UI, created only when AppConfig.debugFlag is set; the views below are looked up
     * inside it.
     */
    private TaskPanel taskPanel;
    /**
     * Top sign-in entry; handleIntent swaps its background when a popup is available.
     */
    private RelativeLayout redeemLayout;
    /**
     * Popup picked in handleIntent; while it is null, clicks on the sign-in entry report nothing
     * and open nothing.
     */
    private ClickCallbackHolder.PopDialogItem popupDialogInfo;

    public TaskView(MainActivity activity) {
        super(activity.getContext());

        mainActivity = activity;

        // With the flag off, only the web page is added, and refreshLayout, taskList, taskAdapter
        // and redeemLayout all stay null.
        if (AppConfig.debugFlag) {

            taskPanel = new TaskPanel(activity.getContext());
            addView(taskPanel, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

            // 刷新控件
            refreshLayout = (ColoredSwipeRefreshLayout) findViewById(10001);
            taskList = (AdapterLinearLayout) findViewById(10019);

            RelativeLayout everydayLayout = (RelativeLayout) findViewById(11006);
            redeemLayout = (RelativeLayout) findViewById(11001);

            // The adapter starts with an empty list; rows appear only after rebuildTaskList
            // assigns tasks.
            taskAdapter = new TaskAdapter();
            taskList.setAdapter(taskAdapter);

            // 禁用刷新
            refreshLayout.setRefreshing(false);

            // 刷新监听器
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                // Clears pendingTask so that a pull-to-refresh never resumes an earlier task; the
                // spinner is stopped in onPullRefresh when the taskPull intent arrives.
                @Override
                public void onRefresh() {

                    // 重置待操作任务
                    pendingTask = null;

                    // 重新拉取任务列表
                    AppEntry.getTaskManager().pullTaskList();
                }
            });

            // 顶部签到入口监听器
            redeemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置待操作任务
                    pendingTask = null;

                    if (popupDialogInfo != null) {

                        // 首页签到, 上报流水
                        AppEntry.getStatisticsManager().reportTag("QDRWD");

                        AppEntry.getPopDialogManager().onPopClick(popupDialogInfo);
                    }
                }
            });

            // 如果账户ID有效，要拉取一下任务
            if (AppEntry.getAccountManager().getMid() != 0) {

                // A mid of 0 means no logged-in account, so no tasks, read status or wifi infos
                // are requested at construction in that case.
                AppEntry.getTaskManager().pullTaskListQuiet();
                AppEntry.getTaskManager().queryReadStatus(false);
                AppEntry.getAccountManager().fetchWifiInfos();
            }

            // 关于每日必做
            everydayLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 重置待操作任务
                    pendingTask = null;
                    AppEntry.startActivity(EverydayTaskActivity.class);
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });
        }
        else
        {
            // The web page fills the layout, and none of the task-list code is set up in this
            // mode.
            RecommendWebView webView = new RecommendWebView(getContext(),LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            webView.getView().loadUrl("http://portal.example");
        }
    }

    @Override
    public final void onRetry() {
        // Requests tasks, wifi infos and read status again, then finishTaskFlow(false) shows
        // loading until the pull ends, without resuming pendingTask.
        super.onRetry();

        // 重新拉取任务
        AppEntry.getTaskManager().pullTaskListQuiet();
        AppEntry.getAccountManager().fetchWifiInfos();
        // 重新拉取新闻阅读数
        AppEntry.getTaskManager().queryReadStatus(false);

        // 更新任务列表
        finishTaskFlow(false);
    }

    /**
     * 任务流程处理
     *
     * @param finishTask 是否完成任务后回来的
     */
    private void finishTaskFlow(final boolean finishTask) {
        TaskManager manager = AppEntry.getTaskManager();
        // taskPulled gates the whole list: until it is set, taskInfo is not read at all.
        if (manager.taskPulled) {

            // 显示任务列表
            AppLog.logInfo("更新任务界面，mTask = " + pendingTask + " finishTask = " + finishTask);

            showContent();
            rebuildTaskList();

            // 如果要处理一个任务,则从列表中找出这个任务
            if (finishTask && pendingTask != null) {

                TaskList.TaskItem updateTask = manager.findTask(pendingTask.id);
                // Type 1 is the only state that is resumed; a finished (hidden) item or any other
                // type drops pendingTask.
                if (updateTask.finished || updateTask.type != 1) {

                    // 任务已隐藏或者状态已变，不做后续处理
                    AppLog.logInfo("<任务> 任务 " + updateTask.name + " 隐藏或者任务状态为3，清空mTask，不走后续继续完成流程");
                    pendingTask = null;
                }

                // The stored pendingTask object is the one passed on, not updateTask. Clearing it
                // after the call also drops any value handleTaskClick stored again, for example id
                // 9 while account.wechat is still empty. So one intent resumes a task at most once.
                if (pendingTask != null) {

                    AppLog.logInfo("继续去完成:" + pendingTask.name);
                    handleTaskClick(pendingTask);

                    // 清空
                    pendingTask = null;
                }

            }
        } else {
            // A busy manager means a pull is still running, so this polls again after 500 ms and
            // repeats until taskPulled is set or the manager goes idle; idle without a pulled list
            // shows the error screen.
            if (!manager.idle) {
                // 如果后台还在执行，则显示loading,等待一段时间重试
                showLoading();

                // The delayed retry passes the same finishTask flag, so a resume request survives
                // the wait.
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        finishTaskFlow(finishTask);
                    }
                }, 500L);

            } else {
                showError();
            }
        }
    }

    /**
     * 用户下拉刷新响应，根据需要更新界面
     */
    private synchronized void onPullRefresh() {

        // 禁用刷新
        refreshLayout.setRefreshing(false);

        // 如果检测的数据不同，则刷新界面
        if (AppEntry.getTaskManager().taskFetched) {

            AppLog.logInfo("刷新任务界面");
            rebuildTaskList();

        } else {
            AppLog.logInfo("检测数据不需刷新");
        }
    }

    /**
     * 重建任务列表并刷新列表视图
     */
    private void rebuildTaskList() {

        // Locks on this view, the same monitor as the synchronized onPullRefresh, so two rebuilds
        // never interleave their writes to adapter.tasks.
        synchronized (this) {

            TaskAdapter adapter = taskAdapter;

            // 填充数据
            ArrayList<TaskList.TaskItem> list = new ArrayList<TaskList.TaskItem>();
            // Works on a new list so the filtering below never changes taskInfo.items itself.
            list.addAll(AppEntry.getTaskManager().taskInfo.items);

            ArrayList<TaskList.TaskItem> remove = new ArrayList<TaskList.TaskItem>();

            // 去掉隐藏的任务
            for (int i = 0; i < list.size(); i++) {

                TaskList.TaskItem item = list.get(i);
                // Finished items are the hidden ones, and they are removed before separators are
                // examined, so separators that end up side by side after the removal are collapsed
                // too.
                if (item.finished) {
                    remove.add(item);
                }
            }
            list.removeAll(remove);
            remove.clear();

            // 连续的两个分割符只保留后一个，结尾的分割符去掉
            for (int i = 0; i < list.size(); i++) {

                TaskList.TaskItem item = list.get(i);
                // An id of 0 marks a separator row. Example: [sepA, sepB, task, sepC] removes sepA
                // (followed by sepB) and sepC (last), leaving [sepB, task]; a leading separator
                // followed by a task is kept.
                if (item.id == 0) {

                    if (i < list.size() - 1) {

                        TaskList.TaskItem nextItem = list.get(i + 1);
                        if (nextItem.id == 0) {
                            remove.add(item);
                        }
                    } else {
                        // 结尾也是分割符直接移除
                        remove.add(item);
                    }
                }
            }

            list.removeAll(remove);

            // 赋值并刷新
            adapter.tasks = list;

            taskList.refreshViews();
        }
    }

    /**
     * 任务列表适配器
     */
    final class TaskAdapter extends BaseAdapter {

        /**
         * Filled only by rebuildTaskList and holds separators (id 0) plus visible tasks.
         */
        ArrayList<TaskList.TaskItem> tasks = new ArrayList<TaskList.TaskItem>();
        /**
         * Expansion is keyed by task id rather than row position, so it survives rebuilds that
         * shift positions; a missing entry means collapsed.
         */
        HashMap<Long, Boolean> expandedStates = new HashMap<Long, Boolean>();

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the task; row data is read from tasks directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            final TaskViewHolder holder;
            // A new TaskCardView is made only when no view is passed in; the holder caches its
            // sub-views by id and is stored as the view's tag for reuse.
            if (convertView == null) {

                holder = new TaskViewHolder();

                TaskCardView cardView = new TaskCardView(getContext());

                convertView = cardView;

                holder.headerLayout = (RelativeLayout) cardView.findViewById(11000);
                holder.rewardLayout = (LinearLayout) cardView.findViewById(11001);
                holder.headerText = (TextView) cardView.findViewById(11002);
                holder.taskTitle = (TextView) cardView.findViewById(11003);
                holder.taskReward = (TextView) cardView.findViewById(11005);
                holder.arrowIcon = (ImageView) cardView.findViewById(11009);
                holder.rewardIcon = (ImageView) cardView.findViewById(11010);
                holder.detailLayout = (RelativeLayout) cardView.findViewById(11008);
                holder.taskDesc = (TextView) cardView.findViewById(11006);
                holder.actionButton = (DebounceButton) cardView.findViewById(11007);

                cardView.setTag(holder);

            } else {
                holder = (TaskViewHolder) convertView.getTag();
            }

            // 根据任务类型填充信息
            TaskList.TaskItem item = tasks.get(index);
            // Separator rows show only the header, and the item's url field supplies the header
            // text.
            if (item.id == 0) {
                // 分割符
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.rewardLayout.setVisibility(View.GONE);

                holder.headerText.setText(item.url);

            } else {
                holder.headerLayout.setVisibility(View.GONE);
                holder.rewardLayout.setVisibility(View.VISIBLE);

                holder.taskTitle.setText(item.name);
                // The reward text is the icon value with a plus sign; for example, icon 100 shows
                // "+100".
                holder.taskReward.setText("+" + item.icon);
                // 任务描述
                holder.taskDesc.setText(item.desc);
                // 奖励图标
                if (item.status == 0) {
                    // 金币
                    holder.rewardIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable(
                            "task_gold_coin"));
                } else if (item.status == 1) {
                    // 人民币
                    holder.rewardIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable(
                            "task_gold_money"));
                }
                // The row position is stored on the tappable area so the listener below can look
                // up the current task by index.
                holder.rewardLayout.setTag(index);

                // 更新按钮的背景及事件
                DebounceButton button = holder.actionButton;
                // Types 0 and 1 show the go-do label, replaced by startTime when it is non-empty,
                // and they are the only types handleTaskClick acts on.
                if (item.type == 1 || item.type == 0) {

                    // type为0或1都按未完成处理
                    button.setText("去完成");

                    if(!TextUtils.isEmpty(item.startTime)){
                        button.setText(item.startTime);
                    }
                    button.setTextColor(Color.rgb(255, 78, 0));
                    Drawable back = AppEntry.getResourceManager().getDrawable("task_un_finish");
                    DisplayUtils.setBackground(button, back);
                    button.setClickable(true);
                    bindTaskButton(button, item);

                } else if (item.type == 2) {

                    // 可领取任务点击会发请求领取
                    button.setText("领取");
                    // Type 2 can be claimed; a non-empty reward string replaces the default label,
                    // and a click claims it through TaskManager.finishTask.
                    if (!TextUtils.isEmpty(item.reward)) {
                        button.setText(item.reward);
                    }
                    button.setTextColor(Color.rgb(255, 255, 255));
                    Drawable back = AppEntry.getResourceManager().getDrawable("task_qingqu");
                    DisplayUtils.setBackground(button, back);
                    button.setClickable(true);
                    bindTaskButton(button, item);

                } else if (item.type == 3) {

                    // 已领取
                    button.setText("已领取");
                    // Type 3 is already claimed: grey label, endTime when present, and no listener
                    // is bound here.
                    if (!TextUtils.isEmpty(item.endTime)) {
                        button.setText(item.endTime);
                    }
                    button.setTextColor(Color.rgb(164, 164, 164));
                    Drawable back = AppEntry.getResourceManager().getDrawable("task_finish");
                    DisplayUtils.setBackground(button, back);
                    button.setClickable(false);

                } else {

                    // 其它状态不可点击
                    button.setText("自动获得");
                    // Any other type uses the unfinished style but stays non-clickable, labelled
                    // with startTime when present.
                    if(!TextUtils.isEmpty(item.startTime)){
                        button.setText(item.startTime);
                    }
                    button.setTextColor(Color.rgb(255, 78, 0));
                    Drawable back = AppEntry.getResourceManager().getDrawable("task_un_finish");
                    DisplayUtils.setBackground(button, back);
                    button.setClickable(false);
                }

                Boolean state = expandedStates.get(item.id);
                // A null map entry counts as collapsed.
                boolean expanded = state == null ? false : state;

                if (expanded) {
                    holder.detailLayout.setVisibility(View.VISIBLE);
                    holder.arrowIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable(
                            "task_arrow_down"));
                } else {
                    holder.detailLayout.setVisibility(View.GONE);
                    holder.arrowIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable(
                            "task_arrow_left"));
                }

                holder.rewardLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 任务管理器空闲时才处理展开/收起
                        if (AppEntry.getTaskManager().idle) {

                            int index = (Integer) v.getTag();
                            TaskList.TaskItem item = tasks.get(index);

                            Boolean state = expandedStates.get(item.id);

                            // Expanding reports a tag built from the id, so id 9 reports RWCKD9;
                            // collapsing reports nothing.
                            if (state != null && state) {
                                expandedStates.put(item.id, false);
                            } else {
                                // 点击展开,上报流水
                                AppEntry.getStatisticsManager().reportTag(
                                        "RWCKD" + item.id);
                                expandedStates.put(item.id, true);
                            }

                            // 只重新绑定被点击的那一项
                            if (index < taskList.adapter.getCount()) {
                                taskList.adapter.getView(index, taskList.itemViews.get(index), null);
                            }
                        }
                    }
                });
            }

            return convertView;
        }

        final class TaskViewHolder {

            RelativeLayout headerLayout;
            LinearLayout rewardLayout;
            TextView headerText;
            TextView taskTitle;
            TextView taskReward;
            ImageView arrowIcon;
            ImageView rewardIcon;
            RelativeLayout detailLayout;
            TextView taskDesc;
            DebounceButton actionButton;
        }

        /**
         * 绑定“去完成任务”逻辑
         */
        private void bindTaskButton(DebounceButton button, TaskList.TaskItem item) {

            // The item rides in the button tag and is read back at click time, so a recycled
            // button acts on the task it was last bound to.
            button.setTag(item);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // 任务管理器空闲时才处理点击
                    if (AppEntry.getTaskManager().idle) {

                        TaskList.TaskItem item = (TaskList.TaskItem) view.getTag();
                        // The type is checked again at click time: types 0 and 1 go to
                        // handleTaskClick, and type 2 claims the reward and clears pendingTask.
                        if (item.type == 1 || item.type == 0) {

                            AppLog.logInfo("去完成;" + item.name);
                            handleTaskClick(item);

                        } else if (item.type == 2) {

                            pendingTask = null;

                            AppLog.logInfo("去领取;" + item.name);
                            AppEntry.getTaskManager().finishTask(item.id, true);
                        }
                    }

                }

            });
        }
    }

    /**
     * 处理用户点击
     */
    private void handleTaskClick(final TaskList.TaskItem item) {

        // 未登录先去登录
        if (AppEntry.getAccountManager().getMid() == 0) {

            // 启动登录界面
            AppEntry.startActivity(LoginActivity.class);
            ((Activity) (getContext()))
                    .overridePendingTransition(3, 3);

            // Without a login nothing is dispatched, and pendingTask is left as it was.
            return;
        }

        // 未绑定微信时先记下任务，绑定后继续完成
        if (item.id == 8) {
            // Tasks are dispatched by id. pendingTask holds the item only when the task needs a
            // bound WeChat id and account.wechat is empty (ids 9, 10, 14, 15, 16). The bind intent then
            // resumes it through finishTaskFlow(true). Ids not listed do nothing and leave
            // pendingTask as it was.
            pendingTask = null;
            ShareHelper.showBindWeChatPrompt(mainActivity);
        } else if (item.id == 11) {
            pendingTask = null;
            // Ids 11 and 12, and id 14 once WeChat is bound, all switch to tab 0.
            mainActivity.switchTab(0);
        } else if (item.id == 9) {
            if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                pendingTask = item;
                ShareHelper.showBindWeChatPrompt(mainActivity);
            } else {
                pendingTask = null;

                // With WeChat bound, id 9 opens RegisterActivity with the argument "2".
                AppEntry.startActivity(RegisterActivity.class, "2");
                ((Activity) getContext()).overridePendingTransition(1, 1);
            }
        } else if (item.id == 10) {
            // 输入拜师码
            if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {

                pendingTask = item;
                ShareHelper.showBindWeChatPrompt(mainActivity);
            } else {
                pendingTask = null;
                // The item's icon value goes to the invite dialog as text; for example, icon 50
                // becomes "50".
                showInviteDialog(item.icon + "");
            }
        } else if (item.id == 12) {
            pendingTask = null;
            mainActivity.switchTab(0);
        } else if (item.id == 13) {
            pendingTask = null;
            // 定位到视频频道
            int index = AppEntry.getNewsManager().getDefaultTabIndex();
            // The target channel is not fixed: getDefaultTabIndex supplies it, and it is logged
            // before switching.
            AppLog.logInfo("获取视频定位index为 " + index);
            mainActivity.switchChannel(index);
        } else if (item.id == 14) {
            if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {

                pendingTask = item;
                ShareHelper.showBindWeChatPrompt(mainActivity);
            } else {
                pendingTask = null;
                mainActivity.switchTab(0);
            }
        } else if (item.id == 15) {
            if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {

                pendingTask = item;
                ShareHelper.showBindWeChatPrompt(mainActivity);
            } else {
                pendingTask = null;
                // Ids 15 and 16 open the same share flow and differ only in the type they pass, 1
                // or 2.
                showRewardDialog(1);
            }

        } else if (item.id == 16) {
            if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {

                pendingTask = item;
                ShareHelper.showBindWeChatPrompt(mainActivity);
            } else {
                pendingTask = null;
                showRewardDialog(2);
            }

        } else if (item.id == 17) {
            pendingTask = null;
            // Ids 17 and 21 switch to sub-tab 0, and id 18 switches to sub-tab 2.
            mainActivity.switchSubTab(0);

        } else if (item.id == 18) {
            pendingTask = null;
            mainActivity.switchSubTab(2);

        } else if (item.id == 19) {
            pendingTask = null;
            long id = item.id;
            // Ids 19 and 24 to 28 all open WifiAdActivity with the task id as a string; for
            // example, id 24 passes "24".
            AppEntry.startActivity(WifiAdActivity.class, "" + id);
            ((Activity) getContext()).overridePendingTransition(1, 1);


        } else if (item.id == 21) {
            pendingTask = null;
            mainActivity.switchSubTab(0);

        } else if (item.id == 20) {
            // 打开应用市场
            pendingTask = null;
            // openMarketForTask reports the task as reached only if the store intent starts.
            openMarketForTask(item.id);

        } else if (item.id == 22) {
            pendingTask = null;
            // Id 22 switches straight to channel 3.
            mainActivity.switchChannel(3);

        } else if (item.id == 24) {
            pendingTask = null;
            long id = item.id;
            AppEntry.startActivity(WifiAdActivity.class, "" + id);
            ((Activity) getContext()).overridePendingTransition(1, 1);

        } else if (item.id == 25) {
            pendingTask = null;
            long id = item.id;
            AppEntry.startActivity(WifiAdActivity.class, "" + id);
            ((Activity) getContext()).overridePendingTransition(1, 1);

        } else if (item.id == 26) {
            pendingTask = null;
            long id = item.id;
            AppEntry.startActivity(WifiAdActivity.class, "" + id);
            ((Activity) getContext()).overridePendingTransition(1, 1);

        } else if (item.id == 27) {
            pendingTask = null;
            long id = item.id;
            AppEntry.startActivity(WifiAdActivity.class, "" + id);
            ((Activity) getContext()).overridePendingTransition(1, 1);

        }else if (item.id == 28) {
            pendingTask = null;
            long id = item.id;
            AppEntry.startActivity(WifiAdActivity.class, "" + id);
            ((Activity) getContext()).overridePendingTransition(1, 1);

        }
        else if (item.id == 33) {
            // 下载韩剧app
            pendingTask = null;
            // Looks up a running download by the id saved under the "hanju" key in PrefStore.
            DownloadTask hanjuTask =  AppEntry.getUpdateManager().downloadManager.isRunning(PrefStore.getUrlValue(getContext(), "hanju"));
            // A download counts as already in progress only if it exists, uses the same apk URL
            // and has status 2; in every other case a new download is enqueued.
            if (hanjuTask != null && hanjuTask.url.toString().equals("https://dl.example/fw/jsPush/hanju.apk") && hanjuTask.status == 2) {
                // 提示正在下载
                Toast.makeText(getContext(), "已有任务正在下载", Toast.LENGTH_SHORT).show();
            } else {
                AppLog.logInfo("开始下载韩剧app");
                // 提示开始下载
                Toast.makeText(getContext(), "正在下载", Toast.LENGTH_SHORT).show();
                long hanju = AppEntry.getUpdateManager().downloadManager.enqueue("https://dl.example/fw/jsPush/hanju.apk", AppConfig.hanjuApkSavePath, "时光韩剧");
                // The new download id replaces the stored one, so the next click checks this
                // download.
                PrefStore.setUrlValue(getContext(), "hanju", hanju);
                AppEntry.getStatisticsManager().reportTag(
                        "HJRWD");

            }
        }else if (item.id == 32) {
            pendingTask = null;
            AppEntry.startActivity(HotWordActivity.class);
            ((Activity) mainActivity.getContext()).overridePendingTransition(1, 1);

        }else if (item.id == 38) {
            pendingTask = null;
            AppEntry.startActivity(AlipayActivity.class);
            ((Activity) mainActivity.getContext()).overridePendingTransition(1, 1);

        }
    }


    /**
     * 跳转到应用市场的本应用详情页
     */
    private void openMarketForTask(long id) {
        try {
            // Targets the store page of this app's own package, whatever the task id.
            Uri uri = Uri.parse("market://details?id="
                    + getContext().getPackageName());
            Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String storePackage = null;
            if (!TextUtils.isEmpty(storePackage)) {
                intent.setPackage(storePackage);
            }

            getContext().startActivity(intent);
            // Reached is reported only after startActivity returns; if it throws, for example when
            // no app handles market URIs, the catch logs and nothing is reported.
            AppEntry.getTaskManager().reportTaskReached(id);

        } catch (Exception e) {
            AppLog.logInfo("您的手机还没有安装任何安装安装应用市场");
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showRewardDialog(int type) {
        // type is 1 for task 15 and 2 for task 16, and the last argument is always 0 here.
        ShareHelper.shareInvite(mainActivity, type, 0);
    }


    /**
     * 显示输入拜师码弹窗
     */
    private void showInviteDialog(String code) {
        // This method requires a bound WeChat account before an invite code can be entered, so it
        // checks again even though id 10 already did.
        if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
            ShareHelper.showBindWeChatPrompt(mainActivity);
        } else {
            // An account.master above 0 means a master is already bound, so no code can be entered.
            if (AppEntry.getAccountManager().account.master > 0) {
                Toast.makeText(mainActivity.getContext(), "您已绑定", Toast.LENGTH_SHORT).show();
            } else {
                InviteCodeDialog dialog = new InviteCodeDialog(getContext());
                // The code argument is what the dialog shows as coins; the code the user types
                // arrives separately in onCodeEntered, whose parameter shadows it.
                dialog.showCoins(code);
                dialog.listener = new InviteCodeDialog.InviteCodeListener() {

                    @Override
                    public void onCodeEntered(final String code) {

                        AppLog.logInfo("拜师，邀请码:" + code);
                        AccountManager accountManager = AppEntry.getAccountManager();
                        BaseActivity activity = mainActivity;
                        // Progress is shown before the async WorshipMasterTask starts.
                        // ApprenticeBindCallback is its callback.
                        activity.showProgress();
                        ApprenticeBindCallback callback = new ApprenticeBindCallback(accountManager, activity);
                        TaskRunner.execute(new WorshipMasterTask(callback, code));
                    }
                };
            }
        }

    }

    @Override
    public final void handleIntent(Intent intent) {

        /*
         * 不带意图时重新开始任务流程，
         * 带有意图时根据意图刷新界面
         */
        super.handleIntent(intent);
        // In review mode (debugFlag off) the page is only a web page and its views stay null: nothing to refresh.
        if (refreshLayout == null) {
            return;
        }

        // No intent means the tab was entered: rebuild without resuming, check for updates when
        // idle, pick the sign-in popup and report entry.
        if (intent == null) {
            finishTaskFlow(false);

            // 空闲时检查任务更新
            if (AppEntry.getTaskManager().idle) {
                AppEntry.getTaskManager().checkTaskUpdate();
            }

            // 有签到弹窗时更换顶部入口背景
            if (redeemLayout != null) {
                // The picked popup is kept for the sign-in click handler, and a non-null result
                // also swaps the entry's background.
                popupDialogInfo = AppEntry.getPopDialogManager().pickPopToShow(11);

                if (popupDialogInfo != null) {
                    Drawable drawable = FileUtils.getScaledDrawable(getContext(),
                            "task_top_sign", 1080);
                    DisplayUtils.setBackground(redeemLayout, drawable);
                }

            }

            // 进入任务中心上报流水
            AppEntry.getStatisticsManager().reportTag("RWYKD");
            return;
        }

        // 处理不同意图
        String action = intent.getAction();
        // The bind, login, task reached, task finished and apprentice actions all run
        // finishTaskFlow(true), which may resume pendingTask once the list is pulled; the taskPull
        // action only rebuilds when new data was fetched.
        if (action.equals("com.refresh.user.bind.rightnow")
                || action.equals("com.refresh.user.login.rightnow")
                || action.equals("com.refresh.taskReach.rightnow")
                || action.equals("com.refresh.taskFinish.rightnow")
                || action.equals("com.refresh.user.apprentice.rightnow")) {

            // 绑定、登录、任务状态变化后更新任务并继续完成流程
            finishTaskFlow(true);

        } else if (action.equals("com.refresh.taskPull.rightnow")) {

            // 收到任务拉取完成消息，刷新
            onPullRefresh();
        }
    }

}
