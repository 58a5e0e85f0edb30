/*
 * Runs one phone-verification form in three modes chosen by the intent extra: 1 for registration,
 * 2 for binding a phone, and 3 for setting a password. The mode sets the title, the button text,
 * which fields show and which input gets the keyboard. The send-code button validates the phone
 * number and starts GetVerifyCodeTask. The submit button checks phone, code and password in that
 * order, and for modes 2 and 3 it then starts a bind or reset task through TaskRunner, wrapped
 * around an account-level task. The page closes when onRefresh receives the bind or
 * password-change action, or on back.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.account.SendCodeTask;
import com.news.core.api.GetVerifyCodeTask;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.CountdownCheckBox;
import com.news.core.framwork.widget.DebounceButton;
import com.news.core.ui.page.RegisterPage;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.PhoneNumberChecker;
import com.news.core.util.TaskRunner;

public class RegisterActivity extends BaseActivity {
    /**
     * Mode string from the intent extra, compared against 1, 2 and 3 both when building the screen
     * and on submit.
     */
    private String actionType;

    public RegisterActivity(Activity activity) {
        super(activity);
    }

    private View backButton;// 返回按钮
    private TextView titleText;// 标题文本
    private EditText phoneInput;// 手机号输入框
    private EditText codeInput;// 验证码输入框
    private EditText passwordInput;// 密码输入框
    private CountdownCheckBox sendCodeButton;// 发送验证按钮
    private CountdownCheckBox agreementCheckBox;// 同意协议按钮
    private DebounceButton submitButton;// 提交按钮
    private RelativeLayout topLayout;
    private RelativeLayout passwordLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 初始化视图
        RegisterPage rootView = new RegisterPage(getContext());
        setContentView(rootView);

        // 设置标签
        actionType = getIntent().getStringExtra("extra");

        // 查找视图
        backButton = (View) this.findViewById(10002);
        topLayout = (RelativeLayout) this.findViewById(20006);
        passwordLayout = (RelativeLayout) this.findViewById(20015);
        phoneInput = (EditText) this.findViewById(20009);
        codeInput = (EditText) this.findViewById(20010);
        passwordInput = (EditText) this.findViewById(20012);
        sendCodeButton = (CountdownCheckBox) this.findViewById(20011);
        agreementCheckBox = (CountdownCheckBox) this.findViewById(20013);
        submitButton = (DebounceButton) this.findViewById(20014);
        titleText = (TextView) this.findViewById(10004);

        // 显示视图
        if (actionType.equals("1")) {
            titleText.setText("注册新用户");
            submitButton.setText("注册");
        } else if (actionType.equals("2")) {
            titleText.setText("绑定手机");
            passwordLayout.setVisibility(View.GONE);
            submitButton.setText("绑定");
            AppUtils.showSoftInput(this.activity,phoneInput);
        } else if (actionType.equals("3")) {
            titleText.setText("设置密码");
            // When getMid returns 0 the phone number is typed by hand. Otherwise the stored phone
            // is filled in and locked, so the keyboard goes to the code field.
            if(AppEntry.getAccountManager().getMid()==0){
                AppUtils.showSoftInput(this.activity,phoneInput);
            }else {
                phoneInput.setText(AppEntry.getAccountManager().account.phone);
                phoneInput.setEnabled(false);
                AppUtils.showSoftInput(this.activity,codeInput);
            }
            passwordLayout.setVisibility(View.GONE);
            submitButton.setText("确定");
        }

        // 设置监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard that may have been opened during setup before leaving.
                AppUtils.hideSoftInput(RegisterActivity.this.activity,v);
                RegisterActivity.this.finish();
                RegisterActivity.this.overridePendingTransition(2);
            }
        });

        // allowCheck returns false, after a toast, on an empty or invalid number, and returns true
        // only once the code request has been queued.
        sendCodeButton.setOnClickListener(new CountdownCheckBox.CheckInterceptor() {
            @Override
            public boolean allowCheck() {
                // Trimmed, so a number typed with surrounding spaces is still accepted.
                String phoneNum = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!PhoneNumberChecker.isValidPhoneNumber(phoneNum)) {
                    Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // 进行验证码请求
                AppLog.logInfo("请求验证码");
                AccountManager manager = AppEntry.getAccountManager();

                TaskRunner.execute(new GetVerifyCodeTask(new SendCodeTask(manager, RegisterActivity.this), phoneNum));
                return true;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先执行基本检查
                {
                    // Checks run in a fixed order and stop at the first failure, so only one toast
                    // appears per tap.
                    String phoneNum = phoneInput.getText().toString().trim();
                    if (TextUtils.isEmpty(phoneNum)) {
                        Toast.makeText(getContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!PhoneNumberChecker.isValidPhoneNumber(phoneNum)) {
                        Toast.makeText(getContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                {
                    String code = codeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code must be exactly six characters after trimming. For example, 12345
                    // fails and 123456 passes.
                    if (code.length() != 6) {
                        Toast.makeText(getContext(), "请输入6位验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                {
                    String pwd = passwordInput.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Passwords need at least six characters after trimming: five fail, six or
                    // more pass.
                    if (pwd.length()<6) {
                        Toast.makeText(getContext(), "请输入6位或6位以上密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 在确保输入正确后执行对应的请求
                if (actionType.equals("1")) {// 注册
                    if (!agreementCheckBox.isChecked()) {
                        Toast.makeText(getContext(), "同意以上条款才能注册", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (actionType.equals("2")) {// 绑定
                    // Inputs are read again after validation so the task gets the same trimmed
                    // values that passed the checks.
                    String phone = phoneInput.getText().toString().trim();
                    String code = codeInput.getText().toString().trim();
                    String pwd = passwordInput.getText().toString().trim();

                    AccountManager manager = AppEntry.getAccountManager();
                    showProgress();

                    // The api-level BindPhoneTask takes password, phone and code plus an
                    // account-level BindPhoneTask built from the manager and this activity. Both
                    // classes share a simple name, so full package names are used.
                    TaskRunner.execute(new com.news.core.api.BindPhoneTask(new com.news.core.account.BindPhoneTask(manager,RegisterActivity.this),pwd,phone,code));
                } else if (actionType.equals("3")) {// 设置密码
                    String phone = phoneInput.getText().toString().trim();
                    String code = codeInput.getText().toString().trim();
                    String pwd = passwordInput.getText().toString().trim();

                    AccountManager manager = AppEntry.getAccountManager();
                    showProgress();
                    // Same shape as binding, with both ResetPasswordTask classes named by their
                    // full packages.
                    TaskRunner.execute(new com.news.core.api.ResetPasswordTask(new com.news.core.account.ResetPasswordTask(manager, RegisterActivity.this),pwd,phone,code));
                }
            }
        });
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        String action = intent.getAction();
        // Either action closes the page with the standard transition, while other actions only
        // reach the base handler.
        if (action.equals("com.refresh.user.bind.rightnow")||action.equals("com.refresh.user.modify.pwd.rightnow")) {
            this.finish();
            this.overridePendingTransition(2);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page like the back button but does not hide the keyboard first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
