/*
 * Builds the invite-reward page in the constructor alone, adding views to the inherited
 * listContainer and footerLayout. A banner goes first, with a back icon in its top-left square. A
 * card anchored below the banner holds three column headers and an AdapterLinearLayout. A rounded
 * green button with a centred label goes in the footer. Every size and offset passes through
 * DisplayUtils.scaleWidth or scaleHeight, and the card finds the banner through id 11001, so that
 * id and the BELOW rule must change together.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;

/**
 * 邀请奖励页面
 */
public final class InviteRewardView extends RefreshScrollLayout {
    /**
     * 界面描述
     *  1. 背景纸片一张
     *  2. 可滚动列表容器
     */
    public InviteRewardView(Context context) {
        super(context);

        // As a colour int, -1 is 0xFFFFFFFF, which is opaque white.
        listContainer.setBackgroundColor(-1);

        RelativeLayout pageTop = new RelativeLayout(context);
        // The card's BELOW rule further down refers to this id.
        pageTop.setId(11001);
        DisplayUtils.setBackground(pageTop, resourceManager.getDrawable("appretice_reward_top_back"));
        // The height is fixed at 620 scaled units, while WRAP_CONTENT leaves the width to the
        // children and the background drawable's minimum size.
        RelativeLayout.LayoutParams pageTop_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DisplayUtils.scaleHeight(620));
        listContainer.addView(pageTop, pageTop_params);


        // With no rules, this 128 by 128 holder sits in the banner's top-left corner, and the back
        // icon is centred inside it.
        RelativeLayout navRecModuleLayout4 = new RelativeLayout(context);
        navRecModuleLayout4.setId(11003);
        // This addView overload builds the parent's default layout params from the given width and
        // height.
        pageTop.addView(navRecModuleLayout4,
                DisplayUtils.scaleWidth(128), DisplayUtils.scaleHeight(128));

        ImageView backIcon = new ImageView(context);
        backIcon.setImageDrawable(resourceManager.getDrawable("back"));
        RelativeLayout.LayoutParams backIcon_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(50),
                DisplayUtils.scaleHeight(42));
        backIcon_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        navRecModuleLayout4.addView(backIcon, backIcon_params);

        RelativeLayout pageBack = new RelativeLayout(context);
        DisplayUtils.setBackground(pageBack, resourceManager.getDrawable("list_bg"));
        pageBack.setPadding(0, DisplayUtils.scaleHeight(10), 0, DisplayUtils.scaleHeight(10));
        RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This anchors the card under the banner (11001) and spans the full width, so the headers
        // and list scroll along with the banner in listContainer.
        container.addRule(RelativeLayout.BELOW, 11001);
        container.setMargins(0, DisplayUtils.scaleHeight(0), 0, 0);
        listContainer.addView(pageBack, container);


        // The three headers use only fixed left and top margins measured from the card's top-left
        // corner (164, 342 and 755 from the left), not sibling rules.
        TextView text1 = new TextView(context);

        text1.setText("等级");
        // The text size is set in raw pixels from scaleWidth, so it follows screen width and not
        // the user's font-scale setting.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        text1.setTextColor(Color.rgb(237, 118, 85));
        RelativeLayout.LayoutParams text1_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text1_params.setMargins(DisplayUtils.scaleWidth(164), DisplayUtils.scaleHeight(85), 0, 0);
        pageBack.addView(text1, text1_params);

        TextView text2 = new TextView(context);
        text2.setText("条件\n(上周活跃好友)");
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        text2.setTextColor(Color.rgb(237, 118, 85));
        text2.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams text2_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This header has two lines, so its top margin of 65 sits 20 units above the 85 of the
        // one-line headers.
        text2_params.setMargins(DisplayUtils.scaleWidth(342), DisplayUtils.scaleHeight(65), 0, 0);
        pageBack.addView(text2, text2_params);

        TextView text3 = new TextView(context);
        text3.setText("福利");
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        text3.setTextColor(Color.rgb(237, 118, 85));
        RelativeLayout.LayoutParams text3_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text3_params.setMargins(DisplayUtils.scaleWidth(755), DisplayUtils.scaleHeight(85), 0, 0);
        pageBack.addView(text3, text3_params);


        AdapterLinearLayout awardList = new AdapterLinearLayout(context);
        awardList.setId(11002);
        RelativeLayout.LayoutParams awardList_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A top margin of 180 puts the list below the header row, and the bottom margin of 80
        // leaves space before the card's bottom padding.
        awardList_params.setMargins(0, DisplayUtils.scaleHeight(180), 0, DisplayUtils.scaleHeight(80));
        pageBack.addView(awardList, awardList_params);


        RelativeLayout inviteButton = new RelativeLayout(context);
        inviteButton.setId(11004);
        // The same scaled radius rs fills all eight entries of the array passed to the drawable
        // helper.
        float rs = DisplayUtils.scaleWidth(40);
        DisplayUtils.setBackground(inviteButton, DisplayUtils.createCornerShadowDrawable(
                0, 0, new float[]{rs, rs, rs, rs, rs, rs, rs, rs}, Color.rgb(0x00, 0xc7, 0x9c)));
        RelativeLayout.LayoutParams inviteButtonLayout_params = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(500), DisplayUtils.scaleHeight(100));
        inviteButtonLayout_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button goes into footerLayout, not listContainer, and is centred horizontally at 500
        // by 100 scaled units.
        footerLayout.addView(inviteButton, inviteButtonLayout_params);
        footerLayout.setPadding(0, DisplayUtils.scaleHeight(20), 0, DisplayUtils.scaleHeight(50));


        TextView inviteText = new TextView(context);
        inviteText.setText("立即邀请");
        inviteText.setTextColor(Color.rgb(255, 255, 255));
        inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        RelativeLayout.LayoutParams inviteText_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label is centred in the button in both directions.
        inviteText_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        inviteButton.addView(inviteText, inviteText_params);
    }
}
