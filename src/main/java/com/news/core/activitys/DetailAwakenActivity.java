/*
 * Shows the account's awaken ranking in a paged LoadMoreListView whose adapter reads rows straight
 * from the account manager's awaken list. Reaching the end marks the list as loading and asks the
 * account manager to fetch from the page stored in awaken.count. Results come back as refresh
 * actions in onRefresh, which sets the footer state and notifies the adapter. Each row's button
 * passes its item to ShareHelper.shareWakeUp; after a bind refresh any pending
 * ShareHelper.shareTask is shared again, and onDestroy clears it.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.model.RankList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.LoadMoreListView;
import com.news.core.framwork.widget.RoundRectDrawable;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.RankingPage;
import com.news.core.ui.widgets.WelfareAppWideRowView;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;

public class DetailAwakenActivity extends BaseActivity {
    private View backButton;
    private LoadMoreListView awakenList;
    private AwakenAdapter awakenAdapter;

    /**
     * Caches a row's subviews so the id lookups run only when a row view is first created and are
     * reused when the list recycles it.
     */
    final class ViewHolder {
        TextView rankText;
        TextView nameText;
        TextView descText;
        TextView rewardText;
        TextView actionButton;
        ImageView iconImage;
    }

    final class AwakenAdapter extends BaseAdapter {
        private AwakenAdapter() {
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getCount() {
            // The count comes from the shared awaken list on every call, so the adapter must be
            // notified after that list changes, which onRefresh does.
            return AppEntry.getAccountManager().awaken.items.size();
        }

        @Override
        public final View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            AppLog.logInfo("position = " + position + " contentView = " + contentView);
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = new WelfareAppWideRowView(getContext());
                holder.rankText = (TextView) contentView.findViewById(30310);
                holder.nameText = (TextView) contentView.findViewById(30313);
                holder.descText = (TextView) contentView.findViewById(30314);
                holder.rewardText = (TextView) contentView.findViewById(30315);
                holder.actionButton = (TextView) contentView.findViewById(30316);
                holder.iconImage = (ImageView) contentView.findViewById(30311);
                // The listener is attached once per new row; it reads the item from the button's
                // tag, which is reset on every bind, so a recycled row always shares its current
                // item.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RankList.RankItem task = (RankList.RankItem) v.getTag();
                        ShareHelper.shareWakeUp(DetailAwakenActivity.this, task);
                    }
                });
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            RankList.RankItem item = AppEntry.getAccountManager().awaken.items.get(position);
            holder.actionButton.setTag(item);
            holder.nameText.setText(item.name);
            // Rank text is the 1-based position, so position 0 shows "1".
            holder.rankText.setText("" + (position + 1));
            holder.rewardText.setText("" + item.score);
            holder.descText.setText(item.nickname);
            AppUtils.loadAvatar(DetailAwakenActivity.this, holder.iconImage, item.avatar, "welfare_app_icon");
            // The first three ranks get their own colours and every later rank is grey.
            if (position == 0) {
                holder.rankText.setTextColor(Color.rgb(249, 100, 58));
            } else if (position == 1) {
                holder.rankText.setTextColor(Color.rgb(250, 139, 113));
            } else if (position == 2) {
                holder.rankText.setTextColor(Color.rgb(251, 172, 156));
            } else {
                holder.rankText.setTextColor(Color.rgb(198, 198, 198));
            }
            // All eight radius entries use the same scaled value, giving evenly rounded corners on
            // the button background.
            float radius = DisplayUtils.scaleWidth(9);
            // Levels 0 and 1 leave the button clickable with different labels and colours, and
            // level 2 disables it. Any other level keeps whatever text, clickability and
            // background the recycled view had last.
            if (item.level == 0) {
                holder.actionButton.setClickable(true);
                holder.actionButton.setText("唤醒Ta");
                RoundRectDrawable drawable = DisplayUtils.createCornerShadowDrawable(0, 0,
                        new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.rgb(245, 116, 70));
                DisplayUtils.setBackground(holder.actionButton, drawable);
            } else if (item.level == 1) {
                holder.actionButton.setClickable(true);
                holder.actionButton.setText("继续唤醒");
                RoundRectDrawable drawable = DisplayUtils.createCornerShadowDrawable(0, 0,
                        new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.rgb(0, 199, 156));
                DisplayUtils.setBackground(holder.actionButton, drawable);
            } else if (item.level == 2) {
                holder.actionButton.setClickable(false);
                holder.actionButton.setText("唤醒成功");
                RoundRectDrawable drawable = DisplayUtils.createCornerShadowDrawable(0, 0,
                        new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.rgb(224, 218, 215));
                DisplayUtils.setBackground(holder.actionButton, drawable);
            }
            return contentView;
        }
    }

    public DetailAwakenActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new RankingPage(getContext()));
        awakenList = (LoadMoreListView) findViewById(20001);
        backButton = findViewById(10002);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        awakenList.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loading state 1 is set before the request; onRefresh later replaces it with 2,
                // or with 3 once no next page remains.
                awakenList.setLoading(1);
                // Passes awaken.count as the page to fetch, the same value onRefresh checks for
                // -1.
                AppEntry.getAccountManager().refreshAwaken(DetailAwakenActivity.this, AppEntry.getAccountManager().awaken.count);
            }
        });
        awakenAdapter = new AwakenAdapter();
        awakenList.setAdapter(awakenAdapter);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending share task so it does not outlive this screen.
        ShareHelper.shareTask = null;
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        // The intent must carry an action, since equals is called on it directly.
        String action = intent.getAction();
        if (action.equals("com.refresh.awaken.rightnow")) {
            // A next page of -1 means the whole list has been loaded
            if (AppEntry.getAccountManager().awaken.count == -1) {
                awakenList.setLoading(3);
            } else {
                awakenList.setLoading(2);
            }
            awakenAdapter.notifyDataSetChanged();
        } else if (action.equals("com.refresh.user.bind.rightnow")) {
            // A share left pending before the user bound an account is retried only when one is
            // still set.
            if (ShareHelper.shareTask != null) {
                ShareHelper.shareWakeUp(DetailAwakenActivity.this, ShareHelper.shareTask);
            }
        } else if (action.equals("com.refresh.master.awaken.rightnow")) {
            // This refresh redraws the rows without touching the footer loading state.
            awakenAdapter.notifyDataSetChanged();
        }
    }
}
