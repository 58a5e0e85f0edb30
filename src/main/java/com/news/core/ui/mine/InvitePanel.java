/*
 * Builds a fixed invite screen inside the inherited scroll container. From top to bottom it holds
 * a banner with a hidden back button and a rules image, an invite-code line that overlaps the
 * banner's lower edge, a two-column stats row split by a thin divider, a grey rule and a tall
 * white area. All placement uses RelativeLayout rules that point at sibling ids in the 20000
 * range, so the ids set here are what hold the vertical chain together. Every text and count is a
 * literal, and no state is kept after the constructor.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;

public final class InvitePanel extends RefreshScrollLayout {

	public InvitePanel(Context context) {
		super(context);
		refreshLayout.setBackgroundColor(Color.WHITE);
		
		RelativeLayout inviteTopLayout = new RelativeLayout(context);
		// Id 20001 is what codeLayout's BELOW rule points at, so the invite-code line follows the
		// banner.
		inviteTopLayout.setId(20001);
		DisplayUtils.setBackground(inviteTopLayout, resourceManager.getDrawable("welfare_banner"));
		RelativeLayout.LayoutParams inviteTopLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(822));
		listContainer.addView(inviteTopLayout, inviteTopLayoutParams);
		
		RelativeLayout backLayoutout = new RelativeLayout(context);
		backLayoutout.setId(20023);
		// GONE means the box takes no space and is not drawn, and nothing in this class makes it
		// visible again.
		backLayoutout.setVisibility(View.GONE);
		// The box is 128 by 128 scaled units, with the 50 by 42 arrow centred in it, so the box is
		// larger than the arrow it holds.
		inviteTopLayout.addView(backLayoutout, DisplayUtils.scaleWidth(128), DisplayUtils.scaleHeight(128));
		ImageView backImage = new ImageView(context);
		backImage.setImageDrawable(resourceManager.getDrawable("back"));
		RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(50), DisplayUtils.scaleHeight(42));
		backImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backLayoutout.addView(backImage, backImageParams);
		
		ImageView ruleImge = new ImageView(context);
		ruleImge.setId(20021);
		ruleImge.setImageDrawable(resourceManager.getDrawable("welfare_rule"));
		RelativeLayout.LayoutParams ruleImgeParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(78), DisplayUtils.scaleHeight(230));
		// The rules image is pinned to the banner's right edge, 126 scaled units below its top.
		ruleImgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ruleImgeParams.setMargins(0, DisplayUtils.scaleHeight(126), 0, 0);
		inviteTopLayout.addView(ruleImge, ruleImgeParams);
		
		// An empty 778 by 136 box anchored to the banner's bottom centre; it gets no children or
		// background here.
		RelativeLayout tempTopLayout = new RelativeLayout(context);
		tempTopLayout.setId(20006);
		RelativeLayout.LayoutParams tempTopLayoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(778), DisplayUtils.scaleHeight(136));
		tempTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tempTopLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tempTopLayoutParams.setMargins(0, DisplayUtils.scaleWidth(630), 0, 0);
		inviteTopLayout.addView(tempTopLayout, tempTopLayoutParams);
		
		RelativeLayout codeLayout = new RelativeLayout(context);
		codeLayout.setId(20024);
		RelativeLayout.LayoutParams codeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(100));
		codeLayoutParams.addRule(RelativeLayout.BELOW, 20001);
		codeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		codeLayoutParams.setMargins(0, DisplayUtils.scaleWidth(-30), 0, 0);
		listContainer.addView(codeLayout, codeLayoutParams);
		
		TextView codeText = new TextView(context);
		codeText.setId(20025);
		codeText.setText("我的邀请码 ");
		codeText.setTextColor(Color.rgb(51, 51, 51));
		codeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		codeText.getPaint().setAntiAlias(true);
		RelativeLayout.LayoutParams codeTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		codeLayout.addView(codeText, codeTextParams);
		
		TextView codeNumberText = new TextView(context);
		codeNumberText.setId(20002);
		// The code shown is a literal string set here, not read from anywhere in this class.
		codeNumberText.setText("14569823");
		codeNumberText.setTextColor(Color.rgb(255, 78, 0));
		codeNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		codeNumberText.getPaint().setAntiAlias(true);
		RelativeLayout.LayoutParams codeNumberParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RIGHT_OF 20025 puts the number right after the label on the same line, and the label's
		// trailing space keeps the two apart.
		codeNumberParams.addRule(RelativeLayout.RIGHT_OF, 20025);
		codeLayout.addView(codeNumberText, codeNumberParams);
		
		LinearLayout inviteCostLayout = new LinearLayout(context);
		inviteCostLayout.setId(20003);
		inviteCostLayout.setBackgroundColor(Color.rgb(255, 255, 255));
		inviteCostLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Vertical centring places the divider in the row: it is 125 tall against a row of 165,
		// leaving about 20 on each side when width and height scale alike.
		inviteCostLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams inviteCostLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(165));
		// Anchored BELOW 20024, the code line, so the stats row follows the invite code rather
		// than the banner.
		inviteCostLayoutParams.addRule(RelativeLayout.BELOW, 20024);
		listContainer.addView(inviteCostLayout, inviteCostLayoutParams);
		
		RelativeLayout inviteCostReward = new RelativeLayout(context);
		inviteCostReward.setId(20008);
		// Both halves use MATCH_PARENT with weight 1. LinearLayout splits the negative
		// leftover equally, so each half gets (width - divider) / 2, for example (1080 - 2) / 2 =
		// 539.
		LinearLayout.LayoutParams inviteCostRewardParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		inviteCostRewardParams.weight = 1;
		inviteCostLayout.addView(inviteCostReward, inviteCostRewardParams);
		
		TextView inviteRewardText = new TextView(context);
		inviteRewardText.setId(20009);
		inviteRewardText.setText("邀请奖励");
		inviteRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
		RelativeLayout.LayoutParams inviteRewardTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		inviteRewardTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The title sits 23 scaled units from the top of its half. The right half uses the same 23
		// and 84 offsets, so the two columns line up.
		inviteRewardTextParams.setMargins(0, DisplayUtils.scaleHeight(23), 0, 0);
		inviteCostReward.addView(inviteRewardText, inviteRewardTextParams);
		
		TextView checkDetailText = new TextView(context);
		checkDetailText.setId(20010);
		checkDetailText.setText("了解一下");
		checkDetailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(33));
		checkDetailText.setTextColor(Color.rgb(255, 78, 0));
		RelativeLayout.LayoutParams checkDetailTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		checkDetailTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		checkDetailTextParams.setMargins(0, DisplayUtils.scaleHeight(84), 0, 0);
		inviteCostReward.addView(checkDetailText, checkDetailTextParams);
		
		// An empty TextView serves as a 200 by 4 orange bar at the bottom centre of the left half.
		TextView lineOne = new TextView(context);
		lineOne.setId(20011);
		lineOne.setBackgroundColor(Color.rgb(255, 78, 0));
		RelativeLayout.LayoutParams lineOneParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(200), DisplayUtils.scaleHeight(4));
		lineOneParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineOneParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		inviteCostReward.addView(lineOne, lineOneParams);
		
		
		RelativeLayout splitLineLayout = new RelativeLayout(context);
		splitLineLayout.setBackgroundColor(Color.rgb(222, 222, 222));
		// The 2-wide divider is added between the two weighted halves, so the child order left
		// half, divider, right half is what places it in the middle.
		inviteCostLayout.addView(splitLineLayout, new LinearLayout.LayoutParams(
				DisplayUtils.scaleWidth(2), DisplayUtils.scaleWidth(125)));
		
		RelativeLayout friendHelperLayout = new RelativeLayout(context);
		friendHelperLayout.setId(20012);
		LinearLayout.LayoutParams friendHelperLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		friendHelperLayoutParams.weight = 1;
		inviteCostLayout.addView(friendHelperLayout, friendHelperLayoutParams);
		
		TextView myPlayersText = new TextView(context);
		myPlayersText.setId(20013);
		myPlayersText.setText("我的好友");
		myPlayersText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
		RelativeLayout.LayoutParams myPlayersTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		myPlayersTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		myPlayersTextParams.setMargins(0, DisplayUtils.scaleHeight(23), 0, 0);
		friendHelperLayout.addView(myPlayersText, myPlayersTextParams);
		
		TextView myplayerNumText = new TextView(context);
		myplayerNumText.setId(20014);
		// The friend count is a literal set here.
		myplayerNumText.setText("0位");
		myplayerNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(33));
		myplayerNumText.setTextColor(Color.rgb(255, 78, 0));
		RelativeLayout.LayoutParams myplayerNumTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		myplayerNumTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		myplayerNumTextParams.setMargins(0, DisplayUtils.scaleHeight(84), 0, 0);
		friendHelperLayout.addView(myplayerNumText, myplayerNumTextParams);
		
		TextView lineTwo = new TextView(context);
		lineTwo.setId(20015);
		lineTwo.setBackgroundColor(Color.rgb(255, 78, 0));
		RelativeLayout.LayoutParams lineTwoParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(200), DisplayUtils.scaleHeight(4));
		lineTwoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTwoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		friendHelperLayout.addView(lineTwo, lineTwoParams);
		
		// The grey rule has no id, so no sibling can be placed BELOW it; it sits directly under
		// the stats row, 20003.
		RelativeLayout SplitLine = new RelativeLayout(context);
		SplitLine.setBackgroundColor(Color.rgb(238, 238, 238));
		RelativeLayout.LayoutParams SplitLineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(2));
		SplitLineParams.addRule(RelativeLayout.BELOW, 20003);
		listContainer.addView(SplitLine, SplitLineParams);
		
		RelativeLayout notInvteIcon = new RelativeLayout(context);
		notInvteIcon.setId(20007);
		notInvteIcon.setBackgroundColor(Color.rgb(255, 255, 255));
		// The minimum keeps this white area at least 800 scaled units tall, whatever MATCH_PARENT
		// resolves to inside the container.
		notInvteIcon.setMinimumHeight(DisplayUtils.scaleWidth(800));
		RelativeLayout.LayoutParams notInvteIconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		notInvteIconParams.addRule(RelativeLayout.BELOW, 20003);
		// The area is also anchored BELOW 20003. Its 2-unit top margin equals the rule's height,
		// so it starts just under the rule instead of covering it.
		notInvteIconParams.setMargins(0, DisplayUtils.scaleHeight(2), 0, 0);
		listContainer.addView(notInvteIcon, notInvteIconParams);
	}
}
