/*
 * Lays out the news page in the inherited headerLayout and contentLayout. The header is a white
 * bar 120 scaled units high. From the left it holds a sign image and a search button, whose
 * drawable comes from FileUtils rather than resourceManager. On the right it holds a fixed box
 * with an image inside. The content area receives a swipe-enabled HorizontalScrollMenu, an empty
 * RelativeLayout and a wrap-content RelativeLayout with bottom-right rules. Each view other than
 * the bar and the box image gets a numeric id in the 20000 range.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HorizontalScrollMenu;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.FileUtils;

/**
 * 资讯页面：顶部入口栏与频道内容区
 */
public final class EntryHeaderView extends HeaderContentLayout {

    public EntryHeaderView(Context context) {
        super(context);

        headerLayout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

        RelativeLayout wrapContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams wrapContainer_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(120));
        wrapContainer_params.setMargins(0, DisplayUtils.scaleWidth(0), 0, 0);
        headerLayout.addView(wrapContainer, wrapContainer_params);

        ImageView signImageView = new ImageView(context);
        signImageView.setId(20006);
        signImageView.setImageDrawable(resourceManager.getDrawable("zixun_sign"));
        RelativeLayout.LayoutParams signWrap_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(58),
                DisplayUtils.scaleHeight(92));
        // The sign starts 45 from the left and is 58 wide, so it ends at 103. The search button's
        // left margin of 134 then leaves a gap of 31, and both are centred vertically in the bar.
        signWrap_params.setMargins(DisplayUtils.scaleWidth(45), 0, 0, 0);
        signWrap_params.addRule(RelativeLayout.CENTER_VERTICAL);
        wrapContainer.addView(signImageView, signWrap_params);

        ImageView serchButton = new ImageView(context);
        serchButton.setId(20009);
        // This drawable comes from FileUtils, not resourceManager. With WRAP_CONTENT params, the
        // drawable's own bounds decide the button size.
        serchButton.setImageDrawable(FileUtils.getScaledDrawable(context, "serch_entry_btn", -1));
        RelativeLayout.LayoutParams serchButtonLayout_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        serchButtonLayout_params.addRule(RelativeLayout.CENTER_VERTICAL);
        serchButtonLayout_params.setMargins(DisplayUtils.scaleWidth(134), 0, 0, 0);
        wrapContainer.addView(serchButton, serchButtonLayout_params);


        RelativeLayout lookLayout = new RelativeLayout(context);
        lookLayout.setId(20005);
        // This box is 212 by 80, right-aligned 42 from the edge. Its 212 by 71 image is centred
        // vertically inside it, leaving 9 spare units.
        RelativeLayout.LayoutParams lookLayout_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(212),
                DisplayUtils.scaleHeight(80));
        lookLayout_params.addRule(RelativeLayout.CENTER_VERTICAL);
        lookLayout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lookLayout_params.setMargins(0, 0, DisplayUtils.scaleWidth(42), 0);
        wrapContainer.addView(lookLayout, lookLayout_params);

        ImageView lookImageView = new ImageView(context);
        lookImageView.setImageDrawable(resourceManager.getDrawable("zixun_look"));
        RelativeLayout.LayoutParams lookImageView_params = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(212), DisplayUtils.scaleHeight(71));
        lookImageView_params.addRule(RelativeLayout.CENTER_VERTICAL);
        lookLayout.addView(lookImageView, lookImageView_params);

        HorizontalScrollMenu menuView = new HorizontalScrollMenu(context);
        menuView.setId(20001);
        menuView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuView.setSwiped(true);
        // This addView(view, width, height) overload builds new default params of contentLayout
        // with these sizes, so the LinearLayout params set above are replaced.
        contentLayout.addView(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout menuContainer = new RelativeLayout(context);
        menuContainer.setId(20007);
        menuContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(menuContainer);

        RelativeLayout floatMenuContainer = new RelativeLayout(context);
        floatMenuContainer.setId(20010);
        RelativeLayout.LayoutParams navRecModuleLayout_params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These rules put the container at the bottom-right. Both margins use scaleWidth, so the
        // bottom gap of 70 scales with screen width, not height.
        navRecModuleLayout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        navRecModuleLayout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        navRecModuleLayout_params.setMargins(0, 0, DisplayUtils.scaleWidth(40), DisplayUtils.scaleWidth(70));
        contentLayout.addView(floatMenuContainer, navRecModuleLayout_params);
    }

}
