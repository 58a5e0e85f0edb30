/*
 * Builds a fixed login form with a title bar in the header. The content area holds a phone row and
 * a password row, each framed by one-unit gray dividers, then a forgot-password link and a green
 * login button. Rows stack through RelativeLayout BELOW rules that name the id set on the view
 * above, so each of those ids is an anchor for the next view. The constructor attaches no
 * listeners or input handling; it only creates, styles and places views, reading the icons from
 * the inherited resourceManager by name.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class LoginPage2 extends HeaderContentLayout {

    public LoginPage2(Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, "登录"));
        RelativeLayout topDivider = new RelativeLayout(context);
        topDivider.setId(20002);
        topDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        // The divider is one scaled unit tall and starts 70 units below the content top. Its id
        // 20002 is the anchor the phone row hangs from.
        RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        topDividerParams.setMargins(0, DisplayUtils.scaleHeight(70), 0, 0);
        contentLayout.addView(topDivider, topDividerParams);
        RelativeLayout phoneRow = new RelativeLayout(context);
        phoneRow.setId(20006);
        phoneRow.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams phoneRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        // BELOW 20002 resolves against a sibling in contentLayout. If that id changed or the
        // divider were dropped, RelativeLayout would ignore the rule and the row would sit at the
        // top edge.
        phoneRowParams.addRule(RelativeLayout.BELOW, 20002);
        contentLayout.addView(phoneRow, phoneRowParams);
        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setImageDrawable(resourceManager.getDrawable("phone"));
        RelativeLayout.LayoutParams phoneIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(41), DisplayUtils.scaleHeight(63));
        phoneIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon spans from 66 to 66 + 41 = 107 width units, so the input's 158 left margin
        // below leaves a 51-unit gap after it.
        phoneIconParams.setMargins(DisplayUtils.scaleWidth(66), 0, 0, 0);
        phoneRow.addView(phoneIcon, phoneIconParams);
        EditText phoneInput = new EditText(context);
        phoneInput.setId(20011);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        phoneInput.setSingleLine(true);
        phoneInput.setHint("手机号");
        // The phone class gives a dial-pad style keyboard that also allows symbols such as + and
        // #. RegisterPage uses the number class instead.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Passing null as the background keeps the field from drawing a frame of its own, so the
        // row's white fill and the gray dividers form the visible border.
        DisplayUtils.setBackground(phoneInput, null);
        RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(550), DisplayUtils.scaleHeight(126));
        // A 126-high field aligned to the bottom of a 135-high row leaves 9 units above the text
        // and none below.
        phoneInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phoneInputParams.setMargins(DisplayUtils.scaleWidth(158), 0, 0, 0);
        phoneRow.addView(phoneInput, phoneInputParams);
        RelativeLayout middleDivider = new RelativeLayout(context);
        middleDivider.setId(20003);
        middleDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams middleDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // The middle divider chains the password row to the phone row: 20006 gives 20003, which
        // gives 20008 below it.
        middleDividerParams.addRule(RelativeLayout.BELOW, 20006);
        contentLayout.addView(middleDivider, middleDividerParams);
        RelativeLayout passwordRow = new RelativeLayout(context);
        passwordRow.setId(20008);
        passwordRow.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams passwordRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        passwordRowParams.addRule(RelativeLayout.BELOW, 20003);
        contentLayout.addView(passwordRow, passwordRowParams);
        ImageView passwordIcon = new ImageView(context);
        passwordIcon.setImageDrawable(resourceManager.getDrawable("password"));
        RelativeLayout.LayoutParams passwordIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(50), DisplayUtils.scaleHeight(50));
        passwordIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordIconParams.setMargins(DisplayUtils.scaleWidth(66), 0, 0, 0);
        passwordRow.addView(passwordIcon, passwordIconParams);
        EditText passwordInput = new EditText(context);
        passwordInput.setId(20012);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        // setSingleLine has to come before the password input type. Called afterwards, it would
        // install a single-line transformation in place of the masking and show typed characters.
        passwordInput.setSingleLine(true);
        passwordInput.setHint("密码");
        // The password variation masks typed characters.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        DisplayUtils.setBackground(passwordInput, null);
        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(550), DisplayUtils.scaleHeight(126));
        passwordInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passwordInputParams.setMargins(DisplayUtils.scaleWidth(158), 0, 0, 0);
        passwordRow.addView(passwordInput, passwordInputParams);
        RelativeLayout bottomDivider = new RelativeLayout(context);
        bottomDivider.setId(20004);
        bottomDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams bottomDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        bottomDividerParams.addRule(RelativeLayout.BELOW, 20008);
        contentLayout.addView(bottomDivider, bottomDividerParams);
        // The row has no id and no view anchors to it. It shares the 20004 anchor with the login
        // button and sits only 25 units below the divider.
        RelativeLayout forgotRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams forgotRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgotRowParams.addRule(RelativeLayout.BELOW, 20004);
        forgotRowParams.setMargins(0, DisplayUtils.scaleHeight(25), 0, 0);
        contentLayout.addView(forgotRow, forgotRowParams);
        TextView forgotText = new TextView(context);
        forgotText.setId(20014);
        forgotText.setText("忘记密码?");
        forgotText.setTextColor(Color.rgb(102, 102, 102));
        forgotText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
        forgotText.setPadding(0, DisplayUtils.scaleHeight(10), 0, DisplayUtils.scaleHeight(10));
        forgotText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams forgotTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgotTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Right alignment with a 60-unit right margin pins the link to the row's right edge. The
        // 10-unit top and bottom padding enlarge its tap area without moving the text.
        forgotTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgotTextParams.setMargins(0, 0, DisplayUtils.scaleWidth(60), 0);
        forgotRow.addView(forgotText, forgotTextParams);
        DebounceButton loginButton = new DebounceButton(context);
        loginButton.setId(20013);
        loginButton.setText("登录");
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(43));
        loginButton.setGravity(Gravity.CENTER);
        float cornerRadius = DisplayUtils.scaleWidth(15);
        // Every slot of the eight-entry radius array holds the same 15-unit value, so all corners
        // round alike; the last argument supplies the green fill.
        DisplayUtils.setBackground(loginButton, DisplayUtils.createCornerShadowDrawable(0, Color.WHITE, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Color.rgb(0, 199, 156)));
        RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(982), DisplayUtils.scaleHeight(126));
        loginButtonParams.addRule(RelativeLayout.BELOW, 20004);
        loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button anchors to the same divider as the forgot-password row, but its 126-unit top
        // margin puts it below that link. If the link grew taller than about 100 units, the two
        // would overlap.
        loginButtonParams.setMargins(0, DisplayUtils.scaleWidth(126), 0, 0);
        contentLayout.addView(loginButton, loginButtonParams);
    }
}
