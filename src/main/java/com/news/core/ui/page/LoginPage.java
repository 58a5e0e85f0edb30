/*
 * Builds a login screen and adds nothing to headerLayout: a green title bar at the top of
 * contentLayout, a large logo below it, three rounded login buttons stacked up from the bottom,
 * and a slogan line under them. Each nonzero size and margin passes through
 * DisplayUtils.scaleWidth or scaleHeight. The buttons keep no fields and are reached only through
 * their ids 11010, 11011 and 11012. Children are placed with RelativeLayout rules, so each
 * button's place comes from its bottom margin, not from the order it is added in.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class LoginPage extends HeaderContentLayout {

    public LoginPage(final Context context){
        super(context);

        // The title bar has no position rule, so it sits at the top of contentLayout, 128 units
        // tall.
        RelativeLayout top = new RelativeLayout(context);
        top.setBackgroundColor(Color.rgb(0, 199, 156));
        contentLayout.addView(top,  new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(128)));

        // The px unit applies the scaled value as is, with no further sp scaling.
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        title.setText("登录");
        LayoutParams layoutParams =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title both ways inside the 128-unit bar.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(title,layoutParams);

        ImageView logo = new ImageView(context);
        // resourceManager, inherited from HeaderContentLayout, looks drawables up by name, here
        // login_logo.
        logo.setImageDrawable(resourceManager.getDrawable("login_logo"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(966), DisplayUtils.scaleHeight(804));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A top margin of 250 puts the logo 250 - 128 = 122 units below the lower edge of the
        // title bar.
        layoutParams.setMargins(0,DisplayUtils.scaleHeight(250),0,0);
        contentLayout.addView(logo,layoutParams);

        // One radius fills all eight entries of each button's radii array, so every button's
        // corners round alike.
        float cornerR = DisplayUtils.scaleWidth(15);
        RelativeLayout weChat = new RelativeLayout(context);
        weChat.setId(11010);
        // The green color passed here sets the first button apart; the other two pass a light gray
        // instead.
        DisplayUtils.setBackground(weChat,
                DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(0x33, 0xd3, 0xb1),new float[]{cornerR, cornerR, cornerR, cornerR, cornerR, cornerR, cornerR, cornerR}, Color.WHITE));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(982),DisplayUtils.scaleHeight(126));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Buttons are 126 high and their bottom margins step down by 156 (544, 388, 232), so each
        // pair is separated by 156 - 126 = 30 units.
        layoutParams.setMargins(0,0,0,DisplayUtils.scaleHeight(544));
        contentLayout.addView(weChat,layoutParams);

        ImageView weChatLogo = new ImageView(context);
        weChatLogo.setImageDrawable(resourceManager.getDrawable("weixin"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(85), DisplayUtils.scaleHeight(70));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon spans 292 to 292 + 85 = 377, and the label starts at 398, leaving a 21-unit
        // gap.
        layoutParams.setMargins(DisplayUtils.scaleWidth(292),0,0,0);
        weChat.addView(weChatLogo,layoutParams);

        title = new TextView(context);
        title.setText("微信快速登录");
        title.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(43));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtils.scaleWidth(398),0,0,0);
        weChat.addView(title,layoutParams);

        RelativeLayout phoneLogin = new RelativeLayout(context);
        phoneLogin.setId(11011);
        DisplayUtils.setBackground(phoneLogin,
                DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(0xe5, 0xe5, 0xe5),new float[]{cornerR, cornerR, cornerR, cornerR, cornerR, cornerR, cornerR, cornerR}, Color.WHITE));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(982),DisplayUtils.scaleHeight(126));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0,0,0,DisplayUtils.scaleHeight(388));
        contentLayout.addView(phoneLogin,layoutParams);

        ImageView phoneLoginImg = new ImageView(context);
        phoneLoginImg.setImageDrawable(resourceManager.getDrawable("phone1"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(63), DisplayUtils.scaleHeight(66));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The phone and guest icons are narrower at 63 and start at 326, ending at 389, with their
        // labels at 414, a 25-unit gap.
        layoutParams.setMargins(DisplayUtils.scaleWidth(326),0,0,0);
        phoneLogin.addView(phoneLoginImg,layoutParams);

        title = new TextView(context);
        title.setText("手机登录");
        title.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(43));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtils.scaleWidth(414),0,0,0);
        phoneLogin.addView(title,layoutParams);


        RelativeLayout touristLogin = new RelativeLayout(context);
        // Third button, the same size and gray color as the second, 232 units above the bottom.
        touristLogin.setId(11012);
        DisplayUtils.setBackground(touristLogin,
                DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(0xe5, 0xe5, 0xe5),new float[]{cornerR, cornerR, cornerR, cornerR, cornerR, cornerR, cornerR, cornerR}, Color.WHITE));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(982),DisplayUtils.scaleHeight(126));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0,0,0,DisplayUtils.scaleHeight(232));
        contentLayout.addView(touristLogin,layoutParams);

        ImageView touristLoginImg = new ImageView(context);
        touristLoginImg.setImageDrawable(resourceManager.getDrawable("register"));
        layoutParams = new LayoutParams(DisplayUtils.scaleWidth(63), DisplayUtils.scaleHeight(66));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtils.scaleWidth(326),0,0,0);
        touristLogin.addView(touristLoginImg,layoutParams);

        title = new TextView(context);
        title.setText("游客登录");
        title.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(43));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(DisplayUtils.scaleWidth(414),0,0,0);
        touristLogin.addView(title,layoutParams);

        title = new TextView(context);
        title.setText("爱赚红包 爱阅读");
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(32));
        title.setTextColor(Color.rgb(153, 153, 153));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The slogan sits 82 units above the bottom, below the lowest button whose bottom edge is
        // at 232.
        layoutParams.setMargins(0,0,0,DisplayUtils.scaleHeight(82));
        contentLayout.addView(title,layoutParams);
    }

}
