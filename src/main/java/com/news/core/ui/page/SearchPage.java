/*
 * Lays out a search screen inside the listContainer of a RefreshScrollLayout as a vertical stack
 * chained by BELOW rules: a top row with the search field and button, a record panel, a list area,
 * a rule image and a tip text. The record panel first shows a centered loading text; a hidden
 * inner layout on top of it holds a headline text, a progress bar and a balance text. The bar is a
 * ClipDrawable kept in electricityDrawable, and setElectricity sets how much of it shows. Views
 * get ids rather than fields, so ids are how they are reached outside the constructor.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;
import com.news.core.framwork.widget.RoundCornerLayout;
import com.news.core.util.FileUtils;

public final class SearchPage extends RefreshScrollLayout {
    /**
     * Background of the bar inside the record panel; its level, set through setElectricity,
     * decides how much of the bar's width is drawn from the left.
     */
    public ClipDrawable electricityDrawable;

    public SearchPage(final Context context) {
        super(context);

        RelativeLayout topLayout = new RelativeLayout(context);
        // Id 11009 anchors recordLayout's BELOW rule; changing it breaks the vertical chain.
        topLayout.setId(11009);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listContainer.addView(topLayout, params);

        topLayout.addView(new NavBarView(context, ""));

        // Added after the nav bar, so the rounded search field draws above it.
        RoundCornerLayout roundCornerLayout = new RoundCornerLayout(context);
        roundCornerLayout.setRoundLayoutRadius(DisplayUtils.scaleWidth(12));
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(76));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right margin of 190 clears the search text, which takes 135 plus a 28 right margin,
        // 163 in all, leaving 27 units between field and button.
        params.setMargins(DisplayUtils.scaleWidth(123), 0, DisplayUtils.scaleWidth(190), 0);
        topLayout.addView(roundCornerLayout, params);

        EditText inputEdit = new EditText(context);
        inputEdit.setId(11002);
        // A single-line field lets the keyboard offer the search action set below instead of a
        // newline key.
        inputEdit.setSingleLine(true);
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));
        inputEdit.setTextColor(Color.rgb(51, 51, 51));
        inputEdit.setHint("输入您感兴趣的内容");
        inputEdit.setHintTextColor(Color.rgb(153, 153, 153));
        inputEdit.setPadding(DisplayUtils.scaleWidth(50), 0, DisplayUtils.scaleWidth(50), 0);
        inputEdit.setGravity(Gravity.CENTER_VERTICAL);
        inputEdit.setBackgroundColor(Color.rgb(247, 247, 247));
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        roundCornerLayout.addView(inputEdit, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView searchText = new TextView(context);
        searchText.setId(11003);
        searchText.setText("搜索");
        searchText.setTextColor(Color.rgb(51, 51, 51));
        searchText.setGravity(Gravity.CENTER);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(135), DisplayUtils.scaleHeight(76));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(0, 0, DisplayUtils.scaleWidth(28), 0);
        topLayout.addView(searchText, params);


        RelativeLayout recordLayout = new RelativeLayout(context);
        recordLayout.setId(11011);
        recordLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(228));
        // Places the record panel under the top row; its own id 11011 is in turn the anchor for
        // listLayout.
        params.addRule(RelativeLayout.BELOW, 11009);
        listContainer.addView(recordLayout, params);

        TextView inRecordText = new TextView(context);
        inRecordText.setId(11012);
        // Loading placeholder centered in the panel; recordLayout2 is added after it and so draws
        // on top when made visible.
        inRecordText.setText("加载中...");
        inRecordText.setTextColor(Color.rgb(51, 51, 51));
        inRecordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        inRecordText.setLineSpacing(DisplayUtils.scaleWidth(20), 1);
        inRecordText.setGravity(Gravity.CENTER);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        recordLayout.addView(inRecordText, params);

        RelativeLayout recordLayout2 = new RelativeLayout(context);
        recordLayout2.setId(11013);
        // Starts GONE, so only the placeholder shows at first.
        recordLayout2.setVisibility(GONE);
        recordLayout.addView(recordLayout2, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView hotText = new TextView(context);
        hotText.setId(11014);
        hotText.setTextColor(Color.rgb(51, 51, 51));
        hotText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.scaleWidth(124), DisplayUtils.scaleHeight(58), 0, 0);
        recordLayout2.addView(hotText, params);

        // A 660 by 10 track with a faint translucent black fill and rounded corners, holding the
        // colored bar.
        roundCornerLayout = new RoundCornerLayout(context);
        roundCornerLayout.setRoundLayoutRadius(DisplayUtils.scaleWidth(5));
        roundCornerLayout.setBackgroundColor(Color.argb(25, 0, 0, 0));
        params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(660), DisplayUtils.scaleHeight(10));
        params.setMargins(DisplayUtils.scaleWidth(124), DisplayUtils.scaleHeight(144), 0, 0);
        recordLayout2.addView(roundCornerLayout, params);

        RelativeLayout progressLayout = new RelativeLayout(context);
        // HORIZONTAL clipping with LEFT gravity draws only the left part of the color, its width
        // proportional to level out of 10000, so level 0 shows nothing and 10000 shows the full
        // track.
        electricityDrawable = new ClipDrawable(
                new ColorDrawable(Color.rgb(0xff, 0x4e, 0x00)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        DisplayUtils.setBackground(progressLayout, electricityDrawable);
        roundCornerLayout.addView(progressLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView balanceText = new TextView(context);
        balanceText.setId(11015);
        balanceText.setTextColor(Color.rgb(51, 51, 51));
        balanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A left margin of 817 puts the text past the bar's right end at 124 + 660 = 784, a
        // 33-unit gap.
        params.setMargins(DisplayUtils.scaleWidth(817), DisplayUtils.scaleHeight(120), 0, 0);
        recordLayout2.addView(balanceText, params);

        RelativeLayout listLayout = new RelativeLayout(context);
        listLayout.setId(11004);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Chained below the record panel; the rule image and tip text follow below this in turn.
        params.addRule(RelativeLayout.BELOW, 11011);
        listContainer.addView(listLayout, params);


        ImageView searchReferrerImg = new ImageView(context);
        searchReferrerImg.setId(11007);
        searchReferrerImg.setImageDrawable(FileUtils.getScaledDrawable(context, "serch_rule", -1));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, 11004);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, DisplayUtils.scaleHeight(100), 0, 0);
        listContainer.addView(searchReferrerImg, params);

        TextView searchTipText = new TextView(context);
        searchTipText.setId(11008);
        searchTipText.setTextColor(Color.rgb(51, 51, 51));
        searchTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        searchTipText.setLineSpacing(DisplayUtils.scaleWidth(30), 1f);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, 11007);
        params.setMargins(DisplayUtils.scaleWidth(50), DisplayUtils.scaleHeight(75), DisplayUtils.scaleWidth(50), 0);
        listContainer.addView(searchTipText, params);
    }

    /**
     * Maps a 0 to 100 value onto the ClipDrawable's 0 to 10000 level range: values above 100 are
     * clamped to 100, then multiplied by 100. For example 37 gives level 3700, about 37% of the
     * track filled, and 150 is clamped to 100, giving 10000, a full bar.
     */
    public final void setElectricity(final int newElectricity) {
        int level;
        if (newElectricity > 100) {
            level = 100;
        } else {
            level = newElectricity;
        }
        electricityDrawable.setLevel(level * 100);
    }
}
