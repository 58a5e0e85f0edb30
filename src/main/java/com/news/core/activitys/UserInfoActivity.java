/*
 * Shows whether the signed-in user has a phone and WeChat bound, and sends taps on its rows to the
 * binding, account or logout flows. onCreate builds a UserInfoPage, finds its child views by fixed
 * integer ids, attaches click handlers, and then fills in the labels through refreshBindStatus.
 * Each handler reads the shared account from AppEntry.getAccountManager() when it is clicked, so
 * changes made elsewhere are picked up without caching. A bind refresh broadcast arriving in
 * onRefresh redraws the labels. Logout saves a replacement account and then broadcasts a logout
 * intent to other receivers.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.framwork.widget.DebounceButton;
import com.news.core.model.UserInfo;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.UserInfoPage;
import com.news.core.util.AppLog;

public class UserInfoActivity extends BaseActivity {


    /**
     * 控件
     */
    private View backButton;
    private TextView phoneText;
    private TextView wechatText;
    private DebounceButton logoutButton;
    private RelativeLayout wechatLayout;
    private RelativeLayout phoneBindLayout;
    private RelativeLayout accountLayout;

    /**
     * The host Activity is passed to BaseActivity, which supplies the inherited calls used below,
     * such as getContext and findViewById.
     */
    public UserInfoActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation and the no-title feature are set before setContentView, because Android's
        // window API needs requestWindowFeature to come before any content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new UserInfoPage(this.getContext()));

        // These ids must match the ones UserInfoPage gives its children. A mismatch makes
        // findViewById return null, and the setOnClickListener calls below then fail.
        this.backButton = this.findViewById(10002);
        this.logoutButton = (DebounceButton) this.findViewById(20009);
        this.phoneText = (TextView) this.findViewById(20010);
        this.wechatText = (TextView) this.findViewById(20011);
        this.wechatLayout = (RelativeLayout) this.findViewById(20006);
        this.phoneBindLayout = (RelativeLayout) this.findViewById(20007);
        this.accountLayout = (RelativeLayout) this.findViewById(20008);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.finish();
                UserInfoActivity.this.overridePendingTransition(0x02);
            }
        });

        this.phoneBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone row can only be reached once WeChat is bound. Without WeChat the user
                // sees the bind-WeChat prompt and no navigation happens.
                if(TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)){
                    ShareHelper.showBindWeChatPrompt(UserInfoActivity.this);
                    return;
                }

                AppEntry.startActivity(RegisterActivity.class, "2");
                UserInfoActivity.this.overridePendingTransition(0x01);
            }
        });

        this.wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.startWX(2);
            }
        });

        this.accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same WeChat gate as the phone row. After that, the extra passed to
                // RegisterActivity depends on the phone: an empty phone sends "2", the same as the
                // phone row, and a bound phone sends "3".
                if(TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)){
                    ShareHelper.showBindWeChatPrompt(UserInfoActivity.this);
                    return;
                }

                if(TextUtils.isEmpty(AppEntry.getAccountManager().account.phone)){
                    AppEntry.startActivity(RegisterActivity.class, "2");
                    UserInfoActivity.this.overridePendingTransition(0x01);
                }else{
                    AppEntry.startActivity(RegisterActivity.class, "3");
                    UserInfoActivity.this.overridePendingTransition(0x01);
                }
            }
        });

        this.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout always asks for confirmation first. Only button 2 acts, and the listener
                // for button 1 is empty.
                ConfirmDialog dialog = new ConfirmDialog(UserInfoActivity.this.getContext()).setMessage("确定退出登录吗？").showWarnIcon();
                dialog.setButton(2, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.logInfo("用户登出");
                        // The account is saved before the broadcast is sent. Any receiver reacting
                        // to the logout therefore runs after the stored account has been replaced.
                        AppEntry.getAccountManager().saveAccount(UserInfoActivity.this.getContext(), new UserInfo(""));

                        //发送登出广播
                        AppLog.logInfo("发送登出广播");
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.logout.rightnow"));
                    }
                }).setButton(1, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                dialog.show();

            }
        });

        //刷新绑定信息
        this.refreshBindStatus();
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);

        // Only the bind-refresh action is handled here, and every intent first goes through
        // BaseActivity.onRefresh.
        if(intent.getAction().equals("com.refresh.user.bind.rightnow")){
            this.refreshBindStatus();
        }
    }

    /**
     * 刷新绑定状态
     */
    private void refreshBindStatus(){
        final UserInfo userInfo = AppEntry.getAccountManager().account;
        // Returns early when there is no account or the mid is 0, which leaves the labels as the
        // page built them.
        if(userInfo == null || AppEntry.getAccountManager().getMid() == 0L) return;

        if(!TextUtils.isEmpty(userInfo.phone)){
            // Masks the trimmed phone number. For example, "12345678901" gives the prefix "123"
            // and the suffix "8901", so the label shows "123****8901". The phone row is then made
            // unclickable.
            final String phonePrefix = userInfo.phone.trim().substring(0, 3);
            final String phoneSuffix = userInfo.phone.trim().substring(userInfo.phone.trim().length() - 4);
            this.phoneText.setText(phonePrefix + "****" + phoneSuffix);
            this.phoneBindLayout.setClickable(false);
        }else{
            this.phoneText.setText("未绑定");
        }

        // A non-empty wechat value shows "已绑定" and turns off the WeChat row, so startWX is not
        // started again from it.
        if(!TextUtils.isEmpty(userInfo.wechat)){
            this.wechatText.setText("已绑定");
            this.wechatLayout.setClickable(false);
        }else{
            this.wechatText.setText("未绑定");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button, calling finish with the same transition code.
        // It returns true, so the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(0x02);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
