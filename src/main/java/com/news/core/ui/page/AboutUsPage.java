/*
 * Builds a static about screen: a nav bar titled 关于我们 in the header, then in the content area the
 * app's launcher icon, a name line, a version line, and two contact rows (fan group and customer
 * QQ) split by a thin divider. Each child gets its own absolute top margin from the top of the
 * content area rather than a rule tied to another view, so moving one element never shifts the
 * others. The constructor does all the work, and the page keeps no state and needs no later calls.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

/**
 * 关于我们页面
 */
public final class AboutUsPage extends HeaderContentLayout {
    public AboutUsPage(Context context){
        super(context);
        // The nav bar goes into the header container from HeaderContentLayout, and everything
        // after this is added to contentLayout.
        headerLayout.addView(new NavBarView(context,"关于我们"));

        ImageView ivImage = new ImageView(context);
        // Shows the installed package's own launcher icon, read through the package manager,
        // instead of a bundled drawable; FIT_XY stretches it to the 253 by 253 box whatever its
        // aspect ratio.
        ivImage.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams logoParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(253), DisplayUtils.scaleHeight(253));
        logoParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin 258 plus height 253 puts the logo's bottom edge at 511, which leaves a gap
        // above the name line at 586.
        logoParam.setMargins(0,DisplayUtils.scaleHeight(258),0,0);
        contentLayout.addView(ivImage,logoParam);

        TextView tvVersion = new TextView(context);
        // versionName comes from the shared resource manager; if it were null, Java string
        // concatenation would show the word null after the V prefix.
        tvVersion.setText("版本：V" + AppEntry.getResourceManager().versionName);
        // COMPLEX_UNIT_PX makes the scaled value a raw pixel size, so the user's system font-size
        // setting does not enlarge this text; every text view in these pages does the same.
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.scaleWidth(44));
        tvVersion.setTextColor(Color.rgb(153, 153, 153));
        RelativeLayout.LayoutParams tvVersionParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvVersionParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The version line sits at 668, below the name line at 586, even though it is added first;
        // the order of addView does not matter because each view is placed by its own top margin.
        tvVersionParam.setMargins(0,DisplayUtils.scaleHeight(668),0,0);
        contentLayout.addView(tvVersion,tvVersionParam);

        TextView tvName = new TextView(context);
        tvName.setText("爱赚红包 爱阅读");
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,DisplayUtils.scaleWidth(52));
        tvName.setTextColor(Color.rgb(51, 51, 51));
        RelativeLayout.LayoutParams tvNameParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvNameParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvNameParam.setMargins(0,DisplayUtils.scaleHeight(586),0,0);
        contentLayout.addView(tvName,tvNameParam);

        ImageView ivGroup = new ImageView(context);
        ivGroup.setImageDrawable(resourceManager.getDrawable("group"));
        RelativeLayout.LayoutParams ivGroupParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(48), DisplayUtils.scaleHeight(52));
        // Row geometry: the 48-wide icon spans x 82 to 130 and the label starts at 163, a 33-unit
        // gap; the label's top at 1135 is 3 units above the icon's at 1138.
        ivGroupParam.setMargins(DisplayUtils.scaleWidth(82),DisplayUtils.scaleHeight(1138),0,0);
        contentLayout.addView(ivGroup,ivGroupParam);

        TextView tvGroupName = new TextView(context);
        tvGroupName.setText("粉丝QQ群");
        tvGroupName.setTextColor(Color.rgb(51, 51, 51));
        tvGroupName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(48));
        RelativeLayout.LayoutParams tvGroupNameParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvGroupNameParam.setMargins(DisplayUtils.scaleWidth(163),DisplayUtils.scaleHeight(1135),0,0);
        contentLayout.addView(tvGroupName,tvGroupNameParam);

        TextView tvGroupNumber = new TextView(context);
        tvGroupNumber.setText("123456789");
        tvGroupNumber.setTextColor(Color.rgb(51, 51, 51));
        tvGroupNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(48));
        RelativeLayout.LayoutParams tvGroupNumberParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT with an 80-unit right margin pins the number's right edge, so longer
        // text grows leftward toward the label instead of off the screen.
        tvGroupNumberParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvGroupNumberParam.setMargins(0,DisplayUtils.scaleHeight(1135),DisplayUtils.scaleWidth(80),0);
        contentLayout.addView(tvGroupNumber,tvGroupNumberParam);

        // A 904-wide, 1-unit-tall grey strip, centred, serves as the rule between the group row
        // (top about 1135) and the QQ row (top about 1295), sitting at 1248.
        RelativeLayout rlDevider = new RelativeLayout(context);
        rlDevider.setBackgroundColor(Color.rgb(230,230,230));
        RelativeLayout.LayoutParams rlDeviderParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(904),DisplayUtils.scaleHeight(1));
        rlDeviderParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlDeviderParam.setMargins(0,DisplayUtils.scaleHeight(1248),0,0);
        contentLayout.addView(rlDevider,rlDeviderParam);

        ImageView ivQQ = new ImageView(context);
        ivQQ.setImageDrawable(resourceManager.getDrawable("qq"));
        RelativeLayout.LayoutParams ivQQParam = new RelativeLayout.LayoutParams(
                DisplayUtils.scaleWidth(48), DisplayUtils.scaleHeight(52));
        // The QQ row repeats the group row's horizontal geometry (icon at 82, label at 163, number
        // 80 from the right) with tops of 1301 and 1295.
        ivQQParam.setMargins(DisplayUtils.scaleWidth(82),DisplayUtils.scaleHeight(1301),0,0);
        contentLayout.addView(ivQQ,ivQQParam);

        TextView tvQQName = new TextView(context);
        tvQQName.setText("客服QQ");
        tvQQName.setTextColor(Color.rgb(51, 51, 51));
        tvQQName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(48));
        RelativeLayout.LayoutParams tvQQNameParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvQQNameParam.setMargins(DisplayUtils.scaleWidth(163),DisplayUtils.scaleHeight(1295),0,0);
        contentLayout.addView(tvQQName,tvQQNameParam);

        TextView tvQQNumber = new TextView(context);
        tvQQNumber.setText("1234567890");
        tvQQNumber.setTextColor(Color.rgb(51, 51, 51));
        tvQQNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(48));
        RelativeLayout.LayoutParams tvQQNumberParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvQQNumberParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvQQNumberParam.setMargins(0,DisplayUtils.scaleHeight(1295),DisplayUtils.scaleWidth(80),0);
        contentLayout.addView(tvQQNumber,tvQQNumberParam);
    }
}
