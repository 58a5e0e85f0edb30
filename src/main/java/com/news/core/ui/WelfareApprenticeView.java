/*
 * Shows a ranked list of apprentices that is read from AppEntry.getAccountManager().ranking, with
 * a button that calls WXHelper.shareApprentice. The view keeps no copy of the list:
 * ApprenticeAdapter reads the shared ranking object on every call. onRefresh starts queryRanking
 * for a null intent or a login or bind broadcast, but only when requestRankingFinish is true. When
 * the com.refresh.ranking.rightnow broadcast arrives, onRefresh picks the empty, fail or list
 * state and calls notifyChange.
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
import com.news.core.framwork.ui.SpecileListview;
import com.news.core.network.beansnew.BeanRanking;
import com.news.core.ui.baseparent.WelfareApprenticeLayout;
import com.news.core.ui.dialog.WXHelper;
import com.news.core.ui.layout.WelfareApprenticeItemLayout;
import com.news.core.utils.IOUtil;
import com.news.core.utils.LogUtil;

public class WelfareApprenticeView extends BaseView {

	private BaseActivity mActivity;
	private SpecileListview listView;
	private RelativeLayout apprentBtn;

	public WelfareApprenticeView(BaseActivity activity) {
		super(activity.getContext());
		mActivity = activity;
		addView(new WelfareApprenticeLayout(this.mActivity.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		listView = ((SpecileListview) findViewById(30201));
		apprentBtn = ((RelativeLayout) findViewById(30202));
		this.apprentBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				WXHelper.shareApprentice(mActivity);
			}
		});
		this.listView.setAdapter(new ApprenticeAdapter());
	}

	@Override
	public void onFailClickListener() {
		super.onFailClickListener();
		if (AppEntry.getAccountManager().requestRankingFinish) {
			showLoading();
			AppEntry.getAccountManager().queryRanking(mActivity);
		}
	}

	@Override
	public void onRefresh(Intent intent) {
		super.onRefresh(intent);
		LogUtil.info("徒弟贡献榜收到刷新回调：" + intent);
		if (intent == null) {
			if (AppEntry.getAccountManager().requestRankingFinish) {
				AppEntry.getAccountManager().queryRanking(mActivity);
				// Loading covers the view only when no ranking has been loaded yet. With earlier
				// data, the old rows stay visible while the new query runs.
				if (AppEntry.getAccountManager().ranking == null) {
					showLoading();
				}
			}
		} else {
			String action = intent.getAction();
			if (action.equals("com.refresh.ranking.rightnow")) {
				// A successful request with an empty list shows the empty placeholder. A failed
				// request shows the fail state only when no ranking exists at all, so a failed
				// refresh leaves earlier rows in place.
				if (AppEntry.getAccountManager().requestRankingSuccess) {
					if (AppEntry.getAccountManager().ranking.list.isEmpty()) {
						showEmpty("welfare_empty", "你还没有好友哦");
					} else {
						hideProgress();
						listView.notifyChange();
					}
				} else if (AppEntry.getAccountManager().ranking == null) {
					showFail();
				}
			} else if (action.equals("com.refresh.user.login.rightnow") || action .equals("com.refresh.user.bind.rightnow")) {
				if (AppEntry.getAccountManager().requestRankingFinish) {
					AppEntry.getAccountManager().queryRanking(mActivity);
					if (AppEntry.getAccountManager().ranking == null) {
						showLoading();
					}
				}
			}
		}
	}

	private class ApprenticeAdapter extends BaseAdapter {

		public ApprenticeAdapter() {
		}

		public int getCount() {
			int size = 0;
			// A null ranking and an empty list both give zero rows, so getView is never asked to
			// read from a list that does not exist.
			if ((AppEntry.getAccountManager().ranking != null) && (!AppEntry.getAccountManager().ranking.list.isEmpty())) {
				size = AppEntry.getAccountManager().ranking.list.size();
			}
			return size;
		}

		/**
		 * Item and id are just the position. getView reads the row directly from the shared
		 * ranking list.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new item layout and holder are built only when convertView is
			// null, and the holder is kept in the view tag for later reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = new WelfareApprenticeItemLayout(mActivity.getContext());
				holder.rankText = (TextView) convertView.findViewById(30210);
				holder.nameText = (TextView) convertView.findViewById(30213);
				holder.timeText = (TextView) convertView.findViewById(30214);
				holder.goldText = (TextView) convertView.findViewById(30215);
				holder.goldTotalText = (TextView) convertView.findViewById(30216);
				holder.userIcon = (ImageView) convertView.findViewById(30211);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BeanRanking.Rank rank = AppEntry.getAccountManager().ranking.list .get(position);
			holder.nameText.setText(rank.wechat);
			// The displayed rank is one-based, so position 0 shows 1.
			holder.rankText.setText(position + 1 + "");
			holder.goldText.setText("" + rank.gold);
			holder.goldTotalText.setText(rank.todayGold + "");
			holder.timeText.setText(rank.createTime);
			IOUtil.loadIcon(mActivity, holder.userIcon, rank.headImg, "welfare_app_icon");
			// The first three ranks get stepped orange shades and every other rank is grey. Every
			// branch sets a color, so a recycled row never keeps an earlier row's color.
			if (position == 0) {
				holder.rankText.setTextColor(Color.rgb(249, 100, 58));
			} else if (position == 1) {
				holder.rankText.setTextColor(Color.rgb(250, 139, 113));
			} else if (position == 2) {
				holder.rankText.setTextColor(Color.rgb(251, 172, 156));
			} else
				holder.rankText.setTextColor(Color.rgb(198, 198, 198));
			return convertView;
		}

		class ViewHolder {
			TextView goldText;
			TextView goldTotalText;
			TextView nameText;
			TextView rankText;
			TextView timeText;
			ImageView userIcon;

			ViewHolder() {
			}
		}
	}
}
