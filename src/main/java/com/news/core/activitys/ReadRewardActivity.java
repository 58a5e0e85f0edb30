/*
 * Hosts a WelfarePage as a full reward screen, doing all setup in the constructor. It shows the
 * page's back button and lets the page handle a null intent first. It then selects a menu entry
 * when the launching intent carries an extra. Later intents reach the page through onRefresh, and
 * destruction clears three shared fields on the account manager.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.ui.WelfarePage;

public class ReadRewardActivity extends BaseActivity {// 阅读奖励页面
    private WelfarePage rewardPage;
    private RelativeLayout backButton;// 返回按钮

    public ReadRewardActivity(Activity activity) {
        super(activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置页面
        rewardPage = new WelfarePage(this);
        setContentView(rewardPage);

        // 查找视图
        backButton = (RelativeLayout) this.findViewById(20023);

        // 显示控件
        backButton.setVisibility(View.VISIBLE);

        // 设置监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });

        // 显示页面
        rewardPage.handleIntent(null);
        // The extra must be a decimal string such as 2, which Integer.valueOf converts before it
        // is passed to setMenuChecked. A non-numeric value throws NumberFormatException.
        String res = getIntent().getStringExtra("extra");
        if (!TextUtils.isEmpty(res)) {
            rewardPage.setMenuChecked(Integer.valueOf(res));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These shared account manager fields are reset to null whenever this page is destroyed,
        // whatever they held before.
        AppEntry.getAccountManager().awaken = null;
        AppEntry.getAccountManager().ranking = null;
        AppEntry.getAccountManager().rankAwaken = null;
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        if (rewardPage != null) {
            rewardPage.handleIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
