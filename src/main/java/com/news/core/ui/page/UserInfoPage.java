/*
 * Builds the user info settings screen under a 用户信息 nav bar: three white rows (bind WeChat, phone,
 * change password) split by 1-unit grey dividers, then a rounded logout button. Vertical placement
 * is one chain of BELOW rules through the ids 20002, 20006, 20003, 20007, 20004, 20008, 20005,
 * 20009. To insert or remove a row, rewire the neighbouring rules rather than adjust margins. The
 * two value TextViews start empty, and nothing here attaches click handling; no field keeps any
 * view, so the ids are the only handles.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

/**
 * 用户信息页面
 */
public final class UserInfoPage extends HeaderContentLayout {
    public UserInfoPage(Context context){
        super(context);
        headerLayout.addView(new NavBarView(context,"用户信息"));

        RelativeLayout fill0 = new RelativeLayout(context);
        fill0.setId(20002);
        fill0.setBackgroundColor(Color.rgb(230,230,230));
        // Only this first divider has a top margin (70), and every row below inherits that offset
        // through the chain.
        RelativeLayout.LayoutParams fill0Param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        fill0Param.setMargins(0,DisplayUtils.scaleHeight(70),0,0);
        contentLayout.addView(fill0,fill0Param);

        RelativeLayout modifyWeixinLayout = new RelativeLayout(context);
        modifyWeixinLayout.setId(20006);
        modifyWeixinLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams modifyWeixinLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(138));
        // Worked offsets in the values passed to scaleHeight: divider 70 to 71, WeChat row 71 to
        // 209, divider 209 to 210, phone row 210 to 348, divider 348 to 349, password row 349 to
        // 487, divider 487 to 488; the button's 60 top margin then puts it at 548 to 674.
        modifyWeixinLayoutParam.addRule(RelativeLayout.BELOW,20002);
        contentLayout.addView(modifyWeixinLayout,modifyWeixinLayoutParam);

        TextView tvBindWeixin = new TextView(context);
        tvBindWeixin.setText("绑定微信");
        tvBindWeixin.setTextColor(Color.rgb(51, 51, 51));
        tvBindWeixin.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams tvBindWeixinParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_VERTICAL centres the label within the 138-tall row, and all three labels share
        // the 58 left margin, so they form one column.
        tvBindWeixinParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvBindWeixinParam.setMargins(DisplayUtils.scaleWidth(58),0,0,0);
        modifyWeixinLayout.addView(tvBindWeixin,tvBindWeixinParam);

        TextView tvBindWeixinValue = new TextView(context);
        // Starts with no text and in a lighter grey than the label; id 20011 is its only handle.
        tvBindWeixinValue.setId(20011);
        tvBindWeixinValue.setTextColor(Color.rgb(150,150,150));
        tvBindWeixinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(41));
        RelativeLayout.LayoutParams tvBindWeixinValueParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvBindWeixinValueParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvBindWeixinValueParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 100 right margin keeps the value clear of the arrow, which spans 41 to 69 from the
        // right edge, leaving a 31-unit gap before the value's right edge.
        tvBindWeixinValueParam.setMargins(0,0,DisplayUtils.scaleWidth(100),0);
        modifyWeixinLayout.addView(tvBindWeixinValue,tvBindWeixinValueParam);

        // The chevron is 28 by 51, centred vertically and pinned 41 from the right edge; the phone
        // and password rows repeat exactly this geometry.
        ImageView ivWeixinArrow = new ImageView(context);
        ivWeixinArrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams ivWeixinArrowParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(28),
                DisplayUtils.scaleHeight(51));
        ivWeixinArrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivWeixinArrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivWeixinArrowParam.setMargins(0,0,DisplayUtils.scaleWidth(41),0);
        modifyWeixinLayout.addView(ivWeixinArrow,ivWeixinArrowParam);

        RelativeLayout fill1 = new RelativeLayout(context);
        fill1.setId(20003);
        fill1.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams fill1Param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // Each divider hangs below the row above it and is the anchor for the next row, so this id
        // must stay equal to the phone row's BELOW target, 20003.
        fill1Param.addRule(RelativeLayout.BELOW,20006);
        contentLayout.addView(fill1,fill1Param);

        RelativeLayout modifyPhoneLayout = new RelativeLayout(context);
        modifyPhoneLayout.setId(20007);
        modifyPhoneLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams modifyPhoneLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(138));
        modifyPhoneLayoutParam.addRule(RelativeLayout.BELOW,20003);
        contentLayout.addView(modifyPhoneLayout,modifyPhoneLayoutParam);

        TextView tvBindPhone = new TextView(context);
        tvBindPhone.setText("手机号");
        tvBindPhone.setTextColor(Color.rgb(51, 51, 51));
        tvBindPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams tvBindPhoneParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvBindPhoneParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvBindPhoneParam.setMargins(DisplayUtils.scaleWidth(58),0,0,0);
        modifyPhoneLayout.addView(tvBindPhone,tvBindPhoneParam);

        TextView tvBindPhoneValue = new TextView(context);
        // The phone value uses id 20010, one below the WeChat value's 20011, so the ids do not
        // follow row order.
        tvBindPhoneValue.setId(20010);
        tvBindPhoneValue.setTextColor(Color.rgb(150,150,150));
        tvBindPhoneValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(41));
        RelativeLayout.LayoutParams tvBindPhoneValueParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvBindPhoneValueParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvBindPhoneValueParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvBindPhoneValueParam.setMargins(0,0,DisplayUtils.scaleWidth(100),0);
        modifyPhoneLayout.addView(tvBindPhoneValue,tvBindPhoneValueParam);

        ImageView ivPhoneArrow = new ImageView(context);
        ivPhoneArrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams ivPhoneArrowParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(28),
                DisplayUtils.scaleHeight(51));
        ivPhoneArrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivPhoneArrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivPhoneArrowParam.setMargins(0,0,DisplayUtils.scaleWidth(41),0);
        modifyPhoneLayout.addView(ivPhoneArrow,ivPhoneArrowParam);

        RelativeLayout fill2 = new RelativeLayout(context);
        fill2.setId(20004);
        fill2.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams fill2Param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        fill2Param.addRule(RelativeLayout.BELOW,20007);
        contentLayout.addView(fill2,fill2Param);

        RelativeLayout modifyPassLayout = new RelativeLayout(context);
        modifyPassLayout.setId(20008);
        modifyPassLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams modifyPassLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(138));
        modifyPassLayoutParam.addRule(RelativeLayout.BELOW,20004);
        contentLayout.addView(modifyPassLayout,modifyPassLayoutParam);

        // The password row has only a label and an arrow, with no value TextView.
        TextView tvModifyPass = new TextView(context);
        tvModifyPass.setText("修改密码");
        tvModifyPass.setTextColor(Color.rgb(51, 51, 51));
        tvModifyPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams tvModifyPassParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvModifyPassParam.addRule(RelativeLayout.CENTER_VERTICAL);
        tvModifyPassParam.setMargins(DisplayUtils.scaleWidth(58),0,0,0);
        modifyPassLayout.addView(tvModifyPass,tvModifyPassParam);

        ImageView ivPassArrow = new ImageView(context);
        ivPassArrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams ivPassArrowParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(28),
                DisplayUtils.scaleHeight(51));
        ivPassArrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivPassArrowParam.addRule(RelativeLayout.CENTER_VERTICAL);
        ivPassArrowParam.setMargins(0,0,DisplayUtils.scaleWidth(41),0);
        modifyPassLayout.addView(ivPassArrow,ivPassArrowParam);

        RelativeLayout fill3 = new RelativeLayout(context);
        fill3.setId(20005);
        fill3.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams fill3Param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // fill3 (20005) is the last link in the chain and the anchor for the logout button.
        fill3Param.addRule(RelativeLayout.BELOW,20008);
        contentLayout.addView(fill3,fill3Param);

        // Labelled 退出 in white on a button sized 968 by 126.
        DebounceButton mLogout = new DebounceButton(context);
        mLogout.setId(20009);
        mLogout.setText("退出");
        mLogout.setTextColor(Color.WHITE);
        mLogout.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.scaleWidth(45));
        // All eight radii equal 16 scaled-width units, matching the four-corners-by-x-and-y layout
        // of Android corner-radius arrays; the first two colours are transparent and the last is a
        // green.
        DisplayUtils.setBackground(mLogout, DisplayUtils.createCornerShadowDrawable(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                new float[]{DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16),
                        DisplayUtils.scaleWidth(16)},
                Color.rgb(0,199,156)));
        RelativeLayout.LayoutParams mLogoutParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(968),
                DisplayUtils.scaleHeight(126));
        // BELOW 20005 plus a 60 top margin places the button 60 units under the last divider, and
        // CENTER_HORIZONTAL centres its fixed 968 width.
        mLogoutParam.addRule(RelativeLayout.BELOW,20005);
        mLogoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mLogoutParam.setMargins(0,DisplayUtils.scaleHeight(60),0,0);
        contentLayout.addView(mLogout,mLogoutParam);
    }
}
