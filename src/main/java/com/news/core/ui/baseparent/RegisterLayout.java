/*
 * Builds the registration form in code. A title comes first, then rows for phone number,
 * verification code and password separated by one-unit grey lines, then an agreement checkbox with
 * its text and a register button. Each row is placed with a RelativeLayout BELOW rule on the id of
 * the view before it, so each private line or row id is the anchor for the next. The inputs, the
 * code button, the checkbox, the button and two containers get public ids so they can be looked
 * up, and this class attaches no listeners to any of them.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.GradientDrawable;
import com.news.core.framwork.ui.ParentLayout;
import com.news.core.framwork.ui.SpecialButton;
import com.news.core.framwork.ui.SpecialCheckBox;

public class RegisterLayout extends ParentLayout {


    /**
     * Private ids serve only as BELOW anchors, in this order: line1, phone row, line2, code row,
     * line3, password row, line4, then the confirm block.
     */
    private final static int line1_id = 20002;
    private final static int line2_id = 20003;
    private final static int line3_id = 20004;
    private final static int line4_id = 20005;
    private final static int verification_layout_id = 20007;
    private final static int password_layout_id = 20008;
    /**
     * Public so the phone row itself can be looked up; the public ids after it belong to the
     * controls inside the form.
     */
    public final static int phone_num_layout_id = 20006;

    public final static int phoneNumEdit_id = 20009;
    public final static int verificationEdit_id = 20010;
    public final static int verificationCheck_id = 20011;


    public final static int passwordEdit_id = 20012;
    public final static int queryCheck_id = 20013;
    public final static int registerBtn_id = 20014;
    public final static int confirmLayout_id = 20015;


    public RegisterLayout(Context context) {
        super(context);
        TitleLayout titleLayout = new TitleLayout(context,"注册新用户");
        baseTitleLayout.addView(titleLayout);

        RelativeLayout line1 = new RelativeLayout(context);
        line1.setId(line1_id);
        line1.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(1));
        // The first divider sits 70 units below the top of backLayout, making the gap above the
        // form; every later row hangs from it.
        line1Params.setMargins(0, calculationY(70), 0, 0);
        backLayout.addView(line1, line1Params);

        RelativeLayout phoneNumLayout = new RelativeLayout(context);
        phoneNumLayout.setId(phone_num_layout_id);
        phoneNumLayout.setBackgroundColor(Color.WHITE);
        // Each input row is 135 high and white; the icon sits at x 66 and the edit field at x 158.
        // The field is 550 wide, 126 high and pinned to the row's bottom, so 9 units of row show
        // above it.
        RelativeLayout.LayoutParams phoneNumLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(135));
        phoneNumLayoutParams.addRule(RelativeLayout.BELOW, line1_id);
        backLayout.addView(phoneNumLayout, phoneNumLayoutParams);

        ImageView phoneImg = new ImageView(context);
        phoneImg.setImageDrawable(resourceManager.getDrawable("phone"));
        RelativeLayout.LayoutParams phoneImgParams = new RelativeLayout.LayoutParams(calculationX(41), calculationY(63));
        phoneImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneImgParams.setMargins(calculationX(66), 0, 0, 0);
        phoneNumLayout.addView(phoneImg, phoneImgParams);

        EditText phoneNumEdit = new EditText(context);
        phoneNumEdit.setId(phoneNumEdit_id);
        phoneNumEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        phoneNumEdit.setSingleLine(true);
        phoneNumEdit.setHint("请输入手机号");
        // Digits-only keyboard for the phone number.
        phoneNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        GeometryHelper.setBackground(phoneNumEdit, null);
        RelativeLayout.LayoutParams phoneNumEditParams = new RelativeLayout.LayoutParams(calculationX(550), calculationY(126));
        phoneNumEditParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phoneNumEditParams.setMargins(calculationX(158), 0, 0, 0);
        phoneNumLayout.addView(phoneNumEdit, phoneNumEditParams);

        RelativeLayout line2 = new RelativeLayout(context);
        line2.setId(line2_id);
        line2.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams line2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(1));
        // Divider under the phone row; its id anchors the code row.
        line2Params.addRule(RelativeLayout.BELOW, phone_num_layout_id);
        backLayout.addView(line2, line2Params);

        RelativeLayout verificationLayout = new RelativeLayout(context);
        verificationLayout.setId(verification_layout_id);
        verificationLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams verificationLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(135));
        verificationLayoutParams.addRule(RelativeLayout.BELOW, line2_id);
        backLayout.addView(verificationLayout, verificationLayoutParams);

        ImageView verificationImg = new ImageView(context);
        verificationImg.setImageDrawable(resourceManager.getDrawable("verification"));
        RelativeLayout.LayoutParams verificationImgParams = new RelativeLayout.LayoutParams(calculationX(52), calculationY(58));
        verificationImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        verificationImgParams.setMargins(calculationX(66), 0, 0, 0);
        verificationLayout.addView(verificationImg, verificationImgParams);

        EditText verificationEdit = new EditText(context);
        verificationEdit.setId(verificationEdit_id);
        verificationEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        verificationEdit.setSingleLine(true);
        verificationEdit.setHint("请输入验证码");
        // LengthFilter stops input past 6 characters, whether typed or pasted.
        verificationEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        verificationEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        GeometryHelper.setBackground(verificationEdit, null);
        RelativeLayout.LayoutParams verificationEditParams = new RelativeLayout.LayoutParams(calculationX(550), calculationY(126));
        verificationEditParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        verificationEditParams.setMargins(calculationX(158), 0, 0, 0);
        verificationLayout.addView(verificationEdit, verificationEditParams);

        SpecialCheckBox verificationCheck = new SpecialCheckBox(context);
        verificationCheck.setId(verificationCheck_id);
        // The same radius fills all eight entries of both arrays, so the two drawables are rounded
        // alike and differ only in fill, light grey versus orange.
        float radius = calculationX(10);
        GradientDrawable background2 = GeometryHelper.createRectangle(0, 0,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.LTGRAY);
        GradientDrawable background1 = GeometryHelper.createRectangle(0, 0,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.rgb(255,156,0));
        // Same argument order as queryCheck below, which passes its "unchecked" drawable first and
        // "checked" second; here orange takes the first slot and light grey the second.
        verificationCheck.setDrawables(background1, background2);
        // Sets the button label and a text size scaled like the other text, together with an
        // interval of 30000L whose use is up to SpecialCheckBox.
        verificationCheck.setInterval("获取验证码", calculationX(40), 30000L);
        // Code button 304 by 98, vertically centred and kept 42 units from the row's right edge,
        // to the right of the field that spans x 158 to 708.
        RelativeLayout.LayoutParams verificationCheckParams = new RelativeLayout.LayoutParams(calculationX(304), calculationY(98));
        verificationCheckParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        verificationCheckParams.addRule(RelativeLayout.CENTER_VERTICAL);
        verificationCheckParams.setMargins(0, 0, calculationX(42), 0);
        verificationLayout.addView(verificationCheck, verificationCheckParams);

        RelativeLayout line3 = new RelativeLayout(context);
        line3.setId(line3_id);
        line3.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams line3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(1));
        // Divider under the code row; its id anchors the password row.
        line3Params.addRule(RelativeLayout.BELOW, verification_layout_id);
        backLayout.addView(line3, line3Params);

        RelativeLayout passwordLayout = new RelativeLayout(context);
        passwordLayout.setId(password_layout_id);
        passwordLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(135));
        passwordLayoutParams.addRule(RelativeLayout.BELOW, line3_id);
        backLayout.addView(passwordLayout, passwordLayoutParams);

        ImageView passwordImg = new ImageView(context);
        passwordImg.setImageDrawable(resourceManager.getDrawable("password"));
        RelativeLayout.LayoutParams passwordImgParams = new RelativeLayout.LayoutParams(calculationX(50), calculationY(50));
        passwordImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordImgParams.setMargins(calculationX(66), 0, 0, 0);
        passwordLayout.addView(passwordImg, passwordImgParams);

        EditText passwordEdit = new EditText(context);
        passwordEdit.setId(passwordEdit_id);
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        passwordEdit.setSingleLine(true);
        passwordEdit.setHint("请输入密码");
        // Text input with the password variation, so typed characters are shown masked.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        GeometryHelper.setBackground(passwordEdit, null);
        // Password input is capped at 20 characters.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        RelativeLayout.LayoutParams passwordEditParams = new RelativeLayout.LayoutParams(calculationX(550), calculationY(126));
        passwordEditParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passwordEditParams.setMargins(calculationX(158), 0, 0, 0);
        passwordLayout.addView(passwordEdit, passwordEditParams);

        RelativeLayout line4 = new RelativeLayout(context);
        line4.setId(line4_id);
        line4.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams line4Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(1));
        line4Params.addRule(RelativeLayout.BELOW, password_layout_id);
        backLayout.addView(line4, line4Params);

        LinearLayout confirmLayout = new LinearLayout(context);
        // Vertical LinearLayout centred horizontally; its children are the agreement row and then
        // the button, so the 982-wide button is centred under the form.
        confirmLayout.setOrientation(LinearLayout.VERTICAL);
        confirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams confirmLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmLayoutParams.addRule(RelativeLayout.BELOW, line4_id);
        backLayout.addView(confirmLayout, confirmLayoutParams);

        RelativeLayout checkLayout = new RelativeLayout(context);
        // confirmLayout_id goes to the agreement row, not to the outer LinearLayout, which has no
        // id.
        checkLayout.setId(confirmLayout_id);
        LinearLayout.LayoutParams checkLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkLayoutParams.setMargins(0, calculationX(25), 0, 0);
        confirmLayout.addView(checkLayout, checkLayoutParams);

        SpecialCheckBox queryCheck = new SpecialCheckBox(context);
        queryCheck.setId(queryCheck_id);
        queryCheck.setDrawables(resourceManager.getDrawable("unchecked"), resourceManager.getDrawable("checked"));
        // The agreement box starts checked, so the form opens with the terms already accepted.
        queryCheck.setChecked(true);
        // The checkbox is 38 square at x 69 and ends at 107; the text starts at x 136, leaving 29
        // units between them.
        RelativeLayout.LayoutParams queryCheckParams = new RelativeLayout.LayoutParams(calculationX(38), calculationY(38));
        queryCheckParams.addRule(RelativeLayout.CENTER_VERTICAL);
        queryCheckParams.setMargins(calculationX(69), 0, 0, 0);
        checkLayout.addView(queryCheck, queryCheckParams);

        TextView rule = new TextView(context);
        rule.setText("我已阅读并同意【爱头条用户协议】");
        rule.setTextColor(Color.rgb(102,102,102));
        rule.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(38));
        RelativeLayout.LayoutParams ruleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ruleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ruleParams.setMargins(calculationX(136), 0, 0, 0);
        checkLayout.addView(rule, ruleParams);

        SpecialButton registerBtn = new SpecialButton(context);
        registerBtn.setId(registerBtn_id);
        registerBtn.setText("注册");
        registerBtn.setTextColor(Color.WHITE);
        registerBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(43));
        registerBtn.setGravity(Gravity.CENTER);
        float btnRadius = calculationX(15);
        // Green background with radius 15 in every entry, built by GeometryHelper so the button
        // gets rounded corners instead of a flat colour.
        GradientDrawable drawable = GeometryHelper.createRectangle(0, Color.WHITE,
                new float[]{btnRadius, btnRadius, btnRadius, btnRadius, btnRadius, btnRadius, btnRadius, btnRadius}, Color.rgb(0,199,156));
        GeometryHelper.setBackground(registerBtn, drawable);
        LinearLayout.LayoutParams registerBtnParams = new LinearLayout.LayoutParams(calculationX(982), calculationY(126));
        // The button is 982 by 126 and sits 52 units under the agreement row.
        registerBtnParams.setMargins(0, calculationX(52), 0, 0);
        confirmLayout.addView(registerBtn, registerBtnParams);
    }

}
