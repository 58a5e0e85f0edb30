/*
 * Shows an income history screen with three tabs, each backed by an IncomeHistoryView built with
 * type 1, 2 or 3. onCreate sets IncomeDetailPage as the content, wires the back button, attaches
 * the gold history manager to the context, installs IncomeTabAdapter on the TabPagerLayout, and
 * then selects the tab whose index arrives in the "extra" intent string. The adapter's selected
 * array alone decides which tab header is highlighted, and onItemClick rewrites it so the next
 * getView pass paints the new choice. Back, whether from the button or the key, finishes the
 * screen with transition 2.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.DataAdapter;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.TabPagerLayout;
import com.news.core.ui.IncomeHistoryView;
import com.news.core.ui.StatusLayout;
import com.news.core.ui.page.IncomeDetailPage;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends BaseActivity {

    public IncomeActivity(Activity activity) {
        super(activity);
    }

    private View backButton;
    private TabPagerLayout menuList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new IncomeDetailPage(getContext()));

        backButton = findViewById(10002);
        menuList = (TabPagerLayout) findViewById(20001);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });

        // 加载数据
        AppEntry.getGoldHistoryManager().attach(getContext());

        // 适配菜单
        menuList.setAdapter(new IncomeTabAdapter());

        // The extra is a decimal index string, so "2" opens the third tab. An empty or missing
        // extra keeps tab 0, and a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        String extra = getIntent().getStringExtra("extra");
        int index = 0;
        if (!TextUtils.isEmpty(extra)) {
            index = Integer.valueOf(extra);
        }
        menuList.selectPage(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Supplies the three tab headers and their pages. The arrays titles and selected and the list
     * from getItems are parallel by index, so adding a tab means extending all three together.
     */
    private final class IncomeTabAdapter extends DataAdapter {
        private String[] titles = {"金币收入", "进贡收入", "看看赚收入"};

        /**
         * Starts with the first tab highlighted, which matches the default index 0 that onCreate
         * picks.
         */
        private boolean[] selected = {true, false, false};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getView(int index, View convertView) {
            // A recycled header view is reused as it is, and only a null one is inflated from the
            // "top_menu_item" layout.
            if (convertView == null) {
                convertView = getResource().inflateLayout("top_menu_item");
            }

            View background = convertView.findViewById(getResource().getId("background"));
            TextView text = (TextView)convertView.findViewById(getResource().getId("text"));
            // Both branches set the same title and the same pixel text size, and only the colors
            // differ. The selected tab gets orange text on an orange background, while the others
            // get dark gray text on a transparent one.
            if (selected[index]) {
                text.setText(titles[index]);
                text.setTextColor(Color.rgb(0xFF, 0x4E, 0x00));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(44));
                background.setBackgroundColor(Color.rgb(0xFF, 0x4E, 0x00));
            }
            else {
                text.setText(titles[index]);
                text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(44));
                background.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
        @Override
        public List<StatusLayout> getItems() {
            List<StatusLayout> items = new ArrayList<StatusLayout>();
            items.add(new IncomeHistoryView(IncomeActivity.this, 1));
            items.add(new IncomeHistoryView(IncomeActivity.this, 2));
            items.add(new IncomeHistoryView(IncomeActivity.this, 3));
            return items;
        }
        @Override
        public void onItemClick(int index) {
            // Exactly one flag ends up true, so clicking index 1 turns {true,false,false} into
            // {false,true,false}.
            for (int i = 0; i < selected.length; i++) {
                if (i == index) {
                    selected[i] = true;
                }
                else {
                    selected[i] = false;
                }
            }
        }
    }
}
