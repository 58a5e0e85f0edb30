/*
 * Feeds a TabController with one RecommendWebView page per NewsItem menu entry, titled by
 * item.name. getTabViews builds the pages, so it must run before loadFirstPage or setTabSelected,
 * which index into pageViews. Selecting a tab not served from cache loads either the item's own
 * url or a url fetched asynchronously from CpuInfoManager. It then records currentIndex and, when
 * mid is not 0, reports a stat and runs the appeal-lock check.
 */
package com.news.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.CpuInfoManager;
import com.baidu.mobads.CpuInfoManager.UrlListener;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.model.AdList.NewsItem;
import com.news.core.framwork.widget.BrowserWebView2;
import com.news.core.framwork.widget.TabController;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;
import com.news.core.util.TaskRunner.ParamTask;

import java.util.ArrayList;
import java.util.List;

public final class MenuPagerAdapter extends TabController {
	public int currentIndex;
	public String currentUrl;
	private Context context;
	private List<NewsItem> menuItems;
	public ArrayList<View> pageViews;
	private ArrayList<String> titles;

	public MenuPagerAdapter(Context context, List<NewsItem> menuItems) {
		super();
		this.titles = new ArrayList<>();
		this.context = context;
		this.menuItems = menuItems;
		// Titles follow menuItems order, so tab index i maps to menuItems.get(i).
		for (NewsItem item : menuItems) {
			this.titles.add(item.name);
		}
	}

	@Override
	public List<String> getTabTitles() {
		return this.titles;
	}

	@Override
	public List<View> getTabViews() {
		// Builds a new list on every call, replacing the pages the other methods index into.
		this.pageViews = new ArrayList<>();
		for(int i = 0; i < this.titles.size(); i++) {
			RecommendWebView browser = new RecommendWebView(this.context, this.menuItems.get(i).type, this.menuItems
					.get(i).id);
			this.pageViews.add(browser);
		}
		return this.pageViews;
	}

	public void loadFirstPage(String url) {
		// Loads into page 0, so getTabViews must already have built at least one page.
		this.currentUrl = url;
		((RecommendWebView) this.pageViews.get(0)).getView().loadUrl(url);
	}

	@Override
	public void setTabSelected(int position, boolean isFromCache) {
		if (!isFromCache) {
			NewsItem item = this.menuItems.get(position);
			// When useSwitch is 1 the item's url is used directly. Any other value asks
			// CpuInfoManager for a url built from appId and channelId.
			if (item.useSwitch == 1) {
				AppLog.logInfo("<菜单适配器>使用服务器url:" + item.name + "=" + item.url);
				((RecommendWebView) this.pageViews.get(position)).getView().loadUrl(item.url);
			} else {
				AppLog.logInfo("<菜单适配器>使用百度url:" + item.name + "=" + item.channelId);
				CpuInfoManager.getCpuInfoUrl(this.context, item.appId, Integer
						.valueOf(item.channelId), new UrlListener() {
					@Override
					public void onUrl(String url) {
						// The url is handed to the task and read back as its first parameter.
						TaskRunner.runOnMainThread(new ParamTask(url) {
							@Override
							public void doWork(Object[] params) {
								// position is captured at selection time, so the fetched url loads
								// into that page even if another tab has been selected since.
								BrowserWebView2 webView = ((RecommendWebView) MenuPagerAdapter.this.pageViews.get(
										position)).getView();
								AppLog.logInfo("<菜单适配器>获取到的百度url:" + params[0]);
								webView.loadUrl((String) params[0]);
							}
						});
					}
				});
			}
		}
		// currentIndex is updated whether or not the page was reloaded.
		this.currentIndex = position;
		AppEntry.getAccountManager();
		// A mid of 0 skips both the stat report and the appeal check.
		if (AccountManager.getMid() != 0) {
			AppEntry.getStatisticsManager().reportStatWithKeys(
					this.menuItems.get(position).id + "", "", "CLCCT");
			AppEntry.getAccountManager().checkAppealLock();
		}
	}

	/**
	 * Returns the id of the last selected tab. currentIndex starts at 0, so before any selection
	 * this is the first item's id.
	 */
	public int getCurrentTabId() {
		return this.menuItems.get(this.currentIndex).id;
	}

	/**
	 * Task that hides the given layout when run; params are ignored.
	 */
	static final class HideLayoutTask extends ParamTask {
		final MenuPagerAdapter adapter;
		final RelativeLayout layout;

		HideLayoutTask(MenuPagerAdapter adapter,  RelativeLayout layout) {
			super();
			this.adapter = adapter;
			this.layout = layout;
		}

		@Override
		public void doWork(Object[] params) {
			this.layout.setVisibility(View.GONE);
		}
	}
}
