/*
 * Supplies tab names and one NewsContainerView page per news entry to BaseMenuAdapter, keeping the
 * pages in views so later calls can reach each page's web view by position. When a page is
 * selected with success false, onPageChanged loads either the entry's own url or one fetched
 * through CpuInfoManager. It also records the position that refreshWeb and getId use.
 * getContentViews must run before release, refreshWeb, refreshFirstWeb, showTips or that branch of
 * onPageChanged, since they all index views.
 */
package com.news.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.CpuInfoManager;
import com.news.core.AppEntry;
import com.news.core.framwork.ui.BaseMenuAdapter;
import com.news.core.framwork.ui.BrowserWebView;
import com.news.core.network.beansnew.BeanNews;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseMenuAdapter {
	private ArrayList<String> names = new ArrayList<String>();
	/**
	 * Set by refreshFirstWeb; while page 0 is current, refreshWeb loads this url again instead of
	 * calling reload.
	 */
	String url;
	private Context context;
	private List<BeanNews.News> newsBean;
	// 缓存View
	private ArrayList<View> views;
	private int currentPosition;

	public MenuAdapter(Context context, List<BeanNews.News> newsBean) {
		this.context = context;
		this.newsBean = newsBean;
		for (BeanNews.News n : newsBean) {
			names.add(n.name);
		}
	}

	/**
	 * 获取菜单名称集合
	 */
	@Override
	public List<String> getMenuItems() {
		return names;
	}

	@Override
	public List<View> getContentViews() {
		// Builds a fresh list on each call, one page per name in order, so index i matches
		// newsBean entry i.
		views = new ArrayList<View>();
		for (int i = 0; i < names.size(); i++) {
			NewsContainerView header = new NewsContainerView(context, newsBean.get(i).type, newsBean.get(i).id);
			views.add(header);
		}
		return views;
	}

	/**
	 * Detaches each page's web view, stops it, turns off JavaScript, clears its state and destroys
	 * it, so those web views cannot be used afterwards.
	 */
	public void release() {
		for (View v : views) {
			WebView wv = ((NewsContainerView) v).getView();
			((ViewGroup) v).removeView(wv);
			((NewsContainerView) v).getView().stopLoading();
			wv.getSettings().setJavaScriptEnabled(false);
			wv.clearHistory();
			wv.clearAnimation();
			wv.clearCache(true);
			wv.clearFormData();
			wv.clearMatches();
			wv.clearSslPreferences();
			wv.clearDisappearingChildren();
			wv.clearFocus();
			wv.clearView();
			wv.removeAllViews();
			wv.destroy();
		}
	};

	public void refreshWeb() {
		if (currentPosition == 0 && !TextUtils.isEmpty(url)) {
			refreshFirstWeb(url);
		} else {
			((NewsContainerView) views.get(currentPosition)).getView().reload();
		}
	}

	public void refreshFirstWeb(String url) {
		this.url = url;
		((NewsContainerView) views.get(0)).getView().loadUrl(url);
	}

	/**
	 * Shows page 0's tips layout and hides it again 3000 ms later on the UI thread.
	 */
	public void showTips() {
		final RelativeLayout tips = ((NewsContainerView) views.get(0)).getTips();
		tips.setVisibility(View.VISIBLE);
		ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
			@Override
			public void doInBackground(Object... params) throws Exception {
				tips.setVisibility(View.GONE);
			}
		}, 3000);
	}

	@Override
	public void onPageChanged(final int position, boolean success) {
		// When useSwitch is 1, news.url is loaded directly. Otherwise channelId is parsed as an
		// int, and the url handed back to the listener is loaded.
		if (!success) {
			BeanNews.News news = newsBean.get(position);
			if (news.useSwitch == 1) {//使用自己url
				LogUtil.info("<菜单适配器>使用服务器url:" + news.name + "=" + news.url);
				((NewsContainerView) views.get(position)).getView().loadUrl(news.url);
			} else {
				LogUtil.info("<菜单适配器>使用百度url:" + news.name + "=" + news.channelId);
				CpuInfoManager.getCpuInfoUrl(context, news.appId, Integer.valueOf(news.channelId),
						new CpuInfoManager.UrlListener() {
							public void onUrl(final String url) {
								// The url is passed as params[0] to a task that runs on the UI
								// thread before it reaches the web view.
								ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask(url) {
									@Override
									public void doInBackground(Object... params) throws Exception {
										BrowserWebView wv = ((NewsContainerView) views.get(position)).getView();
										LogUtil.info("<菜单适配器>获取到的百度url:" + params[0]);
										wv.loadUrl((String) params[0]);
									}
								});
							}
						});
			}
		}
		currentPosition = position;
		// The stats call and the appeal query run only when the account mid is nonzero.
		if (AppEntry.getAccountManager().getMid() != 0) {
			AppEntry.getStatisticsManager().stats(newsBean.get(position).id + "", "", "CLCCT", 1);
			AppEntry.getAccountManager().queryAppeal();
		}
	}

	public int getId() {
		return newsBean.get(currentPosition).id;
	}
}
