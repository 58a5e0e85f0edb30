/*
 * Withdrawal screen with two tab pages, cash-out and donate, hosted in a TabPagerLayout. onCreate
 * sets the page content, then posts a task that installs TabAdapter and selects the tab index
 * given by the account's status. The adapter creates both tab panels in getItems and stores them
 * in fields. onRefresh then forwards bind and gold refresh broadcasts to both panels.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.DataAdapter;
import com.news.core.framwork.widget.TabPagerLayout;
import com.news.core.ui.StatusLayout;
import com.news.core.ui.WithdrawalPanel;
import com.news.core.ui.page.WithdrawalCenterPage;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseActivity {

    private TabPagerLayout tabList;

    private View backButton;

    public WithdrawalsActivity(Activity context) {
        super(context);
    }


    /**
     * These stay null until the adapter's getItems has run, and onRefresh dereferences them
     * without a check.
     */
    private WithdrawalPanel cashTab;
    private WithdrawalPanel donateTab;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(new WithdrawalCenterPage(this));


        backButton = findViewById(10002);
        tabList = (TabPagerLayout) findViewById(20001);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(2);
            }
        });


        // The gold history manager is attached to this context before the tabs are built.
        AppEntry.getGoldHistoryManager().attach(getContext());

        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object args[]) {
                tabList.setAdapter(new TabAdapter());
                // The account status is used directly as the tab index: 0 selects the cash tab and
                // 1 the donate tab, following the order in getItems.
                int tabIndex = AppEntry.getAccountManager().account.status;

                AppLog.logInfo("<提现> 服务器通知跳转页卡：" + String.valueOf(tabIndex));
                tabList.selectPage(tabIndex);
            }
        });
    }


    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);

        String action = intent.getAction();
        // The intent must carry an action, because equals is called on it directly.
        if (action.equals("com.refresh.user.bind.rightnow") || action.equals("com.refresh.gold.rightnow")) {
            cashTab.handleIntent(intent);
            donateTab.handleIntent(intent);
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


    final class TabAdapter extends DataAdapter {

        /**
         * labels and selected are parallel arrays indexed by tab position. The first tab starts
         * out highlighted.
         */
        private String labels[] = {"金币提现", "进贡提现"};
        private boolean selected[] = {
                true, false
        };

        @Override
        public final View getView(int index, View view) {
            if (view == null) {
                view = WithdrawalsActivity.this.getResource().inflateLayout("top_menu_item");
            }
            View background = view.findViewById(WithdrawalsActivity.this.getResource().getId("background"));
            TextView textview = (TextView) view.findViewById(WithdrawalsActivity.this.getResource().getId("text"));
            // A selected tab gets orange text and an orange background bar; an unselected one gets
            // dark grey text and a transparent bar (color 0).
            if (selected[index]) {
                textview.setText(labels[index]);
                textview.setTextColor(Color.rgb(255, 78, 0));
                background.setBackgroundColor(Color.rgb(255, 78, 0));
            } else {
                textview.setText(labels[index]);
                textview.setTextColor(Color.rgb(51, 51, 51));
                background.setBackgroundColor(0);
            }
            return view;
        }

        @Override
        public final List<StatusLayout> getItems() {

            List<StatusLayout> list = new ArrayList<StatusLayout>();

            // The panels are recreated and the fields overwritten on every call, so the fields
            // always point to the panels from the latest list. Index 0 is built with mode 1 and
            // index 1 with mode 2.
            cashTab = new WithdrawalPanel(WithdrawalsActivity.this, 1);

            list.add(cashTab);

            donateTab = new WithdrawalPanel(WithdrawalsActivity.this, 2);
            list.add(donateTab);
            return list;
        }

        @Override
        public final void onItemClick(int index) {
            // Marks only the clicked index as selected, e.g. index = 1 gives {false, true}. An index
            // outside 0..1 clears both.
            int j = 0;
            do {
                if (j >= selected.length) {
                    return;
                }
                if (j == index) {
                    selected[j] = true;
                } else {
                    selected[j] = false;
                }
                j++;
            } while (true);
        }

        @Override
        public final int getCount() {
            // This fixed count must match the length of labels and selected, which getView indexes
            // directly.
            return 2;
        }
    }
}
