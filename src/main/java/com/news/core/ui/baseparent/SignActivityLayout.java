/*
 * Builds the sign-in centre screen: a TitleLayout with a fixed title and a rules button in the
 * inherited title area, then a SignView in backLayout. The rules button is a small RelativeLayout
 * holding an icon and a white label, placed at the right of the title area and centred vertically.
 * The SignView is kept in a public field so the owning screen can reach it directly, without an id
 * lookup.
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
import com.news.core.ui.SignView;

public class SignActivityLayout extends ParentLayout {

    /**
     * Assigned once in the constructor and then added to backLayout, so the field and the
     * displayed view are the same object.
     */
    public SignView signView;

    public SignActivityLayout(Context context) {
        super(context);
        TitleLayout titleLayout = new TitleLayout(context, "签到中心");
        baseTitleLayout.addView(titleLayout);

        RelativeLayout topRule = new RelativeLayout(context);
        // The rules container gets id 11001; nothing else in this class refers to that id.
        topRule.setId(11001);
        RelativeLayout.LayoutParams topRuleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topRuleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRuleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topRuleParams.setMargins(0, 0, calculationX(30), 0);
        baseTitleLayout.addView(topRule, topRuleParams);

        ImageView rule_img = new ImageView(context);
        rule_img.setImageDrawable(resourceManager.getDrawable("read_rule_img"));
        RelativeLayout.LayoutParams rule_imgParams = new RelativeLayout.LayoutParams(calculationX(42), calculationY(42));
        rule_imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rule_imgParams.setMargins(0, 0, 0, 0);
        topRule.addView(rule_img, rule_imgParams);

        TextView rule_txt = new TextView(context);
        rule_txt.setText("签到规则");
        rule_txt.setTextColor(Color.rgb(255, 255, 255));
        rule_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
        RelativeLayout.LayoutParams rule_txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label starts 48 units in, so after the 42-wide icon at x 0 there are 6 units between
        // icon and text.
        rule_txtParams.setMargins(calculationX(48), 0, 0, 0);
        rule_txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        topRule.addView(rule_txt, rule_txtParams);

        signView = new SignView(context);
        backLayout.addView(signView);
    }

}
