/*
 * Builds a modal, full-window tip dialog: a white rounded card holding an icon, a message and one
 * bottom button. The constructor configures the window, builds the card from DialogLayout, then
 * finds the three views again through the shared fixed ids. Callers chain setTheme, setMessage and
 * setButton on the returned instance before show(). A click on the button is the only way the
 * dialog closes.
 */
package com.news.core.framwork.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;

public class AppTips extends Dialog {
    /**
     * Fixed ids that DialogLayout gives the card's views and that the constructor's findViewById
     * calls use; changing one side without the other leaves a field null.
     */
    public static final int img_id = 10011;
    public static final int tips_id = 10012;
    public static final int cancelBtn_id = 10013;
    /**
     * Accepted by setTheme(int); any other number leaves the icon unchanged.
     */
    public static final int THEME_WARN = 2;
    public static final int THEME_UPDATE = 1;
    /**
     * Values for setButton's which argument; BUTTON_POSITIVE is accepted but changes nothing.
     */
    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 2;

    private ImageView img;
    private TextView tips;
    private SpecialButton cancelBtn;

    public AppTips(Context context) {
        super(context);
        // init must come before setContentView, because requestWindowFeature fails once content
        // has been added.
        init();
        setContentView(new DialogLayout(context));
        // Stretches the window to the full screen, so the layout's back layer covers it and the
        // card is centred inside.
        trimView();

        // These lookups only succeed after setContentView above; before it they would return null.
        img = (ImageView) findViewById(img_id);
        tips = (TextView) findViewById(tips_id);
        cancelBtn = (SpecialButton) findViewById(cancelBtn_id);
    }

    private void init() {
        // A transparent window background lets only the white card show, over the content behind,
        // which is dimmed at half strength.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setDimAmount(0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Back presses and outside touches are ignored. If setButton is never called with
        // BUTTON_NEGATIVE, the button has no listener and the user cannot close the dialog.
        setCancelable(false);
    }

    private void trimView() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    public AppTips setTheme(int theme) {
        if (theme == THEME_UPDATE) {
            img.setImageDrawable(AppEntry.getResourceManager().getDrawable("update_icon"));
        } else if (theme == THEME_WARN) {
            img.setImageDrawable(AppEntry.getResourceManager().getDrawable("warn_icon"));
        }
        return this;
    }

    //自定义图标
    public AppTips setTheme(String icon){
        // The icon name goes to the resource manager as given, the same call the int variant makes
        // with its two fixed names.
        img.setImageDrawable(AppEntry.getResourceManager().getDrawable(icon));
        return this;
    }

    public AppTips setMessage(String message) {
        // Centres the text, matching the gravity the layout already sets.
        return setMessage(message, Gravity.CENTER);
    }

    public AppTips setMessage(String message, int gravity) {
        tips.setText(message);
        tips.setGravity(gravity);
        return this;
    }

    public AppTips setButton(int which, String text, View.OnClickListener listener) {
        // The default colours equal the ones DialogLayout first gives the button, so only the
        // label and the click behaviour change.
        return setButton(which, text, Color.rgb(247, 247, 249), Color.rgb(166, 166, 166), listener);
    }

    public AppTips setButton(int which, String text, int buttonBackColor, int buttonTextColor, View.OnClickListener listener) {
        if (which == BUTTON_POSITIVE) {
            // this layout has no positive button
        } else if (which == BUTTON_NEGATIVE) {
            cancelBtn.setText(text);
            // The background is rebuilt on each call. Zeros in the first four radius slots and the
            // radius in the last four round only the bottom corners, matching the card's lower
            // edge.
            float radius = GeometryHelper.calculationX(21);
            GradientDrawable gradientDrawable = GeometryHelper.createRectangle(0, 0, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, buttonBackColor);
            GeometryHelper.setBackground(cancelBtn, gradientDrawable);
            cancelBtn.setTextColor(buttonTextColor);
            // Replaces any earlier listener. dismiss() runs before the caller's listener, so a
            // null listener still closes the dialog.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
        return this;
    }


    private class DialogLayout extends ParentLayout {

        public DialogLayout(Context context) {
            super(context);
            float radius = GeometryHelper.calculationX(21);
            RelativeLayout mainContainer = new RelativeLayout(context);
            GradientDrawable gradientDrawable = GeometryHelper.createRectangle(0, 0, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.WHITE);
            GeometryHelper.setBackground(mainContainer, gradientDrawable);
            // The card has a fixed width of 856 design units and grows with its content; the
            // button below spans the same width.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(calculationX(856), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            backLayout.addView(mainContainer, params);

            ImageView img = new ImageView(context);
            img.setId(AppTips.img_id);
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(calculationX(150), calculationY(150));
            imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imgParams.setMargins(0, calculationY(78), 0, 0);
            mainContainer.addView(img, imgParams);

            TextView tips = new TextView(context);
            tips.setId(AppTips.tips_id);
            tips.setGravity(Gravity.CENTER);
            tips.setTextColor(Color.rgb(102, 102, 102));
            tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(37));
            tips.setLineSpacing(12, 1f);
            RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(calculationX(700), ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The message sits below the icon and the button below the message, so the vertical
            // order rests on these id rules.
            tipsParams.addRule(RelativeLayout.BELOW, AppTips.img_id);
            tipsParams.setMargins(0, calculationY(30), 0, 0);
            mainContainer.addView(tips, tipsParams);

            SpecialButton cancelBtn = new SpecialButton(context);
            cancelBtn.setId(AppTips.cancelBtn_id);
            // Label shown until setButton replaces it.
            cancelBtn.setText("确定");
            cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
            cancelBtn.setTextColor(Color.rgb(166, 166, 166));
            GradientDrawable cancelBackground = GeometryHelper.createRectangle(0, 0, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Color.rgb(247, 247, 249));
            GeometryHelper.setBackground(cancelBtn, cancelBackground);
            RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(calculationX(856), calculationY(138));
            cancelParams.addRule(RelativeLayout.BELOW, AppTips.tips_id);
            cancelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cancelParams.setMargins(0, calculationY(30), 0, 0);
            mainContainer.addView(cancelBtn, cancelParams);
        }

    }

}
