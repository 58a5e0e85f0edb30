/*
 * Shows apprentices who can be woken, read from AppEntry.getAccountManager().awaken. Each row has
 * a button that passes its BeanAwaken.Awaken to WXHelper.shareAwaken, and a separate link opens
 * DetailAwakenActivity for the full list. onRefresh drives the states: a null intent or a login
 * broadcast queries page 1 through queryAwaken, and com.refresh.awaken.rightnow updates the list.
 * Bind and master-awaken broadcasts act on the row stored in the static WXHelper.awaken. Other
 * welfare views also clear that field, so it is state shared across screens.
 */
package com.news.core.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.activitys.DetailAwakenActivity;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.GradientDrawable;
import com.news.core.framwork.ui.SpecileListview;
import com.news.core.network.beansnew.BeanAwaken;
import com.news.core.ui.baseparent.WelfareAwakenLayout;
import com.news.core.ui.dialog.WXHelper;
import com.news.core.ui.layout.WelfareAwakenItemLayout;
import com.news.core.utils.IOUtil;
import com.news.core.utils.LogUtil;

public class WelfareAwakenView extends BaseView {

	private BaseActivity mActivity;
	private SpecileListview listView;
	private TextView lookAllTxt;
	private TextView ruleTxt;

	public WelfareAwakenView(final BaseActivity activity) {
		super(activity.getContext());
		mActivity = activity;
		addView(new WelfareAwakenLayout(this.mActivity.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lookAllTxt = ((TextView) findViewById(30304));
		listView = ((SpecileListview) findViewById(30303));
		lookAllTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The stored row is cleared before the detail screen opens, so a later bind
				// broadcast finds no row here to share again.
				WXHelper.awaken = null;
				AppEntry.startActivity(DetailAwakenActivity.class);
				mActivity.overridePendingTransition(1);
			}
		});
		listView.setAdapter(new AwakenAdapter());
	}

	public void onRefresh(Intent intent) {
		super.onRefresh(intent);
		LogUtil.info("徒弟唤醒收到刷新回调：" + intent);
		if (intent == null) {
			// The query runs only when the previous awaken request has finished. Loading covers
			// the view only if no awaken data exists yet.
			if (AppEntry.getAccountManager().requestAwakenFinish) {
				AppEntry.getAccountManager().queryAwaken(mActivity, 1);
				if (AppEntry.getAccountManager().awaken == null) {
					showLoading();
				}
			}
		} else {
			String action = intent.getAction();
			if (action.equals("com.refresh.awaken.rightnow")) {
				if (AppEntry.getAccountManager().requestAwakenSuccess) {
					if (AppEntry.getAccountManager().awaken.list.isEmpty()) {
						showEmpty("welfare_empty", "没有需要唤醒的好友");
					} else {
						hideProgress();
						listView.notifyChange();
						// The adapter shows at most 15 rows, so the link is hidden only when
						// pageNum is -1 and the list fits in those 15. For example, 20 rows with
						// pageNum -1 still show the link, because 5 of those rows are cut off
						// here.
						if ((AppEntry.getAccountManager().awaken.pageNum == -1) && (AppEntry.getAccountManager().awaken.list.size() <= 15)) {
							LogUtil.info("没有下一页，隐藏 lookAllTxt");
							lookAllTxt.setVisibility(View.GONE);
						} else {
							LogUtil.info("有下一页，展示 lookAllTxt");
							lookAllTxt.setVisibility(View.VISIBLE);
						}
					}
				} else if (AppEntry.getAccountManager().awaken == null) {
					showFail();
				}
			} else if (action.equals("com.refresh.user.bind.rightnow")) {
				// If a row is stored in WXHelper.awaken, it is shared again once the bind
				// broadcast arrives.
				if (WXHelper.awaken != null) {
					WXHelper.shareAwaken(mActivity, WXHelper.awaken);
				}
			} else if (action.equals("com.refresh.master.awaken.rightnow")) {
				// Only the awakened row is redrawn, using the position stored on the pending row,
				// and the row is cleared afterwards. This branch needs WXHelper.awaken to be set
				// when the broadcast arrives.
				listView.notifyItem(WXHelper.awaken.position);
				WXHelper.awaken = null;
			} else if (action.equals("com.refresh.user.login.rightnow")) {
				if (AppEntry.getAccountManager().requestAwakenFinish) {
					AppEntry.getAccountManager().queryAwaken(mActivity, 1);
					if (AppEntry.getAccountManager().awaken == null) {
						showLoading();
					}
				}
			}
		}
	}

	private class AwakenAdapter extends BaseAdapter {

		private GradientDrawable doneBackground;
		private GradientDrawable continueBackground;
		private GradientDrawable awakenBackground;

		/**
		 * The three button backgrounds are built once per adapter and shared by all rows: grey for
		 * done, green for continue, orange for a first awaken. All eight corner radii use the same
		 * value scaled by GeometryHelper.calculationX(9).
		 */
		public AwakenAdapter() {
			float radius = GeometryHelper.calculationX(9);
			doneBackground = GeometryHelper.createRectangle(0, 0,
					new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
					Color.rgb(224, 218, 215));
			continueBackground = GeometryHelper.createRectangle(0, 0,
					new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
					Color.rgb(0, 199, 156));
			awakenBackground = GeometryHelper.createRectangle(0, 0,
					new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
					Color.rgb(245, 116, 70));
		}

		/**
		 * Caps the number of visible rows at 15. Null or empty data gives 0, a list of up to 15
		 * gives its own size, and a longer list gives 15; for example, 40 rows show as 15.
		 */
		public int getCount() {
			int count = 15;
			if ((AppEntry.getAccountManager().awaken == null)
					|| (AppEntry.getAccountManager().awaken.list.isEmpty())) {
				count = 0;
			} else if (AppEntry.getAccountManager().awaken.list.size() <= 15)
				count = AppEntry.getAccountManager().awaken.list.size();
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = new WelfareAwakenItemLayout(
						mActivity.getContext());
				holder.rankText = (TextView) convertView.findViewById(30310);
				holder.nameText = (TextView) convertView.findViewById(30313);
				holder.timeText = (TextView) convertView.findViewById(30314);
				holder.goldText = (TextView) convertView.findViewById(30315);
				holder.btnAwaken = (TextView) convertView.findViewById(30316);
				holder.userIcon = (ImageView) convertView.findViewById(30311);
				// The listener is attached only when a row view is first created, and it reads the
				// row from the button's tag. getView resets that tag for every position, so a
				// recycled view always shares the row it currently shows.
				holder.btnAwaken.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						WXHelper.shareAwaken(mActivity, (BeanAwaken.Awaken) view.getTag());
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BeanAwaken.Awaken awaken = AppEntry.getAccountManager().awaken.list.get(position);
			holder.btnAwaken.setTag(awaken);
			holder.nameText.setText(awaken.wechat);
			holder.rankText.setText(position + 1 + "");
			holder.goldText.setText(awaken.gold + "");
			holder.timeText.setText(awaken.createTime);
			IOUtil.loadIcon(mActivity, holder.userIcon, awaken.headImg, "welfare_app_icon");
			if (position == 0) {
				holder.rankText.setTextColor(Color.rgb(249, 100, 58));
			} else if (position == 1) {
				holder.rankText.setTextColor(Color.rgb(250, 139, 113));
			} else if (position == 2) {
				holder.rankText.setTextColor(Color.rgb(251, 172, 156));
			} else
				holder.rankText.setTextColor(Color.rgb(198, 198, 198));
			// Status 0 and 1 keep the button clickable, with the first-awaken or continue text and
			// background. Status 2 disables the button and shows the done style.
			if (awaken.status == 0) {
				holder.btnAwaken.setClickable(true);
				holder.btnAwaken.setText("唤醒Ta");
				GeometryHelper.setBackground(holder.btnAwaken, awakenBackground);
			} else if (awaken.status == 1) {
				holder.btnAwaken.setClickable(true);
				holder.btnAwaken.setText("继续唤醒");
				GeometryHelper.setBackground(holder.btnAwaken, continueBackground);
			} else if (awaken.status == 2) {
				holder.btnAwaken.setClickable(false);
				holder.btnAwaken.setText("唤醒成功");
				GeometryHelper.setBackground(holder.btnAwaken, doneBackground);
			}
			return convertView;
		}

		class ViewHolder {
			TextView btnAwaken;
			TextView goldText;
			TextView nameText;
			TextView rankText;
			TextView timeText;
			ImageView userIcon;

			ViewHolder() {
			}
		}
	}
}
