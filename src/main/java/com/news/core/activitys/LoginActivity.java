/*
 * Presents the screen of login choices and reacts when a login completes. onCreate sets LoginPage
 * as the content and binds three buttons: one starts the WX flow with argument 1, one opens
 * LoginPhoneActivity with transition 1, and one hands this screen to the account manager's login.
 * When a "com.refresh.user.login.rightnow" refresh arrives, the screen notifies the shell, closes
 * itself and tells the main activity that a user logged in. Back never closes this screen directly
 * and asks for confirmation first.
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

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.ui.page.LoginPage;

public class LoginActivity extends BaseActivity {

    public LoginActivity(Activity activity) {
        super(activity);
    }

    private long lastBackTime = 0L;

    private View wxLoginButton;
    private View phoneLoginButton;
    private View accountLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new LoginPage(getContext()));

        String extra = getIntent().getStringExtra("extra");
        if (!TextUtils.isEmpty(extra)) {
            AppEntry.getUpdateManager();
            getContext();
        }

        wxLoginButton = findViewById(11010);
        phoneLoginButton = findViewById(11011);
        accountLoginButton = findViewById(11012);

        wxLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWX(1);
            }
        });
        phoneLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEntry.startActivity(LoginPhoneActivity.class);
                overridePendingTransition(1);
            }
        });
        accountLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No login result is handled here, and this screen only closes when the login
                // refresh action reaches onRefresh.
                AppEntry.getAccountManager().login(LoginActivity.this);
            }
        });
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        // Any other action falls through after the base handling and leaves this screen open.
        if (intent.getAction().equals("com.refresh.user.login.rightnow")) {
            AppEntry.getBroadCoreManager().sendToShell(
                activity,
                new Intent("com.broad.core.push")
            );

            finish();
            overridePendingTransition(2);

            AppEntry.getBroadCoreManager().getMainActivity().onUserLogin();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the screen stays until the user confirms.
            // Confirming broadcasts "com.refresh.user.exit.rightnow" to the receivers, and this
            // handler never calls finish itself. The cancel listener is empty.
            ConfirmDialog dialog = new ConfirmDialog(getContext()).setMessage("确定退出吗？").showWarnIcon();
            dialog.setButton(2, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                }
            }).setButton(1, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
