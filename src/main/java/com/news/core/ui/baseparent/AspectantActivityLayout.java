/*
 * Builds the face-to-face invite screen: a colored title bar over a single ImageView that
 * stretches to fill backLayout.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.news.core.framwork.ui.ParentLayout;

/** 
 * 名称：面对面邀请页
 * 父类：背景布局
 */
public class AspectantActivityLayout extends ParentLayout {
	/** 头部图片ID */
	public static final int imageView_id = 20001;
	public AspectantActivityLayout(Context context) {
		super(context);
		TitleLayout titleLayout = new TitleLayout(context,"面对面邀请",-1,Color.rgb(0, 199, 156),"back2");
		baseTitleLayout.addView(titleLayout);
		
		ImageView imageView = new ImageView(context);
		// The ID is public so code holding this layout can find the image with findViewById and
		// supply the picture; none is set here.
		imageView.setId(imageView_id);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		backLayout.addView(imageView, params);
	}

}
