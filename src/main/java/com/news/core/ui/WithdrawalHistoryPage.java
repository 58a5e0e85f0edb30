/*
 * Shows withdrawal history, either gold or change records, chosen by the "extra" string in the
 * hosting activity's intent. When the account has no WeChat, refreshContent shows a bind prompt.
 * Otherwise it asks the gold history manager to load the chosen type and polls that manager's
 * flags every 500 ms until a result arrives. Load-more checks the same flags once, then hands
 * polling to WithdrawRetryTask or ZeroRetryTask, which read historyList and historyAdapter
 * directly. HistoryAdapter copies the records into its own list and builds a BalanceRowView for
 * the current type.
 */
package com.news.core.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.account.CoinRecordLoader;
import com.news.core.activitys.WithdrawalsHisActivity;
import com.news.core.framwork.widget.LoadMoreListView;
import com.news.core.model.HistoryList;
import com.news.core.ui.page.BalanceRowView;
import com.news.core.ui.page.BindWechatPage;
import com.news.core.util.TaskRunner;

import java.util.ArrayList;

public final class WithdrawalHistoryPage extends StatusLayout {
    private WithdrawalsHisActivity activity;
    private RelativeLayout contentLayout;
    private RelativeLayout loginLayout;
    private TextView loginButton;
    LoadMoreListView historyList;
    HistoryAdapter historyAdapter;
    /**
     * Must hold a decimal integer string before any load-more or row binding, since every use
     * parses it with Integer.valueOf; it is only set in refreshContent's WeChat-bound branch.
     */
    private String withdrawType;

    public WithdrawalHistoryPage(WithdrawalsHisActivity activity){
        super(activity.getContext());
        this.activity=activity;

        BindWechatPage panel = new BindWechatPage(activity.getContext());
        // The IDs below are looked up in the BindWechatPage just added; refreshContent toggles the
        // login and content layouts between them.
        addView(panel);
        contentLayout=(RelativeLayout) findViewById(40001);
        loginLayout=(RelativeLayout) findViewById(40002);
        loginButton=(TextView)findViewById(40006);
        historyList=(LoadMoreListView)findViewById(40005);

        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Code 1 is set before the request; codes 3 and 4 follow later, on success and on
                // a finished failure.
                historyList.setLoading(1);


                // Integer.valueOf gives an Integer that unboxes for == against the int constant,
                // so values are compared: "1" selects gold, "2" selects change, and any other
                // value requests nothing.
                if(Integer.valueOf(withdrawType)==HistoryRow.GOLD_TYPE) {//金币
                    AppEntry.getGoldHistoryManager().loadRecord("提现记录（金币）");
                    CoinRecordLoader manager = AppEntry.getGoldHistoryManager();
                    // The flags are checked right after loadRecord. If the load has not finished,
                    // a WithdrawRetryTask checks again every 2 seconds, instead of the 500 ms loop
                    // used on the first load.
                    if (manager.withdrawOk) {
                        historyList.setLoading(3);
                        historyAdapter.setRecords(manager.withdrawRecords.items);
                        historyAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (!manager.withdrawLoaded) {
                        TaskRunner.runOnMainThreadDelayed(new WithdrawRetryTask(WithdrawalHistoryPage.this), 2000);
                        return;
                    }
                    historyList.setLoading(4);
                }else if(Integer.valueOf(withdrawType)==HistoryRow.CHANGE_TYPE) {//零钱
                    AppEntry.getGoldHistoryManager().loadRecord("提现记录（零钱）");
                    CoinRecordLoader manager = AppEntry.getGoldHistoryManager();
                    if (manager.withdrawZeroOk) {
                        historyList.setLoading(3);
                        historyAdapter.setRecords(manager.withdrawZeroRecords.items);
                        historyAdapter.notifyDataSetChanged();
                        return;
                    }
                    if (!manager.withdrawZeroLoaded) {
                        TaskRunner.runOnMainThreadDelayed(new ZeroRetryTask(WithdrawalHistoryPage.this), 2000);
                        return;
                    }
                    historyList.setLoading(4);
                }
            }
        });
        refreshContent();
    }

    public void refreshContent() {
        // An account without WeChat sees only the bind prompt, and no history is requested until
        // refreshContent runs again, for example through onRetry.
        if(TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)){
            loginLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // A new listener replaces the earlier one each time this branch runs.
            loginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startWX(2);
                }
            });
        }else{
            loginLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            // The record type is read again from the activity's intent on every refresh.
            Intent intent = activity.getIntent();
            withdrawType = intent.getStringExtra("extra");
            if (Integer.valueOf(withdrawType)==HistoryRow.GOLD_TYPE) {
                AppEntry.getGoldHistoryManager().loadRecord("提现记录（金币）");
                loadGoldRecords();
            } else if (Integer.valueOf(withdrawType)==HistoryRow.CHANGE_TYPE) {
                AppEntry.getGoldHistoryManager().loadRecord("提现记录（零钱）");
                loadChangeRecords();
            }
        }
    }
    /**
     * Polls every 500 ms until withdrawZeroLoaded is set. On success it fills the list, or shows the empty
     * status when there are no items. A finished but failed load shows the error.
     */
    private void loadChangeRecords(){
        CoinRecordLoader manager = AppEntry.getGoldHistoryManager();
        if (manager.withdrawZeroOk) {
            historyList.setLoading(3);
            historyAdapter.setRecords(manager.withdrawZeroRecords.items);
            historyAdapter.notifyDataSetChanged();

            // Records are passed to the adapter even when the list is empty, so any earlier rows
            // are cleared before showEmpty.
            if (manager.withdrawZeroRecords.items.isEmpty()) {
                showEmpty();
                return;
            }
            showContent();
            return;
        }
        if (!manager.withdrawZeroLoaded) {
            showLoading();

            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    loadChangeRecords();
                }
            }, 500);
            return;
        }
        showError();
    }
    /**
     * The gold counterpart of loadChangeRecords, using withdrawOk, withdrawLoaded and
     * withdrawRecords, and polling every 500 ms until withdrawLoaded is set.
     */
    private void loadGoldRecords(){
        CoinRecordLoader manager = AppEntry.getGoldHistoryManager();
        if (manager.withdrawOk) {
            historyList.setLoading(3);
            historyAdapter.setRecords(manager.withdrawRecords.items);
            historyAdapter.notifyDataSetChanged();

            if (manager.withdrawRecords.items.isEmpty()) {
                showEmpty();
                return;
            }
            showContent();
            return;
        }
        if (!manager.withdrawLoaded) {
            showLoading();

            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    loadGoldRecords();
                }
            }, 500);
            return;
        }
        showError();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry repeats the whole flow, including the WeChat check and a new loadRecord request.
        refreshContent();
    }


    /**
     * The values compared with the parsed withdrawType: 1 for gold and 2 for change.
     */
    final class HistoryRow {
        public static final int GOLD_TYPE =1;
        public static final int CHANGE_TYPE =2;
    }

    final class HistoryAdapter extends BaseAdapter {
        private ArrayList<HistoryList.HistoryItem> records=new ArrayList<HistoryList.HistoryItem>();

        public HistoryAdapter(){
        }


        /**
         * Clears the list and copies the given items in, so later additions to the manager's list
         * show only after the next setRecords; callers then call notifyDataSetChanged.
         */
        public void setRecords(ArrayList<HistoryList.HistoryItem> items){
            records.clear();
            records.addAll(items);

        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new BalanceRowView is built for the current withdrawType, and its
            // four text views are cached in the tag.
            if(convertView==null){
                HistoryRowHolder holder=new HistoryRowHolder();
                convertView = new BalanceRowView(getContext(), Integer.valueOf(withdrawType));
                holder.titleView=(TextView)convertView.findViewById(11002);
                holder.timeView=(TextView)convertView.findViewById(11003);
                holder.amountView=(TextView)convertView.findViewById(11004);
                holder.statusView=(TextView)convertView.findViewById(11005);
                convertView.setTag(holder);
            }

            HistoryRowHolder holder = (HistoryRowHolder) convertView.getTag();

            HistoryList.HistoryItem item=records.get(position);

            holder.titleView.setText(item.endTime+"元");
            holder.timeView.setText(item.title);
            // For change records the amount is endTime with a minus sign; for gold it is
            // startTime, so a startTime of "100" shows "-100".
            if(Integer.valueOf(withdrawType)==HistoryRow.CHANGE_TYPE) {
                holder.amountView.setText("-" + item.endTime);
            } else {
                holder.amountView.setText("-" + item.startTime);
            }
            String statusStr;
            int color;
            // Status 1 shows pending review in green and 2 shows approved in grey; any other
            // value, including 0, shows not approved in orange-red.
            if(item.status==1){
                statusStr="待审核";
                color = Color.rgb(0, 199,156);
            }else if(item.status==2){
                statusStr="已通过";
                color = Color.rgb(102, 102, 102);
            }else{
                statusStr="未通过";
                color = Color.rgb(253, 78, 0);
            }

            holder.statusView.setText(statusStr);
            holder.statusView.setTextColor(color);

            return convertView;
        }

        final class HistoryRowHolder{
            TextView titleView;
            TextView timeView;
            TextView amountView;
            TextView statusView;
        }
    }
}
