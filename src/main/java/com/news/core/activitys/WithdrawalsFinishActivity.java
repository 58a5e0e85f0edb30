/*
 * Confirmation page shown after a withdrawal succeeds. The back button, the confirm button and the
 * hardware back key all take the same path: finish the page and play transition 2.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.framwork.BaseActivity;
import com.news.core.ui.page.WithdrawSuccessPage;

/**
 * 提现成功
 */
public class WithdrawalsFinishActivity extends BaseActivity {

    private View backButton;
    private View confirmButton;

    public WithdrawalsFinishActivity(Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(new WithdrawSuccessPage(getContext()));


        backButton = findViewById(10002);
        // The confirm button is looked up by id in the WithdrawSuccessPage content and does
        // exactly what the back button does.
        confirmButton = findViewById(20011);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(2);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(2);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key is consumed and closes the page directly, with no confirmation step.
            finish();
            overridePendingTransition(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
