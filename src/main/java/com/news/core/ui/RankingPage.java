/*
 * Shows the friend contribution ranking kept by the account manager, inside an InviteRankPage
 * layout whose rule button opens the share dialog. handleIntent drives the page. A null intent or
 * a login or bind broadcast calls refreshRanking when rankingBusy is set. A ranking-refresh
 * broadcast then picks the empty status, the list or the error view. RankingAdapter holds no data
 * of its own and reads AppEntry.getAccountManager().ranking on every call. The rows are redrawn
 * here only through rankingList.refreshViews, on the ranking-refresh broadcast.
 */
package com.news.core.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.model.RankList2;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.InviteRankPage;
import com.news.core.ui.widgets.WelfareAppRowView;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;

public final class RankingPage extends StatusLayout {

    private RelativeLayout ruleButton;
    private AdapterLinearLayout rankingList;
    /**
     * Kept so it can be passed to refreshRanking and the share dialog, and so rows can be built
     * with its context.
     */
    private BaseActivity activity;

    public RankingPage(BaseActivity activity){
        super(activity.getContext());
        this.activity=activity;
        InviteRankPage rankPage= new InviteRankPage(activity.getContext());
        addView(rankPage,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // Both views are looked up by ID in the InviteRankPage tree added just above, so these IDs
        // must exist there or the lookups return null.
        rankingList = (AdapterLinearLayout)findViewById(30201);
        ruleButton = (RelativeLayout)findViewById(30202);

        ruleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.showShareDialog(RankingPage.this.activity);
            }
        });

        // The adapter is set once; its rows follow the shared ranking and not anything stored in
        // this page.
        rankingList.setAdapter(new RankingAdapter());
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry does extra work only while rankingBusy is set; otherwise only the base onRetry
        // runs.
        if(AppEntry.getAccountManager().rankingBusy){
            showLoading();
            AppEntry.getAccountManager().refreshRanking(activity);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        AppLog.logInfo("徒弟贡献榜收到刷新回调："+intent);
        // A null intent arrives when the page is shown directly, for example from WelfarePage each
        // time the ranking tab is selected.
        if(intent==null){
            if(AppEntry.getAccountManager().rankingBusy) {
                AppEntry.getAccountManager().refreshRanking(activity);
                // Loading is shown only when there is no earlier ranking, so a page that already
                // has ranking data skips showLoading during the refresh.
                if (AppEntry.getAccountManager().ranking == null) {
                    showLoading();
                }
            }

            return;
        }
        String action=intent.getAction();
        if(action.equals("com.refresh.ranking.rightnow")){
            if(AppEntry.getAccountManager().rankingReady){
                // An empty item list gets its own status, with the "welfare_empty" key and a
                // message, instead of an empty list.
                if(AppEntry.getAccountManager().ranking.items.isEmpty()){
                    showStatus("welfare_empty", "你还没有好友哦");
                    return;
                }
                showContent();
                rankingList.refreshViews();
                return;
            }

            // If the result is not ready but an older ranking exists, nothing is called, so the
            // page keeps what it already showed.
            if(AppEntry.getAccountManager().ranking==null){
                showError();
            }

            return;
        }


        // A login or bind changes the account, so the ranking is fetched again under the same busy
        // and loading rules as a null intent.
        if(action.equals("com.refresh.user.login.rightnow")
                ||action.equals("com.refresh.user.bind.rightnow")){
            if(AppEntry.getAccountManager().rankingBusy) {
                AppEntry.getAccountManager().refreshRanking(activity);
                if (AppEntry.getAccountManager().ranking == null) {
                    showLoading();
                }
            }

            return;
        }


    }

    final class RankingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returning 0 for a null or empty ranking means getView is never asked for a row when
            // there is no list to index.
            if(AppEntry.getAccountManager().ranking==null || AppEntry.getAccountManager().ranking.items.isEmpty()){
                return 0;
            }

            return AppEntry.getAccountManager().ranking.items.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return the position itself, not a RankItem; row data always
            // comes from ranking.items.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RankingRowHolder holder=null;
            View rowView =convertView;
            // View-holder pattern: a new WelfareAppRowView has its child views found once and
            // cached in its tag, and recycled rows reuse the tag.
            if(rowView ==null){
                holder= new RankingRowHolder();
                rowView = new WelfareAppRowView(activity.getContext());
                holder.rankView = (TextView)rowView.findViewById(30210);
                holder.nameView = (TextView)rowView.findViewById(30213);
                holder.subtitleView = (TextView)rowView.findViewById(30214);
                holder.countView = (TextView)rowView.findViewById(30215);
                holder.rewardView = (TextView)rowView.findViewById(30216);
                holder.iconView = (ImageView)rowView.findViewById(30211);

                rowView.setTag(holder);
            }else{
                holder = (RankingRowHolder)rowView.getTag();
            }

            // The position indexes the same shared list that getCount measured, so it is valid as
            // long as ranking is not replaced between those calls.
            RankList2.RankItem item = AppEntry.getAccountManager().ranking.items.get(position);

            holder.nameView.setText(item.wechat);
            // The rank shown is one-based: position 0 is shown as "1".
            holder.rankView.setText(""+(position +1));
            holder.countView.setText(""+ item.gold);
            holder.rewardView.setText(""+ item.todayGold);
            holder.subtitleView.setText(item.createTime);
            AppUtils.loadAvatar(activity, holder.iconView,item.headImg,"welfare_app_icon");

            // The top three ranks get lighter and lighter orange-red shades, and every other rank
            // gets grey. The color is set on every bind because a recycled row would otherwise
            // keep a top-three color.
            if(position ==0){
                holder.rankView.setTextColor(Color.rgb(249, 100, 58));
            }else if(position ==1){
                holder.rankView.setTextColor(Color.rgb(250, 139, 113));
            }else if(position ==2){
                holder.rankView.setTextColor(Color.rgb(251, 172, 156));
            }else{
                holder.rankView.setTextColor(Color.rgb(198, 198, 198));
            }
            return  rowView;
        }

        final class RankingRowHolder {
            TextView rankView;
            TextView nameView;
            TextView subtitleView;
            TextView countView;
            TextView rewardView;
            ImageView iconView;
        }
    }
}
