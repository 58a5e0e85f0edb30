/*
 * Lays out an invite contribution ranking panel: a full-size white container in the content area
 * holds a title banner with text drawn over it, two column captions, an AdapterLinearLayout for
 * ranking rows, and a block below the list. No rows, text or click handling are attached here. The
 * list (30201) and the block (30202) carry ids and no field keeps them, so those ids are their
 * only handles.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class InviteRankPage extends HeaderContentLayout {
    public InviteRankPage(Context context){
        super(context);
        RelativeLayout rlRank = new RelativeLayout(context);
        rlRank.setBackgroundColor(Color.WHITE);
        // The 50-unit bottom padding adds to the block's own 50-unit bottom margin, so the block
        // ends at least 100 units above the container's bottom edge.
        rlRank.setPadding(0,0,0,DisplayUtils.scaleHeight(50));
        RelativeLayout.LayoutParams rlRankParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentLayout.addView(rlRank,rlRankParam);

        ImageView ivRankTitle = new ImageView(context);
        ivRankTitle.setImageDrawable(resourceManager.getDrawable("invite_rule_title"));
        RelativeLayout.LayoutParams ivRankTitleParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(666),
                DisplayUtils.scaleHeight(148)
        );
        ivRankTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With a 70 top margin and a 148 height, the banner spans 70 to 218 vertically.
        ivRankTitleParam.setMargins(0,DisplayUtils.scaleHeight(70),0,0);
        rlRank.addView(ivRankTitle,ivRankTitleParam);

        TextView tvRankTextTitle = new TextView(context);
        tvRankTextTitle.setText("贡献榜TOP15");
        tvRankTextTitle.setTextColor(Color.rgb(255,255,255));
        tvRankTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.scaleWidth(41));
        RelativeLayout.LayoutParams tvRankTextTitleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
                );
        tvRankTextTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A top of 102 falls inside the banner's 70 to 218 span, so this white text overlays the
        // image; it draws above the image because it is added to rlRank afterwards.
        tvRankTextTitleParam.setMargins(0,DisplayUtils.scaleHeight(102),0,0);
        rlRank.addView(tvRankTextTitle,tvRankTextTitleParam);

        TextView tvRank = new TextView(context);
        tvRank.setText("排行");
        tvRank.setTextColor(Color.rgb(153,153,153));
        tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams tvRankParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The captions are placed by fixed left margins, 排行 at x 220 and 贡献 at x 785, both at top
        // 268; list rows line up under them only if they use matching offsets.
        tvRankParam.setMargins(DisplayUtils.scaleWidth(220),DisplayUtils.scaleHeight(268),0,0);
        rlRank.addView(tvRank,tvRankParam);

        TextView tvRewardTextTitle = new TextView(context);
        tvRewardTextTitle.setText("贡献");
        tvRewardTextTitle.setTextColor(Color.rgb(153,153,153));
        tvRewardTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams tvRewardTextTitleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        tvRewardTextTitleParam.setMargins(DisplayUtils.scaleWidth(785),DisplayUtils.scaleHeight(268),0,0);
        rlRank.addView(tvRewardTextTitle,tvRewardTextTitleParam);

        AdapterLinearLayout adapterLayout = new AdapterLinearLayout(context);
        adapterLayout.setId(30201);
        RelativeLayout.LayoutParams adapterLayoutParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The list starts at 305, just under the captions at 268, and its WRAP_CONTENT height
        // grows with the rows it holds.
        adapterLayoutParam.setMargins(0,DisplayUtils.scaleHeight(305),0,0);
        rlRank.addView(adapterLayout,adapterLayoutParam);

        RelativeLayout rlWelfare = new RelativeLayout(context);
        rlWelfare.setId(30202);
        DisplayUtils.setBackground(rlWelfare,resourceManager.getDrawable("welfare_apprentice_btn1"));
        RelativeLayout.LayoutParams rlWelfareParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(386),
                DisplayUtils.scaleHeight(118)
        );
        // BELOW 30201 ties the block to the list's bottom edge, so it moves down as rows are
        // added; the rule resolves only because the list with that id is a sibling in rlRank.
        rlWelfareParam.addRule(RelativeLayout.BELOW,30201);
        rlWelfareParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlWelfareParam.setMargins(0,DisplayUtils.scaleHeight(20),0,DisplayUtils.scaleHeight(50));
        rlRank.addView(rlWelfare,rlWelfareParam);
    }
}
