/*
 * Runs a login with phone number and password. onCreate sets LoginPage2 as the content, binds the
 * back, register and login controls, and opens the soft keyboard on the phone field. A login click
 * validates the input locally, shows progress, and runs PhoneLoginTask on TaskRunner with a
 * LoginCallback that holds the account manager and this screen. The screen closes only on back or
 * when the "com.refresh.user.login.rightnow" refresh arrives.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.account.LoginCallback;
import com.news.core.api.PhoneLoginTask;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.DebounceButton;
import com.news.core.ui.page.LoginPage2;
import com.news.core.util.AppUtils;
import com.news.core.util.PhoneNumberChecker;
import com.news.core.util.TaskRunner;

public class LoginPhoneActivity extends BaseActivity {

    public LoginPhoneActivity(Activity activity) {
        super(activity);
    }

    private View backButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private DebounceButton loginButton;
    private TextView registerButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new LoginPage2(getContext()));

        backButton = findViewById(10002);
        phoneEdit = (EditText) findViewById(20011);
        passwordEdit = (EditText) findViewById(20012);
        loginButton = (DebounceButton) findViewById(20013);
        registerButton = (TextView) findViewById(20014);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppEntry.startActivity(RegisterActivity.class, "3");
                overridePendingTransition(1);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and stop at the first failure with a toast: an
                // empty phone, a phone that PhoneNumberChecker rejects, an empty password, and
                // then a password shorter than 6 characters.
                String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PhoneNumberChecker.isValidPhoneNumber(phone)) {
                    Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both fields are trimmed before the checks, so "  abc12 " becomes "abc12", which
                // has five characters and fails the length rule.
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (password.length() < 6) {
                    Toast.makeText(getContext(), "密码需6位或以上", Toast.LENGTH_SHORT).show();
                    return;
                }

                AccountManager manager = AppEntry.getAccountManager();
                // Progress is shown before the task starts, and this click handler never hides it.
                LoginPhoneActivity.this.showProgress();
                LoginCallback callback = new LoginCallback(manager, LoginPhoneActivity.this);
                TaskRunner.execute(new PhoneLoginTask(callback, phone, password));
            }
        });

        // This runs after all the listeners are attached and puts input focus on the phone field.
        AppUtils.showSoftInput(activity, phoneEdit);
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        // The screen closes on the login broadcast whichever screen sent that action.
        if (intent.getAction().equals("com.refresh.user.login.rightnow")) {
            finish();
            overridePendingTransition(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like the back button: it finishes with transition 2 and consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
