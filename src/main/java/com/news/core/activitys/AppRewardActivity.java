/*
 * Shows an InviteLevelView page and refreshes it when a matching broadcast arrives through
 * onRefresh. All setup runs in the constructor rather than in onCreate, so the view exists as soon
 * as the wrapper is built. The close area and the back key both finish with the same transition.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.news.core.framwork.BaseActivity;
import com.news.core.ui.InviteLevelView;

public class AppRewardActivity
        extends BaseActivity {

    private InviteLevelView rewardView;
    private RelativeLayout closeArea;

    public AppRewardActivity(Activity activity) {
        super(activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rewardView = new InviteLevelView(activity);
        setContentView(rewardView);

        // The close area is a view inside InviteLevelView, so it can only be found after
        // setContentView.
        closeArea = (RelativeLayout) findViewById(11003);
        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });

    }

    /**
     * 收到刷新广播时更新视图
     */
    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        if (intent != null) {
            // Only the com.refresh.lv.rightnow action is passed to the view; other actions and a
            // null intent are ignored after the base handling.
            if (intent.getAction().equals("com.refresh.lv.rightnow")) {
                rewardView.handleIntent(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(2);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
