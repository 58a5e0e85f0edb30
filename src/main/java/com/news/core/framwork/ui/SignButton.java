/*
 * Builds a vertical sign-in tile: a day label above a square holder with an amount centered inside
 * it. onMeasure sizes each part as a fraction of the tile's own LayoutParams width and height
 * against a 130 by 176 reference. setData fills the two texts, and setSign or setUnSign switch
 * between a yellow and a grey palette of rounded-rectangle and oval backgrounds built by
 * GeometryHelper. The tile expects explicit pixel width and height in its LayoutParams before it
 * is measured or styled, since every size is read from there.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SignButton extends LinearLayout {
    private TextView dayText;
    private LinearLayout roundLayout;
    private TextView moneyText;

    public SignButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        dayText = new TextView(context);
        LayoutParams dayLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(dayText, dayLayoutParams);

        // roundLayout centers moneyText; its square size and oval background are applied later.
        roundLayout = new LinearLayout(getContext());
        LayoutParams roundLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(roundLayout, roundLayoutParams);
        roundLayout.setGravity(Gravity.CENTER);

        moneyText = new TextView(getContext());
        LayoutParams moneyTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        roundLayout.addView(moneyText, moneyTextLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are resized after super.onMeasure, and setLayoutParams requests another layout,
        // so the new sizes take effect on the following pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        LayoutParams dayLayoutParams = (LayoutParams) dayText.getLayoutParams();
        dayLayoutParams.width = LayoutParams.WRAP_CONTENT;
        dayLayoutParams.height = LayoutParams.WRAP_CONTENT;
        // Scaled from 130 by 176: a 130 by 176 tile gets a 10 top margin and 33 px day text, and a
        // 260 by 352 tile gets 20 and 66.
        dayLayoutParams.setMargins(0, getLayoutParams().height * 10 / 176, 0, 0);
        dayText.setLayoutParams(dayLayoutParams);
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutParams().width * 33f / 130);

        LayoutParams roundLayoutParams = (LayoutParams) roundLayout.getLayoutParams();
        // Width is used for both sides to keep the holder square: 113 at width 130, 226 at width
        // 260.
        roundLayoutParams.width = getLayoutParams().width * 113 / 130;
        roundLayoutParams.height = getLayoutParams().width * 113 / 130;
        roundLayoutParams.setMargins(0, getLayoutParams().height * 6 / 176, 0, 0);
        roundLayout.setLayoutParams(roundLayoutParams);

        LayoutParams moneyTextLayoutParams = (LayoutParams) moneyText.getLayoutParams();
        moneyTextLayoutParams.width = LayoutParams.WRAP_CONTENT;
        moneyTextLayoutParams.height = LayoutParams.WRAP_CONTENT;
        moneyText.setLayoutParams(moneyTextLayoutParams);
        // 26 px at width 130, 52 at width 260.
        moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getLayoutParams().width * 26f / 130);
    }

    public void setData(String day, String money) {
        dayText.setText(day);
        moneyText.setText(money);
    }

    public void setSign() {
        // The factor equals 11/130, so a 130-wide tile gets radius 11, and the eight equal values
        // round every corner alike. The border term uses integer division and is 0 for widths
        // below 130.
        float corners = 0.08461538461538461538461538461538461538461538f * getLayoutParams().width;
        GradientDrawable currentShadow = GeometryHelper.createRectangle(getLayoutParams().width * 1 / 130,
                Color.rgb(255, 220, 21),
                new float[]{
                        corners, corners, corners, corners,
                        corners, corners, corners, corners
                },
                Color.rgb(0xFF, 0xEA, 0x77));
        GeometryHelper.setBackground(this, currentShadow);

        dayText.setTextColor(Color.rgb(0xff, 0x4e, 0x00));
        moneyText.setTextColor(Color.rgb(255, 255, 255));

        // Oval border of width*7/130, which is 7 at width 130.
        currentShadow = GeometryHelper.createOval(
                getLayoutParams().width * 7 / 130,
                Color.rgb(255, 174, 0),
                Color.rgb(255, 150, 0));
        GeometryHelper.setBackground(roundLayout, currentShadow);
    }

    /**
     * Same geometry as setSign, with grey backgrounds and a grey day label.
     */
    public void setUnSign() {
        float corners = 0.08461538461538461538461538461538461538461538f * getLayoutParams().width;
        GradientDrawable currentShadow = GeometryHelper.createRectangle(
                getLayoutParams().width * 1 / 130,
                Color.rgb(227, 227, 227),
                new float[]{
                        corners, corners, corners, corners,
                        corners, corners, corners, corners
                },
                Color.rgb(235, 235, 235));
        GeometryHelper.setBackground(this, currentShadow);

        dayText.setTextColor(Color.rgb(102, 102, 102));
        moneyText.setTextColor(Color.rgb(255, 255, 255));
        currentShadow = GeometryHelper.createOval(
                getLayoutParams().width * 7 / 130,
                Color.rgb(205, 205, 205),
                Color.rgb(189, 189, 189));
        GeometryHelper.setBackground(roundLayout, currentShadow);
    }
}
