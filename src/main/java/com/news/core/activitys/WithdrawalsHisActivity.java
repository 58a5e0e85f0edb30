/*
 * Withdrawal history page. It shows a WithdrawalHistoryPage as its content, closes on the back
 * button or the back key, and reloads the history list when a bind or gold refresh broadcast
 * arrives.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.framwork.BaseActivity;
import com.news.core.ui.page.WithdrawalHistoryPage;

/**
 * 提现进度
 */
public class WithdrawalsHisActivity extends BaseActivity {


    /**
     * This is the ui.WithdrawalHistoryPage view found by id 20001 inside the content, a different
     * class from the ui.page WithdrawalHistoryPage set as the content.
     */
    private com.news.core.ui.WithdrawalHistoryPage historyList;
    private View backButton;

    public WithdrawalsHisActivity(Activity context) {
        super(context);
    }


    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(new WithdrawalHistoryPage(this));


        backButton = findViewById(10002);
        historyList = (com.news.core.ui.WithdrawalHistoryPage) findViewById(20001);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(2);
            }
        });
    }


    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);

        String action = intent.getAction();
        // The intent must carry an action, because equals is called on it directly. Either refresh
        // broadcast triggers a reload of the list's content.
        if (action.equals("com.refresh.user.bind.rightnow") || action.equals("com.refresh.gold.rightnow")) {
            historyList.refreshContent();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            overridePendingTransition(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
