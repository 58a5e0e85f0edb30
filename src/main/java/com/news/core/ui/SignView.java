/*
 * Drives the daily check-in page: it loads the sign-in calendar, renders one button per day and
 * submits the day's sign-in. requestSign and doSign share the requestFinish flag, so only one of
 * their requests runs at a time. Both store a successful BeanSigns in bean, then initView renders
 * the header text and the day grid. Signing needs a bound WeChat account; without one, doSign sets
 * a flag, opens the WeChat flow and waits for the bind broadcast in onRefresh to retry. Broadcasts
 * for sign refresh and login reload the calendar.
 */
package com.news.core.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.framwork.http.HttpLoader;
import com.news.core.framwork.ui.RefreshLayout;
import com.news.core.framwork.ui.SignButton3;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanPopConfig;
import com.news.core.network.beansnew.BeanSigns;
import com.news.core.ui.baseparentrefresh.SignLayout;
import com.news.core.ui.dialog.WXHelper;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SignView extends BaseView {

    private RefreshLayout refreshLayout;

    private RelativeLayout signBtn;
    private TextView signBtnTxt;
    private TextView signDesTxt;

    /**
     * Last successful response. Until it exists, request failures show the failure page;
     * afterwards they appear as a toast or a log line.
     */
    private BeanSigns bean;
    /**
     * True while no request is in flight; it is set false when a request starts and back to true
     * in that request's callbacks.
     */
    private boolean requestFinish = true;
    /**
     * Remembers that a sign attempt stopped to bind WeChat, so the bind broadcast can resume it.
     */
    private boolean doSign = false;

    /**
     * Field initializers run after super(context), so getContext is already usable here.
     */
    private SignLayout signLayout = new SignLayout(getContext());

    public SignView(Context context) {
        super(context);
        addView(signLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These ids must match those SignLayout assigns; a mismatch leaves a null field or makes a
        // cast fail.
        refreshLayout = (RefreshLayout) findViewById(10001);
        signBtn = (RelativeLayout) findViewById(11002);
        signBtnTxt = (TextView) findViewById(11003);
        signDesTxt = (TextView) findViewById(11004);
        // The constructor starts the first load itself, so data is fetched as soon as the page is
        // created.
        showLoading();
        requestSign();
        signBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSign();

            }
        });
    }

    @Override
    public void onFailClickListener() {
        super.onFailClickListener();
        showLoading();
        requestSign();
    }

    private synchronized void requestSign() {
        // A call made while another request is pending is dropped, not queued.
        if (requestFinish) {
            requestFinish = false;
            NetManager.querySigns(new HttpLoader.HttpCallback() {
                @Override
                public void fail(int code, String message) {
                    refreshLayout.setRefreshing(false);
                    if (bean == null) {
                        LogUtil.error(message);
                        showFail();
                    } else {
                        // Code 0 is only logged; any other code is shown to the user as a toast.
                        if (Integer.valueOf(code) == 0) {
                            LogUtil.error(message);
                        } else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Released in every branch of both callbacks, so later calls can start a new
                    // request.
                    requestFinish = true;
                }

                @Override
                public void success(Object t) {
                    refreshLayout.setRefreshing(false);
                    BeanSigns bean = (BeanSigns) t;
                    if (bean.success) {
                        hideProgress();
                        SignView.this.bean = bean;
                        initView();
                    } else {
                        if (SignView.this.bean == null) {
                            LogUtil.error(bean.msg);
                            showFail();
                        } else {
                            if (Integer.valueOf(bean.code) == 0) {
                                LogUtil.error(bean.msg);
                            } else {
                                Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    requestFinish = true;
                }
            });
        }
    }

    private synchronized void doSign() {
        // TextUtils.isEmpty treats both a null and an empty wechat field as unbound.
        if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)) {
            doSign = true;
            WXHelper.gotoWX(AppEntry.getBroadCoreManager().getTopBaseActivity());
        } else {

            // Cleared here so a later bind broadcast does not sign a second time.
            doSign = false;
            if (requestFinish) {
                requestFinish = false;
                NetManager.doSigns(new HttpLoader.HttpCallback() {
                    @Override
                    public void fail(int code, String message) {
                        if (Integer.valueOf(code) == 0) {
                            LogUtil.error(message);
                        } else {
                            LogUtil.error(message);
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        requestFinish = true;
                    }

                    @Override
                    public void success(Object t) {
                        BeanSigns bean = (BeanSigns) t;
                        if (bean.success) {
                            SignView.this.bean = bean;
                            initView();
                            // The popup config for key 9 goes with the new response's gold amount
                            // and description to the reward popup. The broadcast then tells other
                            // screens that signing succeeded.
                            final BeanPopConfig.PopConfig config = AppEntry.getPopDialogManager().popShow(9);
                            AppEntry.getTaskManager().showGoldAdPop("签到成功", SignView.this.bean.gold + "", SignView.this.bean.desc, "sign_readpaper",config);
                            AppEntry.getStatisticsManager().stats("CPOP");
                            AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.sign.sucess.refresh.rightnow"));
                        } else {
                            if (Integer.valueOf(bean.code) == 0) {
                                LogUtil.error(bean.msg);
                            } else {
                                // Code 3009 still shows the reward popup, with the server message
                                // as title and an empty gold amount; other non-zero codes become a
                                // toast.
                                if ("3009".equals(bean.code)) {
                                    LogUtil.error(bean.msg);
                                    final BeanPopConfig.PopConfig config = AppEntry.getPopDialogManager().popShow(9);
                                    AppEntry.getTaskManager().showGoldAdPop(bean.msg, "", bean.desc, "sign_readpaper",config);
                                    AppEntry.getStatisticsManager().stats("CPOP");
                                } else {
                                    LogUtil.error(bean.msg);
                                    Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // After a sign response, the flag is released one second later, so taps in
                        // that second are ignored; a failure releases it at once.
                        ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                            @Override
                            public void doInBackground(Object... params) throws Exception {

                                requestFinish = true;
                            }
                        }, 1000);
                    }
                });
            }
        }

    }

    private void initView() {
        // Nothing changes until a successful response has been stored.
        if (bean == null || !bean.success) {
            return;
        }
        // Status 3 shows the sign-now label; any other status shows the signed label.
        if (bean.signStatus == 3) {
            signBtnTxt.setText("立即签到");
        } else {
            signBtnTxt.setText("已签到");
        }
        signDesTxt.setText(bean.signDays);
        initSignBtns(bean.list);
    }

    private ArrayList<BeanSigns.Sign> moni() {
        ArrayList<BeanSigns.Sign> list = new ArrayList<BeanSigns.Sign>();
        int number = new Random().nextInt(4) + 28;
        for (int i = 0; i < number; i++) {
            BeanSigns.Sign sign = new BeanSigns.Sign();
            sign.day = (i + 1);
            if (i < 3) {
                sign.signStatus = 1;
            } else if (i < 6) {
                sign.signStatus = 1;
            } else if (i < 7) {
                sign.signStatus = 1;
            } else {
                sign.signStatus = 3;
            }

            if (((i + 1) % 7 == 0) || i == 30) {
                sign.iconType = 2;
            } else {
                if (i + 1 == 4) {
                    sign.iconType = 3;
                } else {
                    sign.iconType = 1;
                }
            }
            if (i == 7) {
                sign.isToday = 1;
            }
            sign.gold = (i + 200);
            list.add(sign);
        }
        return list;
    }

    /**
     * Uses 35 pre-built buttons with ids 11101 to 11135, where slot i shows list item i. A list of
     * 30 fills slots 11101–11130 and hides the last five; items past the 35th get no button.
     */
    private void initSignBtns(List<BeanSigns.Sign> list) {
        signLayout.setCount(list.size());
        for (int i = 0; i < 35; i++) {
            SignButton3 signBtn = (SignButton3) findViewById((i + 11100 + 1));
            if (i < list.size()) {
                signBtn.setVisibility(View.VISIBLE);
                // Buttons are reused across renders, so each visible slot is made unclickable
                // first. Only the entry with isToday equal to 1 becomes clickable again and signs
                // on tap.
                signBtn.setClickable(false);
                BeanSigns.Sign sign = list.get(i);
                signBtn.setStatus(sign.iconType, sign.signStatus, sign.day, sign.gold);
                if (sign.isToday == 1) {
                    signBtn.setClickable(true);
                    signBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doSign();
                        }
                    });
                }
            } else {
                signBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        // A null intent gives a null action, which matches none of the cases below.
        String action = intent == null ? null : intent.getAction();
        if ("com.refresh.sign.refresh.rightnow".equals(action)) {
            requestSign();
        } else if ("com.refresh.user.bind.rightnow".equals(action)) {
            // The sign attempt resumes only if it stopped earlier for the WeChat bind.
            if (doSign) {
                doSign();
            }
        } else if ("com.refresh.user.login.rightnow".equals(action)) {
            requestSign();
        }
    }

}
