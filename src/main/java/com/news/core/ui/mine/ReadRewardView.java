/*
 * Builds the read-reward page as two white cards, each 1000 scaled units wide, centred in the
 * inherited listContainer. The first card, id 11003, holds a bold heading with decorative images
 * on both sides and a loop-built column of bullet images and text views. Each row after the first
 * is chained below the text view of the row before it. The second card is anchored below the first
 * and holds a second heading with its own side images, a right-aligned TextView and a
 * FeedContainerView. Relative rules find siblings by these numeric ids, so an id and every rule
 * that names it must change together.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;
import com.news.core.ui.FeedContainerView;

/**
 * 阅读奖励界面容器
 */
public final class ReadRewardView extends RefreshScrollLayout {

    public ReadRewardView(Context context) {
        super(context);

        DisplayUtils.scaleWidth(8);

        // The second card's BELOW rule refers to id 11003, and the bottom padding of 92 leaves
        // room under the last row.
        RelativeLayout gameReListContentLayout1 = new RelativeLayout(context);
        gameReListContentLayout1.setId(11003);
        gameReListContentLayout1.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
        gameReListContentLayout1.setPadding(0, 0, 0, DisplayUtils.scaleHeight(92));
        RelativeLayout.LayoutParams gameReListContentLayout1_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(1000), LayoutParams.WRAP_CONTENT);
        gameReListContentLayout1_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gameReListContentLayout1_params.setMargins(0, DisplayUtils.scaleHeight(50), 0, 0);
        listContainer.addView(gameReListContentLayout1, gameReListContentLayout1_params);

        TextView textView1 = new TextView(context);
        // Both side images use LEFT_OF and RIGHT_OF against this id, so they stay beside the
        // heading whatever its width.
        textView1.setId(11001);

        textView1.setText("阅读奖励攻略");
        textView1.setTextColor(Color.rgb(0x32, 0x32, 0x32));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(48));
        // The bold look comes from the paint's fake-bold flag, not from a bold typeface.
        textView1.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams textView1_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView1_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView1_params.setMargins(0, DisplayUtils.scaleHeight(60), 0, 0);
        gameReListContentLayout1.addView(textView1, textView1_params);

        ImageView imageView4 = new ImageView(context);
        imageView4.setImageDrawable(resourceManager.getDrawable("read_rule_left"));
        RelativeLayout.LayoutParams imageView4_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(20));
        imageView4_params.addRule(RelativeLayout.LEFT_OF, 11001);
        // LEFT_OF puts this image's right edge at the heading's left edge, and the right margin of
        // 32 opens a gap. The top margin of 84 matches the right-hand image so the pair stays
        // level.
        imageView4_params.setMargins(0, DisplayUtils.scaleHeight(84), DisplayUtils.scaleWidth(32), 0);
        gameReListContentLayout1.addView(imageView4, imageView4_params);

        ImageView imageView5 = new ImageView(context);
        imageView5.setImageDrawable(resourceManager.getDrawable("read_rule_right"));
        RelativeLayout.LayoutParams imageView5_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(20));
        imageView5_params.addRule(RelativeLayout.RIGHT_OF, 11001);
        imageView5_params.setMargins(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(84), 0, 0);
        gameReListContentLayout1.addView(imageView5, imageView5_params);

        // The loop reads texts_id[k] for every k below texts.length, so this array needs at least
        // as many entries as texts. Adding a fourth string without a fourth id throws
        // ArrayIndexOutOfBoundsException. Later rows compute anchors as 11100 + k - 1, so the ids
        // must also stay consecutive from 11100.
        int[] texts_id = new int[]{11100, 11101, 11102};
        String[] texts = new String[]{
                "累积阅读3篇有效（计时器转满一圈即为有效）文章，即可获得金币奖励",
                "每个栏目最多可获得3次奖励，领取完可到下一个栏目继续阅读",
                "所有金币可以直接提现到您的微信钱包"
        };

        // Runs once per entry of texts, three times here, and builds one bullet image and one text
        // view per row.
        for (int k = 0; k < texts.length; k ++) {
            ImageView imageView6 = new ImageView(context);
            // Bullet ids run 11200 to 11202. The BELOW rules anchor only to the text ids, never to
            // these.
            imageView6.setId(k + 11200);
            imageView6.setImageDrawable(resourceManager.getDrawable("read_point"));
            RelativeLayout.LayoutParams imageView6_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(15), DisplayUtils.scaleHeight(15));
            gameReListContentLayout1.addView(imageView6, imageView6_params);

            TextView textView2 = new TextView(context);
            textView2.setId(texts_id[k]);
            textView2.setTextColor(Color.rgb(52, 52, 52));
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
            // This adds 20 scaled units of space between lines and keeps the height multiplier at
            // 1.0.
            textView2.setLineSpacing(DisplayUtils.scaleWidth(20), 1.0f);
            RelativeLayout.LayoutParams textView2_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(735), LayoutParams.WRAP_CONTENT);
            gameReListContentLayout1.addView(textView2, textView2_params);

            // INVISIBLE, unlike GONE, keeps each view's space, so later rows anchored to it keep
            // their positions.
            imageView6.setVisibility(View.INVISIBLE);
            textView2.setVisibility(View.INVISIBLE);

            // Margins and rules are set after addView, which works because each view keeps this
            // same params object until layout runs. The first row is placed from the card's top.
            // The bullet's top margin of 204 is 20 lower than the text's 184. Both start from the
            // left, at 117 and 154, so the text begins 37 units right of the bullet.
            if (k == 0) {
                imageView6_params.setMargins(DisplayUtils.scaleWidth(117), DisplayUtils.scaleHeight(204), 0, 0);
                textView2_params.setMargins(DisplayUtils.scaleWidth(154), DisplayUtils.scaleHeight(184), 0, 0);

            } else {
                // For k = 2 this anchors to 11101, the previous row's text view. Margins of 66 and
                // 46 keep the same 20-unit drop of the bullet relative to the text.
                imageView6_params.addRule(RelativeLayout.BELOW, 11100 + k - 1);
                textView2_params.addRule(RelativeLayout.BELOW, 11100 + k - 1);
                imageView6_params.setMargins(DisplayUtils.scaleWidth(117), DisplayUtils.scaleHeight(66), 0, 0);
                textView2_params.setMargins(DisplayUtils.scaleWidth(154), DisplayUtils.scaleHeight(46), 0, 0);
            }
        }


        RelativeLayout gameReListContentLayout2 = new RelativeLayout(context);
        gameReListContentLayout2.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
        gameReListContentLayout2.setPadding(0, 0, 0, DisplayUtils.scaleHeight(70));
        // The minimum height of 600 keeps the card a fixed size even when its list is short or
        // empty.
        gameReListContentLayout2.setMinimumHeight(DisplayUtils.scaleHeight(600));
        RelativeLayout.LayoutParams gameReListContentLayout2_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(1000), LayoutParams.WRAP_CONTENT);
        gameReListContentLayout2_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gameReListContentLayout2_params.addRule(RelativeLayout.BELOW, 11003);
        // The top margin of 50 is the gap between the two cards, and the bottom margin of 50 ends
        // the list.
        gameReListContentLayout2_params.setMargins(0, DisplayUtils.scaleHeight(50), 0, DisplayUtils.scaleHeight(50));
        listContainer.addView(gameReListContentLayout2, gameReListContentLayout2_params);


        TextView textView3 = new TextView(context);
        // This heading's side images anchor to id 11002 in the same way as the first card's.
        textView3.setId(11002);

        textView3.setText("今日阅读奖励明细");
        textView3.setTextColor(Color.rgb(0x32, 0x32, 0x32));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(48));
        textView3.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams textView3_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView3_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView3_params.setMargins(0, DisplayUtils.scaleHeight(60), 0, 0);
        gameReListContentLayout2.addView(textView3, textView3_params);

        ImageView imageView7 = new ImageView(context);
        imageView7.setImageDrawable(resourceManager.getDrawable("read_rule_left"));
        RelativeLayout.LayoutParams imageView7_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(20));
        imageView7_params.addRule(RelativeLayout.LEFT_OF, 11002);
        imageView7_params.setMargins(0, DisplayUtils.scaleHeight(84), DisplayUtils.scaleWidth(32), 0);
        gameReListContentLayout2.addView(imageView7, imageView7_params);

        ImageView imageView8 = new ImageView(context);
        imageView8.setImageDrawable(resourceManager.getDrawable("read_rule_right"));
        RelativeLayout.LayoutParams imageView8_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(20));
        imageView8_params.addRule(RelativeLayout.RIGHT_OF, 11002);
        imageView8_params.setMargins(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(84), 0, 0);
        gameReListContentLayout2.addView(imageView8, imageView8_params);

        TextView todayReadTotalText = new TextView(context);
        todayReadTotalText.setId(11004);
        todayReadTotalText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        todayReadTotalText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
        RelativeLayout.LayoutParams todayReadTotalText_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This view is right-aligned 55 from the card's right edge and 228 from its top, below the
        // heading.
        todayReadTotalText_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        todayReadTotalText_params.setMargins(0, DisplayUtils.scaleHeight(228), DisplayUtils.scaleWidth(55), 0);
        gameReListContentLayout2.addView(todayReadTotalText, todayReadTotalText_params);

        FeedContainerView list = new FeedContainerView(context);
        list.setId(11005);
        RelativeLayout.LayoutParams list_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A top margin of 330 starts the feed below the heading and the right-aligned text, across
        // the card's full width.
        list_params.setMargins(0, DisplayUtils.scaleHeight(330), 0, 0);
        gameReListContentLayout2.addView(list, list_params);
    }
}
