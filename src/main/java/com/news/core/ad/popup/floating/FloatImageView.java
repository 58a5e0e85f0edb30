/*
 * Wraps one GifView in a ScaledLayout and gives it id 11000, the id AbstractPopupAd uses to find
 * it and set the image.
 */
package com.news.core.ad.popup.floating;

import android.content.Context;

import com.news.core.widget.GifView;
import com.news.core.widget.ScaledLayout;

/**
 * 资讯悬浮小广告的图片显示层.
 */
public final class FloatImageView extends ScaledLayout {

	public FloatImageView(Context context) {
		super(context);
		GifView imageView = new GifView(context);
		imageView.setId(11000); 
		addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
