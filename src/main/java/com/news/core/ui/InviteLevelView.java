/*
 * Shows the group-level list returned by NewsApi.getGradeConfig inside a StatusLayout, with
 * pull-to-refresh and an invite button that opens the share dialog on the top activity. The first
 * load shows the loading screen. Each response stops the refresh spinner; a successful GoodsList
 * is stored in inviteData and the AdapterLinearLayout is redrawn through InviteAdapter, which
 * reads inviteData directly. Failures show the error screen only while no list has loaded yet. An
 * intent with action com.refresh.lv.rightnow redraws the rows without a new request.
 */
package com.news.core.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.api.NewsApi;
import com.news.core.model.GoodsList;
import com.news.core.model.GoodsList.GoodsItem;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.mine.InviteRewardView;
import com.news.core.ui.widgets.RewardItemView;
import com.news.core.util.AppLog;

public final class InviteLevelView extends StatusLayout {
	private AdapterLinearLayout contentList;
	private RelativeLayout inviteButton;
	private GoodsList inviteData;
	private ColoredSwipeRefreshLayout refreshLayout;

	public InviteLevelView(Context context) {
		super(context);
		// InviteRewardView becomes the content view. The fixed ids looked up below must exist in
		// its tree: findViewById returns null otherwise, and the calls that follow would throw.
		View entryView = new InviteRewardView(context);
		this.addView(entryView);
		this.refreshLayout = (ColoredSwipeRefreshLayout) this
				.findViewById(10001);
		this.contentList = (AdapterLinearLayout) this.findViewById(11002);
		this.inviteButton = (RelativeLayout) this.findViewById(11004);
		this.contentList.setAdapter(new InviteAdapter());
		this.refreshLayout.setRefreshing(false);
		this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				InviteLevelView.this.loadInviteList();
			}
		});
		this.inviteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareHelper.showShareDialog(AppEntry.getBroadCoreManager().getTopActivity());
			}
		});
		// The loading screen shows until the first response replaces it with content or the error
		// screen.
		this.showLoading();
		this.loadInviteList();
	}

	@Override
	public void onRetry() {
		super.onRetry();
		// Shows loading again before requesting, because onRetry runs from the fail screen.
		this.showLoading();
		this.loadInviteList();
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// Only this action triggers a redraw. Any other intent goes to the base handler only.
		if (intent != null && intent.getAction().equals("com.refresh.lv.rightnow")) {
			this.contentList.refreshViews();
		}
	}

	/**
	 * Both callbacks stop the refresh spinner first, so a pull-to-refresh ends whatever the
	 * outcome.
	 */
	private void loadInviteList() {
		NewsApi.getGradeConfig(new ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				InviteLevelView.this.refreshLayout.setRefreshing(false);
				GoodsList data = (GoodsList) result;
				// On success the whole inviteData is replaced, then the rows are rebuilt from it.
				if (data.success) {
					InviteLevelView.this.inviteData = data;
					InviteLevelView.this.showContent();
					InviteLevelView.this.contentList.refreshViews();
				} else {
					AppLog.logError("邀请等级列表接口:" + data.message);
					// A null inviteData means nothing has loaded yet, so the full error screen
					// shows. Otherwise the old list stays and a short toast appears.
					if (InviteLevelView.this.inviteData == null) {
						InviteLevelView.this.showError();
					} else {
						Toast.makeText(InviteLevelView.this.getContext(),
								data.message, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(int code, String message) {
				InviteLevelView.this.refreshLayout.setRefreshing(false);
				AppLog.logError("邀请等级列表接口:" + message);
				if (InviteLevelView.this.inviteData == null) {
					InviteLevelView.this.showError();
				} else {
					Toast.makeText(InviteLevelView.this.getContext(), message, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * getCount is 0 until inviteData is set, so a redraw before the first success draws no rows.
	 */
	final class InviteAdapter extends BaseAdapter {
		private InviteAdapter() {
			super();
		}

		@Override
		public int getCount() {
			if (InviteLevelView.this.inviteData == null) {
				return 0;
			}
			return InviteLevelView.this.inviteData.items.size();
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			InviteViewHolder holder;
			if (convertView == null) {
				holder = new InviteViewHolder();
				// RewardItemView builds the row in code, and its children are found by the fixed
				// ids below.
				v = new RewardItemView(InviteLevelView.this.getContext());
				holder.container = (RelativeLayout) v.findViewById(12001);
				holder.nameView = (TextView) v.findViewById(12002);
				holder.infoView = (TextView) v.findViewById(12003);
				holder.rewardView = (TextView) v.findViewById(12004);
				holder.badgeView = (ImageView) v.findViewById(12005);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (InviteViewHolder) v.getTag();
			}
			GoodsItem item = InviteLevelView.this.inviteData.items.get(position);
			// Even rows show the container; odd rows remove it from layout.
			if ((position % 2) == 0) {
				holder.container.setVisibility(View.VISIBLE);
			} else {
				holder.container.setVisibility(View.GONE);
			}
			// Mark the row of the signed-in user's group level (bio, from refreshLevel).
			if (item.name.equals(AppEntry.getAccountManager().account.bio)) {
				holder.badgeView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the badge's space, so the row layout does not shift.
				holder.badgeView.setVisibility(View.INVISIBLE);
			}
			// infoView gets item.image and rewardView gets item.price, both as plain text.
			holder.nameView.setText(item.name);
			holder.infoView.setText(item.image);
			holder.rewardView.setText(item.price);
			return v;
		}

		final class InviteViewHolder {
			RelativeLayout container;
			TextView nameView;
			TextView infoView;
			TextView rewardView;
			ImageView badgeView;

			InviteViewHolder() {
				super();
			}
		}
	}
}
