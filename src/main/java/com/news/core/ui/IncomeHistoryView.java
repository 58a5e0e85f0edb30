/*
 * Shows one of three coin record lists, picked by the type passed in (1, 2 or 3), inside a
 * StatusLayout that switches between loading, empty, error and content screens. For its type, the
 * view asks the shared CoinRecordLoader to load that record kind. It then polls the loader's
 * ok/loaded flags on the main thread until it sees a result or a failure, and appends the loader's
 * current items to IncomeAdapter. Scrolling to the end sends the same request, followed by a
 * load-more poll that updates only the LoadMoreListView footer state. Retry repeats the first load
 * for the same type.
 */
package com.news.core.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.account.CoinRecordLoader;
import com.news.core.activitys.IncomeActivity;
import com.news.core.model.WalletList.WalletItem;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.LoadMoreListView;
import com.news.core.framwork.widget.LoadMoreListView.LoadMoreListener;
import com.news.core.ui.page.ListPage;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;
import com.news.core.util.TaskRunner.ParamTask;

import java.util.ArrayList;

public final class IncomeHistoryView extends StatusLayout {
	IncomeAdapter adapter;
	private IncomeActivity activity;
	LoadMoreListView listView;
	/**
	 * Selects the record set: 1, 2 and 3 each map to one loader record kind. Any other value loads
	 * nothing, and the status view stays hidden over an empty list. It also changes how rows
	 * format their amount.
	 */
	private int type;

	public IncomeHistoryView(IncomeActivity activity, int type) {
		super(activity.getContext());
		this.activity = activity;
		this.type = type;
		// The ListPage is added after super(), so it becomes the content view that the show*
		// methods toggle.
		ListPage page = new ListPage(activity.getContext());
		this.listView = page.listView;
		this.addView(page);
		this.adapter = new IncomeAdapter();
		this.listView.setAdapter(this.adapter);
		// Each branch starts the loader for its record kind and then starts polling for that
		// kind's result.
		if (type == 1) {
			AppEntry.getGoldHistoryManager().loadRecord("全部记录");
			this.loadAllRecords();
		} else if (type == 2) {
			AppEntry.getGoldHistoryManager().loadRecord("零钱记录");
			this.loadInviteRecords();
		} else if (type == 3) {
			AppEntry.getGoldHistoryManager().loadRecord("看看赚记录");
			this.loadWatchEarnRecords();
		}
		this.listView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				AppLog.logInfo("触发加载更多");
				// The footer goes to state 1 as soon as the end is reached. The load-more poll
				// later moves it to state 2, 3 or 4.
				IncomeHistoryView.this.listView.setLoading(1);
				if (type == 1) {
					AppLog.logInfo("全部收入加载更多");
					AppEntry.getGoldHistoryManager().loadRecord("全部记录");
					IncomeHistoryView.this.loadMoreAllRecords();
				} else if (type == 2) {
					AppLog.logInfo("零钱收入加载更多");
					AppEntry.getGoldHistoryManager().loadRecord("零钱记录");
					IncomeHistoryView.this.loadMoreInviteRecords();
				} else if (type == 3) {
					AppLog.logInfo("看看赚收入加载更多");
					AppEntry.getGoldHistoryManager().loadRecord("看看赚记录");
					IncomeHistoryView.this.loadMoreWatchEarnRecords();
				}
			}
		});
	}

	/**
	 * Polls the shared loader. allOk means the result is ready. allLoaded without allOk ends in
	 * the error screen. If neither is set, the method shows loading and reschedules itself on the
	 * main thread every 500 ms until one of the first two holds.
	 */
	private void loadAllRecords() {
		CoinRecordLoader loader = AppEntry.getGoldHistoryManager();
		if (loader.allOk) {
			// A count of -1 puts the footer in state 3 straight away, even on the first page.
			if (loader.allRecords.count == -1) {
				this.listView.setLoading(3);
			}
			// Items are appended, not replaced, so the adapter keeps whatever earlier calls added.
			this.adapter.addItems(loader.allRecords.items);
			this.adapter.notifyDataSetChanged();
			// An empty item list shows the empty screen and returns before showContent.
			if (loader.allRecords.items.isEmpty()) {
				this.showEmpty();
				return;
			}
			this.showContent();
		} else if (!loader.allLoaded) {
			// Records not ready yet: check again after a short delay.
			this.showLoading();
			TaskRunner.runOnMainThreadDelayed(new ParamTask() {
				@Override
				public void doWork(Object[] params) {
					IncomeHistoryView.this.loadAllRecords();
				}
			}, 500);
		} else {
			this.showError();
		}
	}

	/**
	 * Runs after the fail view is tapped, and repeats the same request-then-poll as the
	 * constructor for this type.
	 */
	@Override
	public void onRetry() {
		super.onRetry();
		if (this.type == 1) {
			AppEntry.getGoldHistoryManager().loadRecord("全部记录");
			this.loadAllRecords();
		} else if (this.type == 2) {
			AppEntry.getGoldHistoryManager().loadRecord("零钱记录");
			this.loadInviteRecords();
		} else if (this.type == 3) {
			AppEntry.getGoldHistoryManager().loadRecord("看看赚记录");
			this.loadWatchEarnRecords();
		}
	}

	/**
	 * Uses the same polling scheme as loadAllRecords, but reads the zero* flags and zeroRecords
	 * for type 2.
	 */
	private void loadInviteRecords() {
		CoinRecordLoader loader = AppEntry.getGoldHistoryManager();
		if (loader.zeroOk) {
			if (loader.zeroRecords.count == -1) {
				this.listView.setLoading(3);
			}
			this.adapter.addItems(loader.zeroRecords.items);
			this.adapter.notifyDataSetChanged();
			if (loader.zeroRecords.items.isEmpty()) {
				this.showEmpty();
				return;
			}
			this.showContent();
		} else if (!loader.zeroLoaded) {
			this.showLoading();
			TaskRunner.runOnMainThreadDelayed(new ParamTask() {
				@Override
				public void doWork(Object[] params) {
					IncomeHistoryView.this.loadInviteRecords();
				}
			}, 500);
		} else {
			this.showError();
		}
	}

	/**
	 * Uses the same polling scheme as loadAllRecords, but reads the watch* flags and watchRecords
	 * for type 3.
	 */
	private void loadWatchEarnRecords() {
		CoinRecordLoader loader = AppEntry.getGoldHistoryManager();
		if (loader.watchOk) {
			if (loader.watchRecords.count == -1) {
				this.listView.setLoading(3);
			}
			this.adapter.addItems(loader.watchRecords.items);
			this.adapter.notifyDataSetChanged();
			if (loader.watchRecords.items.isEmpty()) {
				this.showEmpty();
				return;
			}
			this.showContent();
		} else if (!loader.watchLoaded) {
			this.showLoading();
			TaskRunner.runOnMainThreadDelayed(new ParamTask() {
				@Override
				public void doWork(Object[] params) {
					IncomeHistoryView.this.loadWatchEarnRecords();
				}
			}, 500);
		} else {
			this.showError();
		}
	}

	/**
	 * Load-more variant that never touches the status screen. When ready, it sets footer state 3
	 * if count is -1 and state 2 otherwise, then appends the items. While the load is pending it
	 * polls every 2000 ms. If the loader finished without allOk, it sets footer state 4.
	 */
	private void loadMoreAllRecords() {
		CoinRecordLoader loader = AppEntry.getGoldHistoryManager();
		if (loader.allOk) {
			if (loader.allRecords.count == -1) {
				this.listView.setLoading(3);
			} else {
				this.listView.setLoading(2);
			}
			this.adapter.addItems(loader.allRecords.items);
			this.adapter.notifyDataSetChanged();
		} else if (!loader.allLoaded) {
			// Uses a 2000 ms poll interval, four times the 500 ms used by the first-load poll.
			TaskRunner.runOnMainThreadDelayed(new ParamTask() {
				@Override
				public void doWork(Object[] params) {
					IncomeHistoryView.this.loadMoreAllRecords();
				}
			}, 2000);
		} else {
			this.listView.setLoading(4);
		}
	}

	/**
	 * Load-more poll for type 2, using the zero* flags and zeroRecords with the same footer
	 * states.
	 */
	private void loadMoreInviteRecords() {
		CoinRecordLoader loader = AppEntry.getGoldHistoryManager();
		if (loader.zeroOk) {
			if (loader.zeroRecords.count == -1) {
				this.listView.setLoading(3);
			} else {
				this.listView.setLoading(2);
			}
			this.adapter.addItems(loader.zeroRecords.items);
			this.adapter.notifyDataSetChanged();
		} else if (!loader.zeroLoaded) {
			TaskRunner.runOnMainThreadDelayed(new ParamTask() {
				@Override
				public void doWork(Object[] params) {
					IncomeHistoryView.this.loadMoreInviteRecords();
				}
			}, 2000);
		} else {
			this.listView.setLoading(4);
		}
	}

	/**
	 * Load-more poll for type 3, using the watch* flags and watchRecords with the same footer
	 * states.
	 */
	private void loadMoreWatchEarnRecords() {
		CoinRecordLoader loader = AppEntry.getGoldHistoryManager();
		if (loader.watchOk) {
			if (loader.watchRecords.count == -1) {
				this.listView.setLoading(3);
			} else {
				this.listView.setLoading(2);
			}
			this.adapter.addItems(loader.watchRecords.items);
			this.adapter.notifyDataSetChanged();
		} else if (!loader.watchLoaded) {
			TaskRunner.runOnMainThreadDelayed(new ParamTask() {
				@Override
				public void doWork(Object[] params) {
					IncomeHistoryView.this.loadMoreWatchEarnRecords();
				}
			}, 2000);
		} else {
			this.listView.setLoading(4);
		}
	}

	/**
	 * Holds WalletItem rows in the order they were added. getItem returns the position itself, not
	 * a WalletItem.
	 */
	final class IncomeAdapter extends BaseAdapter {
		private ArrayList<WalletItem> items;

		public IncomeAdapter() {
			super();
			this.items = new ArrayList<>();
		}

		/**
		 * Adds every element of the given list. ArrayList.addAll throws on a null list.
		 */
		public void addItems(ArrayList<WalletItem> items) {
			this.items.addAll(items);
		}

		@Override
		public int getCount() {
			return this.items.size();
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
			IncomeViewHolder holder;
			View view;
			// A new row inflates income_item through the activity's resource helper, caches its
			// four text views in a holder stored as the tag, and scales their text size. A
			// recycled row reuses that holder.
			if (convertView == null) {
				holder = new IncomeViewHolder();
				view = IncomeHistoryView.this.activity.getResource().inflateLayout("income_item");
				holder.titleView = (TextView) view.findViewById(IncomeHistoryView.this.activity.getResource().getId(
						"txt_name"));
				holder.timeView = (TextView) view.findViewById(IncomeHistoryView.this.activity.getResource().getId(
						"txt_time"));
				holder.coinView = (TextView) view.findViewById(IncomeHistoryView.this.activity.getResource().getId(
						"txt_coin"));
				holder.tipsView = (TextView) view.findViewById(IncomeHistoryView.this.activity.getResource().getId(
						"txt_tips"));
				// The size is the pixel value DisplayUtils.scaleWidth returns for 37.
				holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
				holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
				holder.coinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
				holder.tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(37));
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (IncomeViewHolder) view.getTag();
			}
			// position must be below getCount, which is items.size().
			WalletItem item = this.items.get(position);
			// titleView gets item.name and timeView gets item.account.
			holder.titleView.setText(item.name);
			holder.timeView.setText(item.account);
			// An amount of 1 gives orange text with a "+" sign. Any other value, including 0,
			// gives blue text with a "-" sign.
			if (item.amount == 1) {
				holder.coinView.setTextColor(Color.rgb(253, 78, 0));
				// Type 2 shows remark followed by the unit text in tipsView. Other types show time
				// and never set tipsView.
				if (IncomeHistoryView.this.type == 2) {
					holder.coinView.setText("+" + item.remark);
					holder.tipsView.setText("元");
				} else {
					holder.coinView.setText("+" + item.time);
				}
			} else {
				holder.coinView.setTextColor(Color.rgb(0, 180, 255));
				if (IncomeHistoryView.this.type == 2) {
					holder.coinView.setText("-" + item.remark);
					holder.tipsView.setText("元");
				} else {
					holder.coinView.setText("-" + item.time);
				}
			}
			return view;
		}

		/**
		 * Caches the four row text views so recycled rows skip the id lookups.
		 */
		final class IncomeViewHolder {
			TextView coinView;
			TextView tipsView;
			TextView timeView;
			TextView titleView;

			IncomeViewHolder() {
				super();
			}
		}
	}
}
