/*
 * Builds a scrollable withdrawal screen entirely in code: a balance header, a row of four amount
 * tiles with captions, several collapsible sections, an account-binding warning banner, a tips
 * block and a bottom action button. All work happens in the constructor. It adds views to
 * listContainer and footerLayout and reads drawables from resourceManager, all three inherited
 * from RefreshScrollLayout. Placement between siblings relies on numeric view ids: later blocks
 * use RelativeLayout BELOW and RIGHT_OF rules that name the ids of earlier ones, so a referenced
 * id must stay unique and belong to a sibling in the same parent. Several sections start GONE or
 * with empty text, so as built they take no space or show nothing until their visibility or text
 * is changed.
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

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.MoneyOptionView;
import com.news.core.framwork.widget.RefreshScrollLayout;

/**
 * Final subclass of RefreshScrollLayout with no fields or methods of its own; the whole view tree
 * is created once, in the constructor.
 */
public final class WithdrawView extends RefreshScrollLayout {
	/**
	 * The locals relativeLayout, relativeLayoutParams, textView and imageView are reassigned for
	 * many different views, so each reassignment starts a new element, and reading a rule means
	 * tracking which object the variable held at that point. A fresh params object is built for
	 * each addView because a LayoutParams instance carries its own rules and margins.
	 */
	public WithdrawView(Context context) {
		super(context);
		RelativeLayout relativeLayout=new RelativeLayout(context);
		// Id 30034 is the anchor named by the amount panel's BELOW rule further down; changing it
		// requires changing that rule too.
		relativeLayout.setId(30034);
		// Color.rgb(0xff, 0xff, 0xff) gives opaque white, the same value later written as -1
		// (0xFFFFFFFF).
		relativeLayout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(280));
		// The BELOW rules on later listContainer children only take effect if listContainer lays
		// out its children as a RelativeLayout; any other container type ignores them.
		listContainer.addView(relativeLayout, relativeLayoutParams);
		
		TextView textView=new TextView(context);
		textView.setId(30037);
		textView.setText("当前金币余额");		
		// Text sizes use COMPLEX_UNIT_PX, so the value returned by scaleWidth is taken as raw
		// pixels, with no further density conversion by the TextView.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));		
		textView.setTextColor(Color.rgb(153, 153, 153));
		RelativeLayout.LayoutParams textViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.setMargins(DisplayUtils.scaleWidth(57), DisplayUtils.scaleHeight(36), 0, 0);
		relativeLayout.addView(textView, textViewParams);
		
		textView=new TextView(context);
		// Id 30009 is named by the pill's RIGHT_OF rule, so the pill follows this text's measured
		// width: a longer figure pushes the pill further right.
		textView.setId(30009);
		textView.setText("50000");		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(110));		
		textView.setTextColor(Color.rgb(51, 51, 51));
		textViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both header texts share the 57 left margin; the top margins 36 and 106 stack the small
		// label above the large 110-size figure.
		textViewParams.setMargins(DisplayUtils.scaleWidth(57), DisplayUtils.scaleHeight(106), 0, 0);
		relativeLayout.addView(textView, textViewParams);
		
		// Rounded label to the right of the balance
		RelativeLayout tagLayout=new RelativeLayout(context);
		float cornerRadius=DisplayUtils.scaleWidth(40);
		// The eight-value array holds four x/y radius pairs, in the corner layout Android uses for
		// rounded drawables. The first three pairs get cornerRadius and the last pair is 0, so one
		// corner stays square.
		DisplayUtils.setBackground(tagLayout, DisplayUtils.createCornerShadowDrawable(0, 0,new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0}, Color.rgb(0xfd,0x4e, 0x00)));		
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleHeight(63));
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,30009);
		// Top margin 104+32 = 136 puts the pill's top 30 units below the figure's 106 top, so it
		// sits within the large text's height instead of lining up with its top edge.
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(10), DisplayUtils.scaleHeight(104+32), 0, 0);
		relativeLayout.addView(tagLayout, relativeLayoutParams);
		
		textView=new TextView(context);
		textView.setText("——");
		textView.setId(30035);	
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));		
		textView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		// Single line keeps the text from wrapping, which would make it taller than the fixed
		// 63-unit pill and clip it.
		textView.setSingleLine(true);
		
		textView.setPadding(0, 0, 0, 0);
		
		
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Because tagLayout is WRAP_CONTENT wide, the pill's width is the text width plus the 15
		// left and 15 right margins; CENTER_VERTICAL centers the line inside the fixed height.
		layoutParams.setMargins(DisplayUtils.scaleWidth(15), 0, DisplayUtils.scaleWidth(15), 0);		
		tagLayout.addView(textView, layoutParams);	
		
		
		ImageView imageView=new ImageView(context);
		imageView.setId(30036);
		imageView.setImageDrawable(resourceManager.getDrawable("withdrawals_his_btn"));
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(219), DisplayUtils.scaleHeight(72));
		// ALIGN_PARENT_RIGHT with no right margin puts this 219x72 image flush against the
		// header's right edge, 44 down from its top.
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.setMargins(0, DisplayUtils.scaleHeight(44), 0, 0);
		relativeLayout.addView(imageView, relativeLayoutParams);
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30006);
		// -1 is 0xFFFFFFFF, opaque white; the same literal is used for the other white backgrounds
		// below.
		relativeLayout.setBackgroundColor(-1);
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(500));
		// BELOW 30034 plus the 15 top margin leaves a 15-unit strip between the header and this
		// panel where neither one draws a background.
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30034);
		relativeLayoutParams.setMargins(0, DisplayUtils.scaleHeight(15), 0, 0);
		listContainer.addView(relativeLayout, relativeLayoutParams);
		
		textView=new TextView(context);
		textView.setText("提现到微信");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));		
		textView.setTextColor(Color.rgb(51, 51, 51));
		textViewParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.setMargins(DisplayUtils.scaleWidth(63), DisplayUtils.scaleHeight(27), 0, 0);
		relativeLayout.addView(textView, textViewParams);
		
		// All four tiles receive this same value through setDrawables.
		final float radius=DisplayUtils.scaleWidth(11);

		MoneyOptionView optionView=new MoneyOptionView(context);
		optionView.setId(30010);
		optionView.setDrawables(radius);
		optionView.setTexts("--元");
		 
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), DisplayUtils.scaleHeight(251));
		// Tiles are 222 wide at left margins 56, 307, 558 and 809, so each step is 251 and
		// neighbours are 251 - 222 = 29 apart; the last tile ends at 809 + 222 = 1031. No
		// alignment rules are used, so position depends only on these margins, and the 140 top
		// margin clears the heading at 27.
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(140), 0, 0);
		relativeLayout.addView(optionView, relativeLayoutParams);						
		
		optionView=new MoneyOptionView(context);
		optionView.setId(30011);
		optionView.setDrawables(radius);
		optionView.setTexts("--元");
				
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), DisplayUtils.scaleHeight(251));
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(307), DisplayUtils.scaleHeight(140), 0, 0);		
		relativeLayout.addView(optionView, relativeLayoutParams);
			
		optionView=new MoneyOptionView(context);
		optionView.setId(30012);
		optionView.setDrawables(radius);
		optionView.setTexts("--元");
				
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), DisplayUtils.scaleHeight(251));
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(558), DisplayUtils.scaleHeight(140), 0, 0);		
		relativeLayout.addView(optionView, relativeLayoutParams);
		
		optionView=new MoneyOptionView(context);
		optionView.setId(30013);
		optionView.setDrawables(radius);
		optionView.setTexts("--元");
		
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), DisplayUtils.scaleHeight(251));
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(809), DisplayUtils.scaleHeight(140), 0, 0);		
		relativeLayout.addView(optionView, relativeLayoutParams);
		
		textView=new TextView(context);
		textView.setId(30014);
		textView.setText("");		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));		
		textView.setTextColor(Color.rgb(153, 153, 153));
		textView.setGravity(Gravity.CENTER);
		// Captions share the tile width of 222 and center their text, so a caption sits under its
		// tile when the left margins match, as the first two do at 56 and 307. In the unscaled
		// numbers the tiles end at 140 + 251 = 391, so a 410 top margin leaves 19 units below
		// them.
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(410), 0, 0);
		relativeLayout.addView(textView, relativeLayoutParams);
		
		
		textView=new TextView(context);
		textView.setId(30015);
		textView.setText("");		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));		
		textView.setTextColor(Color.rgb(153, 153, 153));
		textView.setGravity(Gravity.CENTER);
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(307), DisplayUtils.scaleHeight(410), 0, 0);
		relativeLayout.addView(textView, relativeLayoutParams);
		
		textView=new TextView(context);
		textView.setId(30016);
		textView.setText("");		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));		
		textView.setTextColor(Color.rgb(153, 153, 153));
		textView.setGravity(Gravity.CENTER);
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(561), DisplayUtils.scaleHeight(410), 0, 0);
		relativeLayout.addView(textView, relativeLayoutParams);
		
		textView=new TextView(context);
		textView.setId(30017);
		textView.setText("");		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));		
		textView.setTextColor(Color.rgb(153, 153, 153));
		textView.setGravity(Gravity.CENTER);
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(812), DisplayUtils.scaleHeight(410), 0, 0);
		relativeLayout.addView(textView, relativeLayoutParams);
		
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30003);
		relativeLayout.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
		// A 1-unit-tall strip in 0xe6e6e6 below 30006 serves as a thin divider; the same grey
		// 1-unit RelativeLayout pattern recurs for 30033, 30018, 30022 and 30023.
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30006);
		listContainer.addView(relativeLayout, relativeLayoutParams);
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30030);
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30003);
		// 30030 is named by the BELOW rule of the LinearLayout added later, so everything after it
		// follows this wrapper vertically.
		listContainer.addView(relativeLayout, relativeLayoutParams);
		
		RelativeLayout relativeLayout2=new RelativeLayout(context);
		relativeLayout2.setId(30031);
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(0, 0, 0, 0);
		// 30031 starts GONE, so its children take no space and are not drawn, including 30032,
		// which is set VISIBLE below. With its only child gone, 30030 contributes no content
		// height.
		relativeLayout2.setVisibility(View.GONE);		
		relativeLayout.addView(relativeLayout2, relativeLayoutParams);
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30032);
		relativeLayout.setBackgroundColor(-1);
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// VISIBLE here only matters once 30031 is shown, since a child cannot appear while its
		// parent is GONE.
		relativeLayout.setVisibility(View.VISIBLE);		
		relativeLayout2.addView(relativeLayout, relativeLayoutParams);
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30033);		
		relativeLayout.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
		// BELOW 30032 resolves because both views are children of 30031; a BELOW rule naming a
		// view in a different parent has no effect.
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30032);				
		relativeLayout2.addView(relativeLayout, relativeLayoutParams);				
		
		
		LinearLayout linearLayout=new LinearLayout(context);
		// A vertical LinearLayout stacks children in the order they are added, so the sections
		// inside need no id rules: first the description section, then the wrapper holding the
		// banner and tips.
		linearLayout.setOrientation(LinearLayout.VERTICAL);						
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30030);		
		// This container has no id, so no sibling can be positioned relative to it.
		listContainer.addView(linearLayout, relativeLayoutParams);
		
		
		relativeLayout2=new RelativeLayout(context);
		relativeLayout2.setId(30020);
		linearLayout.addView(relativeLayout2,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The description section 30020 starts GONE, so the LinearLayout skips it and the next
		// section moves up into its place.
		relativeLayout2.setVisibility(View.GONE);
		
		textView=new TextView(context);
		textView.setId(30024);
		textView.setText("提现说明");		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));		
		textView.setTextColor(Color.rgb(51, 51, 51));
		textView.setBackgroundColor(-1);
		textView.setPadding(DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(22), DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(22));		
		// The heading uses padding rather than margins, so its white background also covers the
		// 56/22 insets.
		relativeLayout2.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		textView=new TextView(context);
		textView.setId(30021);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));		
		textView.setTextColor(Color.rgb(0xf3, 0xa1, 0xbb));	
		
		// setLineSpacing(extra, 1f) adds scaleWidth(10) pixels between lines and leaves the
		// line-height multiplier at one.
		textView.setLineSpacing(DisplayUtils.scaleWidth(10), 1f);
		textView.setBackgroundColor(-1);
		textView.setPadding(DisplayUtils.scaleWidth(56), 0, DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(22));		
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.BELOW, 30024);
		relativeLayout2.addView(textView, relativeLayoutParams);
				
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30018);
		relativeLayout.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
		// The two grey lines stack: 30018 directly under the body text, and 30022 under 30018
		// after a 29-unit gap, giving a double rule.
		relativeLayoutParams.addRule(RelativeLayout.BELOW, 30021);
		relativeLayout2.addView(relativeLayout, relativeLayoutParams);
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30022);
		relativeLayout.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30018);		
		relativeLayoutParams.setMargins(0, DisplayUtils.scaleHeight(29),0, 0);
		relativeLayout2.addView(relativeLayout, relativeLayoutParams);
		
		
		relativeLayout=new RelativeLayout(context);		
		// Unnamed RelativeLayout whose only direct child is 30027; the divider 30023 is later
		// added to 30027 as well.
		linearLayout.addView(relativeLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));					
		
		relativeLayout2=new RelativeLayout(context);
		relativeLayout2.setId(30027);		
		relativeLayout.addView(relativeLayout2,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		
		linearLayout=new LinearLayout(context);
		linearLayout.setId(30007);		
		linearLayout.setBackgroundColor(-1);
		// CENTER_HORIZONTAL gravity centers the 966-wide banner in this full-width column; the
		// tips section is MATCH_PARENT, so this gravity does not move it.
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		relativeLayout2.addView(linearLayout,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));				
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30019);
		// The banner 30019 starts GONE. As a LinearLayout child, hiding it also removes its 22 top
		// margin and 116 height from the column.
		relativeLayout.setVisibility(RelativeLayout.GONE);			
		
		
		// Here the first two arguments are a scaled 1 and a red colour, where the pill and button
		// pass 0, 0; all eight corner values are 0, and the last argument is a pale pink.
		DisplayUtils.setBackground(relativeLayout, DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(242, 113, 94), new float[]{0,0,0,0,0,0,0,0}, Color.rgb(253, 237, 237)));
				
		LinearLayout.LayoutParams linearLayoutParams=new LinearLayout.LayoutParams(DisplayUtils.scaleWidth(966),DisplayUtils.scaleHeight(116));
		linearLayoutParams.setMargins(0, DisplayUtils.scaleHeight(22), 0, 0);				
		linearLayout.addView(relativeLayout,linearLayoutParams);
		
		
		imageView=new ImageView(context);
		imageView.setImageDrawable(resourceManager.getDrawable("warn_icon1"));
		
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(46), DisplayUtils.scaleHeight(46));
		// The icon starts 33 from the left and is 46 wide; the message text starts at 94, leaving
		// 94 - 33 - 46 = 15 units between them.
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(33), 0, 0, 0);				
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(imageView, relativeLayoutParams);
				
		textView=new TextView(context);
		textView.setId(30028);
		textView.setText("未绑定微信，暂不能提现");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));		
		textView.setTextColor(Color.rgb(239, 90, 68));
		
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(94), 0, 0, 0);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(textView, relativeLayoutParams);
		
		
		textView=new TextView(context);
		textView.setId(30029);
		textView.setText("绑定微信");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));		
		textView.setTextColor(Color.rgb(166, 166, 166));
		
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The action text is right-aligned 100 from the right edge, and the 20-wide arrow sits 41
		// from that edge, spanning 41 to 61, which leaves 39 units between arrow and text.
		relativeLayoutParams.setMargins(0, 0, DisplayUtils.scaleWidth(100), 0);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(textView, relativeLayoutParams);											
				
		imageView=new ImageView(context);
		imageView.setImageDrawable(resourceManager.getDrawable("next"));
		
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(20), DisplayUtils.scaleHeight(35));				
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayoutParams.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
		relativeLayout.addView(imageView, relativeLayoutParams);						
				
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30026);
		// The tips section fills the width and follows the banner in the column's add order.
		linearLayout.addView(relativeLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));		
		
		textView=new TextView(context);		
		textView.setText("温馨提示");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));		
		textView.setTextColor(Color.rgb(51, 51, 51));						
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(22), 0, 0);		
		relativeLayout.addView(textView, relativeLayoutParams);
		
		textView=new TextView(context);
		textView.setId(30025);
		textView.setText("");			
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));		
		textView.setTextColor(Color.rgb(102, 102, 102));										
		textView.setLineSpacing(DisplayUtils.scaleWidth(10), 1f);
				
		// The body is fixed at 900 wide with a 90 left margin, so long text wraps within that
		// width; the 108 top margin clears the heading placed at 22.
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(900), RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(DisplayUtils.scaleWidth(90), DisplayUtils.scaleHeight(108), 0, DisplayUtils.scaleHeight(20));		
		relativeLayout.addView(textView, relativeLayoutParams);
		
		relativeLayout=new RelativeLayout(context);
		relativeLayout.setId(30023);
		relativeLayout.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
		relativeLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
		// 30023 is added to 30027, the same parent as 30007, so its BELOW rule resolves and draws
		// a grey line under the whole banner-and-tips column.
		relativeLayoutParams.addRule(RelativeLayout.BELOW,30007);		
		relativeLayout2.addView(relativeLayout, relativeLayoutParams);
		
		DebounceButton button=new DebounceButton(context);
		button.setId(30008);
		button.setText("立即提现");		
		button.setTextColor(-1);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
		button.setPadding(0, 0, 0, 0);
		final float radius_= DisplayUtils.scaleWidth(16);
		// All eight radius values equal radius_ = scaleWidth(16), so every corner is rounded alike
		// on an orange fill.
		DisplayUtils.setBackground(button, DisplayUtils.createCornerShadowDrawable(0, 0 , new float[]{radius_,radius_,radius_,radius_,radius_,radius_,radius_,radius_}, Color.rgb(0xff,0x9c, 0x00)));
		// 968 wide and centered horizontally; the banner above is 966 wide, so the two differ by 2
		// units.
		relativeLayoutParams=new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(968), DisplayUtils.scaleHeight(124));
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		footerLayout.addView(button, relativeLayoutParams);
		// Padding on footerLayout adds 20 above and 50 below its children. Setting it after
		// addView still applies at the next layout pass.
		footerLayout.setPadding(0, DisplayUtils.scaleHeight(20), 0, DisplayUtils.scaleHeight(50));
	}	
}
