/*
 * Builds the hot-search screen entirely in code. A title block holds a rounded search field and a
 * search button. Below it come a green reward panel with a status text and a hidden progress area,
 * a header row for popular searches, a fixed-height white body with a BrowserLocalView, and a rule
 * image followed by a rule text. Each block goes into the inherited backLayout and is stacked with
 * RelativeLayout BELOW rules that point at the id set on the block above, so the setId calls and
 * the anchors form one vertical chain. setElectricity drives the public ClipDrawable that paints
 * the progress fill.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.BrowserLocalView;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.ParentRefreshLayout;
import com.news.core.framwork.ui.RoundCornerLayout;
import com.news.core.utils.FileUtil;

public class HotWordActivityLayout extends ParentRefreshLayout {

    /**
     * These ids are fixed numbers so the views can be found by findViewById on this hierarchy;
     * several also serve as BELOW anchors inside the constructor, so changing one means changing
     * its anchor too.
     */
    public static final int browser_id = 11001;//浏览器ID

    public static final int serchEdit_id = 11002;
    public static final int serchTxt_id = 11003;
    public static final int browserLayout_id = 11004;
    public static final int mRefreshLayout_id = 11005;
    public static final int serchLayout_id = 11006;
    public static final int imgRule_id = 11007;
    public static final int txtRule_id = 11008;
    public static final int baseTitleLayout_id = 11009;
    public static final int browserBody_id = 11010;
    public static final int rewardLayout_id = 11011;
    public static final int rewardFail_id = 11012;
    public static final int rewardBodyLayout_id = 11013;
    public static final int dayGoldTxt_id = 11014;
    public static final int searchCountTxt_id = 11015;
    /**
     * Foreground of the progress bar, public so its level can be changed; a ClipDrawable starts at
     * level 0 and draws nothing until setElectricity raises it.
     */
    public ClipDrawable progress;

    public HotWordActivityLayout(Context context) {
        super(context);

        // Title block; its id anchors the reward panel below it, and because the TitleLayout is
        // added first, the search field and button added later draw on top of it.
        RelativeLayout baseTitleLayout = new RelativeLayout(context);
        baseTitleLayout.setId(baseTitleLayout_id);
        RelativeLayout.LayoutParams baseTitleLayout_LayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLayout.addView(baseTitleLayout, baseTitleLayout_LayoutParams);

        TitleLayout titleLayout = new TitleLayout(context, "");
        baseTitleLayout.addView(titleLayout);

        RoundCornerLayout serchEdit_ = new RoundCornerLayout(context);
        // Rounded wrapper for the EditText; the right margin of 190 covers the 135-wide button
        // plus its 28 right margin, leaving 27 units between field and button.
        serchEdit_.setRoundLayoutRadius(calculationX(12));
        RelativeLayout.LayoutParams serchEditLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(76));
        serchEditLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serchEditLayoutParams.setMargins(calculationX(123), 0, calculationX(190), 0);
        baseTitleLayout.addView(serchEdit_, serchEditLayoutParams);

        EditText serchEdit = new EditText(context);
        serchEdit.setId(serchEdit_id);
        serchEdit.setSingleLine(true);
        // Text sizes are set in pixels from calculationX, so they scale by the same rule as the
        // horizontal sizes.
        serchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(36));
        serchEdit.setTextColor(Color.rgb(51, 51, 51));
        serchEdit.setHint("输入您感兴趣的内容");
        serchEdit.setHintTextColor(Color.rgb(208, 208, 208));
        serchEdit.setPadding(calculationX(50), 0, calculationX(50), 0);
        serchEdit.setGravity(Gravity.CENTER_VERTICAL);
        serchEdit.setBackgroundColor(Color.WHITE);
        // Shows a search action on the soft keyboard; pressing it is delivered to whatever
        // OnEditorActionListener is attached to the view found by serchEdit_id.
        serchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        serchEdit_.addView(serchEdit, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        TextView serchTxt = new TextView(context);
        serchTxt.setId(serchTxt_id);
        serchTxt.setText("搜索");
        serchTxt.setTextColor(Color.rgb(255, 255, 255));
        serchTxt.setGravity(Gravity.CENTER);
        serchTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(50));
        RelativeLayout.LayoutParams serchTxtLayoutParams = new RelativeLayout.LayoutParams(calculationX(135), calculationY(76));
        serchTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        serchTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serchTxtLayoutParams.setMargins(0, 0, calculationX(28), 0);
        baseTitleLayout.addView(serchTxt, serchTxtLayoutParams);

        RelativeLayout rewardLayout = new RelativeLayout(context);
        rewardLayout.setId(rewardLayout_id);
        rewardLayout.setBackgroundColor(Color.rgb(0, 195, 153));
        // Green panel 228 high, held under the title block by baseTitleLayout_id.
        RelativeLayout.LayoutParams rewardLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(228));
        rewardLayoutParams.addRule(RelativeLayout.BELOW, baseTitleLayout_id);
        backLayout.addView(rewardLayout, rewardLayoutParams);

        TextView rewardFail = new TextView(context);
        rewardFail.setId(rewardFail_id);
        // Centred status text shown first; rewardBodyLayout is added after it with no background,
        // so if the body is made visible while this text is still visible, both are drawn.
        rewardFail.setText("加载中...");
        rewardFail.setTextColor(Color.rgb(255, 255, 255));
        rewardFail.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        rewardFail.setLineSpacing(calculationX(20), 1f);
        rewardFail.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rewardFailParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardFailParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rewardLayout.addView(rewardFail, rewardFailParams);

        RelativeLayout rewardBodyLayout = new RelativeLayout(context);
        rewardBodyLayout.setId(rewardBodyLayout_id);
        // Starts GONE and fills the whole panel once shown, holding the daily text, the progress
        // track and the count text.
        rewardBodyLayout.setVisibility(View.GONE);
        rewardLayout.addView(rewardBodyLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        TextView dayGoldTxt = new TextView(context);
        dayGoldTxt.setId(dayGoldTxt_id);
        dayGoldTxt.setTextColor(Color.rgb(255, 255, 255));
        dayGoldTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        RelativeLayout.LayoutParams dayGoldTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions inside the body, in design units: daily text at y 58, progress track at y 144,
        // count text at y 120 and x 817, which is 124 + 660 + 33, just right of the track's end.
        dayGoldTxtParams.setMargins(calculationX(124), calculationY(58), 0, 0);
        rewardBodyLayout.addView(dayGoldTxt, dayGoldTxtParams);

        RoundCornerLayout progressEdit_ = new RoundCornerLayout(context);
        progressEdit_.setRoundLayoutRadius(calculationX(5));
        // Translucent dark track 660 by 10 with a corner radius of 5; the yellow fill is drawn
        // inside it.
        progressEdit_.setBackgroundColor(Color.argb(25, 0, 0, 0));
        RelativeLayout.LayoutParams progressEdit_LayoutParams = new RelativeLayout.LayoutParams(calculationX(660), calculationY(10));
        progressEdit_LayoutParams.setMargins(calculationX(124), calculationY(144), 0, 0);
        rewardBodyLayout.addView(progressEdit_, progressEdit_LayoutParams);

        RelativeLayout progressEdit = new RelativeLayout(context);
        // With LEFT gravity and HORIZONTAL orientation the clip keeps the left part of the yellow
        // colour, as wide as level/10000 of the bounds, so level 5000 fills half the track.
        progress = new ClipDrawable(new ColorDrawable(Color.rgb(255, 210, 0)),
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
        GeometryHelper.setBackground(progressEdit, progress);
        // The fill view spans the whole track, so the clipped width is measured against the full
        // 660-unit track.
        progressEdit_.addView(progressEdit, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView searchCountTxt = new TextView(context);
        searchCountTxt.setId(searchCountTxt_id);
        searchCountTxt.setTextColor(Color.rgb(255, 255, 255));
        searchCountTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(40));
        RelativeLayout.LayoutParams searchCountTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchCountTxtParams.setMargins(calculationX(817), calculationY(120), 0, 0);
        rewardBodyLayout.addView(searchCountTxt, searchCountTxtParams);

        RelativeLayout serchLayout = new RelativeLayout(context);
        // The header row carries mRefreshLayout_id, and browserLayout uses that same id as its
        // BELOW anchor; changing one without the other breaks the vertical chain.
        serchLayout.setId(mRefreshLayout_id);
        serchLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams serchLayoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(132));
        serchLayoutLayoutParams.addRule(RelativeLayout.BELOW, rewardLayout_id);
        backLayout.addView(serchLayout, serchLayoutLayoutParams);

        TextView personRewardTxt = new TextView(context);
        personRewardTxt.setText("热门搜索");
        personRewardTxt.setTextColor(Color.rgb(156, 156, 156));
        personRewardTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
        RelativeLayout.LayoutParams personRewardTxtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        personRewardTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        personRewardTxtParams.setMargins(calculationX(50), 0, 0, 0);
        serchLayout.addView(personRewardTxt, personRewardTxtParams);

        RelativeLayout serchLayout_ = new RelativeLayout(context);
        // serchLayout_id goes to the small right-hand wrapper around the refresh image, not to the
        // header row, so a lookup by this id returns that wrapper.
        serchLayout_.setId(serchLayout_id);
        RelativeLayout.LayoutParams serchLayout_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, calculationY(100));
        serchLayout_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        serchLayout_LayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serchLayout_LayoutParams.setMargins(0, 0, calculationX(50), 0);
        serchLayout.addView(serchLayout_, serchLayout_LayoutParams);

        ImageView serchImg = new ImageView(context);
        serchImg.setImageDrawable(FileUtil.decodeFromLocalImg(context, "serch_refresh"));
        RelativeLayout.LayoutParams serchImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        serchImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        serchLayout_.addView(serchImg, serchImgParams);

        RelativeLayout browserLayout = new RelativeLayout(context);
        browserLayout.setId(browserLayout_id);
        RelativeLayout.LayoutParams browserLayoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Held under the header row through mRefreshLayout_id.
        browserLayoutLayoutParams.addRule(RelativeLayout.BELOW, mRefreshLayout_id);
        backLayout.addView(browserLayout, browserLayoutLayoutParams);

        RelativeLayout browserBody = new RelativeLayout(context);
        browserBody.setId(browserBody_id);
        browserBody.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams browserBodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(436));
        // The body is fixed at 436 high; the 3-unit top margin leaves a gap above the white body,
        // and browserLayout sets no background, so whatever lies behind it shows there.
        browserBodyParams.setMargins(0, calculationY(3), 0, 0);
        browserLayout.addView(browserBody, browserBodyParams);

        //网页浏览器
        BrowserLocalView mLocalView = new BrowserLocalView(context);
        mLocalView.setId(browser_id);
        RelativeLayout.LayoutParams mLocalViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The browser view is as wide as the body, wraps its own height and is centred inside the
        // 436-high body.
        mLocalViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        browserBody.addView(mLocalView, mLocalViewParams);

        ImageView imgRule = new ImageView(context);
        imgRule.setId(imgRule_id);
        imgRule.setImageDrawable(FileUtil.decodeFromLocalImg(context, "serch_rule"));
        RelativeLayout.LayoutParams imgRuleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The rule image goes under the whole browser block, centred horizontally and 100 units
        // down.
        imgRuleParams.addRule(RelativeLayout.BELOW, browserLayout_id);
        imgRuleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgRuleParams.setMargins(0, calculationY(100), 0, 0);
        backLayout.addView(imgRule, imgRuleParams);

        TextView txtRule = new TextView(context);
        txtRule.setId(txtRule_id);
        // No text is set here; the view spans the width minus 50 units on each side under the
        // image and adds 30 units of extra space between lines.
        txtRule.setTextColor(Color.rgb(51, 51, 51));
        txtRule.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
        txtRule.setLineSpacing(calculationX(30), 1f);
        RelativeLayout.LayoutParams txtRuleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtRuleParams.addRule(RelativeLayout.BELOW, imgRule_id);
        txtRuleParams.setMargins(calculationX(50), calculationY(75), calculationX(50), 0);
        backLayout.addView(txtRule, txtRuleParams);
    }

    /***
     * 设置进度条进度（0-100）
     **/
    public void setElectricity(int electricity) {
        // Values above 100 are cut to 100, so the level never passes the maximum; for 45 the level
        // becomes 4500 and the fill covers 45% of the track, about 297 of its 660 units.
        if (electricity > 100)
            electricity = 100;
        progress.setLevel(electricity * 100);//ClipDrawable 的 level 范围为 0-10000
    }
}
