/*
 * Builds a profile-style page entirely in code inside one constructor, with no layout XML,
 * listeners or data loading here. The page has a header with an avatar, a name line, a
 * coin-balance pill and two income figures, then a row of three action tiles. Below those come a
 * slot hidden by default, an image banner, and a list of rows, each with a label, an optional
 * value and an arrow. Every view goes into the inherited listContainer and takes its images from
 * the inherited resourceManager. Views point at each other through fixed integer ids in BELOW and
 * RIGHT_OF rules, so the order of the rows on screen follows that chain of ids.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;
import com.news.core.framwork.widget.RoundImageView;
import com.news.core.util.FileUtils;

/**
 * A final subclass whose only member is the constructor, so all of the view tree is fixed once
 * construction ends. It keeps no fields, so any later change to these views has to go through the
 * parent class's containers or through the view ids set below.
 */
public final class MineView extends RefreshScrollLayout {
    public MineView(Context context) {
        // All later steps use the inherited listContainer and resourceManager, and Java requires
        // the superclass constructor to run before any of them.
        super(context);

        // Leaves 100 scaled units of empty space under the last row, inside the container, so the
        // list ends with a gap rather than flush against the last divider.
        listContainer.setPadding(0, 0, 0, DisplayUtils.scaleHeight(100));
        //头像、金币
        RelativeLayout personalLayout = new RelativeLayout(context);
        // Id 11000 is what the action-tile strip's BELOW rule names, so changing it means changing
        // that rule as well.
        personalLayout.setId(11000);
        personalLayout.setBackgroundColor(Color.rgb(0, 199, 156));
        // A solid color is set first and then an image background is applied through the helper.
        // The -1 passed here differs from the 1080 used for the banner further down.
        DisplayUtils.setBackground(personalLayout, FileUtils.getScaledDrawable(context, "mine_top_img", -1));
        // The header is 460 scaled units tall, and the layouts inside it are positioned against
        // that height. For example, the 180-unit income strip aligned to the bottom starts at 460
        // − 180 = 280, which is below the avatar frame (65 + 146 = 211) and below the coin pill
        // (100 + 80 = 180).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(460));
        listContainer.addView(personalLayout, layoutParams);

        RelativeLayout linearLayout_0 = new RelativeLayout(context);
        // The avatar frame is a RelativeLayout whose background is a shadow drawable with a 1-unit
        // light-grey edge around a white fill. The avatar inside is slightly smaller, so a ring of
        // this background shows around it.
        GradientDrawable gradientDrawable = DisplayUtils.createShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(230, 230, 230), Color.rgb(255, 255, 255));
        DisplayUtils.setBackground(linearLayout_0, gradientDrawable);
        // The frame is 146 × 146, while the avatar inside is 142 × 142.
        RelativeLayout.LayoutParams avatarFrameParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(146), DisplayUtils.scaleHeight(146));
        // The frame sits 52 units from the header's left edge and 65 units from its top. The name
        // text's left margin is worked out from this position.
        avatarFrameParams.setMargins(DisplayUtils.scaleWidth(52), DisplayUtils.scaleHeight(65), 0, 0);
        personalLayout.addView(linearLayout_0, avatarFrameParams);

        RoundImageView avatarView = new RoundImageView(context);
        avatarView.setId(11028);
        avatarView.setImageDrawable(resourceManager.getDrawable("user_icon"));
        // Centring a 142-unit avatar in a 146-unit frame leaves (146 − 142) / 2 = 2 units of frame
        // background visible on every side.
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(142), DisplayUtils.scaleHeight(142));
        avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout_0.addView(avatarView, avatarParams);

        TextView textView = new TextView(context);
        textView.setId(11009);
        // COMPLEX_UNIT_PX means the scaled value is used directly as pixels. Because of this, the
        // system font-size setting does not enlarge this text, and the same holds for every text
        // size on this page.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        textView.setTextColor(Color.rgb(255, 255, 255));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Single line plus END ellipsize plus a 500-unit max width means a long name is cut off
        // with an ellipsis. It cannot wrap or run under the coin pill on the right.
        textView.setMaxWidth(DisplayUtils.scaleWidth(500));
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 242-unit left margin places the name after the avatar frame: the frame ends at 52 +
        // 146 = 198, which leaves a 44-unit gap. The name starts with no text.
        nameParams.setMargins(DisplayUtils.scaleWidth(242), DisplayUtils.scaleHeight(110), 0, 0);
        personalLayout.addView(textView, nameParams);

        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(11010);
        // The 19 units of right padding sit between the arrow, which is the pill's last child, and
        // the right edge of the screen.
        relativeLayout2.setPadding(0, 0, DisplayUtils.scaleWidth(19), 0);
        // Eight radii, read as x/y pairs in GradientDrawable's corner order (top-left, top-right,
        // bottom-right, bottom-left). This rounds only the two left corners by 40 units, so the
        // pill looks like a tab sticking out from the right edge.
        float[] gradient_r = new float[]{
                DisplayUtils.scaleWidth(40), DisplayUtils.scaleWidth(40),
                0.0f, 0.0f,
                0.0f, 0.0f,
                DisplayUtils.scaleWidth(40), DisplayUtils.scaleWidth(40)
        };
        gradientDrawable = DisplayUtils.createCornerShadowDrawable(0, 0, gradient_r, Color.rgb(255, 255, 255));
        DisplayUtils.setBackground(relativeLayout2, gradientDrawable);
        // The width is WRAP_CONTENT and the pill is aligned to the parent's right, so when the
        // balance text gets longer the pill grows to the left. The right edge stays fixed. It is
        // 80 units tall and starts 100 units down.
        RelativeLayout.LayoutParams relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleHeight(80));
        relativeLayoutParams_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams_3.setMargins(0, DisplayUtils.scaleHeight(100), 0, 0);
        personalLayout.addView(relativeLayout2, relativeLayoutParams_3);

        ImageView imageView = new ImageView(context);
        imageView.setId(11050);
        imageView.setImageDrawable(resourceManager.getDrawable("mine_sign_coin"));
        // A new LayoutParams object is made for each child rather than changing the previous one.
        // The object passed to addView becomes that child's own params, so editing it again would
        // move the view that was already added.
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(64), DisplayUtils.scaleHeight(64));
        relativeLayoutParams_3.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 64-unit coin icon starts 9 units in from the pill's left edge, so it ends at 9 + 64
        // = 73.
        relativeLayoutParams_3.setMargins(DisplayUtils.scaleWidth(9), 0, 0, 0);
        relativeLayout2.addView(imageView, relativeLayoutParams_3);

        textView = new TextView(context);
        // This text holds the balance shown in the pill and starts as a dash placeholder. The
        // arrow's RIGHT_OF rule names its id, 11048.
        textView.setId(11048);
        textView.setText("——");
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
        textView.setTextColor(Color.rgb(48, 48, 48));
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams_3.addRule(RelativeLayout.CENTER_VERTICAL);
        // An 84-unit left margin puts the text 84 − 73 = 11 units past the end of the coin icon.
        // Both margins must change together if the icon is resized.
        relativeLayoutParams_3.setMargins(DisplayUtils.scaleWidth(84), 0, 0, 0);
        relativeLayout2.addView(textView, relativeLayoutParams_3);

        imageView = new ImageView(context);
        imageView.setId(11051);
        imageView.setImageDrawable(resourceManager.getDrawable("mine_arrow"));
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(17), DisplayUtils.scaleHeight(30));
        relativeLayoutParams_3.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow is chained to the right of the balance text, not to the parent. A longer
        // balance therefore pushes the arrow right, widening the wrap-content pill, which then
        // grows leftward from its fixed right edge.
        relativeLayoutParams_3.addRule(RelativeLayout.RIGHT_OF, 11048);
        relativeLayoutParams_3.setMargins(DisplayUtils.scaleWidth(8), 0, 0, 0);
        relativeLayout2.addView(imageView, relativeLayoutParams_3);

        // The variable is reused for a new container: a full-width, 180-unit strip aligned to the
        // header's bottom that holds the two income columns. It has no id, because no rule refers
        // to it.
        linearLayout_0 = new RelativeLayout(context);
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(180));
        relativeLayoutParams_3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        personalLayout.addView(linearLayout_0, relativeLayoutParams_3);

        relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(11057);
        // The left income column, 540 scaled units wide. The right column further down has the
        // same width and is aligned to the parent's right, so the two meet in the middle only when
        // the strip is twice that width.
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(540), RelativeLayout.LayoutParams.MATCH_PARENT);
        linearLayout_0.addView(relativeLayout2, relativeLayoutParams_3);

        textView = new TextView(context);
        textView.setId(11024);
        textView.setText("——");
        textView.setTextColor(Color.rgb(255, 255, 255));
        // setFakeBoldText draws the glyphs with a synthetic stroke at paint level rather than
        // switching typeface. It thickens the large dash placeholder and the figure that replaces
        // it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(72));
        textView.getPaint().setFakeBoldText(true);
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Both the figure (26 units down) and its caption (112 units down) are centred
        // horizontally. Keeping the same margins in both columns keeps the two columns level.
        relativeLayoutParams_3.setMargins(0, DisplayUtils.scaleHeight(26), 0, 0);
        relativeLayout2.addView(textView, relativeLayoutParams_3);

        RelativeLayout coinTagLayout = new RelativeLayout(context);
        // Radii in the same pair order as before, with top-left, top-right and bottom-right
        // rounded by 40 and bottom-left square. The tag therefore reads like a speech bubble
        // attached at its lower-left corner.
        float[] gradient_r1 = new float[]{
                DisplayUtils.scaleWidth(40), DisplayUtils.scaleWidth(40),
                DisplayUtils.scaleWidth(40), DisplayUtils.scaleWidth(40),
                DisplayUtils.scaleWidth(40), DisplayUtils.scaleWidth(40),
                0.0f, 0.0f
        };
        gradientDrawable = DisplayUtils.createCornerShadowDrawable(0, 0, gradient_r1, Color.rgb(254, 229, 57));
        DisplayUtils.setBackground(coinTagLayout, gradientDrawable);
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleHeight(44));
        relativeLayoutParams_3.setMargins(DisplayUtils.scaleWidth(5), DisplayUtils.scaleHeight(10), 0, 0);
        // Chained RIGHT_OF the centred coin figure (11024) with a 5-unit gap and sitting 10 units
        // down. The tag floats beside the number without moving it off-centre, so a wide tag can
        // run beyond the column's right side.
        relativeLayoutParams_3.addRule(RelativeLayout.RIGHT_OF, 11024);
        relativeLayout2.addView(coinTagLayout, relativeLayoutParams_3);

        TextView textView_0 = new TextView(context);
        textView_0.setText("——");
        textView_0.setId(11049);
        textView_0.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(26));
        textView_0.setTextColor(Color.rgb(251, 60, 24));
        textView_0.setSingleLine(true);
        textView_0.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams relativeLayoutParams_4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams_4.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 11-unit margins on both sides give the tag text its inset. The tag itself wraps
        // content and has no padding of its own, so these margins are the only spacing.
        relativeLayoutParams_4.setMargins(DisplayUtils.scaleWidth(11), 0, DisplayUtils.scaleWidth(11), 0);
        coinTagLayout.addView(textView_0, relativeLayoutParams_4);

        textView = new TextView(context);
        textView.setText("金币收入");
        // Alpha 153 out of 255 is 60% opacity, so the caption shows as a dimmed white against the
        // header image. The other caption uses the same value.
        textView.setTextColor(Color.argb(153, 255, 255, 255));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams_3.setMargins(0, DisplayUtils.scaleHeight(112), 0, 0);
        relativeLayout2.addView(textView, relativeLayoutParams_3);

        relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setId(11058);
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(540), RelativeLayout.LayoutParams.MATCH_PARENT);
        // The right income column, aligned to the parent's right. Its id 11058 and the figure id
        // 11056 follow the same pattern as the left column's 11057 and 11024.
        relativeLayoutParams_3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linearLayout_0.addView(relativeLayout2, relativeLayoutParams_3);

        textView = new TextView(context);
        // The second large figure, which also starts as a dash. Its caption marks the amount in
        // yuan, while the left caption refers to coins.
        textView.setId(11056);
        textView.setText("——");
        textView.setTextColor(Color.rgb(255, 255, 255));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(72));
        textView.getPaint().setFakeBoldText(true);
        relativeLayoutParams_3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams_3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams_3.setMargins(0, DisplayUtils.scaleHeight(26), 0, 0);
        relativeLayout2.addView(textView, relativeLayoutParams_3);

        textView_0 = new TextView(context);
        textView_0.setText("进贡收入（元）");
        textView_0.setTextColor(Color.argb(153, 255, 255, 255));
        textView_0.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
        relativeLayoutParams_4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams_4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams_4.setMargins(0, DisplayUtils.scaleHeight(112), 0, 0);
        relativeLayout2.addView(textView_0, relativeLayoutParams_4);
        /*
       操作中心、红包福利等
         */
        LinearLayout actionLayout = new LinearLayout(context);
        // Id 11020 is the anchor for the divider directly below this strip.
        actionLayout.setId(11020);
        actionLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        // This is a horizontal LinearLayout, because no orientation is set. Its children fill its
        // full height, so this gravity does not move them.
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayoutParams_4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(210));
        // The strip is added with RelativeLayout params whose BELOW rule names the header (11000),
        // but the header itself was added with LinearLayout params. Placement therefore depends on
        // how listContainer lays out its children. The rows are also added in their on-screen
        // order.
        relativeLayoutParams_4.addRule(RelativeLayout.BELOW, 11000);
        listContainer.addView(actionLayout, relativeLayoutParams_4);

        RelativeLayout actionItem1Layout = new RelativeLayout(context);
        actionItem1Layout.setId(11023);
        // Each tile is MATCH_PARENT wide with weight 1, so the LinearLayout shares out a negative
        // leftover. For a strip of width W the leftover is W − 3W = −2W, each tile gets −2W/3, and
        // each ends up W/3 wide. The split stays equal only while all three weights match.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        actionLayout.addView(actionItem1Layout, layoutParams);

        imageView = new ImageView(context);
        imageView.setImageDrawable(resourceManager.getDrawable("mine_gold_icon"));
        // The three icons are 110, 109 and 113 units wide and all are centred horizontally, so the
        // difference in width does not shift them against their labels. Each starts 25 units from
        // the top of its tile.
        RelativeLayout.LayoutParams actionIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(110), DisplayUtils.scaleHeight(114));
        actionIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionIconParams.setMargins(0, DisplayUtils.scaleHeight(25), 0, 0);
        actionItem1Layout.addView(imageView, actionIconParams);

        TextView actionItem1 = new TextView(context);
        actionItem1.setText("收入明细");
        actionItem1.setTextColor(Color.rgb(51, 51, 51));
        actionItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
        RelativeLayout.LayoutParams actionLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The label's 130-unit top margin is measured from the top of the tile, not from the icon,
        // so resizing the icon does not move the label.
        actionLabelParams.setMargins(0, DisplayUtils.scaleHeight(130), 0, 0);
        actionItem1Layout.addView(actionItem1, actionLabelParams);

        RelativeLayout actionItem2Layout = new RelativeLayout(context);
        actionItem2Layout.setId(11001);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        actionLayout.addView(actionItem2Layout, layoutParams);

        imageView = new ImageView(context);
        imageView.setImageDrawable(resourceManager.getDrawable("mine_withdrawals_icon"));
        // Second tile, same layout as the first, with its own icon and label. The ids 11023, 11001
        // and 11025 are the only things that tell the three tiles apart from outside.
        actionIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(109), DisplayUtils.scaleHeight(114));
        actionIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionIconParams.setMargins(0, DisplayUtils.scaleHeight(25), 0, 0);
        actionItem2Layout.addView(imageView, actionIconParams);

        TextView actionItem2 = new TextView(context);
        actionItem2.setText("提现中心");
        actionItem2.setTextColor(Color.rgb(51, 51, 51));
        actionItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
        actionLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionLabelParams.setMargins(0, DisplayUtils.scaleHeight(130), 0, 0);
        actionItem2Layout.addView(actionItem2, actionLabelParams);

        RelativeLayout actionItem3Layout = new RelativeLayout(context);
        actionItem3Layout.setId(11025);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        actionLayout.addView(actionItem3Layout, layoutParams);

        imageView = new ImageView(context);
        imageView.setImageDrawable(resourceManager.getDrawable("mine_invite_icon"));
        actionIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(113), DisplayUtils.scaleHeight(114));
        actionIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionIconParams.setMargins(0, DisplayUtils.scaleHeight(25), 0, 0);
        actionItem3Layout.addView(imageView, actionIconParams);

        // A small badge whose background is an image and whose text is centred inside it, placed
        // over the top-right corner of the third tile.
        RelativeLayout btnIvite = new RelativeLayout(context);
        DisplayUtils.setBackground(btnIvite, resourceManager.getDrawable("mine_tips_icon"));
        RelativeLayout.LayoutParams rel_invite_LP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(117), DisplayUtils.scaleHeight(41));
        // The badge is 117 × 41, sits 22 units down and 30 units in from the tile's right edge,
        // and is added before the label. Because it is aligned to the parent, that order does not
        // change where it sits.
        rel_invite_LP.setMargins(0, DisplayUtils.scaleHeight(22), DisplayUtils.scaleWidth(30), 0);
        rel_invite_LP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionItem3Layout.addView(btnIvite, rel_invite_LP);

        TextView tv_ivite = new TextView(context);
        tv_ivite.setText("丰厚奖励");
        // At 22 units this is the smallest text on the page, sized to fit inside the 41-unit-tall
        // badge.
        tv_ivite.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(22));
        tv_ivite.setTextColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams tv_ivite_LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_ivite_LP.addRule(RelativeLayout.CENTER_IN_PARENT);
        btnIvite.addView(tv_ivite, tv_ivite_LP);

        TextView actionItem3 = new TextView(context);
        actionItem3.setText("邀请好友");
        actionItem3.setTextColor(Color.rgb(51, 51, 51));
        actionItem3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(38));
        actionLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        actionLabelParams.setMargins(0, DisplayUtils.scaleHeight(130), 0, 0);
        actionItem3Layout.addView(actionItem3, actionLabelParams);

        // A 1-unit light-grey row used as a divider. The same pattern (height 1, color
        // 230/230/230, its own id, BELOW the row above) repeats between every pair of rows further
        // down.
        RelativeLayout actionDivider = new RelativeLayout(context);
        actionDivider.setId(11041);
        actionDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams actionDividerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        actionDividerLP.addRule(RelativeLayout.BELOW, 11020);
        listContainer.addView(actionDivider, actionDividerLP);

        RelativeLayout layoutItemLayout = new RelativeLayout(context);
        layoutItemLayout.setId(11040);
        // A wrap-content holder with id 11040. Its height comes only from its children, so it
        // takes up space only when its one child is visible.
        RelativeLayout.LayoutParams bonusLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bonusLP.addRule(RelativeLayout.BELOW, 11041);
        listContainer.addView(layoutItemLayout, bonusLP);

        // 默认隐藏
        RelativeLayout code_re = new RelativeLayout(context);
        code_re.setId(11039);
        // Hidden by default with GONE rather than INVISIBLE, so it takes no space. Its
        // wrap-content parent then measures zero height and the banner below sits directly under
        // the divider.
        code_re.setVisibility(View.GONE);
        RelativeLayout.LayoutParams code_reLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutItemLayout.addView(code_re, code_reLP);

        RelativeLayout re_exchange = new RelativeLayout(context);
        re_exchange.setId(11031);
        re_exchange.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams re_exchangeLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A white, full-width, wrap-content container that is given no children here. Its height
        // comes from whatever is later added to it.
        code_re.addView(re_exchange, re_exchangeLP);

        RelativeLayout rel_01 = new RelativeLayout(context);
        rel_01.setId(11062);
        rel_01.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams rel_01LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // A divider inside the hidden slot, placed under the white container (11031). It appears
        // only if the slot is made visible.
        rel_01LP.addRule(RelativeLayout.BELOW, 11031);
        code_re.addView(rel_01, rel_01LP);

        RelativeLayout notTaskLayout = new RelativeLayout(context);
        notTaskLayout.setId(11053);
        // The banner has no children and a wrap-content height. A RelativeLayout then takes the
        // larger of zero and its suggested minimum height, so its height follows the minimum
        // height of this background drawable.
        DisplayUtils.setBackground(notTaskLayout, FileUtils.getScaledDrawable(context, "task_every_task2", 1080));
        RelativeLayout.LayoutParams notTaskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner is anchored below the collapsible holder (11040), not below the divider, so
        // the holder's height decides the gap above the banner.
        notTaskParams.addRule(RelativeLayout.BELOW, 11040);
        listContainer.addView(notTaskLayout, notTaskParams);

        RelativeLayout viewLeftCenter = new RelativeLayout(context);
        viewLeftCenter.setId(11052);
        viewLeftCenter.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams viewLeftCenterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        viewLeftCenterParams.addRule(RelativeLayout.BELOW, 11053);
        viewLeftCenterParams.setMargins(0, DisplayUtils.scaleHeight(0), 0, 0);
        listContainer.addView(viewLeftCenter, viewLeftCenterParams);

        // 红包福利 && 免费红包小说
        RelativeLayout redPkgLayout = new RelativeLayout(context);
        // The first of a run of 135-unit white rows. Each row has a 46-unit label 55 units from
        // the left and an arrow on the right, with a divider row between one row and the next.
        redPkgLayout.setId(11014);
        redPkgLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams TaskWheelLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        TaskWheelLP.addRule(RelativeLayout.BELOW, 11052);
        listContainer.addView(redPkgLayout, TaskWheelLP);

        TextView royal_redPackage = new TextView(context);
        royal_redPackage.setText("红包福利");
        royal_redPackage.setTextColor(Color.rgb(51, 51, 51));
        royal_redPackage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams P_RoyalLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        P_RoyalLP.addRule(RelativeLayout.CENTER_VERTICAL);
        P_RoyalLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        redPkgLayout.addView(royal_redPackage, P_RoyalLP);

        // The row's right-hand value, in red, with a fixed starting text. Its id 11026 is the
        // handle for changing it.
        final TextView royal_gold = new TextView(context);
        royal_gold.setId(11026);
        // With a wrap-content width, right gravity only affects how lines line up against each
        // other if the text wraps. Placement comes from the ALIGN_PARENT_RIGHT rule.
        royal_gold.setGravity(Gravity.RIGHT);
        royal_gold.setText("+1000金币");
        royal_gold.setTextColor(Color.rgb(255, 96, 84));
        royal_gold.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams royal_goldLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        royal_goldLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        royal_goldLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow is 28 units wide, 41 in from the right, so it spans 41–69 from the edge. The
        // value's 92-unit right margin leaves a 92 − 69 = 23-unit gap before the arrow, and the
        // rows below use the same 92/41 pair.
        royal_goldLP.setMargins(0, 0, DisplayUtils.scaleWidth(92), 0);
        redPkgLayout.addView(royal_gold, royal_goldLP);

        ImageView right_arr = new ImageView(context);
        right_arr.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        redPkgLayout.addView(right_arr, arrowLP);

        RelativeLayout RoyalCenter = new RelativeLayout(context);
        RoyalCenter.setId(11003);
        RoyalCenter.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams RoyalCenterLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // Each divider and row names the id of the one just above it: 11014 → 11003 → 11060 →
        // 11059 → 11034 and onward. Inserting a row means re-pointing the next element's BELOW
        // rule as well as adding the new one.
        RoyalCenterLP.addRule(RelativeLayout.BELOW, 11014);
        listContainer.addView(RoyalCenter, RoyalCenterLP);

        RelativeLayout freeRedPackageLayout = new RelativeLayout(context);
        freeRedPackageLayout.setId(11060);
        freeRedPackageLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams freeRedPackageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        freeRedPackageLP.addRule(RelativeLayout.BELOW, 11003);
        listContainer.addView(freeRedPackageLayout, freeRedPackageLP);

        TextView bestRecommend = new TextView(context);
        bestRecommend.setText("免费红包小说");
        bestRecommend.setTextColor(Color.rgb(51, 51, 51));
        bestRecommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams bestRecommendLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bestRecommendLP.addRule(RelativeLayout.CENTER_VERTICAL);
        bestRecommendLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        freeRedPackageLayout.addView(bestRecommend, bestRecommendLP);

        TextView freeRedPackageNumber = new TextView(context);
        freeRedPackageNumber.setId(11061);
        // The value starts with a fixed text and has id 11061 so it can be replaced. It uses the
        // same right gravity and 92-unit margin as the other value texts.
        freeRedPackageNumber.setText("+9999");
        freeRedPackageNumber.setGravity(Gravity.RIGHT);
        freeRedPackageNumber.setTextColor(Color.rgb(255, 96, 84));
        freeRedPackageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams freeRedPackageNumberLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        freeRedPackageNumberLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        freeRedPackageNumberLP.addRule(RelativeLayout.CENTER_VERTICAL);
        freeRedPackageNumberLP.setMargins(0, 0, DisplayUtils.scaleWidth(92), 0);
        freeRedPackageLayout.addView(freeRedPackageNumber, freeRedPackageNumberLP);

        ImageView recommend_arrow = new ImageView(context);
        recommend_arrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams recommend_arrowLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        recommend_arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        recommend_arrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
        recommend_arrowLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        freeRedPackageLayout.addView(recommend_arrow, recommend_arrowLP);

        RelativeLayout viewLeftButton = new RelativeLayout(context);
        viewLeftButton.setId(11059);
        viewLeftButton.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams viewLeftButtonLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        viewLeftButtonLP.addRule(RelativeLayout.BELOW, 11060);
        listContainer.addView(viewLeftButton, viewLeftButtonLP);

        RelativeLayout invitedRecommend = new RelativeLayout(context);
        invitedRecommend.setId(11034);
        invitedRecommend.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams RoyalRNLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        RoyalRNLP.addRule(RelativeLayout.BELOW, 11059);
        listContainer.addView(invitedRecommend, RoyalRNLP);

        TextView share_to_add = new TextView(context);
        share_to_add.setText("邀请好友");
        share_to_add.setTextColor(Color.rgb(51, 51, 51));
        share_to_add.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams share_to_addLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        share_to_addLP.addRule(RelativeLayout.CENTER_VERTICAL);
        share_to_addLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        invitedRecommend.addView(share_to_add, share_to_addLP);

        TextView inviteNumber = new TextView(context);
        inviteNumber.setId(11036);
        inviteNumber.setGravity(Gravity.RIGHT);
        // The value text for the invite row, id 11036, with the same red color and right-side
        // placement as the other row values.
        inviteNumber.setText("+14元");
        inviteNumber.setTextColor(Color.rgb(255, 96, 84));
        inviteNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams inviteNumberLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        inviteNumberLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        inviteNumberLP.addRule(RelativeLayout.CENTER_VERTICAL);
        inviteNumberLP.setMargins(0, 0, DisplayUtils.scaleWidth(92), 0);
        invitedRecommend.addView(inviteNumber, inviteNumberLP);

        ImageView invited_friends = new ImageView(context);
        invited_friends.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams invitedFriendsLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        invitedFriendsLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        invitedFriendsLP.addRule(RelativeLayout.CENTER_VERTICAL);
        invitedFriendsLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        invitedRecommend.addView(invited_friends, invitedFriendsLP);

        RelativeLayout viewLeftCenterSix = new RelativeLayout(context);
        viewLeftCenterSix.setId(11017);
        viewLeftCenterSix.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams viewLeftCenterSixLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        viewLeftCenterSixLP.addRule(RelativeLayout.BELOW, 11034);
        listContainer.addView(viewLeftCenterSix, viewLeftCenterSixLP);

        // The rows from here on have only a label and an arrow and no value text. Leaving the
        // value out does not shift the arrow, which is aligned to the parent independently.
        RelativeLayout circleRecommend = new RelativeLayout(context);
        circleRecommend.setId(11006);
        circleRecommend.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams circleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        circleLP.addRule(RelativeLayout.BELOW, 11017);
        listContainer.addView(circleRecommend, circleLP);

        TextView circle_recommend = new TextView(context);
        circle_recommend.setText("赚钱秘籍");
        circle_recommend.setTextColor(Color.rgb(51, 51, 51));
        circle_recommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams circle_recommendLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        circle_recommendLP.addRule(RelativeLayout.CENTER_VERTICAL);
        circle_recommendLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        circleRecommend.addView(circle_recommend, circle_recommendLP);

        ImageView circle_recommend_arrow = new ImageView(context);
        circle_recommend_arrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams circleRecommendLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        circleRecommendLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        circleRecommendLP.addRule(RelativeLayout.CENTER_VERTICAL);
        circleRecommendLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        circleRecommend.addView(circle_recommend_arrow, circleRecommendLP);

        RelativeLayout accurateInviteRecommend = new RelativeLayout(context);
        accurateInviteRecommend.setId(11016);
        accurateInviteRecommend.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams accurateInviteRecommendLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        accurateInviteRecommendLP.addRule(RelativeLayout.BELOW, 11006);
        listContainer.addView(accurateInviteRecommend, accurateInviteRecommendLP);

        RelativeLayout relativeBonus = new RelativeLayout(context);
        relativeBonus.setId(11008);
        relativeBonus.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams bonusRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        bonusRLP.addRule(RelativeLayout.BELOW, 11016);
        // The row for the "about us" label, id 11008, anchored below divider 11016.
        listContainer.addView(relativeBonus, bonusRLP);

        TextView about_us = new TextView(context);
        about_us.setText("关于我们");
        about_us.setTextColor(Color.rgb(51, 51, 51));
        about_us.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams about_usLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        about_usLP.addRule(RelativeLayout.CENTER_VERTICAL);
        about_usLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        relativeBonus.addView(about_us, about_usLP);

        ImageView about_us_arrow = new ImageView(context);
        about_us_arrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams about_usArrowLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        about_usArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        about_usArrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
        about_usArrowLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        relativeBonus.addView(about_us_arrow, about_usArrowLP);

        RelativeLayout leftBonus = new RelativeLayout(context);
        leftBonus.setId(11018);
        leftBonus.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams leftBonusLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        leftBonusLP.addRule(RelativeLayout.BELOW, 11008);
        listContainer.addView(leftBonus, leftBonusLP);

        RelativeLayout user_agree = new RelativeLayout(context);
        user_agree.setId(11054);
        user_agree.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        RLParams.addRule(RelativeLayout.BELOW, 11018);
        // The user-agreement row, id 11054, anchored below divider 11018. The divider that follows
        // points back to this id.
        listContainer.addView(user_agree, RLParams);

        TextView user_agreement = new TextView(context);
        user_agreement.setText("用户协议");
        user_agreement.setTextColor(Color.rgb(51, 51, 51));
        user_agreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams user_agreementLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        user_agreementLP.addRule(RelativeLayout.CENTER_VERTICAL);
        user_agreementLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        user_agree.addView(user_agreement, user_agreementLP);

        ImageView user_agreement_arrow = new ImageView(context);
        user_agreement_arrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams user_agreementArrowLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        user_agreementArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        user_agreementArrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
        user_agreementArrowLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        user_agree.addView(user_agreement_arrow, user_agreementArrowLP);

        RelativeLayout leftCenterRemote = new RelativeLayout(context);
        leftCenterRemote.setId(11030);
        leftCenterRemote.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams leftCenterRemoteLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        leftCenterRemoteLP.addRule(RelativeLayout.BELOW, 11054);
        listContainer.addView(leftCenterRemote, leftCenterRemoteLP);

        RelativeLayout toProtocol = new RelativeLayout(context);
        toProtocol.setId(11007);
        toProtocol.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams RemoteLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        RemoteLP.addRule(RelativeLayout.BELOW, 11030);
        // This row shows the app's version next to the update label. It uses id 11007, and the
        // protocol divider below it names that id.
        listContainer.addView(toProtocol, RemoteLP);

        TextView check_update = new TextView(context);
        check_update.setText("检查更新");
        check_update.setTextColor(Color.rgb(51, 51, 51));
        check_update.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams check_updateLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        check_updateLP.addRule(RelativeLayout.CENTER_VERTICAL);
        check_updateLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        toProtocol.addView(check_update, check_updateLP);

        TextView latestVersion = new TextView(context);
        latestVersion.setGravity(Gravity.RIGHT);
        // The version text comes from resourceManager.versionName and is the only row value not
        // hard-coded in this constructor. It is grey (166) rather than red.
        latestVersion.setText(resourceManager.versionName);
        latestVersion.setTextColor(Color.rgb(166, 166, 166));
        latestVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams latestVersionLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        latestVersionLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        latestVersionLP.addRule(RelativeLayout.CENTER_VERTICAL);
        latestVersionLP.setMargins(0, 0, DisplayUtils.scaleWidth(92), 0);
        toProtocol.addView(latestVersion, latestVersionLP);

        ImageView up = new ImageView(context);
        up.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams upLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        upLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        upLP.addRule(RelativeLayout.CENTER_VERTICAL);
        upLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        toProtocol.addView(up, upLP);

        RelativeLayout protocolDivider = new RelativeLayout(context);
        protocolDivider.setId(11033);
        protocolDivider.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams protocolDividerLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        protocolDividerLP.addRule(RelativeLayout.BELOW, 11007);
        listContainer.addView(protocolDivider, protocolDividerLP);

        RelativeLayout RemoteRightCenter = new RelativeLayout(context);
        RemoteRightCenter.setId(11019);
        // This settings row starts as GONE. Its BELOW rule names divider 11033, and the divider
        // after it names 11019.
        RemoteRightCenter.setVisibility(View.GONE);
        RemoteRightCenter.setBackgroundColor(Color.rgb(255, 255, 255));
        RelativeLayout.LayoutParams settingRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(135));
        settingRowParams.addRule(RelativeLayout.BELOW, 11033);
        listContainer.addView(RemoteRightCenter, settingRowParams);

        TextView setting = new TextView(context);
        setting.setText("设置");
        setting.setTextColor(Color.rgb(51, 51, 51));
        setting.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams settingLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        settingLP.addRule(RelativeLayout.CENTER_VERTICAL);
        settingLP.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
        RemoteRightCenter.addView(setting, settingLP);

        ImageView set_arrow = new ImageView(context);
        set_arrow.setImageDrawable(resourceManager.getDrawable("next"));
        RelativeLayout.LayoutParams setArrowLP = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(28), DisplayUtils.scaleHeight(51));
        setArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setArrowLP.addRule(RelativeLayout.CENTER_VERTICAL);
        setArrowLP.setMargins(0, 0, DisplayUtils.scaleWidth(41), 0);
        RemoteRightCenter.addView(set_arrow, setArrowLP);

        RelativeLayout ac_leftSix = new RelativeLayout(context);
        ac_leftSix.setId(11055);
        // This divider also starts GONE, paired with the hidden settings row above. Showing the
        // row without it would leave no divider under the row, and showing it alone would add a
        // stray 1-unit line at the end of the list.
        ac_leftSix.setVisibility(View.GONE);
        ac_leftSix.setBackgroundColor(Color.rgb(230, 230, 230));
        RelativeLayout.LayoutParams ac_leftSixLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        ac_leftSixLP.addRule(RelativeLayout.BELOW, 11019);
        listContainer.addView(ac_leftSix, ac_leftSixLP);
    }
}
