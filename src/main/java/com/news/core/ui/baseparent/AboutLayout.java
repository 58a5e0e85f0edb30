/*
 * Builds the About screen entirely in code: a title bar, the installed app icon, a slogan, the
 * version name, and two rows of icon, label and number split by a thin line. Every child goes into
 * backLayout and is placed only by margins from the top or sides, not relative to siblings. All
 * sizes and offsets go through calculationX or calculationY from ParentLayout.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.ui.ParentLayout;

/** 
 * 名称：关于
 * 父类：背景布局
 */
public class AboutLayout extends ParentLayout {
	
	public AboutLayout(Context context) {
		super(context);
		TitleLayout titleLayout = new TitleLayout(context,"关于我们");
		baseTitleLayout.addView(titleLayout);
		
		ImageView logo = new ImageView(context);
		// The icon is read from the package's ApplicationInfo, so it always matches whatever
		// launcher icon is installed rather than a bundled drawable.
		logo.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		// Width and height use separate scaling helpers, so the 253 by 253 design size is scaled
		// on each axis on its own.
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(calculationX(253), calculationY(253));
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoParams.setMargins(0, calculationY(258), 0, 0);
		backLayout.addView(logo, logoParams);
		
		TextView version = new TextView(context);
		version.setText("版本：V" + AppEntry.getResourceManager().getVersionName());
		// The size is given in raw pixels because calculationX already returns a device-scaled
		// value; sp units would scale it a second time.
		version.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(44));
		version.setTextColor(Color.rgb(153, 153, 153));
		RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		versionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Vertical order comes only from the top margins, not from add order. The slogan at 586
		// sits above the version at 668 even though it is added later.
		versionParams.setMargins(0, calculationY(668), 0, 0);
		backLayout.addView(version, versionParams);
		
		TextView welcome = new TextView(context);
		welcome.setText("爱赚红包 爱阅读");
		welcome.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(52));
		welcome.setTextColor(Color.rgb(51, 51, 51));
		RelativeLayout.LayoutParams welcomeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		welcomeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		welcomeParams.setMargins(0, calculationY(586), 0, 0);
		backLayout.addView(welcome, welcomeParams);
		
		ImageView group = new ImageView(context);
		// resourceManager is inherited from ParentLayout and loads drawables by name.
		group.setImageDrawable(resourceManager.getDrawable("group"));
		RelativeLayout.LayoutParams groupParams = new RelativeLayout.LayoutParams(calculationX(48), calculationY(52));
		// Each row shares one layout: icon at left 82, label at left 163, and number right-aligned
		// with an 80 right margin. The label's top of 1135 is 3 less than the icon's 1138, and all
		// three share one top position in the second row.
		groupParams.setMargins(calculationX(82), calculationY(1138), 0, 0);
		backLayout.addView(group, groupParams);
		
		TextView groupTxt = new TextView(context);
		groupTxt.setText("粉丝QQ群");
		groupTxt.setTextColor(Color.rgb(51, 51, 51));
		groupTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(48));
		RelativeLayout.LayoutParams groupTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		groupTxtParams.setMargins(calculationX(163), calculationY(1135), 0, 0);
		backLayout.addView(groupTxt, groupTxtParams);
		
		TextView groupNo = new TextView(context);
		groupNo.setText("100000001");
		groupNo.setTextColor(Color.rgb(51, 51, 51));
		groupNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(48));
		RelativeLayout.LayoutParams groupNoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		groupNoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		groupNoParams.setMargins(0, calculationY(1135), calculationX(80), 0);
		backLayout.addView(groupNo, groupNoParams);
		
		RelativeLayout lineLayout = new RelativeLayout(context);
		lineLayout.setBackgroundColor(Color.rgb(230, 230, 230));
		// A 904-wide, 1-tall divider centered at 1248. It falls between the first row at 1135 and
		// the second at 1295.
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(calculationX(904), calculationY(1));
		lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineParams.setMargins(0, calculationY(1248), 0, 0);
		backLayout.addView(lineLayout, lineParams);
		
		ImageView qq = new ImageView(context);
		qq.setImageDrawable(resourceManager.getDrawable("qq"));
		RelativeLayout.LayoutParams qqParams = new RelativeLayout.LayoutParams(calculationX(48), calculationY(52));
		qqParams.setMargins(calculationX(82), calculationY(1301), 0, 0);
		backLayout.addView(qq, qqParams);
		
		TextView qqTxt = new TextView(context);
		qqTxt.setText("客服QQ");
		qqTxt.setTextColor(Color.rgb(51, 51, 51));
		qqTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(48));
		RelativeLayout.LayoutParams qqTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		qqTxtParams.setMargins(calculationX(163), calculationY(1295), 0, 0);
		backLayout.addView(qqTxt, qqTxtParams);
		
		TextView qqNo = new TextView(context);
		qqNo.setText("1000000002");
		qqNo.setTextColor(Color.rgb(51, 51, 51));
		qqNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(48));
		RelativeLayout.LayoutParams qqNoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		qqNoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		qqNoParams.setMargins(0, calculationY(1295), calculationX(80), 0);
		backLayout.addView(qqNo, qqNoParams);
	}
	
}
