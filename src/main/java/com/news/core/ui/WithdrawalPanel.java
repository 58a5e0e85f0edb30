/*
 * Drives a withdrawal screen whose mode is the `type` value: 1 works on the account's gold, 2 on
 * the amount shown from `account.city`. The constructor binds the child views of `WithdrawView`,
 * groups four money options into one single-choice group and wires the clicks, then starts the
 * option load, the ad and the balance display. `loadRate` stores a server list in `exchangeInfo`,
 * and `updateView` copies up to four of its items onto the options, tagging each view with its
 * item so a selection sets `selectedOption`. A withdraw click first runs a verification request.
 * Only if that succeeds, WeChat and phone are bound and the balance suffices does
 * `submitWithdrawal` send the request for the current type.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.activitys.LoginActivity;
import com.news.core.activitys.RegisterActivity;
import com.news.core.activitys.WithdrawalsActivity;
import com.news.core.activitys.WithdrawalsFinishActivity;
import com.news.core.activitys.WithdrawalsHisActivity;
import com.news.core.api.NewsApi;
import com.news.core.api.WithdrawTask;
import com.news.core.api.WithdrawVerifyTask;
import com.news.core.api.WithdrawZeroTask;
import com.news.core.model.AdInfo;
import com.news.core.model.AppStatus;
import com.news.core.model.MessageList;
import com.news.core.model.MessageList.MessageItem;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.MoneyOptionView;
import com.news.core.framwork.widget.SingleChoiceGroup;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.mine.WithdrawView;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

/**
 * 提现
 */
public final class WithdrawalPanel extends StatusLayout {
    /**
     * Host screen, used for the progress indicator, transitions, WeChat binding and finishing.
     */
    WithdrawalsActivity activity;
    /**
     * Mode flag: 1 or 2 chooses the config endpoint, the withdraw task, the balance text and the
     * ad slot.
     */
    int type;
    /**
     * Set only by the group listener and cleared by every `updateView`, so after each reload the
     * user must pick again; null blocks the withdraw click.
     */
    MessageItem selectedOption;
    private RelativeLayout adLayout;
    private TextView titleText, balanceText, subText;
    private ImageView historyButton;
    private MoneyOptionView option1, option2, option3, option4;
    private RelativeLayout bindAccountRow;
    private DebounceButton withdrawButton;
    private ColoredSwipeRefreshLayout refreshLayout;
    private RelativeLayout loadingRow;
    private TextView optionsTitle, descriptionText;
    private RelativeLayout rateContainer;
    private TextView bindHintText, bindButtonText;
    /**
     * Last list that arrived with success and at least one item; a failed or empty reload keeps
     * the previous options.
     */
    private MessageList exchangeInfo;
    private RelativeLayout adContainer;

    public WithdrawalPanel(WithdrawalsActivity activity, int type) {
        super(activity.getContext());
        this.activity = activity;
        this.type = type;
        WithdrawView view = new WithdrawView(getContext());
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleText = (TextView) findViewById(30037);
        balanceText = (TextView) findViewById(30009);
        subText = (TextView) findViewById(30035);
        historyButton = (ImageView) findViewById(30036);
        option1 = (MoneyOptionView) findViewById(30010);
        option2 = (MoneyOptionView) findViewById(30011);
        option3 = (MoneyOptionView) findViewById(30012);
        option4 = (MoneyOptionView) findViewById(30013);
        bindAccountRow = (RelativeLayout) findViewById(30019);
        withdrawButton = (DebounceButton) findViewById(30008);
        refreshLayout = (ColoredSwipeRefreshLayout) findViewById(10001);
        loadingRow = (RelativeLayout) findViewById(30020);
        optionsTitle = (TextView) findViewById(30021);
        descriptionText = (TextView) findViewById(30025);
        rateContainer = (RelativeLayout) findViewById(30027);
        bindHintText = (TextView) findViewById(30028);
        bindButtonText = (TextView) findViewById(30029);
        adContainer = (RelativeLayout) findViewById(30032);
        adLayout = (RelativeLayout) findViewById(30031);
        // Options stay unclickable until `updateView` tags them with an item; the selection
        // listener casts the tag and reads `content`, which an untagged view could not supply.
        option1.setClickUnabled(false);
        option2.setClickUnabled(false);
        option3.setClickUnabled(false);
        option4.setClickUnabled(false);
        // INVISIBLE rather than GONE keeps the layout space until option data arrives.
        rateContainer.setVisibility(View.INVISIBLE);

        SingleChoiceGroup group = new SingleChoiceGroup();
        group.addItem(option1);
        group.addItem(option2);
        group.addItem(option3);
        group.addItem(option4);
        group.selectionListener = new SingleChoiceGroup.SelectionListener() {
            @Override
            public void onSelected(MoneyOptionView item) {
                // The tag is the `MessageItem` set in `updateView`, and its HTML `content`
                // replaces the list title in the description.
                WithdrawalPanel.this.selectedOption = (MessageItem) item.getTag();
                AppLog.logInfo("获取到的money值为：" + item.getMoney() + " 描述:" + selectedOption.content);
                descriptionText.setText(Html.fromHtml(selectedOption.content));
            }
        };

        historyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen receives `type` as a string extra, e.g. "1".
                AppEntry.startActivity(WithdrawalsHisActivity.class, type + "");
                activity.overridePendingTransition(1);
            }
        });

        // Same order as `updateView`: a missing WeChat id is handled before a missing phone, so
        // the row action matches the hint text it shows.
        bindAccountRow.setOnClickListener(rowView -> {
            if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                AppLog.logInfo("绑定微信开始");
                activity.startWX(2);
            } else {
                AppLog.logInfo("绑定手机开始");
                AppEntry.startActivity(RegisterActivity.class, 2 + "");
                ((Activity) getContext()).overridePendingTransition(1, 1);
            }
        });

        withdrawButton.setOnClickListener(buttonView -> {
            // A mid of 0 counts as logged out, so the user goes to login before any request is
            // sent.
            if (AppEntry.getAccountManager().getMid() == 0) {
                AppEntry.startActivity(LoginActivity.class);
                activity.overridePendingTransition(3);
                return;
            }
            if (selectedOption == null) {
                Toast.makeText(getContext(), "请选择提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
             activity.showProgress();
            // The id is read now, so the request uses the option picked at click time even if the
            // selection changes while it runs.
            int id = selectedOption.id;
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    activity.dismissProgress();
                    AppStatus result = (AppStatus) o;
                    if (result.success) {
                        // After the server confirms, the local checks run in order: WeChat, then
                        // phone, then balance. Each failing check shows its own prompt and stops
                        // there.
                        if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                            AppLog.logInfo("绑定微信开始");
                            ShareHelper.showBindWeChatPrompt(activity);
                        } else if (TextUtils.isEmpty(AppEntry.getAccountManager().account.phone)) {
                            ConfirmDialog dialog = new ConfirmDialog(activity.getContext()).setMessage("绑定手机后才可提现").showWarnIcon();
                            dialog.setButton(2, "取消", v -> {
                            });
                            dialog.setButton(1, "绑定手机", v -> {
                                AppLog.logInfo("绑定手机开始");
                                AppEntry.startActivity(RegisterActivity.class, 2 + "");
                                ((Activity) getContext()).overridePendingTransition(1, 1);
                            });
                            dialog.show();
                        } else {
                            // The balance is `account.gold` for type 1 and `account.registerTime`
                            // for type 2, compared with the option's `time`. For example, gold 500
                            // against time 1000 shows the "余额不足" dialog and sends nothing.
                            if ((type == 1 && AppEntry.getAccountManager().account.gold < selectedOption.time)
                                    || (type == 2 && AppEntry.getAccountManager().account.registerTime < selectedOption.time)) {
                                ConfirmDialog dialog = new ConfirmDialog(getContext()).setMessage("余额不足").showWarnIcon();
                                dialog.setButton(1, "去赚钱", v -> {
                                    // "去赚钱" closes this screen and switches the main activity to
                                    // its first tab.
                                    activity.finish();
                                    AppEntry.getBroadCoreManager().getMainActivity().switchTab(0);
                                });
                                dialog.setButton(2, "取消", v -> {
                                });
                                dialog.show();
                                return;
                            }
                            submitWithdrawal(selectedOption);
                        }
                    } else {
                        Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    activity.dismissProgress();
                    // Code 0 failures are only logged; any other code shows the server message to
                    // the user.
                    if (code == 0) {
                        AppLog.logError(message);
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Verification comes before withdrawal; the real request is sent only from this
            // callback's success branch.
            TaskRunner.execute(new WithdrawVerifyTask(callback, id));
        });
        refreshLayout.setRefreshing(false);
        // Pull-to-refresh reloads the options and the gold. The spinner is stopped in the
        // `loadRate` callbacks, not here.
        refreshLayout.setOnRefreshListener(() -> {
            loadRate();
            AppEntry.getAccountManager().refreshGold(activity);
        });
        loadRate();
        loadAd();
        showBalance();
    }

    /**
     * Shows progress again because the verification callback already dismissed it. Type 1 sends
     * `WithdrawTask`, type 2 sends `WithdrawZeroTask`, and both handle the result the same way.
     */
    private void submitWithdrawal(MessageItem option) {
        activity.showProgress();
        if (type == 1) {
            int id = option.id;
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    activity.dismissProgress();
                    AppStatus result = (AppStatus) o;
                    if (result.success) {
                        AppEntry.startActivity(WithdrawalsFinishActivity.class);
                        activity.overridePendingTransition(1);
                        // After a withdrawal the gold is refreshed and the options reloaded, and
                        // that reload clears `selectedOption` through `updateView`.
                        AppEntry.getAccountManager().refreshGold(activity);
                        loadRate();
                    } else {
                        Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    activity.dismissProgress();
                    if (code == 0) {
                        AppLog.logError(message);
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            TaskRunner.execute(new WithdrawTask(callback, id));
        } else if (type == 2) {
            int id = option.id;
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    activity.dismissProgress();
                    AppStatus result = (AppStatus) o;
                    if (result.success) {
                        AppEntry.startActivity(WithdrawalsFinishActivity.class);
                        activity.overridePendingTransition(1);
                        AppEntry.getAccountManager().refreshGold(activity);
                        loadRate();
                    } else {
                        Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    activity.dismissProgress();
                    if (code == 0) {
                        AppLog.logError(message);
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            TaskRunner.execute(new WithdrawZeroTask(callback, id));
        }
    }

    /**
     * When logged out, the balance reads "0" with a dash and the title keeps its layout text.
     */
    private void showBalance() {
        if (AppEntry.getAccountManager().getMid() == 0) {
            balanceText.setText("0");
            subText.setText("——");
            return;
        }
        // Type 1 shows the gold count with the nickname beneath it.
        if (type == 1) {
            titleText.setText("当前金币余额");
            balanceText.setText("" + AppEntry.getAccountManager().account.gold);
            subText.setText(AppEntry.getAccountManager().account.nickname);
        } else if (type == 2) {
            titleText.setText("当前进贡余额");
            // Type 2 shows `city` followed by a "元" shrunk by three nested small tags, and hides
            // the subtitle.
            String balanceHtml = AppEntry.getAccountManager().account.city + "<font><small><small><small>元</small></small></small></font>";
            balanceText.setText(Html.fromHtml(balanceHtml));
            subText.setText(AppEntry.getAccountManager().account.city);
            subText.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized on the panel, so the refresh callbacks and `handleIntent` do not interleave
     * their view updates.
     */
    public void updateView() {
        synchronized (this) {
            selectedOption = null;
            loadingRow.setVisibility(View.GONE);
            // The bind row is updated only when logged in; once both WeChat and phone are set it
            // is hidden.
            if (AppEntry.getAccountManager().getMid() != 0) {
                if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
                    bindAccountRow.setVisibility(View.VISIBLE);
                    bindHintText.setText("未绑定微信，暂不能提现");
                    bindButtonText.setText("绑定微信");
                } else if (TextUtils.isEmpty(AppEntry.getAccountManager().account.phone)) {
                    bindAccountRow.setVisibility(View.VISIBLE);
                    bindHintText.setText("未绑定手机，暂不能提现");
                    bindButtonText.setText("绑定手机");
                } else {
                    bindAccountRow.setVisibility(View.GONE);
                }
            }
            if (exchangeInfo != null && exchangeInfo.items != null) {
                rateContainer.setVisibility(View.VISIBLE);
                // The list title is the default description until an option is picked.
                descriptionText.setText(Html.fromHtml(exchangeInfo.title));
                for (int i = 0; i < exchangeInfo.items.size(); i++) {
                    // Only the first four items are shown: item i goes to option view 30010+i and
                    // label view 30014+i. With six items, items 4 and 5 are ignored. With two, the
                    // third and fourth options keep their earlier state.
                    if (i < 4) {
                        MessageItem item = exchangeInfo.items.get(i);
                        MoneyOptionView view = (MoneyOptionView) findViewById(30010 + i);
                        TextView textView = (TextView) findViewById(30014 + i);
                        textView.setText(item.title);
                        // The option face is the item's `type` plus "元", e.g. 10 gives "10元".
                        view.setTexts(item.type + "元");
                        view.setTag(item);
                        // Enabled only after the tag is set, which the selection listener relies
                        // on.
                        view.setClickUnabled(true);
                    }
                }

            }
        }
    }

    /**
     * Both callbacks stop the refresh spinner. `exchangeInfo` is replaced only when the response
     * succeeds and has at least one item.
     */
    void loadRate() {
        if (type == 1) {
            NewsApi.getCashGoldConfig(new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    refreshLayout.setRefreshing(false);
                    MessageList data = (MessageList) o;
                    if (data.success && !data.items.isEmpty()) {
                        exchangeInfo = data;
                        updateView();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    refreshLayout.setRefreshing(false);
                    AppLog.logError("获取金币兑换比例失败:" + code + ":" + message);
                }
            });
        } else if (type == 2) {
            NewsApi.getCashGoldChangeConfig(new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    refreshLayout.setRefreshing(false);
                    MessageList data = (MessageList) o;
                    if (data.success && !data.items.isEmpty()) {
                        exchangeInfo = data;
                        updateView();
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    refreshLayout.setRefreshing(false);
                    AppLog.logError("获取金币兑换比例失败:" + code + ":" + message);
                }
            });
        }
    }

    @Override
    public void handleIntent(Intent data) {
        super.handleIntent(data);
        // Clears any spinner left running from a pull that has not yet been answered.
        refreshLayout.setRefreshing(false);
        updateView();
        showBalance();
    }

    private synchronized void loadAd() {
        // A GONE ad layout means no ad has been placed yet. Once one is shown the layout is
        // VISIBLE, so later calls do nothing.
        if (adLayout.getVisibility() == View.GONE) {
            // Ad slot 7 serves type 2 and slot 5 serves every other type.
            int aid = type == 2 ? 7 : 5;
            AdInfo.AdItem info = AppEntry.getAdManager().pickAdConfig(aid, true);
            if (info != null) {
                // The layout is made visible before the `origin` branch, so any non-null config
                // marks the slot as used.
                adLayout.setVisibility(View.VISIBLE);
                if (info.origin == 1) {
                    // image ads are not placed into the container here
                    AppEntry.getAdManager();
                    activity.getContext();
                } else if (info.origin == 2) {
                    // Origins 2 and 3 each have their own ad-manager banner method, which draws
                    // into `adContainer`.
                    AppEntry.getAdManager().showBaiduBanner((Activity) activity.getContext(), adContainer, info);
                } else if (info.origin == 3) {
                    AppEntry.getAdManager().showChuanshanjiaBanner((Activity) activity.getContext(), adContainer, info);
                }
            } else {
                AppLog.logError("未获取到广告数据");
            }
        }
    }
}
