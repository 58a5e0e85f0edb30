/*
 * Lays out a white card with a title, a horizontal row of three equal-width ColumnViews below it,
 * and a description below the row. The views take fixed ids from 10000 to 10005, and every size
 * and padding goes through scale.
 */
package com.news.core.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.widget.ColumnView;
import com.news.core.widget.ScaledLayout;

/**
 * 新闻纵列展示界面的容器.
 */
public final class NewsCardView extends ScaledLayout {
	
	public NewsCardView(Context context) {
		super(context);
		setId(9999);
		setBackgroundColor(Color.WHITE);
		// The same scaled padding of 20 is applied on all four sides.
		int padding = scale(20);
		setPadding(padding, padding, padding, padding);
		
		// 添加标题
		TextView title = new TextView(context);
		title.setId(10000);
		title.setTextColor(Color.parseColor("#333333"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(50));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(title, titleParams);
		
		// 添加纵列容器
		LinearLayout container = new LinearLayout(context);
		container.setId(10001);
		container.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The row is anchored under id 10000, the title. That id must be set before this rule can
		// place the row.
		containerParams.addRule(RelativeLayout.BELOW, 10000);
		containerParams.setMargins(0, scale(15), 0, 0);
		addView(container, containerParams);
		
		// 添加纵列
		// 左边
		ColumnView colView = new ColumnView(context);
		colView.setId(10002);
		colView.setBackgroundColor(Color.YELLOW);
		LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each of the three columns gets weight 1, so the row's width is split equally among them.
		colParams.weight = 1;
		// The left column has a right margin of 4, the middle has 2 on each side, and the right
		// column has a left margin of 4. Both inner gaps therefore come to scale(6), and the outer
		// edges get none.
		colParams.setMargins(0, 0, scale(4), 0);
		container.addView(colView, colParams);
		// 中间
		colView = new ColumnView(context);
		colView.setId(10003);
		colParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		colParams.weight = 1;
		colParams.setMargins(scale(2), 0, scale(2), 0);
		container.addView(colView, colParams);
		// 右侧
		colView = new ColumnView(context);
		colView.setId(10004);
		colParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		colParams.weight = 1;
		colParams.setMargins(scale(4), 0, 0, 0);
		container.addView(colView, colParams);
		
		// 添加底部描述
		TextView desc = new TextView(context);
		desc.setId(10005);
		desc.setTextColor(Color.parseColor("#999999"));
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(32));
		RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The description is anchored under id 10001, the column row, so it sits below the three
		// columns and not just below the title.
		descParams.addRule(RelativeLayout.BELOW, 10001);
		descParams.setMargins(0, scale(15), 0, 0);
		addView(desc, descParams);
	}
}
