/*
 * Shows the reading-level reward page: the user's current rank and experience bar, plus a list of
 * all levels fetched from the server. With Config.SHOW_ALL, the constructor builds
 * ReadRewardLayout and fetches its child widgets by fixed numeric ids; otherwise it embeds a
 * NewsContainerView on a web page and the native widget fields stay null. Data flows init →
 * pullData → HTTP callback. The callback stores the response in bean, fills the header through
 * initView and notifies the list, whose adapter reads the same bean. A null-intent onRefresh
 * starts the load, and pull-to-refresh repeats it.
 */
package com.news.core.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.activitys.MainActivity;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpLoader;
import com.news.core.framwork.ui.AppRuleCustomTips;
import com.news.core.framwork.ui.RefreshLayout;
import com.news.core.framwork.ui.SpecialButton;
import com.news.core.framwork.ui.SpecileListview;
import com.news.core.network.NetManager;
import com.news.core.network.beansnew.BeanAccount;
import com.news.core.network.beansnew.BeanReadLvList;
import com.news.core.ui.baseparentrefresh.ReadRewardLayout;
import com.news.core.ui.baseparentrefresh.ReadRewardRuleTipsLayout;
import com.news.core.ui.layout.ReadItemLayout;
import com.news.core.utils.IOUtil;
import com.news.core.utils.LogUtil;

public class ReadRewardView extends BaseView {

    private ReadRewardLayout layout;
    private RefreshLayout refreshLayout;
    private SpecileListview listview;
    private ImageView userIcon;
    private TextView lvNameTxt;
    private TextView lvCurrentTxt;
    private TextView lvNextTxt;
    private TextView experienceTxt;
    private TextView des1Txt;
    private TextView des2Txt;
    private SpecialButton readBtn;
    private RelativeLayout ruleLayout;
    private BaseActivity mActivity;
    /**
     * Last successful response, null until the first success. Whether it exists decides if a later
     * failure shows the full failure page or only a toast.
     */
    private BeanReadLvList bean;

    public ReadRewardView(BaseActivity activity) {
        super(activity.getContext());
        mActivity = activity;
        if (Config.SHOW_ALL) {
            layout = new ReadRewardLayout(activity.getContext());
            addView(layout);
            // These ids must match the ones ReadRewardLayout assigns; a mismatch makes
            // findViewById return null or a cast fail.
            refreshLayout = (RefreshLayout) findViewById(10001);
            listview = (SpecileListview) findViewById(11002);
            userIcon = (ImageView) findViewById(11005);
            lvNameTxt = (TextView) findViewById(11007);
            lvCurrentTxt = (TextView) findViewById(11009);
            lvNextTxt = (TextView) findViewById(11010);
            experienceTxt = (TextView) findViewById(11013);
            des1Txt = (TextView) findViewById(11011);
            des2Txt = (TextView) findViewById(11012);
            readBtn = (SpecialButton) findViewById(11014);
            ruleLayout = (RelativeLayout) findViewById(11015);
            listview.setAdapter(new AdapterInvite());
            // The spinner starts off, and each request callback turns it off again when a response
            // arrives.
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    init();
                }
            });
            // Assumes the hosting activity is a MainActivity; the cast throws ClassCastException
            // for any other BaseActivity.
            readBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mActivity).jumpToutiao(0);
                }
            });
            ruleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showHowTips();
                }
            });
        } else {
            // Without SHOW_ALL none of the widget fields are set, which is why onRefresh checks
            // the same flag before calling init.
            NewsContainerView webview = new NewsContainerView(getContext(), -1, -1);
            addView(webview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webview.getView().loadUrl("http://reward.example");
        }
    }

    /**
     * Reads the current account on every call, so the head icon follows account changes.
     */
    private void init() {
        BeanAccount account = AppEntry.getAccountManager().getAccount();
        IOUtil.loadIcon(mActivity, userIcon, account.headImg, "user_icon");
        pullData();
    }

    private void initView() {
        lvNameTxt.setText(bean.readRank);
        lvCurrentTxt.setText(bean.readLevel);
        lvNextTxt.setText(bean.nextLevel);
        des1Txt.setText(bean.des);
        des2Txt.setText(bean.readLevelDes);
        // A maxed-out level hides the experience text and fills the bar completely.
        if (bean.max) {
            experienceTxt.setVisibility(View.GONE);
            layout.setElectricity(100);
        } else {
            experienceTxt.setVisibility(View.VISIBLE);
            experienceTxt.setText(bean.experience + "/" + bean.endExperience);
            // Percentage of the way to the next level, truncated: experience 30 of endExperience
            // 120 gives 3000 / 120 = 25. The 100L makes the multiplication run in long arithmetic
            // before the cast back to int.
            layout.setElectricity((int) (bean.experience * 100L / bean.endExperience));
        }
    }

    private void pullData() {
        NetManager.queryReadLvList(new HttpLoader.HttpCallback() {
            @Override
            public void fail(int code, String message) {
                refreshLayout.setRefreshing(false);
                LogUtil.error("阅读等级列表接口:" + message);
                // With nothing on screen yet, the failure page replaces the content. With data
                // already shown, the old data stays and only the message is toasted.
                if (bean == null) {
                    showFail();
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(Object t) {
                refreshLayout.setRefreshing(false);
                BeanReadLvList bean = (BeanReadLvList) t;
                if (bean.success) {
                    // The response is kept only when success is true, so a failed response never
                    // replaces earlier good data.
                    ReadRewardView.this.bean = bean;
                    initView();
                    hideProgress();
                    // The adapter reads the bean field directly, so the field must be replaced
                    // before this notify.
                    listview.notifyChange();
                } else {
                    LogUtil.error("阅读等级列表接口:" + bean.msg);
                    if (ReadRewardView.this.bean == null) {
                        showFail();
                    } else {
                        Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private class AdapterInvite extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first successful load, so the list can be bound before any data
            // arrives.
            return bean == null ? 0 : bean.list.size();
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // New rows build a ReadItemLayout and cache its children, found by fixed ids, in a
                // ViewHolder stored as the tag; recycled rows reuse that holder.
                convertView = new ReadItemLayout(getContext());
                holder.back = (RelativeLayout) convertView.findViewById(12001);
                holder.lvText = (TextView) convertView.findViewById(12002);
                holder.rewardText = (TextView) convertView.findViewById(12003);
                holder.conditionText = (TextView) convertView.findViewById(12004);
                holder.condition2Text = (TextView) convertView.findViewById(12005);
                holder.userText = (TextView) convertView.findViewById(12006);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BeanReadLvList.ReadLv item = bean.list.get(position);
            // 偶数颜色
            if (position % 2 == 0) {
                // Rows 0, 2, 4… show the back layer and odd rows hide it. Both branches are needed
                // because recycled rows keep their last visibility.
                holder.back.setVisibility(View.VISIBLE);
            } else {
                holder.back.setVisibility(View.GONE);
            }
            holder.lvText.setText(item.rankName);
            holder.rewardText.setText(item.startExprience);
            holder.conditionText.setText(item.gain);
            holder.condition2Text.setText(item.weekSalaryDec);
            holder.userText.setText(item.userNum);
            return convertView;
        }

        class ViewHolder {
            private RelativeLayout back;
            private TextView lvText;
            private TextView rewardText;
            private TextView conditionText;
            private TextView condition2Text;
            private TextView userText;
        }
    }

    private void showHowTips() {
        AppRuleCustomTips tips = new AppRuleCustomTips(getContext(), 1000);
        tips.addContent(new ReadRewardRuleTipsLayout(getContext())).show();
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        // Only a null intent starts the load and the statistics event; intents with content are
        // ignored here.
        if (intent == null) {
            AppEntry.getStatisticsManager().stats("FLYKD");
            if (Config.SHOW_ALL) {
                // The loading state appears only on the first load; later refreshes keep the
                // current data on screen while the request runs.
                if (bean == null) {
                    showLoading();
                }
                init();
            }
        }
    }

}
