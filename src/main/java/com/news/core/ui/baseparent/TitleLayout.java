/*
 * Builds a fixed-height title bar inside the inherited baseTitleLayout. The bar is a coloured
 * strip with a square back-button area at its left, which holds a centred icon, and a title text
 * placed to the right of that area. All sizes pass through the inherited calculationX and
 * calculationY, and the icon is looked up by name through resourceManager. The public ids let
 * callers find the back area and the title text after construction, for example to attach a click
 * listener.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.ParentLayout;

public class TitleLayout extends ParentLayout {

    private static final int title_layout_id = 10003;
    public static final int goback_layout_id = 10002;
    public static final int titleText_id = 10004;

    public TitleLayout(Context context, String titleTxt, int backLayoutColor, int titleTxtColor, String backIcon) {
        super(context);

        // The outer height of 128 matches the inner strip, so the bar and its content are the same
        // height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(128));
        this.setLayoutParams(layoutParams);

        // TitleLayout
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setId(title_layout_id);
        titleLayout.setBackgroundColor(backLayoutColor);
        RelativeLayout.LayoutParams titleLayoutPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(128));
        baseTitleLayout.addView(titleLayout, titleLayoutPara);

        // 返回按钮
        RelativeLayout gobackLayout = new RelativeLayout(context);
        gobackLayout.setId(goback_layout_id);
        // The back area is 128 by 128, so it is square and as tall as the strip; the 50 by 42 icon
        // is centred inside it.
        titleLayout.addView(gobackLayout, calculationX(128), calculationY(128));

        ImageView backImg = new ImageView(context);
        backImg.setImageDrawable(resourceManager.getDrawable(backIcon));
        RelativeLayout.LayoutParams backImgPara = new RelativeLayout.LayoutParams(calculationX(50), calculationY(42));
        backImgPara.addRule(RelativeLayout.CENTER_IN_PARENT);
        gobackLayout.addView(backImg, backImgPara);

        // 标题
        TextView titleTxtView = new TextView(context);
        titleTxtView.setId(titleText_id);
        titleTxtView.setTextColor(titleTxtColor);
        // The size is given in raw pixels from calculationX(50), so it follows the same scaling as
        // the layout sizes rather than the user's font-size setting.
        titleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(50));
        titleTxtView.setText(titleTxt);
        RelativeLayout.LayoutParams titleTxtPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTxtPara.addRule(RelativeLayout.CENTER_VERTICAL);
        // This rule depends on the id set on gobackLayout above; without that id the text would
        // not be placed after the back area.
        titleTxtPara.addRule(RelativeLayout.RIGHT_OF, goback_layout_id);

        titleLayout.addView(titleTxtView, titleTxtPara);
    }

    public TitleLayout(Context context, String titleTxt) {
        // The defaults are an RGB (0, 195, 153) background, white text and the drawable named
        // "back".
        this(context, titleTxt, Color.rgb(0, 195, 153), Color.WHITE, "back");
    }
}
