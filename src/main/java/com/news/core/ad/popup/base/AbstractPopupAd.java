/*
 * Keeps the request, container and callback that popup ads share, and drives their flow. attach
 * stores all three, then on the main thread queues onShow and builds a rotating animated image
 * inside the container. A click on the container queues onClick, lets the callback swap the
 * request, and then runs the subclass's load on a background task. Failures come back through
 * reportError, which posts onFailed to the main thread.
 */
package com.news.core.ad.popup.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.news.core.support.ThreadUtil;
import com.news.core.widget.GifView;
import com.news.core.ad.popup.AdRequestInfo;
import com.news.core.ad.popup.PopupAdCallback;
import com.news.core.ad.popup.floating.FloatImageView;
import com.news.core.ad.popup.request.AdResponse;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;

/**
 * 所有弹出类广告的抽象父类.
 */
public abstract class AbstractPopupAd {
	protected AdRequestInfo request;
	protected PopupAdCallback callback;
	protected ViewGroup container;
	/**
	 * Filled in by the subclass's load with the latest parsed reply.
	 */
	public AdResponse response;
	
	/**
	 * 弹出广告初始化接口, 由广告发起方调用.
	 * @param request		广告请求包.
	 * @param container		广告容器
	 * @param callback		广告加载结果回调接口.
	 */
	public final void attach(AdRequestInfo request, ViewGroup container, PopupAdCallback callback) {
		this.request = request;
		// 初始化图片广告容器.
		this.container = container;
		this.callback = callback;
		// The outer task queues two inner tasks, so onShow runs before the image view is built and
		// added.
		ThreadUtil.postToMain(new ThreadUtil.Task() {
			@Override
			public void runTask() {
				ThreadUtil.postToMain(new ThreadUtil.Task() {
					@Override
					public void runTask() {
						if (AbstractPopupAd.this.callback != null) {
							AbstractPopupAd.this.callback.onShow();
						}
					}
				});
				ThreadUtil.postToMain(new ThreadUtil.Task() {
					@Override
					public void runTask() {
						FloatImageView imageView = new FloatImageView(AbstractPopupAd.this.request.context);
						AbstractPopupAd.this.container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, 
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// 11000 is the id FloatImageView gives its GifView, so this lookup returns
						// that inner child.
						GifView gifView = (GifView) imageView.findViewById(11000);
						String num = PrefStore.getUserString(AbstractPopupAd.this.request.context, "float_img_num");
						String assertFileName = null;
						// 每次依次轮换 5 张悬浮图片
						if (TextUtils.isEmpty(num)) {
							PrefStore.setUserString(AbstractPopupAd.this.request.context, "float_img_num", "0");
							assertFileName = "float_img_0";
						} else {
							// The stored index advances by one and wraps at 5: a stored "2" gives
							// 3 and shows float_img_3, and a stored "4" gives (4+1)%5 = 0. The
							// first call stores "0", so the images cycle 0, 1, 2, 3, 4, 0 across
							// attaches.
							int index = (Integer.valueOf(num)+1)%5;
							PrefStore.setUserString(AbstractPopupAd.this.request.context, 
									"float_img_num", String.valueOf(index));
							assertFileName = "float_img_"+index;
						}
						gifView.setMovie(FileUtils.openImageStream(AbstractPopupAd.this.request.context, 
								assertFileName));
						AbstractPopupAd.this.container.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handleClick();	
							}
						});
					}
				});
			}
		});
	}
	
	
	/**
	 * 广告加载失败时进行回报
	 * @param msg
	 */
	public final void reportError(final String msg) {
		ThreadUtil.postToMain(new ThreadUtil.Task() {
			@Override
			public void runTask() {
				if (callback != null) {
					callback.onFailed(msg);
				}
			}
		});
	}
	
	protected final void handleClick() {
		ThreadUtil.postToMain(new ThreadUtil.Task() {
			@Override
			public void runTask() {
				if (callback != null) {
					callback.onClick();
				}
			}
		});
		if (callback != null) {
			// The callback's returned request replaces the stored one before load runs, so load
			// sends the url and fields of the new request.
			request = callback.wrapRequest(request);
		}
		ThreadUtil.execute(new ThreadUtil.Task() {
			@Override
			public void runTask() {
				load();
			}
		});
	}

	/**
	 * 执行广告加载的方法.
	 */
	protected abstract void load();
}
