/*
 * Builds a withdrawal screen for one of two balances, coins (mType 1) or small change (mType 2),
 * by inflating WithdrawalsLayout and finding its views by numeric id. On construction and on
 * pull-to-refresh, pullCashGold asks NetManager for a cash configuration. A successful, non-empty
 * answer is kept in bean, and initMoneyBox then fills up to four amount boxes, each tagged with
 * its CashGold tier. Clicking a box stores that tier in cashGold. The withdraw button then checks,
 * in order, login, a selection, WeChat binding, phone binding and balance before cashGold(...)
 * sends the draw request. A successful draw opens the finish screen, refreshes the account gold
 * and pulls the config again, which resets cashGold to null.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.news.core.framwork.http.HttpLoader;
import com.news.core.framwork.ui.AppDialog;
import com.news.core.framwork.ui.MoneyCheckBoxGroupNew;
import com.news.core.framwork.ui.MoneyCheckBoxNew;
import com.news.core.framwork.ui.RefreshLayout;
import com.news.core.framwork.ui.SpecialButton;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanAdSwitch;
import com.news.core.network.beansnew.BeanCashConfig;
import com.news.core.network.beansnew.BeanCashDraw;
import com.news.core.ui.baseparentrefresh.WithdrawalsLayout;
import com.news.core.ui.dialog.WXHelper;
import com.news.core.utils.LogUtil;

public class WithdrawalsView extends BaseView {

    private WithdrawalsActivity activity;
    /**
     * Picks coin or small for the labels, both network endpoints, the balance field compared and
     * the ad type; any other value leaves requests unsent and the balance labels untouched.
     */
    private int mType;
    private ImageView withdrawalsHisImg;
    private TextView currentMoneyTipsText;
    private TextView currentMoneyText;
    private TextView moneyText;
    private MoneyCheckBoxNew box1, box2, box3, box4;
    private RelativeLayout bindLayout;
    private SpecialButton withdrawals_btn;
    private RefreshLayout refreshLayout;

    private RelativeLayout tipsSelectLayout;
    private TextView tipsSelectTxt, tipsContent3Text;
    private RelativeLayout tipsContentLayout;
    private TextView bindText, bindTipsText;
    private RelativeLayout adLayout, bodyLayout;

    /**
     * The tier the user has selected; it is null until a box is clicked and is set back to null
     * every time initMoneyBox runs, and the withdraw button refuses with a toast while it is null.
     */
    private BeanCashConfig.CashGold cashGold;
    /**
     * The last configuration that was stored; only answers with success and a non-empty list
     * replace it, so a failed request leaves the earlier tiers shown.
     */
    private BeanCashConfig bean;

    /**
     * Values for mType; small is the change balance, read from changeGold and changeMoney.
     */
    public static final int coin = 1;
    public static final int small = 2;

    public WithdrawalsView(WithdrawalsActivity aty, int type) {
        super(aty.getContext());
        activity = aty;
        mType = type;
        // The numeric ids looked up below are the ones assigned by WithdrawalsLayout.
        addView(new WithdrawalsLayout(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        currentMoneyTipsText = (TextView) findViewById(30037);
        currentMoneyText = (TextView) findViewById(30009);
        moneyText = (TextView) findViewById(30035);
        withdrawalsHisImg = (ImageView) findViewById(30036);
        box1 = (MoneyCheckBoxNew) findViewById(30010);
        box2 = (MoneyCheckBoxNew) findViewById(30011);
        box3 = (MoneyCheckBoxNew) findViewById(30012);
        box4 = (MoneyCheckBoxNew) findViewById(30013);
        bindLayout = (RelativeLayout) findViewById(30019);
        withdrawals_btn = (SpecialButton) findViewById(30008);
        refreshLayout = (RefreshLayout) findViewById(10001);

        tipsSelectLayout = (RelativeLayout) findViewById(30020);
        tipsSelectTxt = (TextView) findViewById(30021);
        tipsContent3Text = (TextView) findViewById(30025);
        tipsContentLayout = (RelativeLayout) findViewById(30027);
        bindText = (TextView) findViewById(30028);
        bindTipsText = (TextView) findViewById(30029);
        adLayout = (RelativeLayout) findViewById(30032);
        bodyLayout = (RelativeLayout) findViewById(30031);


        // Boxes stay unclickable until a configuration arrives; initMoneyBox enables only the
        // boxes it fills, so with a two-entry list box3 and box4 stay disabled.
        box1.setClickUnabled(false);
        box2.setClickUnabled(false);
        box3.setClickUnabled(false);
        box4.setClickUnabled(false);

        // Kept hidden until initMoneyBox has presentation text to show.
        tipsContentLayout.setVisibility(INVISIBLE);

        MoneyCheckBoxGroupNew boxGroup = new MoneyCheckBoxGroupNew();
        boxGroup.add(box1);
        boxGroup.add(box2);
        boxGroup.add(box3);
        boxGroup.add(box4);
        boxGroup.setOnClickListener(new MoneyCheckBoxGroupNew.OnClickListener() {
            @Override
            public void onClick(MoneyCheckBoxNew checkBox) {
                // The tag is set in initMoneyBox right before the box is made clickable, so it
                // holds the tier belonging to the clicked box.
                cashGold = (BeanCashConfig.CashGold) checkBox.getTag();
                LogUtil.info("获取到的money值为：" + checkBox.getMoney() + " 描述:" + cashGold.presentation);
                // Replaces the general presentation text written by initMoneyBox with the selected
                // tier's own HTML description.
                tipsContent3Text.setText(Html.fromHtml(cashGold.presentation));
            }
        });
        withdrawalsHisImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen receives mType as a string extra, so it can tell coin history
                // from small-change history.
                AppEntry.startActivity(WithdrawalsHisActivity.class, "" + mType);
                activity.overridePendingTransition(1);
            }
        });
        bindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind row is only shown when WeChat or phone is missing, so if WeChat is
                // present the click can only be for the phone, which opens RegisterActivity in
                // mode "2".
                if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)) {
                    LogUtil.info("绑定微信开始");
                    activity.startWX(2);
                } else {
                    LogUtil.info("绑定手机开始");
                    AppEntry.startActivity(RegisterActivity.class, "2");
                    ((Activity) getContext()).overridePendingTransition(1, 1);
                }
            }
        });

        withdrawals_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mid of 0 means no one is logged in, so every later check needs a logged-in
                // account.
                if (AppEntry.getAccountManager().getMid() == 0) {
                    AppEntry.startActivity(LoginActivity.class);
                    activity.overridePendingTransition(3);
                } else {
                    if (cashGold == null) {
                        Toast.makeText(getContext(), "请选择提现金额", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)) {
                        LogUtil.info("绑定微信开始");
                        WXHelper.gotoWX(activity);
                    } else if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().phone)) {
                        AppDialog dialog = new AppDialog(activity.getContext()).setMessage("绑定手机后才可提现").setTheme(2);
                        dialog.setButton(2, "取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setButton(1, "绑定手机", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.info("绑定手机开始");
                                AppEntry.startActivity(RegisterActivity.class, "2");
                                ((Activity) getContext()).overridePendingTransition(1, 1);
                            }
                        });
                        dialog.show();
                    } else if (mType == coin && AppEntry.getAccountManager().getAccount().gold < cashGold.gold || (mType == small && AppEntry.getAccountManager().getAccount().changeGold < cashGold.gold)) {
                        //余额不足
                        AppDialog dialog = new AppDialog(getContext()).setMessage("余额不足").setTheme(2);
                        // Reached when the balance is too low; && binds tighter than ||, so the
                        // test reads (coin and gold < tier.gold) or (small and changeGold <
                        // tier.gold), e.g. a coin account holding 500 against a 1000 tier lands
                        // here.
                        dialog.setButton(1, "去赚钱", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes this screen and switches the main activity to tab 0 so
                                // the user can earn more.
                                activity.finish();
                                AppEntry.getBroadCoreManager().getMainActivity().jump(0);
                            }
                        }).setButton(2, "取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        dialog.show();
                    } else {
                        // Every check above passed, so the stored tier is sent as a draw request.
                        cashGold(cashGold);
                    }
                }
            }
        });

        // Makes sure no spinner shows before the user pulls.
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both the tiers and the account balance; the config callbacks stop
                // the spinner.
                pullCashGold();
                AppEntry.getAccountManager().updateGold(activity);
            }
        });

        // pullCashGold answers asynchronously and fills the boxes later, while initView writes the
        // balance labels at once from the cached account.
        pullCashGold();
        adLogic();
        initView();
    }

    private void initView() {
        // Logged-out users see 0 and a dash placeholder instead of account values.
        if (AppEntry.getAccountManager().getMid() == 0) {
            currentMoneyText.setText("0");
            moneyText.setText("——");
        } else if (mType == coin) {
            currentMoneyTipsText.setText("当前金币余额");
            currentMoneyText.setText(AppEntry.getAccountManager().getAccount().gold + "");
            moneyText.setText(AppEntry.getAccountManager().getAccount().money);
        } else if (mType == small) {
            currentMoneyTipsText.setText("当前零钱余额");
            // The yuan suffix is wrapped in three nested small tags so it renders well below the
            // amount's size; the second money line is hidden for this type.
            String text = AppEntry.getAccountManager().getAccount().changeMoney + "<font><small><small><small>元</small></small></small></font>";
            currentMoneyText.setText(Html.fromHtml(text));
            moneyText.setText(AppEntry.getAccountManager().getAccount().changeMoney);
            moneyText.setVisibility(GONE);
        }
    }

    /**
     * Runs from network callbacks and from onRefresh; it first updates the bind prompt, WeChat
     * taking priority over phone, and leaves bindLayout untouched when logged out.
     */
    public synchronized void initMoneyBox() {
        cashGold = null;
        tipsSelectLayout.setVisibility(GONE);
        if (AppEntry.getAccountManager().getMid() != 0) {
            if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)) {
                bindLayout.setVisibility(View.VISIBLE);
                bindText.setText("未绑定微信，暂不能提现");
                bindTipsText.setText("绑定微信");
            } else if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().phone)) {
                bindLayout.setVisibility(View.VISIBLE);
                bindText.setText("未绑定手机，暂不能提现");
                bindTipsText.setText("绑定手机");
            } else {
                bindLayout.setVisibility(View.GONE);
            }
        }

        // Without a stored configuration only the bind prompt is updated and the boxes keep their
        // disabled state.
        if (bean == null || bean.list == null)
            return;


        tipsContentLayout.setVisibility(View.VISIBLE);
        tipsContent3Text.setText(Html.fromHtml(bean.presentation));
        // Box ids run 30010 to 30013 and their label ids 30014 to 30017, so entry i maps to box i
        // + 30010 and label i + 30014, e.g. entry 2 goes to box 30012 and label 30016; entries
        // past the fourth are ignored.
        for (int i = 0; i < bean.list.size(); i++) {
            if (i < 4) {
                // This local shadows the field, so filling boxes does not change the current
                // selection; the field was already cleared above.
                BeanCashConfig.CashGold cashGold = bean.list.get(i);
                MoneyCheckBoxNew box = (MoneyCheckBoxNew) findViewById(i + 30010);
                ((TextView) findViewById(i + 30014)).setText(cashGold.desc);
                box.setTexts(cashGold.money + "元", cashGold.desc);
                box.setTag(cashGold);
                box.setClickUnabled(true);
            }
        }
    }

    /**
     * Picks the config endpoint from mType; both callbacks stop the refresh spinner whether or not
     * they succeed.
     */
    private void pullCashGold() {
        if (mType == coin)
            NetManager.cashConfig(new HttpLoader.HttpCallback() {
                @Override
                public void success(Object data) {
                    refreshLayout.setRefreshing(false);
                    BeanCashConfig bean = (BeanCashConfig) data;
                    // A success with an empty list is ignored, so the boxes keep the previous
                    // tiers instead of being cleared.
                    if (bean.success && !bean.list.isEmpty()) {
                        WithdrawalsView.this.bean = bean;
                        initMoneyBox();
                    }
                }

                @Override
                public void fail(int code, String info) {
                    refreshLayout.setRefreshing(false);
                    LogUtil.error("获取金币兑换比例失败:" + code + ":" + info);
                }
            });
        else if (mType == small)
            NetManager.cashSmallConfig(new HttpLoader.HttpCallback() {
                @Override
                public void success(Object data) {
                    refreshLayout.setRefreshing(false);
                    BeanCashConfig bean = (BeanCashConfig) data;
                    if (bean.success && !bean.list.isEmpty()) {
                        WithdrawalsView.this.bean = bean;
                        initMoneyBox();
                    }
                }

                @Override
                public void fail(int code, String info) {
                    refreshLayout.setRefreshing(false);
                    LogUtil.error("获取金币兑换比例失败:" + code + ":" + info);
                }
            });
    }

    /**
     * Shows a progress dialog that every success and fail callback dismisses, then posts the tier
     * id to the endpoint for mType.
     */
    private void cashGold(BeanCashConfig.CashGold cashGold) {
        activity.showProgress();
        if (mType == coin)
            NetManager.cashDraw(cashGold.id, new HttpLoader.HttpCallback() {
                @Override
                public void success(Object data) {
                    activity.dismissProgress();
                    BeanCashDraw bean = (BeanCashDraw) data;
                    if (bean.success) {
                        AppEntry.startActivity(WithdrawalsFinishActivity.class);
                        activity.overridePendingTransition(1);
                        // Refreshes the stored balance and then reloads the tiers, which also
                        // clears the spent selection.
                        AppEntry.getAccountManager().updateGold(activity);
                        pullCashGold();
                    } else {
                        // The server reported a failure, and its msg is shown as given.
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(int code, String info) {
                    activity.dismissProgress();
                    // Failures with code 0 are only logged; any other code shows its info text to
                    // the user.
                    if (code == 0) {
                        LogUtil.error(info);
                    } else {
                        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        else if (mType == small)
            NetManager.cashSmallDraw(cashGold.id, new HttpLoader.HttpCallback() {
                @Override
                public void success(Object data) {
                    activity.dismissProgress();
                    BeanCashDraw bean = (BeanCashDraw) data;
                    if (bean.success) {
                        AppEntry.startActivity(WithdrawalsFinishActivity.class);
                        activity.overridePendingTransition(1);
                        AppEntry.getAccountManager().updateGold(activity);
                        pullCashGold();
                    } else {
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(int code, String info) {
                    activity.dismissProgress();
                    // Same handling as the coin branch: code 0 is only logged, others are toasted.
                    if (code == 0) {
                        LogUtil.error(info);
                    } else {
                        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        refreshLayout.setRefreshing(false);
        initMoneyBox();
        initView();
    }

    /**
     * Loads a banner only while bodyLayout is hidden, so once an ad has been shown the body is
     * visible and later calls do nothing.
     */
    private synchronized void adLogic() {
        if ((bodyLayout.getVisibility() == GONE)) {
            // Ad slot 7 serves the small-change screen and slot 5 every other type.
            int adType = mType == small ? 7 : 5;
            BeanAdSwitch.AdConfig config = AppEntry.getAdManager().show(adType);
            // A null config from the ad manager leaves the body hidden and only logs an error; an
            // origin other than 1 or 2 shows the body with nothing loaded into it.
            if (config != null) {
                bodyLayout.setVisibility(View.VISIBLE);
                if (config.origin == 1) {//腾讯广告
                    AppEntry.getAdManager().showTencentBanner((Activity) activity.getContext(), adLayout, config);
                } else if (config.origin == 2) {//百度
                    AppEntry.getAdManager().showBaiduBanner((Activity) activity.getContext(), adLayout, config);
                }
            } else
                LogUtil.error("未获取到广告数据");
        }
    }
}
