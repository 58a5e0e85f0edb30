/*
 * Builds a fixed registration form with a title bar in the header. The content area holds a phone
 * row, a verification-code row with an orange get-code button and a password row, each followed by
 * a one-unit gray divider. Below those, a vertical container holds a pre-checked agreement box
 * with its text and an orange register button. Each row and divider anchors to the one above
 * through RelativeLayout BELOW rules, forming the id chain 20002, 20006, 20003, 20007, 20004,
 * 20008, 20005. The container then hangs from 20005. The constructor attaches no listeners and
 * does no validation; it only creates, styles and places views, fetching icons from the inherited
 * resourceManager by name.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.CountdownCheckBox;
import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.RoundRectDrawable;

public final class RegisterPage extends HeaderContentLayout {

    public RegisterPage(Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, "注册新用户"));
        RelativeLayout topDivider = new RelativeLayout(context);
        topDivider.setId(20002);
        topDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams topDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // The 70-unit top margin leaves a gray gap above the form. Id 20002 is the first link in
        // the BELOW chain.
        topDividerParams.setMargins(0, DisplayUtils.scaleHeight(70), 0, 0);
        contentLayout.addView(topDivider, topDividerParams);
        RelativeLayout phoneRow = new RelativeLayout(context);
        phoneRow.setId(20006);
        phoneRow.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams phoneRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        // Each row is 135 units tall, and each divider after it adds one unit. Phone row, divider,
        // code row, divider and password row therefore stack to 135 × 3 + 2 = 407 units below the
        // top divider.
        phoneRowParams.addRule(RelativeLayout.BELOW, 20002);
        contentLayout.addView(phoneRow, phoneRowParams);
        ImageView phoneIcon = new ImageView(context);
        phoneIcon.setImageDrawable(resourceManager.getDrawable("phone"));
        RelativeLayout.LayoutParams phoneIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(41), DisplayUtils.scaleHeight(63));
        phoneIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The icon spans 66 to 107 width units. The input's 158-unit left margin starts past it,
        // and the code and password rows keep the same 66 and 158 offsets so their icons and
        // fields line up in columns.
        phoneIconParams.setMargins(DisplayUtils.scaleWidth(66), 0, 0, 0);
        phoneRow.addView(phoneIcon, phoneIconParams);
        EditText phoneInput = new EditText(context);
        phoneInput.setId(20009);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        phoneInput.setSingleLine(true);
        phoneInput.setHint("请输入手机号");
        // The number class brings up a digit keyboard, whereas LoginPage2 uses the phone class
        // that also allows symbols.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A null background leaves the field without its own frame, so the white row and gray
        // dividers serve as its border.
        DisplayUtils.setBackground(phoneInput, null);
        RelativeLayout.LayoutParams phoneInputParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(550), DisplayUtils.scaleHeight(126));
        // A 126-high field aligned to the bottom of a 135-high row leaves 9 units above it.
        phoneInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        phoneInputParams.setMargins(DisplayUtils.scaleWidth(158), 0, 0, 0);
        phoneRow.addView(phoneInput, phoneInputParams);
        RelativeLayout phoneDivider = new RelativeLayout(context);
        phoneDivider.setId(20003);
        phoneDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams phoneDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        phoneDividerParams.addRule(RelativeLayout.BELOW, 20006);
        contentLayout.addView(phoneDivider, phoneDividerParams);
        RelativeLayout codeRow = new RelativeLayout(context);
        codeRow.setId(20007);
        codeRow.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams codeRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        codeRowParams.addRule(RelativeLayout.BELOW, 20003);
        contentLayout.addView(codeRow, codeRowParams);
        ImageView codeIcon = new ImageView(context);
        codeIcon.setImageDrawable(resourceManager.getDrawable("verification"));
        RelativeLayout.LayoutParams codeIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(52), DisplayUtils.scaleHeight(58));
        codeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeIconParams.setMargins(DisplayUtils.scaleWidth(66), 0, 0, 0);
        codeRow.addView(codeIcon, codeIconParams);
        EditText codeInput = new EditText(context);
        codeInput.setId(20010);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        codeInput.setSingleLine(true);
        codeInput.setHint("请输入验证码");
        // LengthFilter(6) caps the field at six characters. A longer paste is cut down to fit
        // rather than rejected.
        InputFilter[] codeFilters = {new InputFilter.LengthFilter(6)};
        // setFilters replaces the whole filter array, so any other filter must go into this same
        // array.
        codeInput.setFilters(codeFilters);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        DisplayUtils.setBackground(codeInput, null);
        RelativeLayout.LayoutParams codeInputParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(550), DisplayUtils.scaleHeight(126));
        codeInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        codeInputParams.setMargins(DisplayUtils.scaleWidth(158), 0, 0, 0);
        codeRow.addView(codeInput, codeInputParams);
        // A CountdownCheckBox serves as the get-code button. Its id 20011 differs from
        // LoginPage2's phone input id, but ids only need to be unique within one page's tree.
        CountdownCheckBox codeButton = new CountdownCheckBox(context);
        codeButton.setId(20011);
        float codeCornerRadius = DisplayUtils.scaleWidth(10);
        // Both backgrounds use the same 10-unit radius on every corner. The light gray one is
        // passed second to setDrawables and the orange one first.
        RoundRectDrawable disabledBackground = DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{codeCornerRadius, codeCornerRadius, codeCornerRadius, codeCornerRadius,
                codeCornerRadius, codeCornerRadius, codeCornerRadius, codeCornerRadius}, Color.LTGRAY);
        codeButton.setDrawables(DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{codeCornerRadius, codeCornerRadius, codeCornerRadius, codeCornerRadius,
                codeCornerRadius, codeCornerRadius, codeCornerRadius, codeCornerRadius}, Color.rgb(255, 156, 0)), disabledBackground);
        int codeTextSize = DisplayUtils.scaleWidth(40);
        // The public countdownSeconds and originalText fields are assigned directly. originalText
        // is given the same label that setText shows, so the two start equal.
        codeButton.countdownSeconds = 30000L;
        codeButton.originalText = "获取验证码";
        codeButton.setText("获取验证码");
        codeButton.setTextColor(Color.WHITE);
        codeButton.setGravity(Gravity.CENTER);
        codeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, codeTextSize);
        // The button is 304 × 98 units, right-aligned with a 42-unit right margin. It shares the
        // row with the 550-wide input that starts at 158, so on narrow scales the field's right
        // end can run under the button.
        RelativeLayout.LayoutParams codeButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(304), DisplayUtils.scaleHeight(98));
        codeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        codeButtonParams.setMargins(0, 0, DisplayUtils.scaleWidth(42), 0);
        codeRow.addView(codeButton, codeButtonParams);
        RelativeLayout codeDivider = new RelativeLayout(context);
        codeDivider.setId(20004);
        codeDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams codeDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        codeDividerParams.addRule(RelativeLayout.BELOW, 20007);
        contentLayout.addView(codeDivider, codeDividerParams);
        RelativeLayout passwordRow = new RelativeLayout(context);
        passwordRow.setId(20008);
        passwordRow.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams passwordRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        // Anchoring to 20004 places the password row after the code row's divider; inserting a new
        // row means rewiring this id and the one after it.
        passwordRowParams.addRule(RelativeLayout.BELOW, 20004);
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
        // setSingleLine runs before the password input type is applied. In the other order it
        // would install a single-line transformation in place of the masking.
        passwordInput.setSingleLine(true);
        passwordInput.setHint("请输入密码");
        // The password variation gives a masked text field.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        DisplayUtils.setBackground(passwordInput, null);
        // Passwords are capped at 20 characters by this filter, which replaces any filters the
        // field had.
        InputFilter[] passwordFilters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        passwordInput.setFilters(passwordFilters);
        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(550), DisplayUtils.scaleHeight(126));
        passwordInputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        passwordInputParams.setMargins(DisplayUtils.scaleWidth(158), 0, 0, 0);
        passwordRow.addView(passwordInput, passwordInputParams);
        RelativeLayout passwordDivider = new RelativeLayout(context);
        passwordDivider.setId(20005);
        passwordDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams passwordDividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        passwordDividerParams.addRule(RelativeLayout.BELOW, 20008);
        contentLayout.addView(passwordDivider, passwordDividerParams);
        // A vertical LinearLayout stacks the agreement row and register button without further
        // ids. CENTER_HORIZONTAL centres the 982-wide button horizontally.
        LinearLayout bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        bottomContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams bottomContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container anchors under the last divider, 20005, which closes the BELOW chain.
        bottomContainerParams.addRule(RelativeLayout.BELOW, 20005);
        contentLayout.addView(bottomContainer, bottomContainerParams);
        RelativeLayout agreementRow = new RelativeLayout(context);
        agreementRow.setId(20015);
        LinearLayout.LayoutParams agreementRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementRowParams.setMargins(0, DisplayUtils.scaleWidth(25), 0, 0);
        bottomContainer.addView(agreementRow, agreementRowParams);
        CountdownCheckBox agreementCheckBox = new CountdownCheckBox(context);
        agreementCheckBox.setId(20013);
        // The agreement box passes its unchecked drawable first and its checked drawable second.
        agreementCheckBox.setDrawables(resourceManager.getDrawable("unchecked"), resourceManager.getDrawable("checked"));
        // The box starts checked, so the agreement is accepted by default.
        agreementCheckBox.setChecked(true);
        RelativeLayout.LayoutParams agreementCheckBoxParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(38), DisplayUtils.scaleHeight(38));
        agreementCheckBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        agreementCheckBoxParams.setMargins(DisplayUtils.scaleWidth(69), 0, 0, 0);
        agreementRow.addView(agreementCheckBox, agreementCheckBoxParams);
        TextView agreementText = new TextView(context);
        agreementText.setText("我已阅读并同意【示例应用用户协议】");
        agreementText.setTextColor(Color.rgb(102, 102, 102));
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
        RelativeLayout.LayoutParams agreementTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text's 136-unit left margin clears the 38-wide box that starts at 69, since 69 + 38
        // = 107, leaving a 29-unit gap.
        agreementTextParams.setMargins(DisplayUtils.scaleWidth(136), 0, 0, 0);
        agreementRow.addView(agreementText, agreementTextParams);
        DebounceButton registerButton = new DebounceButton(context);
        registerButton.setId(20014);
        registerButton.setText("注册");
        registerButton.setTextColor(Color.WHITE);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(43));
        registerButton.setGravity(Gravity.CENTER);
        float registerCornerRadius = DisplayUtils.scaleWidth(15);
        // Every corner gets the same 15-unit radius, and the fill is orange (255, 78, 0) instead
        // of the login page's green.
        DisplayUtils.setBackground(registerButton, DisplayUtils.createCornerShadowDrawable(0, Color.WHITE, new float[]{registerCornerRadius, registerCornerRadius,
                registerCornerRadius, registerCornerRadius, registerCornerRadius, registerCornerRadius, registerCornerRadius, registerCornerRadius},
                Color.rgb(255, 78, 0)));
        LinearLayout.LayoutParams registerButtonParams = new LinearLayout.LayoutParams(DisplayUtils.scaleWidth(982), DisplayUtils.scaleHeight(126));
        // The 52-unit top margin separates the button from the agreement row, which itself sits 25
        // units below the last divider.
        registerButtonParams.setMargins(0, DisplayUtils.scaleWidth(52), 0, 0);
        bottomContainer.addView(registerButton, registerButtonParams);
    }
}
