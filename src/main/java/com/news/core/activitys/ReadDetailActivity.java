/*
 * Shows a reading-reward detail screen. It builds a RedBackgroundPage, looks up its child views by
 * numeric id, and fetches data with NewsApi.getReadDetail on creation, on pull-to-refresh and on a
 * retry click from the status view. A successful response is stored in detail, which fills the tag
 * rows and the total reward text and also backs RewardListAdapter. Because of that, the list is
 * rebuilt with refreshViews only after detail is set. The close button and the back key both
 * finish the page with the same transition, and onRefresh with either of two intent actions also
 * closes it.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.core.api.NewsApi;
import com.news.core.model.ArticleList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.ui.FeedContainerView;
import com.news.core.ui.page.RedBackgroundPage;
import com.news.core.ui.widgets.InfoRowView;
import com.news.core.util.AppLog;

/**
 * 阅读金币详情页面
 */
public class ReadDetailActivity extends BaseActivity {

    public ReadDetailActivity(Activity activity) {
        super(activity);
    }

    private View closeButton;// 关闭按钮
    private ColoredSwipeRefreshLayout refreshLayout;// 刷新控件
    private FeedContainerView statusView;// 状态视图
    private AdapterLinearLayout rewardList;// 奖励列表组件
    private TextView totalRewardText;// 总奖励文本

    /**
     * Last successful response. It is null until the first success, and RewardListAdapter reports
     * zero rows while it is null.
     */
    private ArticleList detail;// 阅读详情数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 初始化视图
        final RedBackgroundPage rootView = new RedBackgroundPage(this.getContext());
        setContentView(rootView);

        // 查找视图
        closeButton = (View) this.findViewById(10002);
        totalRewardText = (TextView) this.findViewById(11004);
        statusView = (FeedContainerView) this.findViewById(11005);
        rewardList = (AdapterLinearLayout) this.findViewById(12000);
        refreshLayout = (ColoredSwipeRefreshLayout) this.findViewById(10001);

        // 点击关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });

        // 下拉刷新数据
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });

        // 重新连接数据
        statusView.setOnFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });

        // 初始化列表数据
        rewardList.setAdapter(new RewardListAdapter());

        // 请求数据
        loadDetail();
    }

    /**
     * Shared by the first load, pull-to-refresh and retry. It shows loading and hides the total
     * until new data arrives, and on every outcome it stops the refresh spinner before updating
     * statusView.
     */
    private void loadDetail() {
        // 显示进度
        statusView.showLoading();
        totalRewardText.setVisibility(View.INVISIBLE);

        // 加载阅读详情
        NewsApi.getReadDetail(new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback result is cast directly, so getReadDetail must deliver an
                // ArticleList.
                ArticleList data = (ArticleList) result;
                // Reset before the success check so the spinner stops whether or not the server
                // reports success.
                refreshLayout.setRefreshing(false);
                if (data.success) {
                    detail = data;

                    // Server tags, when present, replace the three built-in explanation lines
                    // below.
                    String[] desc = detail.tags;
                    if (desc == null) {
                        desc = new String[3];
                        desc[0] = "累积阅读3篇有效（计时器转满一圈即为有效）文章，即可获得金币奖励";
                        desc[1] = "每个栏目最多可获得5次奖励，领取完可到下一个栏目继续阅读";
                        desc[2] = "所有金币可以直接提现到您的微信钱包";
                        AppLog.logInfo("<阅读明细详情页> 服务器下发desc为空，使用程序默认文字");
                    }
                    // Up to three rows are filled: text views 11100 to 11102 and icons 11200 to
                    // 11202. Rows without a tag are hidden. Any tags after the third are ignored.
                    for (int i = 0; i < 3; i++) {
                        TextView txt = (TextView) findViewById(11100 + i);
                        boolean hasTag = i < desc.length;
                        txt.setVisibility(hasTag ? View.VISIBLE : View.GONE);
                        ((ImageView)findViewById(11200 + i)).setVisibility(hasTag ? View.VISIBLE : View.GONE);
                        txt.setText(hasTag ? desc[i] : "");
                    }

                    // An empty item list shows the empty state instead of content and returns
                    // before refreshViews, so totalRewardText stays hidden.
                    if (detail.items.isEmpty()) {
                        statusView.showStatus("welfare_empty", "您今天还没有奖励哦\n快去赚取金币吧");
                        return;
                    } else {
                        statusView.showContent();
                        totalRewardText.setVisibility(View.VISIBLE);
                        // The total comes from detail.id. For example, an id of 120 renders the
                        // label followed by 120金币 in colour #FF5742.
                        totalRewardText.setText(Html.fromHtml("总奖励<font color='#FF5742'>"+detail.id + "金币</font>"));
                    }

                    // Rebuilds the rows through RewardListAdapter, whose getCount now reads
                    // detail.items.
                    rewardList.refreshViews();
                } else {
                    // 显示错误
                    AppLog.logError("阅读明细拉取失败 = " + data.message);
                    statusView.showError();
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                AppLog.logError("阅读明细拉取失败:"+reason);
                // On a request failure the previous detail is kept, but statusView switches to the
                // error view with its retry click.
                refreshLayout.setRefreshing(false);
                statusView.showError();
            }
        });
    }

    /**
     * Adapter over detail.items. Each row is an InfoRowView whose text views are found by ids
     * 14000 to 14002 and cached in a RewardViewHolder stored as the row's tag.
     */
    final class RewardListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (detail == null)
                return 0;
            else
                return detail.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the item, because rows read their data straight
            // from detail.items.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RewardViewHolder holder;
            View result;
            // 初始化视图
            if (convertView == null) {
                holder = new RewardViewHolder();
                InfoRowView row = new InfoRowView(ReadDetailActivity.this.getContext());
                holder.titleText = (TextView) row.findViewById(14000);
                holder.subtitleText = (TextView) row.findViewById(14001);
                holder.rewardText = (TextView) row.findViewById(14002);

                result = row;
                result.setTag(holder);
            } else {
                // A recycled row always carries the holder that was set when it was created.
                holder = (RewardViewHolder) convertView.getTag();
                result = convertView;
            }

            // 刷新数据
            ArticleList.ArticleItem item = detail.items.get(position);
            // The field mapping follows the code: url fills the title line, title fills the
            // subtitle, and time fills the reward. An item with time 5 shows +5金币.
            holder.titleText.setText(item.url);
            holder.subtitleText.setText(item.title);
            holder.rewardText.setText("+" + item.time + "金币");
            return result;
        }

        final class RewardViewHolder {
            TextView titleText;
            TextView subtitleText;
            TextView rewardText;
        }
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        String action = intent.getAction();
        // Either of these two intent actions closes the page, while other actions only reach the
        // base handler.
        if (action.equals("com.read.lock.rightnow")||action.equals("com.detail.activity.rightnow")) {
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with the same transition as the close button and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
