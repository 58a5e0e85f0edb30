/*
 * Draws a sign-in screen: a top banner holding a rounded sign button and a streak caption, then 35
 * TabItemView cells in five rows of seven, joined by grey bars and end connectors. Even rows run
 * left to right and odd rows right to left, so the cells trace one snaking path that the bars and
 * connectors follow. The last row's bar uses a ClipDrawable kept in a field. setCount later shows
 * or hides that bar and its connector and sets how much of the bar is drawn; all other text and
 * levels are fixed literals.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;
import com.news.core.framwork.widget.RoundRectDrawable;
import com.news.core.framwork.widget.TabItemView;

public final class SignInPanel extends RefreshScrollLayout {

	/**
	 * Clip for the fifth row's bar. The constructor never sets its level, so it stays at the
	 * ClipDrawable default of 0 and draws nothing until setCount changes it.
	 */
	private ClipDrawable progressDrawable;
	public SignInPanel(Context context) {
		super(context);
		refreshLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		
		RelativeLayout signTop = new RelativeLayout(context);
		signTop.setId(11005);
		DisplayUtils.setBackground(signTop, resourceManager.getDrawable("sign_top_back"));
		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(462));
		listContainer.addView(signTop, topParams);
		
		RelativeLayout signLayout = new RelativeLayout(context);
		signLayout.setId(11002);
		// Eight equal radii give one x/y pair per corner. A radius of 61 on a box 132 high nearly
		// rounds the ends into a pill.
		float round = DisplayUtils.scaleWidth(61);
		DisplayUtils.setBackground(signLayout, DisplayUtils.createCornerShadowDrawable(
				DisplayUtils.scaleWidth(5), Color.rgb(255, 255, 255), 
				new float[]{round, round, round, round, round, round, round, round}, 0));
		RelativeLayout.LayoutParams signLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(650), DisplayUtils.scaleHeight(132));
		signLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		signLayoutParams.setMargins(0, DisplayUtils.scaleHeight(60), 0, 0);
		signTop.addView(signLayout, signLayoutParams);
		
		TextView signWordTxt = new TextView(context);
		signWordTxt.setId(11003);
		signWordTxt.setText("立即签到");
		signWordTxt.setTextColor(Color.rgb(255, 255, 255));
		signWordTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(64));
		RelativeLayout.LayoutParams signWordParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		signWordParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 246 left margin puts the text just past the icon, which starts at 157 and is 68
		// wide, ending at 225, so about 21 scaled units separate them.
		signWordParams.setMargins(DisplayUtils.scaleWidth(246), 0, 0, 0);
		signLayout.addView(signWordTxt, signWordParams);
		
		ImageView signImg = new ImageView(context);
		signImg.setImageDrawable(resourceManager.getDrawable("sign_sign_btn_img"));
		RelativeLayout.LayoutParams signImgParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(68), DisplayUtils.scaleHeight(64));
		signImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		signImgParams.setMargins(DisplayUtils.scaleWidth(157), 0, 0, 0);
		signLayout.addView(signImg, signImgParams);
		
		TextView gitMoneyTxt = new TextView(context);
		gitMoneyTxt.setId(11004);
		gitMoneyTxt.setText("已连续签到3天");
		gitMoneyTxt.setTextColor(Color.rgb(255, 255, 255));
		gitMoneyTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
		RelativeLayout.LayoutParams gitMoneyParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gitMoneyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 11002 refers to the sign button, a sibling inside signTop, so the caption sits 30
		// scaled units under it.
		gitMoneyParams.addRule(RelativeLayout.BELOW, 11002);
		gitMoneyParams.setMargins(0, DisplayUtils.scaleHeight(30), 0, 0);
		signTop.addView(gitMoneyTxt, gitMoneyParams);
		
		ClipDrawable everyProgress;
		// Each row i gets a 926-wide bar at top offset 70 + 215*i below the banner (row 2 gives
		// 500), a connector for rows 0 to 3, and seven cells.
		for(int i = 0;i < 5;i++){
			// The fifth row's bar is built like the others but stored in progressDrawable and
			// never given a level here, so setCount decides how much of it shows. Ids 11200 + i
			// make this bar 11204.
			if(i == 4){
				float radius = 0;
				RoundRectDrawable backDrawable4 = DisplayUtils.createCornerShadowDrawable(0, 
						Color.WHITE, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, 
						Color.rgb(216, 216, 216));
				// With Gravity.START and HORIZONTAL clipping, the bar is revealed from its start
				// edge as the level rises.
				progressDrawable = new ClipDrawable(backDrawable4, Gravity.START, ClipDrawable.HORIZONTAL);
				RelativeLayout progressLayout4 = new RelativeLayout(context);
				progressLayout4.setId(i+11200);
				DisplayUtils.setBackground(progressLayout4, progressDrawable);
				RelativeLayout.LayoutParams progressParams4 = new RelativeLayout.LayoutParams(
						DisplayUtils.scaleWidth(926), DisplayUtils.scaleHeight(12));
				progressParams4.addRule(RelativeLayout.BELOW, 11005);
				progressParams4.setMargins(DisplayUtils.scaleWidth(77), DisplayUtils.scaleHeight(70+i*215), 0, 0);
				listContainer.addView(progressLayout4, progressParams4);
			}else{
				float radius = 0;
				RoundRectDrawable backDrawable = DisplayUtils.createCornerShadowDrawable(0, 
						Color.WHITE, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, 
						Color.rgb(216, 216, 216));
				everyProgress = new ClipDrawable(backDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
				// 10000 is the ClipDrawable maximum, so the bars of rows 0 to 3 are always fully
				// drawn.
				everyProgress.setLevel(10000);
				RelativeLayout progressLayout = new RelativeLayout(context);
				progressLayout.setId(i+11200);
				DisplayUtils.setBackground(progressLayout, everyProgress);
				RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
						DisplayUtils.scaleWidth(926), DisplayUtils.scaleHeight(12));
				progressParams.addRule(RelativeLayout.BELOW, 11005);
				progressParams.setMargins(DisplayUtils.scaleWidth(77), DisplayUtils.scaleHeight(70+i*215), 0, 0);
				listContainer.addView(progressLayout, progressParams);
			}
			// Connectors only join one row to the next, so rows 0 to 3 get one each, with ids
			// 11300 to 11303, and the last row gets none.
			if(i < 4){
				// Even rows end on the right, so their connector sits at x 997, overlapping the
				// bar's end at 77 + 926 = 1003. Odd rows end on the left, so theirs sits at x 71.
				if(i%2 == 0){
					
					RelativeLayout progressLine = new RelativeLayout(context);
					progressLine.setId(i+11300);
					progressLine.setBackgroundColor(Color.rgb(216, 216, 216));
					RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(12), DisplayUtils.scaleHeight(225));
					lineParams.addRule(RelativeLayout.BELOW, 11005);
					lineParams.setMargins(DisplayUtils.scaleWidth(997), DisplayUtils.scaleHeight(70+i*215), 0, 0);
					listContainer.addView(progressLine, lineParams);
				}else{
					RelativeLayout progressLine = new RelativeLayout(context);
					progressLine.setId(i+11300);
					progressLine.setBackgroundColor(Color.rgb(216, 216, 216));
					RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(12), DisplayUtils.scaleHeight(225));
					lineParams.addRule(RelativeLayout.BELOW, 11005);
					lineParams.setMargins(DisplayUtils.scaleWidth(71), DisplayUtils.scaleHeight(70+i*215), 0, 0);
					listContainer.addView(progressLine, lineParams);
				}
			}
			for(int needi = 0;needi<7;needi++){
				TabItemView costTabItem = new TabItemView(context);
				// Cell ids run from 11101 to 11135 in path order: row i, position needi gets 11100
				// + 7i + needi + 1, so row 1 position 0 is 11108.
				costTabItem.setId(11100+i*7+needi+1);
				RelativeLayout.LayoutParams costTabItemParams = new RelativeLayout.LayoutParams(
						DisplayUtils.scaleWidth(154), DisplayUtils.scaleHeight(200));
				costTabItemParams.addRule(RelativeLayout.BELOW, 11005);
				if(i%2 == 0){
					costTabItemParams.setMargins(DisplayUtils.scaleWidth(154*needi), DisplayUtils.scaleHeight(215*i), 
							0, DisplayUtils.scaleHeight(57));
				}else{
					// Odd rows mirror the position to 154*(6 - needi). Row 1 position 0 (11108)
					// therefore lands at x 924, directly under the last cell of row 0 (11107, also
					// at x 924).
					costTabItemParams.setMargins(DisplayUtils.scaleWidth(154*(6-needi)), DisplayUtils.scaleHeight(215*i), 
							0, DisplayUtils.scaleHeight(57));
				}
				listContainer.addView(costTabItem, costTabItemParams);
			}
		}
	}
	
	/**
	 * A count above 28 reaches the fifth row, so connector 11303 and bar 11204 are shown and the
	 * bar's level becomes (count - 29) * 1666. A count of 29 gives 0, 32 gives 4998 (about half)
	 * and 35 gives 9996. At 28 or below both views are set GONE and the level is left as it was.
	 */
	public final void setCount(int invitecount){
		if(invitecount > 28){
			findViewById(11303).setVisibility(View.VISIBLE);
			findViewById(11204).setVisibility(View.VISIBLE);
			progressDrawable.setLevel((invitecount - 29)*1666);
		}else{
			findViewById(11204).setVisibility(View.GONE);
			findViewById(11303).setVisibility(View.GONE);
		}
	}
}
