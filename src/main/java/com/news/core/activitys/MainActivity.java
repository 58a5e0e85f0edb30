/*
 * Sets up a portrait, title-less home screen and hands its fixed page array to TabContentLayout
 * through MainTabAdapter. The adapter builds each tab button's icon and label and refreshes a page
 * when it is swapped in. switchChannel and switchSubTab first select the news or welfare tab, then
 * pick a menu inside it. onMidChanged and onUserLogin refresh whichever tab is current. The
 * update-dialog check runs once, at the end of onCreate.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.ItemAdapter;
import com.news.core.framwork.widget.TabContentLayout;
import com.news.core.ui.MinePage;
import com.news.core.ui.NewsPageView;
import com.news.core.ui.StatusLayout;
import com.news.core.ui.TaskView;
import com.news.core.ui.VideoPage;
import com.news.core.ui.WelfarePage;
import com.news.core.util.AppLog;

/**
 * Main screen: five pages over a bottom tab bar (0 news, 1 tasks, 2 video, 3 welfare, 4 mine).
 * Selecting a tab sends its page a null intent; every broadcast goes to all pages.
 */
public class MainActivity extends BaseActivity {

    public MainActivity(Activity activity) {
        super(activity);
    }

    private TabContentLayout tabLayout;
    private NewsPageView newsPage;
    private WelfarePage welfarePage;
    private StatusLayout[] pages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        newsPage = new NewsPageView(this);
        welfarePage = new WelfarePage(this);
        // newsPage and welfarePage are also kept in fields because switchChannel and switchSubTab
        // call setMenuChecked on them; their array positions 0 and 3 must match the indices those
        // methods pass to switchTab.
        pages = new StatusLayout[]{newsPage, new TaskView(this), new VideoPage(this), welfarePage, new MinePage(this)};

        tabLayout = new TabContentLayout(getContext());
        setContentView(tabLayout);
        // Selects tab 0, which refreshes the news page.
        tabLayout.setAdapter(new MainTabAdapter());
        // Handles the update check the splash made: a dialog for modes 2 and 3, quietly otherwise.
        AppEntry.getUpdateManager().checkShowUpdateDialog(getContext(), false);
    }

    /** 切换底部页卡 */
    public void switchTab(int index) {
        AppLog.logInfo("<主页> 切换到页卡 " + index);
        // index must lie in 0–4 or the pages lookup throws; the bar is marked first, then the page
        // is refreshed explicitly.
        tabLayout.setVisitStatus(index);
        pages[index].handleIntent(null);
    }

    /** 切换到头条页卡并选中指定频道 */
    public void switchChannel(int index) {
        switchTab(0);
        // The channel is chosen only after the news tab has been selected and refreshed.
        newsPage.setMenuChecked(index);
    }

    /** 切换到福利页卡并选中指定菜单 */
    public void switchSubTab(int index) {
        switchTab(3);
        welfarePage.setMenuChecked(index);
    }

    /** 用户id变化后刷新当前页卡 */
    public void onMidChanged() {
        AppLog.logInfo("<主页> 用户id变化，刷新当前页卡");
        // Refreshes in place without changing the selected tab.
        pages[tabLayout.getCurrentIndex()].handleIntent(null);
    }

    /** 登录页关闭后重新选中当前页卡 */
    public void onUserLogin() {
        AppLog.logInfo("<主页> 用户登录完成");
        // Re-selecting the current index refreshes that page again with a null intent.
        switchTab(tabLayout.getCurrentIndex());
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        // Every page gets the intent, not just the visible one.
        for (StatusLayout page : pages) {
            page.handleIntent(intent);
        }
    }

    private final class MainTabAdapter extends ItemAdapter {
        /**
         * Order must match the pages array, since position indexes both.
         */
        private String[] titles = {"头条", "任务", "视频", "福利", "我的"};
        /** Drawable names; the selected icon is the same name followed by "1". */
        private String[] icons = {"news", "renwu", "shipin", "yaoqing", "wode"};

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public View getItem(int position) {
            return pages[position];
        }

        @Override
        public View getItemView(int position, View convertView, boolean selected) {
            // Each button is built once: an icon ImageView at child 0 and a TextView at child 1,
            // the layout the lines below rely on when they update a reused view.
            if (convertView == null) {
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                item.addView(new ImageView(getContext()), DisplayUtils.scaleWidth(60), DisplayUtils.scaleWidth(60));
                TextView text = new TextView(getContext());
                text.setText(titles[position]);
                // Icon and text sizes are scaled by DisplayUtils and given in pixels.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                item.addView(text);
                convertView = item;
            }
            ImageView icon = (ImageView) ((LinearLayout) convertView).getChildAt(0);
            TextView text = (TextView) ((LinearLayout) convertView).getChildAt(1);
            if (selected) {
                // Example: selected position 1 loads "renwu1" with orange text, and unselected it
                // loads "renwu" with grey text.
                icon.setImageDrawable(getResource().getDrawable(icons[position] + "1"));
                text.setTextColor(Color.rgb(0xFF, 0x4E, 0x00));
            } else {
                icon.setImageDrawable(getResource().getDrawable(icons[position]));
                text.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            }
            return convertView;
        }

        /**
         * Called when a page replaces another in the content area; the incoming page is refreshed
         * with a null intent.
         */
        @Override
        public void replaceView(int position, View oldView, View newView) {
            ((StatusLayout) newView).handleIntent(null);
        }
    }
}
