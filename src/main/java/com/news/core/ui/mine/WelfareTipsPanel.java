/*
 * Shows static reward rules as three pairs, each a centred heading image followed by an
 * HTML-formatted text block, stacked top to bottom. Every element after the first is placed BELOW
 * the previous one by id, from 12001 to 12006, forming a single vertical chain in the scroll
 * container. Pull-to-refresh is turned off and no state is kept.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;

public final class WelfareTipsPanel extends RefreshScrollLayout {

	public WelfareTipsPanel(Context context) {
		super(context);
		refreshLayout.setEnabled(false);
		ImageView tipsIcon1 = new ImageView(context);
		tipsIcon1.setId(12001);
		tipsIcon1.setImageDrawable(resourceManager.getDrawable("welfare_tips1"));
		RelativeLayout.LayoutParams tipsIcon1Params = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(476), DisplayUtils.scaleHeight(55));
		tipsIcon1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The first heading has no BELOW rule, so its 63 scaled unit top margin places it relative
		// to the top of the container.
		tipsIcon1Params.setMargins(0, DisplayUtils.scaleHeight(63), 0, 0);
		listContainer.addView(tipsIcon1, tipsIcon1Params);
		
		TextView tipsContent1 = new TextView(context);
		tipsContent1.setId(12002);
		// Html.fromHtml turns each font color tag into a coloured span and each br into a line
		// break. Numbers inside the grey text therefore show in #FF4E00, the same orange as
		// rgb(255, 78, 0).
		tipsContent1.setText(Html.fromHtml("1、<font color='#FF4E00'>10</font>元奖励发放规则<br>（1）好友当日通过阅读获得<font color='#FF4E00'>2</font>次奖励，系统会即时将当日现金奖励发放到您的账户，共可获得<font color='#FF4E00'>14</font>次。<br>（2）好友注册前<font color='#FF4E00'>14</font>天内首次提现，您即可获得现金奖励。<br> 2、首次邀请好友额外奖励规则<br>首次成功邀请好友后，好友完成<font color='#FF4E00'>10</font>元奖励任务，您将立即获得<font color='#FF4E00'>2</font>元额外奖励。"));
		tipsContent1.setTextColor(Color.rgb(102, 102, 102));
		tipsContent1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		// Adds 28 scaled units between lines with the multiplier left at 1, so spacing grows by a
		// fixed amount rather than with text size.
		tipsContent1.setLineSpacing(DisplayUtils.scaleWidth(28), 1f);
		RelativeLayout.LayoutParams tipsContent1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsContent1Params.addRule(RelativeLayout.BELOW, 12001);
		// Equal 65 margins on left and right bound the wrap-content text, so lines wrap within the
		// container width minus 130 scaled units.
		tipsContent1Params.setMargins(DisplayUtils.scaleWidth(65), DisplayUtils.scaleHeight(44),
				DisplayUtils.scaleWidth(65), 0);
		listContainer.addView(tipsContent1, tipsContent1Params);
		
		
		ImageView tipsIcon2 = new ImageView(context);
		tipsIcon2.setId(12003);
		tipsIcon2.setImageDrawable(resourceManager.getDrawable("welfare_tips2"));
		RelativeLayout.LayoutParams tipsIcon2Params = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(297), DisplayUtils.scaleHeight(56));
		tipsIcon2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 12002 ties this heading to the end of the first text block, so a longer first
		// block pushes everything after it down.
		tipsIcon2Params.addRule(RelativeLayout.BELOW, 12002);
		tipsIcon2Params.setMargins(0, DisplayUtils.scaleHeight(44), 0, 0);
		listContainer.addView(tipsIcon2, tipsIcon2Params);
		
		TextView tipsContent2 = new TextView(context);
		tipsContent2.setId(12004);
		tipsContent2.setText(Html.fromHtml("1、进贡<br>好友在阅读新闻时，系统给予好友奖励的同时，您可额外获得好友<font color='#FF4E00'>30%</font>的提成收益。<br>例如：好友阅读获得<font color='#FF4E00'>300</font>金币，您可获得<font color='#FF4E00'>90</font>金币。<br>2、我的VIP<br>您拥有活跃好友数越多，可获得越高的等级，同时可以获得更高倍数的好友进贡。"));
		tipsContent2.setTextColor(Color.rgb(102, 102, 102));
		tipsContent2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		tipsContent2.setLineSpacing(DisplayUtils.scaleWidth(28), 1f);
		RelativeLayout.LayoutParams tipsContent2Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsContent2Params.addRule(RelativeLayout.BELOW, 12003);
		tipsContent2Params.setMargins(DisplayUtils.scaleWidth(65), DisplayUtils.scaleHeight(44),
				DisplayUtils.scaleWidth(65), 0);
		listContainer.addView(tipsContent2, tipsContent2Params);
		
		ImageView tipsIcon3 = new ImageView(context);
		tipsIcon3.setId(12005);
		tipsIcon3.setImageDrawable(resourceManager.getDrawable("welfare_tips3"));
		RelativeLayout.LayoutParams tipsIcon3Params = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(233), DisplayUtils.scaleHeight(56));
		tipsIcon3Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tipsIcon3Params.addRule(RelativeLayout.BELOW, 12004);
		tipsIcon3Params.setMargins(0, DisplayUtils.scaleHeight(44), 0, 0);
		listContainer.addView(tipsIcon3, tipsIcon3Params);
		
		TextView tipsContent3 = new TextView(context);
		tipsContent3.setId(12006);
		tipsContent3.setText(Html.fromHtml("1、好友通过您分享的链接打开APP并登录，即视为唤醒成功。"));
		tipsContent3.setTextColor(Color.rgb(102, 102, 102));
		tipsContent3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		tipsContent3.setLineSpacing(DisplayUtils.scaleWidth(28), 1f);
		RelativeLayout.LayoutParams tipsContent3Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipsContent3Params.addRule(RelativeLayout.BELOW, 12005);
		// Only the last block has a bottom margin, which leaves 44 scaled units of space at the
		// end of the scroll content.
		tipsContent3Params.setMargins(DisplayUtils.scaleWidth(65), DisplayUtils.scaleHeight(44),
				DisplayUtils.scaleWidth(65), DisplayUtils.scaleHeight(44));
		listContainer.addView(tipsContent3, tipsContent3Params);
	}
}
