/*
 * Builds a fixed view tree for a welfare page on top of the inherited refresh layout, all inside
 * the constructor. A banner holds three things: a hidden back-button area, a rule image on the
 * right and a wide button near its bottom. Below the banner, a white strip splits into two equal
 * tabs, each with a title, an orange hint and an orange underline, followed by a thin grey strip
 * and a white bottom area. Views are linked through the fixed ids declared below, which the
 * RelativeLayout BELOW rules rely on and which are public for lookup. No click handling is
 * attached here.
 */
package com.news.core.ui.baseparentrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.ParentRefreshLayout;

/**
 * 福利中心页
 */
public class WelfareLayout extends ParentRefreshLayout
{
    /**
     * Each id is a small offset added to 20000, e.g. 1 + 20000 = 20001 for the banner and 23 +
     * 20000 = 20023 for the back area. Each must stay distinct within this tree, or BELOW rules
     * and findViewById can resolve to the wrong view.
     */
    public static final int topLayout_id = 1 + 20000;
    public static final int middleLayout_id = 3 + 20000;
    public static final int apprenticeBtn_id = 6+20000;
    public static final int buttomLayout_id = 7+20000;

    public static final int ruleBtn_id = 8 +20000;
    public static final int ruleText_id = 9 +20000;
    public static final int ruleTipsText_id = 10 +20000;
    public static final int ruleLineText_id = 11 +20000;
    public static final int mineApprenticeBtn_id = 12 +20000;
    public static final int mineApprenticeText_id = 13 +20000;
    public static final int mineApprenticeTipsText_id = 14 +20000;
    public static final int mineApprenticeLineText_id = 15+20000;
    public static final int ruleImg_id = 21+20000;
    public static final int imApprenticeImg_id = 22+20000;
    public static final int goback_layout_id = 23+20000;//返回按钮布局

    /**
     * FILL_PARENT is deprecated in favour of MATCH_PARENT, which has the same value; the
     * annotation only silences that warning.
     */
    @SuppressWarnings("deprecation")
    public WelfareLayout(Context con)
    {
        super(con);
        // 0xFFFFFFFF is opaque white, with the alpha byte FF.
        refreshLayout.setBackgroundColor(0xFFFFFFFF);
        RelativeLayout topLayout = new RelativeLayout(con);
        // middleLayout's BELOW rule finds the banner through this id, so the id has to be set
        // before layout runs.
        topLayout.setId(topLayout_id);
        GeometryHelper.setBackground(topLayout, resourceManager.getDrawable("welfare_banner"));
        // Full width, and its height is 556 passed through calculationY; every child below up to
        // apprenticeBtn is positioned inside this banner.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, calculationY(556));
        backLayout.addView(topLayout, topParams);


        /**
         * 返回按钮
         */

        RelativeLayout gobackLayout= new RelativeLayout(con);
        gobackLayout.setId(goback_layout_id);
        // The back area starts GONE, so it takes no space and gets no taps until its visibility is
        // changed, for example after finding it through goback_layout_id.
        gobackLayout.setVisibility(View.GONE);
        // No rule is given, so the 128 by 128 area sits in the banner's top-left corner.
        topLayout.addView(gobackLayout, calculationX(128), calculationY(128));//控制返回按钮点击区域

        ImageView back = new ImageView(con);

        back.setImageDrawable(resourceManager.getDrawable("back"));


        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(calculationX(50), calculationY(42));
        // The 50 by 42 arrow is centered inside the larger 128 by 128 area, so the tappable region
        // extends beyond the icon on every side.
        backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        gobackLayout.addView(back, backLayoutParams);



        ImageView ruleImg = new ImageView(con);
        ruleImg.setId(ruleImg_id);

        ruleImg.setImageDrawable(resourceManager.getDrawable("welfare_rule"));

        RelativeLayout.LayoutParams ruleImgParams = new RelativeLayout.LayoutParams(calculationX(78), calculationY(230));
        // Pinned to the banner's right edge and pushed 126 down from its top; 78 wide by 230 tall.
        ruleImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ruleImgParams.setMargins(0 ,  calculationY(126), 0, 0);
        topLayout.addView(ruleImg, ruleImgParams);

        RelativeLayout apprenticeBtn = new RelativeLayout(con);
        apprenticeBtn.setId(apprenticeBtn_id);

        // apprenticeBtn has no children; its whole look comes from the welfare_apprentice_btn
        // drawable.
        GeometryHelper.setBackground(apprenticeBtn, resourceManager.getDrawable("welfare_apprentice_btn"));
        RelativeLayout.LayoutParams apprenticeBtnParams = new RelativeLayout.LayoutParams(calculationX(618), calculationY(118));
        apprenticeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        apprenticeBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The bottom margin of 80 lifts the 618 by 118 button above the banner's bottom edge,
        // horizontally centered.
        apprenticeBtnParams.setMargins(0 , 0, 0, calculationY(80));
        topLayout.addView(apprenticeBtn, apprenticeBtnParams);


        LinearLayout middleLayout = new LinearLayout(con);
        middleLayout.setId(middleLayout_id);
        middleLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        middleLayout.setOrientation(LinearLayout.HORIZONTAL);
        // CENTER_VERTICAL centers the shorter divider (125 tall) within the 165-tall strip; the
        // two tabs fill its full height.
        middleLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, calculationY(165));
        // Without this rule, the strip would be placed at the top of backLayout and overlap the
        // banner.
        middleLayoutParams.addRule(RelativeLayout.BELOW, topLayout_id);
        backLayout.addView(middleLayout, middleLayoutParams);

        RelativeLayout ruleBtn = new RelativeLayout(con);
        ruleBtn.setId(ruleBtn_id);
        LinearLayout.LayoutParams ruleBtnParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // Both tabs ask for full width with weight 1. LinearLayout then splits the negative
        // leftover equally, so with a strip width W and divider width d each tab gets (W - d) / 2.
        ruleBtnParams.weight = 1;
        middleLayout.addView(ruleBtn, ruleBtnParams);

        TextView ruleText = new TextView(con);
        ruleText.setId(ruleText_id);
        ruleText.setText("邀请奖励");
        // COMPLEX_UNIT_PX makes the size raw pixels from calculationX, so it follows the same
        // conversion as the layout sizes and not the user's font-scale setting.
        ruleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        RelativeLayout.LayoutParams ruleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ruleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title sits 23 from the tab's top and the hint 84. In the 165-tall tab the hint
        // therefore falls below the title, and the underline takes the last 4 at the bottom.
        ruleTextParams.setMargins(0,  calculationY(23), 0, 0);
        ruleBtn.addView(ruleText, ruleTextParams);

        TextView ruleTipsText = new TextView(con);
        ruleTipsText.setId(ruleTipsText_id);
        ruleTipsText.setText("了解一下");
        ruleTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(33));
        ruleTipsText.setTextColor(Color.rgb(255, 78, 0));
        RelativeLayout.LayoutParams ruleTipsTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ruleTipsTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ruleTipsTextParams.setMargins(0,  calculationY(84), 0, 0);
        ruleBtn.addView(ruleTipsText, ruleTipsTextParams);

        // A TextView with no text serves only as a 200 by 4 orange bar along the tab's bottom
        // edge.
        TextView ruleLineText = new TextView(con);
        ruleLineText.setId(ruleLineText_id);
        ruleLineText.setBackgroundColor(Color.rgb(255, 78, 0));
        RelativeLayout.LayoutParams ruleLineTextParams = new RelativeLayout.LayoutParams(calculationX(200), calculationY(4));
        ruleLineTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ruleLineTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ruleBtn.addView(ruleLineText, ruleLineTextParams);

        RelativeLayout lineLayout = new RelativeLayout(con);
        lineLayout.setBackgroundColor(Color.rgb(222, 222, 222));
        // A 2 by 125 grey divider between the tabs; both of its sizes go through calculationX.
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams( calculationX(2), calculationX(125));
        middleLayout.addView(lineLayout, lineLayoutParams);

        RelativeLayout mineApprenticeBtn = new RelativeLayout(con);
        mineApprenticeBtn.setId(mineApprenticeBtn_id);
        LinearLayout.LayoutParams mineApprenticeBtnParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mineApprenticeBtnParams.weight = 1;
        middleLayout.addView(mineApprenticeBtn, mineApprenticeBtnParams);

        TextView mineApprenticeText = new TextView(con);
        mineApprenticeText.setId(mineApprenticeText_id);
        // The second tab repeats the first tab's layout exactly: same sizes, margins and colours,
        // with only the texts and ids differing.
        mineApprenticeText.setText("我的好友");
        mineApprenticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        RelativeLayout.LayoutParams mineApprenticeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mineApprenticeTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mineApprenticeTextParams.setMargins(0,  calculationY(23), 0, 0);
        mineApprenticeBtn.addView(mineApprenticeText, mineApprenticeTextParams);

        TextView mineApprenticeTipsText = new TextView(con);
        mineApprenticeTipsText.setId(mineApprenticeTipsText_id);
        // Initial count text; the public mineApprenticeTipsText_id lets it be found and updated.
        mineApprenticeTipsText.setText("0位");
        mineApprenticeTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(33));
        mineApprenticeTipsText.setTextColor(Color.rgb(255, 78, 0));
        RelativeLayout.LayoutParams mineApprenticeTipsTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mineApprenticeTipsTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mineApprenticeTipsTextParams.setMargins(0,  calculationY(84), 0, 0);
        mineApprenticeBtn.addView(mineApprenticeTipsText, mineApprenticeTipsTextParams);

        TextView mineApprenticeLineText = new TextView(con);
        mineApprenticeLineText.setId(mineApprenticeLineText_id);
        mineApprenticeLineText.setBackgroundColor(Color.rgb(255, 78, 0));
        RelativeLayout.LayoutParams mineApprenticeLineTextParams = new RelativeLayout.LayoutParams(calculationX(200), calculationY(4));
        mineApprenticeLineTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mineApprenticeLineTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mineApprenticeBtn.addView(mineApprenticeLineText, mineApprenticeLineTextParams);


        RelativeLayout toTopLayout = new RelativeLayout(con);
        toTopLayout.setBackgroundColor(Color.rgb(238, 238, 238));
        // An 8-tall light grey separator placed right under the tab strip.
        RelativeLayout.LayoutParams toTopLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, calculationY(8));
        toTopLayoutParams.addRule(RelativeLayout.BELOW, middleLayout_id);
        backLayout.addView(toTopLayout, toTopLayoutParams);

        RelativeLayout buttomLayout = new RelativeLayout(con);
        buttomLayout.setId(buttomLayout_id);
        buttomLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        // The minimum height of 800 (via calculationX) keeps the white bottom area at least this
        // tall even though it has no children here.
        buttomLayout.setMinimumHeight(calculationX(800));
        RelativeLayout.LayoutParams buttomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        buttomLayoutParams.addRule(RelativeLayout.BELOW, middleLayout_id);
        // Both this area and the grey separator are BELOW middleLayout. The top margin of 8 equals
        // the separator's height, so the white area starts where the grey strip ends instead of
        // covering it.
        buttomLayoutParams.setMargins(0, calculationY(8), 0, 0);
        backLayout.addView(buttomLayout, buttomLayoutParams);

    }

}
