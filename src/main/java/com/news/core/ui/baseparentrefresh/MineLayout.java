/*
 * Builds a profile-style account page entirely in code. It stacks a header with avatar, name,
 * level badge, coin-detail pill and two income figures, then a row of three entry cells, an ad
 * slot that starts hidden, an invite-code share panel, an image banner and a list of labelled
 * rows. Every size and margin passes through the inherited calculationX/calculationY, and
 * drawables come from the inherited resourceManager or FileUtil. Each top-level section is placed
 * BELOW the id of the view before it, with one-unit grey rules between them. Views other code must
 * reach carry the public id constants, and several texts start as a dash placeholder.
 */
package com.news.core.ui.baseparentrefresh;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.BELOW;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static android.widget.RelativeLayout.RIGHT_OF;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.GradientDrawable;
import com.news.core.framwork.ui.ParentRefreshLayout;
import com.news.core.framwork.ui.RoundImageView;
import com.news.core.utils.FileUtil;

/**
 * Extends ParentRefreshLayout and uses three inherited members it never declares: backLayout as
 * the parent of every top-level section, calculationX/calculationY to turn design units into
 * pixels, and resourceManager for drawables and the version name. The only state is the view tree
 * built in the constructor.
 */
public class MineLayout extends ParentRefreshLayout {

  /**
   * Ids for the generated views, all in the 11000 to 11058 block and not in declaration order, so
   * check the whole list before adding one. They must stay unique within this hierarchy, because
   * RelativeLayout rules such as BELOW and RIGHT_OF, and lookups by id, resolve against them. The
   * public ones can be referenced from outside this class.
   */
  public static final int withdrawals_layout_id = 11001;
  private static final int line2_id = 11002;
  private static final int line3_id = 11003;
  private static final int line4_id = 11004;
  private static final int line5_id = 11005;
  public static final int problem_layout_id = 11006;
  public static final int checkupdate_layout_id = 11007;
  public static final int about_layout_id = 11008;
  public static final int nameText_id = 11009;
  public static final int coindetialLayout_id = 11010;
  public static final int bind_layout_id = 11014;
  public static final int invite_edite_layout_id = 11015;
  public static final int line7_id = 11016;
  public static final int line8_id = 11017;
  public static final int line9_id = 11018;
  public static final int setting_layout_id = 11019;
  public static final int userMiddleLayout_id = 11020;
  public static final int coinCurrentLayout_id = 11023;
  public static final int coinTxt_id = 11024;
  public static final int inviteLayout_id = 11025;
  public static final int binTipsText_id = 11026;
  public static final int inviteEditeTipsText_id = 11027;
  public static final int vipLvTxt_id = 11022;
  public static final int userIcon_id = 11028;
  public static final int top_layout_id = 11000;
  public static final int line11_id = 11030;
  public static final int vip_layout_id = 11032;
  public static final int line14_id = 11033;
  public static final int readLevelLayout_id = 11034;
  public static final int vipTipsText_id = 11035;
  public static final int readLevelNameText_id = 11036;
  public static final int vipLvLayout_id = 11038;
  public static final int bodyLayout_id = 11039;
  public static final int bodyAdLayout_id = 11040;
  public static final int line1_id = 11041;
  public static final int shareLayout_id = 11042;
  public static final int inviteCodeTxt_id = 11043;
  public static final int copyTxt_id = 11044;
  public static final int wxShareLayout_id = 11045;
  public static final int friendShareLayout_id = 11046;
  public static final int saomaLayout_id = 11047;
  public static final int line10_id = 11055;
  public static final int coindetialText_id = 11048;
  public static final int coindetialImg_id = 11050;
  public static final int user_argeement_layout_id = 11054;
  public static final int line15_id = 11052;
  public static final int inviteViewLayout_id = 11053;
  public static final int coindetialImg1_id = 11051;
  public static final int moneyText_id = 11049;
  public static final int adLayout_id = 11031;
  public static final int coinMoneyLayout_id = 11057;
  public static final int smallMoneyLayout_id = 11058;
  public static final int small_money_Txt_id = 11056;

  /**
   * Builds the tree in one pass, creating, styling and attaching each view in turn. Each RIGHT_OF
   * or BELOW rule names an id that was set on a sibling in the same parent, which is the only
   * place such a rule can resolve.
   */
  public MineLayout(Context context) {
    super(context);

    // Reserves calculationY(100) of empty space under the last row. Apart from this padding,
    // backLayout is only given children here.
    backLayout.setPadding(0, 0, 0, calculationY(100));

    // Header block, 460 units tall. It holds the avatar, name, level badge and coin pill, with the
    // income strip along its bottom edge. The entry row below is anchored BELOW top_layout_id.
    RelativeLayout topLayout = new RelativeLayout(context);
    topLayout.setId(top_layout_id);
    topLayout.setBackgroundColor(Color.rgb(0, 199, 156));
    GeometryHelper
      .setBackground(topLayout, FileUtil.decodeFromLocalImg(context, "mine_top_img"));
    LinearLayout.LayoutParams topLayoutParams =
      new LinearLayout.LayoutParams(MATCH_PARENT, calculationY(460));
    backLayout.addView(topLayout, topLayoutParams);

    // Avatar frame, a 146 by 146 oval at (52, 65) in the header. The icon inside is 142 by 142 and
    // centred, so (146 − 142) / 2 = 2 units of the oval background show on each side as a ring
    // around the picture.
    RelativeLayout userImgLayout = new RelativeLayout(context);
    GeometryHelper.setBackground(userImgLayout,
      GeometryHelper.createOval(calculationX(1), Color.rgb(230, 230, 230), Color.WHITE));
    RelativeLayout.LayoutParams userImgLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(146), calculationY(146));
    userImgLayoutParams.setMargins(calculationX(52), calculationY(65), 0, 0);
    topLayout.addView(userImgLayout, userImgLayoutParams);

    // Starts with the bundled "user_icon" drawable. userIcon_id is the handle for showing a
    // different picture.
    RoundImageView userIcon = new RoundImageView(context);
    userIcon.setId(userIcon_id);
    userIcon.setImageDrawable(resourceManager.getDrawable("user_icon"));
    RelativeLayout.LayoutParams userIconParams =
      new RelativeLayout.LayoutParams(calculationX(142), calculationY(142));
    userIconParams.addRule(CENTER_IN_PARENT);
    userImgLayout.addView(userIcon, userIconParams);

    // Name line to the right of the avatar. x = 242 leaves 242 − (52 + 146) = 44 units of gap
    // after the frame.
    TextView nameTxt = new TextView(context);
    nameTxt.setId(nameText_id);
    // The size is in raw pixels from calculationX. It scales with the layout width, in step with
    // the widths around it, and the system font-scale setting does not change it.
    nameTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(50));
    nameTxt.setTextColor(Color.rgb(255, 255, 255));
    nameTxt.setSingleLine();
    nameTxt.setEllipsize(TextUtils.TruncateAt.END);
    // Single line, capped at 500 units and ellipsized at the end, so a long name is cut off rather
    // than wrapping down onto the level badge at y = 148.
    nameTxt.setMaxWidth(calculationX(500));
    RelativeLayout.LayoutParams nameTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    nameTxtParams.setMargins(calculationX(242), calculationY(75), 0, 0);
    topLayout.addView(nameTxt, nameTxtParams);

    // Level badge under the name, at the same x of 242 and y = 148, 138 by 61, with the
    // "mine_viplv_back" image behind its centred text.
    RelativeLayout vipLvLayout = new RelativeLayout(context);
    vipLvLayout.setId(vipLvLayout_id);
    GeometryHelper.setBackground(vipLvLayout, resourceManager.getDrawable("mine_viplv_back"));
    RelativeLayout.LayoutParams vipLvLayoutParams = new RelativeLayout.LayoutParams(
      calculationX(138),
      calculationY(61)
    );
    vipLvLayoutParams.setMargins(calculationX(242), calculationY(148), 0, 0);
    topLayout.addView(vipLvLayout, vipLvLayoutParams);

    TextView vipLvTxt = new TextView(context);
    vipLvTxt.setId(vipLvTxt_id);
    // The dash stays until something sets the text through vipLvTxt_id. The coin, income, money,
    // invite-code and VIP texts below follow the same pattern.
    vipLvTxt.setText("——");
    vipLvTxt.setTextColor(Color.WHITE);
    vipLvTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(26));
    // Fake bold thickens the strokes at draw time through the Paint, without needing a bold
    // typeface.
    vipLvTxt.getPaint().setFakeBoldText(true);
    RelativeLayout.LayoutParams vipLvTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    vipLvTxtParams.addRule(CENTER_IN_PARENT);
    vipLvLayout.addView(vipLvTxt, vipLvTxtParams);

    // Coin-detail pill pinned to the header's right edge, 100 units from the top and 80 tall. Its
    // width wraps its content, so a longer coin text makes it extend further left. The 19-unit
    // right padding keeps the arrow off the screen edge.
    RelativeLayout coindetialLayout = new RelativeLayout(context);
    coindetialLayout.setId(coindetialLayout_id);
    coindetialLayout.setPadding(0, 0, calculationX(19), 0);
    // One radius, calculationX(40), which is half the pill's 80-unit height. It is shared by this
    // background and the yellow tag further down. This array has round in its first two and last
    // two slots and zero in the middle four. The tag's array has round in the first six and zero
    // in the last two.
    float round = calculationX(40);
    GradientDrawable coindetialBackground = GeometryHelper
      .createRectangle(0, 0, new float[]{round, round, 0, 0, 0, 0, round, round},
        Color.rgb(255, 255, 255));
    GeometryHelper.setBackground(coindetialLayout, coindetialBackground);
    RelativeLayout.LayoutParams coindetialLayoutParams =
      new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, calculationY(80));
    coindetialLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    coindetialLayoutParams.setMargins(0, calculationY(100), 0, 0);
    topLayout.addView(coindetialLayout, coindetialLayoutParams);

    ImageView coindetialImg = new ImageView(context);
    coindetialImg.setId(coindetialImg_id);
    coindetialImg.setImageDrawable(resourceManager.getDrawable("mine_sign_coin"));
    RelativeLayout.LayoutParams coindetialImgParams =
      new RelativeLayout.LayoutParams(calculationX(64), calculationY(64));
    coindetialImgParams.addRule(CENTER_VERTICAL);
    // The coin image spans x = 9 to 9 + 64 = 73 inside the pill. The text starts at 84, which
    // leaves an 11-unit gap.
    coindetialImgParams.setMargins(calculationX(9), 0, 0, 0);
    coindetialLayout.addView(coindetialImg, coindetialImgParams);

    TextView coindetialText = new TextView(context);
    coindetialText.setId(coindetialText_id);
    coindetialText.setText("——");
    coindetialText.setSingleLine(true);
    coindetialText.setTextSize(COMPLEX_UNIT_PX, calculationX(38));
    coindetialText.setTextColor(Color.rgb(48, 48, 48));
    RelativeLayout.LayoutParams coindetialTextParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    coindetialTextParams.addRule(CENTER_VERTICAL);
    coindetialTextParams.setMargins(calculationX(84), 0, 0, 0);
    coindetialLayout.addView(coindetialText, coindetialTextParams);


    ImageView coindetialImg1 = new ImageView(context);
    coindetialImg1.setId(coindetialImg1_id);
    coindetialImg1.setImageDrawable(resourceManager.getDrawable("mine_arrow"));
    RelativeLayout.LayoutParams coindetialImg1Params =
      new RelativeLayout.LayoutParams(calculationX(17), calculationY(30));
    coindetialImg1Params.addRule(CENTER_VERTICAL);
    // The arrow is placed RIGHT_OF the coin text by id, so it follows the text's width and stays 8
    // units after it whatever the value.
    coindetialImg1Params.addRule(RIGHT_OF, coindetialText_id);
    coindetialImg1Params.setMargins(calculationX(8), 0, 0, 0);
    coindetialLayout.addView(coindetialImg1, coindetialImg1Params);

    // Translucent black strip (alpha 25 of 255) along the bottom 140 units of the header. It is
    // split into two income columns with a thin divider.
    RelativeLayout coinMidAllLayout = new RelativeLayout(context);
    coinMidAllLayout.setBackgroundColor(Color.argb(25, 0, 0, 0));
    RelativeLayout.LayoutParams coinMidAllLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(140));
    coinMidAllLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
    topLayout.addView(coinMidAllLayout, coinMidAllLayoutParams);

    // Left column, calculationX(540) wide. With no horizontal rule it sits at the strip's left
    // edge. The variable is coinIncomeLayout, but its id is coinMoneyLayout_id.
    RelativeLayout coinIncomeLayout = new RelativeLayout(context);
    coinIncomeLayout.setId(coinMoneyLayout_id);
    RelativeLayout.LayoutParams coinIncomeLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(540), MATCH_PARENT);
    coinMidAllLayout.addView(coinIncomeLayout, coinIncomeLayoutParams);

    TextView coinTxt = new TextView(context);
    coinTxt.setId(coinTxt_id);
    coinTxt.setText("——");
    coinTxt.setTextColor(Color.rgb(255, 255, 255));
    coinTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(45));
    coinTxt.getPaint().setFakeBoldText(true);
    RelativeLayout.LayoutParams coinTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    coinTxtParams.addRule(CENTER_HORIZONTAL);
    // The figure starts 28 units from the column top and the caption below starts at 84. Both are
    // centred horizontally and fit inside the 140-unit strip.
    coinTxtParams.setMargins(0, calculationY(28), 0, 0);
    coinIncomeLayout.addView(coinTxt, coinTxtParams);

    // Yellow tag anchored RIGHT_OF coinTxt, with a 5-unit gap and 10 units down. Only the figure
    // is centred; the tag hangs off its right side and moves when the figure's width changes.
    RelativeLayout coinMidTipsLayout = new RelativeLayout(context);
    GradientDrawable coinMidTipsBackground = GeometryHelper
      .createRectangle(0, 0, new float[]{round, round, round, round, round, round, 0, 0},
        Color.rgb(254, 229, 57));
    GeometryHelper.setBackground(coinMidTipsLayout, coinMidTipsBackground);
    RelativeLayout.LayoutParams coinMidTipsLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, calculationY(44));
    coinMidTipsLayoutParams.setMargins(calculationX(5), calculationY(10), 0, 0);
    coinMidTipsLayoutParams.addRule(RIGHT_OF, coinTxt_id);
    coinIncomeLayout.addView(coinMidTipsLayout, coinMidTipsLayoutParams);

    // Red money text inside the tag, reachable through moneyText_id. Zero padding plus 11-unit
    // side margins make the tag's wrap-content width fit the text, and CENTER_VERTICAL centres the
    // text in the 44-unit height.
    TextView coinMidTxt = new TextView(context);
    coinMidTxt.setId(moneyText_id);
    coinMidTxt.setText("——");
    coinMidTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(26));
    coinMidTxt.setTextColor(Color.rgb(251, 60, 24));
    coinMidTxt.setSingleLine(true);
    coinMidTxt.setPadding(0, 0, 0, 0);
    RelativeLayout.LayoutParams coinMidTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    coinMidTxtParams.addRule(CENTER_VERTICAL);
    coinMidTxtParams.setMargins(calculationX(11), 0, calculationX(11), 0);
    coinMidTipsLayout.addView(coinMidTxt, coinMidTxtParams);

    TextView coinBotTxt = new TextView(context);
    coinBotTxt.setText("金币收入");
    // White at alpha 127 of 255, about half opacity, so the caption "金币收入" (coin income) reads
    // lighter than the figure above it.
    coinBotTxt.setTextColor(Color.argb(127, 255, 255, 255));
    coinBotTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(30));
    RelativeLayout.LayoutParams coinBotTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    coinBotTxtParams.addRule(CENTER_HORIZONTAL);
    coinBotTxtParams.setMargins(0, calculationY(84), 0, 0);
    coinIncomeLayout.addView(coinBotTxt, coinBotTxtParams);

    // Divider two units wide and full strip height, centred horizontally, at the darker alpha of
    // 50.
    RelativeLayout coinMidsmallLayout = new RelativeLayout(context);
    coinMidsmallLayout.setBackgroundColor(Color.argb(50, 0, 0, 0));
    RelativeLayout.LayoutParams coinMidsmallLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(2), MATCH_PARENT);
    coinMidsmallLayoutParams.addRule(CENTER_HORIZONTAL);
    coinMidAllLayout.addView(coinMidsmallLayout, coinMidsmallLayoutParams);

    // Right column, the same width as the left and aligned to the right edge. It copies the left
    // column's text positions, has no tag, and shows its figure through small_money_Txt_id above
    // the caption "零钱收入（元）" (change income, yuan).
    RelativeLayout smallIncomeLayout = new RelativeLayout(context);
    smallIncomeLayout.setId(smallMoneyLayout_id);
    RelativeLayout.LayoutParams smallIncomeLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(540), MATCH_PARENT);
    smallIncomeLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    coinMidAllLayout.addView(smallIncomeLayout, smallIncomeLayoutParams);

    TextView smallMidTxt = new TextView(context);
    smallMidTxt.setId(small_money_Txt_id);
    smallMidTxt.setText("——");
    smallMidTxt.setTextColor(Color.rgb(255, 255, 255));
    smallMidTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(45));
    smallMidTxt.getPaint().setFakeBoldText(true);
    RelativeLayout.LayoutParams smallMidTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    smallMidTxtParams.addRule(CENTER_HORIZONTAL);
    smallMidTxtParams.setMargins(0, calculationY(28), 0, 0);
    smallIncomeLayout.addView(smallMidTxt, smallMidTxtParams);

    TextView smallBotTxt = new TextView(context);
    smallBotTxt.setText("零钱收入（元）");
    smallBotTxt.setTextColor(Color.argb(127, 255, 255, 255));
    smallBotTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(30));
    RelativeLayout.LayoutParams smallBotTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    smallBotTxtParams.addRule(CENTER_HORIZONTAL);
    smallBotTxtParams.setMargins(0, calculationY(84), 0, 0);
    smallIncomeLayout.addView(smallBotTxt, smallBotTxtParams);


    // Row of three entry cells, 282 units tall and white, anchored BELOW the header by id.
    LinearLayout userMiddleLayout = new LinearLayout(context);
    userMiddleLayout.setId(userMiddleLayout_id);
    userMiddleLayout.setBackgroundColor(Color.rgb(255, 255, 255));
    userMiddleLayout.setGravity(Gravity.CENTER_VERTICAL);
    RelativeLayout.LayoutParams userMiddleLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(282));
    userMiddleLayoutParams.addRule(BELOW, top_layout_id);
    backLayout.addView(userMiddleLayout, userMiddleLayoutParams);


    RelativeLayout coinLayout = new RelativeLayout(context);
    coinLayout.setId(coinCurrentLayout_id);
    LinearLayout.LayoutParams coinLayoutParams =
      new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    // Each cell asks for MATCH_PARENT width with weight 1. A horizontal LinearLayout (the default
    // orientation) first gives each cell the full width W. It then shares the overflow W − 3W =
    // −2W equally by weight, so each cell ends at W − 2W/3 = W/3, three equal cells.
    coinLayoutParams.weight = 1;
    userMiddleLayout.addView(coinLayout, coinLayoutParams);

    ImageView coinImage = new ImageView(context);
    coinImage.setImageDrawable(resourceManager.getDrawable("mine_gold_icon"));
    RelativeLayout.LayoutParams coinImageLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(141), calculationY(141));
    coinImageLayoutParams.addRule(CENTER_HORIZONTAL);
    // The icon starts 34 units down and is 141 tall, so it ends at 175. The title at 188 leaves a
    // 13-unit gap. The three cells repeat these numbers so their icons and titles line up.
    coinImageLayoutParams.setMargins(0, calculationY(34), 0, 0);
    coinLayout.addView(coinImage, coinImageLayoutParams);

    TextView coinTitleTxt = new TextView(context);
    coinTitleTxt.setText("收入明细");
    coinTitleTxt.setTextColor(Color.rgb(48, 48, 48));
    coinTitleTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(38));
    RelativeLayout.LayoutParams coinTitleTxtLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    coinTitleTxtLayoutParams.addRule(CENTER_HORIZONTAL);
    // Title "收入明细" (income details). The next two cells use the same layout for "提现中心" (withdrawal
    // centre) and "邀请好友" (invite friends).
    coinTitleTxtLayoutParams.setMargins(0, calculationY(188), 0, 0);
    coinLayout.addView(coinTitleTxt, coinTitleTxtLayoutParams);

    RelativeLayout withdrawalsLayout = new RelativeLayout(context);
    withdrawalsLayout.setId(withdrawals_layout_id);
    LinearLayout.LayoutParams withdrawalsLayoutParams =
      new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    withdrawalsLayoutParams.weight = 1;
    userMiddleLayout.addView(withdrawalsLayout, withdrawalsLayoutParams);

    ImageView withdrawalsImage = new ImageView(context);
    withdrawalsImage.setImageDrawable(resourceManager.getDrawable("mine_withdrawals_icon"));
    RelativeLayout.LayoutParams withdrawalsImageLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(141), calculationY(141));
    withdrawalsImageLayoutParams.addRule(CENTER_HORIZONTAL);
    withdrawalsImageLayoutParams.setMargins(0, calculationY(34), 0, 0);
    withdrawalsLayout.addView(withdrawalsImage, withdrawalsImageLayoutParams);

    TextView withdrawalsTitleTxt = new TextView(context);
    withdrawalsTitleTxt.setText("提现中心");
    withdrawalsTitleTxt.setTextColor(Color.rgb(48, 48, 48));
    withdrawalsTitleTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(38));
    RelativeLayout.LayoutParams withdrawalsTitleTxtLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    withdrawalsTitleTxtLayoutParams.addRule(CENTER_HORIZONTAL);
    withdrawalsTitleTxtLayoutParams.setMargins(0, calculationY(188), 0, 0);
    withdrawalsLayout.addView(withdrawalsTitleTxt, withdrawalsTitleTxtLayoutParams);

    RelativeLayout inviteLayout = new RelativeLayout(context);
    inviteLayout.setId(inviteLayout_id);
    LinearLayout.LayoutParams inviteLayoutParams =
      new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
    inviteLayoutParams.weight = 1;
    userMiddleLayout.addView(inviteLayout, inviteLayoutParams);

    ImageView inviteImage = new ImageView(context);
    inviteImage.setImageDrawable(resourceManager.getDrawable("mine_invite_icon"));
    RelativeLayout.LayoutParams inviteImageLayoutParams =
      new RelativeLayout.LayoutParams(calculationX(141), calculationY(141));
    inviteImageLayoutParams.addRule(CENTER_HORIZONTAL);
    inviteImageLayoutParams.setMargins(0, calculationY(34), 0, 0);
    inviteLayout.addView(inviteImage, inviteImageLayoutParams);

    // Badge "丰厚奖励" (generous rewards) in the invite cell's top-right corner. It is 117 by 41,
    // placed 48 units down and 10 in from the right, with its text centred on the "mine_tips_icon"
    // background.
    RelativeLayout tipsLayout = new RelativeLayout(context);
    GeometryHelper.setBackground(tipsLayout, resourceManager.getDrawable("mine_tips_icon"));

    RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(calculationX(117), calculationY(41));
    tipsLayoutParams.addRule(ALIGN_PARENT_RIGHT);
    tipsLayoutParams.setMargins(0, calculationY(48), calculationX(10), 0);
    inviteLayout.addView(tipsLayout, tipsLayoutParams);

    TextView tipsText = new TextView(context);
    tipsText.setText("丰厚奖励");
    tipsText.setTextSize(COMPLEX_UNIT_PX, calculationX(22));
    tipsText.setTextColor(Color.rgb(255, 255, 255));
    RelativeLayout.LayoutParams tipsTxtLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    tipsTxtLayoutParams.addRule(CENTER_IN_PARENT);
    tipsLayout.addView(tipsText, tipsTxtLayoutParams);


    TextView inviteTitleTxt = new TextView(context);
    inviteTitleTxt.setText("邀请好友");
    inviteTitleTxt.setTextColor(Color.rgb(48, 48, 48));
    inviteTitleTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(38));
    RelativeLayout.LayoutParams inviteTitleTxtLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    inviteTitleTxtLayoutParams.addRule(CENTER_HORIZONTAL);
    inviteTitleTxtLayoutParams.setMargins(0, calculationY(188), 0, 0);
    inviteLayout.addView(inviteTitleTxt, inviteTitleTxtLayoutParams);


    // One-unit grey rule under the entry row. Each later section anchors BELOW the view before it,
    // so inserting a section means pointing the next section's BELOW rule at the new id.
    RelativeLayout line1 = new RelativeLayout(context);
    line1.setId(line1_id);
    line1.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line1Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line1Params.addRule(BELOW, userMiddleLayout_id);
    backLayout.addView(line1, line1Params);


    // Outer ad view, id bodyAdLayout_id. It wraps its content and stays visible, so the share
    // panel always has an anchor.
    RelativeLayout adAllLayout = new RelativeLayout(context);
    adAllLayout.setId(bodyAdLayout_id);
    RelativeLayout.LayoutParams adAllLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    adAllLayoutParams.addRule(BELOW, line1_id);
    backLayout.addView(adAllLayout, adAllLayoutParams);

    // Inner view with id bodyLayout_id, held in the variable named bodyAdLayout, so the id names
    // cross the variable names. It starts GONE, so the outer view measures to zero height and the
    // share panel sits right under line1 until this view is shown.
    RelativeLayout bodyAdLayout = new RelativeLayout(context);
    bodyAdLayout.setId(bodyLayout_id);
    bodyAdLayout.setVisibility(View.GONE);
    adAllLayout.addView(bodyAdLayout, new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

    // White container with id adLayout_id and wrap-content height. The grey rule after it is
    // anchored BELOW it inside the same inner view.
    RelativeLayout adLayout = new RelativeLayout(context);
    adLayout.setId(adLayout_id);
    adLayout.setBackgroundColor(Color.WHITE);
    bodyAdLayout.addView(adLayout, new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

    RelativeLayout adLine = new RelativeLayout(context);
    adLine.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams adLineParams = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    adLineParams.addRule(BELOW, adLayout_id);
    bodyAdLayout.addView(adLine, adLineParams);

    // Invite panel, 270 units tall, anchored BELOW the outer ad view. It has the invite code and
    // copy button on the left and three share columns on the right.
    RelativeLayout shareLayout = new RelativeLayout(context);
    shareLayout.setId(shareLayout_id);
    shareLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(270));
    shareLayoutParams.addRule(BELOW, bodyAdLayout_id);
    backLayout.addView(shareLayout, shareLayoutParams);


    // Invite code shown in a fixed 330-unit box at the panel's left, 77 units down, with the text
    // centred inside the box.
    TextView inviteCodeTxt = new TextView(context);
    inviteCodeTxt.setId(inviteCodeTxt_id);
    inviteCodeTxt.setText("——");
    inviteCodeTxt.setGravity(Gravity.CENTER);
    inviteCodeTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(40));
    inviteCodeTxt.setTextColor(Color.rgb(50, 50, 50));
    inviteCodeTxt.getPaint().setFakeBoldText(true);
    RelativeLayout.LayoutParams inviteCodeTxtParams =
      new RelativeLayout.LayoutParams(calculationX(330), WRAP_CONTENT);
    inviteCodeTxtParams.setMargins(0, calculationY(77), 0, 0);
    shareLayout.addView(inviteCodeTxt, inviteCodeTxtParams);


    //复制
    float conner0 = calculationX(35);
    // All eight radius values equal calculationX(35), half of the copy button's 70-unit height, so
    // every corner gets the same rounding.
    float[] conner1 = new float[]{conner0, conner0, conner0, conner0,
      conner0, conner0, conner0, conner0};
    // Copy-button background. The arguments lead with calculationX(1) and the red rgb(255, 96,
    // 84), put the radii third and 0 last. This is the opposite of the filled rectangles above,
    // whose colour comes last. The same red is the button's text colour.
    GradientDrawable cornerdrawStroke = GeometryHelper
      .createRectangle(calculationX(1), Color.rgb(255, 96, 84),
        conner1, 0);

    TextView copyTxt = new TextView(context);
    copyTxt.setId(copyTxt_id);
    copyTxt.setText("复制邀请码");
    GeometryHelper.setBackground(copyTxt, cornerdrawStroke);
    copyTxt.setGravity(Gravity.CENTER);
    copyTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(36));
    copyTxt.setTextColor(Color.rgb(255, 96, 84));
    copyTxt.setLineSpacing(0, 1.0f);
    RelativeLayout.LayoutParams copyTxtParams =
      new RelativeLayout.LayoutParams(calculationX(220), calculationY(70));
    // x = 55 and width 220 put the button's centre at 55 + 220 / 2 = 165, the centre of the
    // 330-unit code box above, so the two line up. Its top at 152 and height 70 match the labels
    // of the three share columns.
    copyTxtParams.setMargins(calculationX(55), calculationY(152), 0, 0);
    shareLayout.addView(copyTxt, copyTxtParams);


    // First share column at x = 350, just past the 330-unit code box. The columns start at 350,
    // 588 and 844 and use WRAP_CONTENT width, so each is as wide as its wider child, and icon and
    // label are centred within it.
    RelativeLayout wxShareLayout = new RelativeLayout(context);
    wxShareLayout.setId(wxShareLayout_id);
    RelativeLayout.LayoutParams wxShareLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
    wxShareLayoutParams.addRule(CENTER_VERTICAL);
    wxShareLayoutParams.setMargins(calculationX(350), 0, 0, 0);
    shareLayout.addView(wxShareLayout, wxShareLayoutParams);

    ImageView wxImg = new ImageView(context);
    wxImg.setImageDrawable(resourceManager.getDrawable("share_wx"));
    RelativeLayout.LayoutParams wxImgParams =
      new RelativeLayout.LayoutParams(calculationX(90), calculationY(72));
    wxImgParams.addRule(CENTER_HORIZONTAL);
    // Icon tops differ slightly per column (57, 56, 59), as do their heights (72, 74, 68), which
    // puts the icon bottoms at 129, 130 and 127 units.
    wxImgParams.setMargins(0, calculationY(57), 0, 0);
    wxShareLayout.addView(wxImg, wxImgParams);

    TextView wxShareTxt = new TextView(context);
    wxShareTxt.setText("微信邀请");
    wxShareTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(36));
    wxShareTxt.setTextColor(Color.rgb(51, 51, 51));
    wxShareTxt.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams wxLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, calculationY(70));
    wxLayoutParams.addRule(CENTER_HORIZONTAL);
    wxLayoutParams.setMargins(0, calculationY(152), 0, 0);
    wxShareLayout.addView(wxShareTxt, wxLayoutParams);


    RelativeLayout circleLayout = new RelativeLayout(context);
    circleLayout.setId(friendShareLayout_id);
    RelativeLayout.LayoutParams circleLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
    circleLayoutParams.addRule(CENTER_VERTICAL);
    circleLayoutParams.setMargins(calculationX(588), 0, 0, 0);
    shareLayout.addView(circleLayout, circleLayoutParams);

    ImageView circleImg = new ImageView(context);
    circleImg.setImageDrawable(resourceManager.getDrawable("share_fd"));
    RelativeLayout.LayoutParams circleParams =
      new RelativeLayout.LayoutParams(calculationX(73), calculationY(74));
    circleParams.addRule(CENTER_HORIZONTAL);
    circleParams.setMargins(0, calculationY(56), 0, 0);
    circleLayout.addView(circleImg, circleParams);

    TextView circleTxt = new TextView(context);
    circleTxt.setText("朋友圈邀请");
    circleTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(36));
    circleTxt.setTextColor(Color.rgb(51, 51, 51));
    circleTxt.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams circleTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, calculationY(70));
    circleTxtParams.addRule(CENTER_HORIZONTAL);
    circleTxtParams.setMargins(0, calculationY(152), 0, 0);
    circleLayout.addView(circleTxt, circleTxtParams);

    RelativeLayout saomaLayout = new RelativeLayout(context);
    saomaLayout.setId(saomaLayout_id);
    RelativeLayout.LayoutParams saomaLayoutParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
    saomaLayoutParams.addRule(CENTER_VERTICAL);
    saomaLayoutParams.setMargins(calculationX(844), 0, 0, 0);
    shareLayout.addView(saomaLayout, saomaLayoutParams);

    ImageView saomaImg = new ImageView(context);
    saomaImg.setImageDrawable(resourceManager.getDrawable("share_saoma"));
    RelativeLayout.LayoutParams saomaParams =
      new RelativeLayout.LayoutParams(calculationX(68), calculationY(68));
    saomaParams.addRule(CENTER_HORIZONTAL);
    saomaParams.setMargins(0, calculationY(59), 0, 0);
    saomaLayout.addView(saomaImg, saomaParams);

    TextView saomaTxt = new TextView(context);
    saomaTxt.setText("面对面邀请");
    saomaTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(36));
    saomaTxt.setTextColor(Color.rgb(51, 51, 51));
    saomaTxt.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams saomaTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, calculationY(70));
    saomaTxtParams.addRule(CENTER_HORIZONTAL);
    saomaTxtParams.setMargins(0, calculationY(152), 0, 0);
    saomaLayout.addView(saomaTxt, saomaTxtParams);


    // Grey rule below the share panel. Its zero top margin keeps it flush with the panel.
    RelativeLayout line2 = new RelativeLayout(context);
    line2.setId(line2_id);
    line2.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line2Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line2Params.addRule(BELOW, shareLayout_id);
    line2Params.setMargins(0, calculationY(0), 0, 0);
    backLayout.addView(line2, line2Params);


    // Banner whose only content is the local image "task_every_task2", decoded with the argument
    // 1080. It has no children, so its WRAP_CONTENT height comes from the background's minimum
    // height.
    RelativeLayout inviteViewLayout = new RelativeLayout(context);
    inviteViewLayout.setId(inviteViewLayout_id);
    GeometryHelper.setBackground(inviteViewLayout,
      FileUtil.decodeFromLocalImg(context, "task_every_task2", 1080));
    RelativeLayout.LayoutParams bgdrawableParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    bgdrawableParams.addRule(BELOW, line2_id);
    backLayout.addView(inviteViewLayout, bgdrawableParams);


    RelativeLayout line15 = new RelativeLayout(context);
    line15.setId(line15_id);
    line15.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line15Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line15Params.addRule(BELOW, inviteViewLayout_id);
    line15Params.setMargins(0, calculationY(0), 0, 0);
    backLayout.addView(line15, line15Params);


    // First of the list rows. Each row is 135 units tall and white, with a 46-pixel label 55 units
    // from the left, an optional value text ending 92 units from the right, and a 28 by 51 arrow
    // 41 units from the right. The arrow covers 41 to 69 from the right edge, leaving 23 units
    // before the value text.
    RelativeLayout bindLayout = new RelativeLayout(context);
    bindLayout.setId(bind_layout_id);
    bindLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams bindLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    bindLayoutParams.addRule(BELOW, line15_id);
    backLayout.addView(bindLayout, bindLayoutParams);

    TextView bindTxt = new TextView(context);
    bindTxt.setText("红包福利");
    bindTxt.setTextColor(Color.rgb(51, 51, 51));
    bindTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams bindTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    bindTxtParams.addRule(CENTER_VERTICAL);
    bindTxtParams.setMargins(calculationX(55), 0, 0, 0);
    bindLayout.addView(bindTxt, bindTxtParams);

    TextView binTipsText = new TextView(context);
    binTipsText.setId(binTipsText_id);
    binTipsText.setGravity(Gravity.RIGHT);
    // Fixed text "+1000金币" (plus 1000 coins) rather than a dash placeholder. binTipsText_id can
    // still be used to replace it.
    binTipsText.setText("+1000金币");
    binTipsText.setTextColor(Color.rgb(255, 96, 84));
    binTipsText.setTextSize(COMPLEX_UNIT_PX, calculationX(35));
    RelativeLayout.LayoutParams binTipsTextParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    binTipsTextParams.addRule(ALIGN_PARENT_RIGHT);
    binTipsTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
    binTipsTextParams.setMargins(0, 0, calculationX(92), 0);
    bindLayout.addView(binTipsText, binTipsTextParams);

    ImageView bindNextImg = new ImageView(context);
    bindNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams bindImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    bindImgParams.addRule(ALIGN_PARENT_RIGHT);
    bindImgParams.addRule(CENTER_VERTICAL);
    bindImgParams.setMargins(0, 0, calculationX(41), 0);
    bindLayout.addView(bindNextImg, bindImgParams);


    RelativeLayout line3 = new RelativeLayout(context);
    line3.setId(line3_id);
    line3.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line3Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line3Params.addRule(BELOW, bind_layout_id);
    backLayout.addView(line3, line3Params);

    // VIP row. Its red value text starts as a dash and is reachable through vipTipsText_id.
    RelativeLayout vipLayout = new RelativeLayout(context);
    vipLayout.setId(vip_layout_id);
    vipLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams vipLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    vipLayoutParams.addRule(BELOW, line3_id);
    backLayout.addView(vipLayout, vipLayoutParams);

    TextView vipTxt = new TextView(context);
    vipTxt.setText("我的VIP");
    vipTxt.setTextColor(Color.rgb(51, 51, 51));
    vipTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams vipTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    vipTxtParams.addRule(CENTER_VERTICAL);
    vipTxtParams.setMargins(calculationX(55), 0, 0, 0);
    vipLayout.addView(vipTxt, vipTxtParams);

    TextView vipTipsText = new TextView(context);
    vipTipsText.setId(vipTipsText_id);
    vipTipsText.setGravity(Gravity.RIGHT);
    vipTipsText.setText("——");
    vipTipsText.setTextColor(Color.rgb(255, 96, 84));
    vipTipsText.setTextSize(COMPLEX_UNIT_PX, calculationX(35));
    RelativeLayout.LayoutParams userTipsTextParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    userTipsTextParams.addRule(ALIGN_PARENT_RIGHT);
    userTipsTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
    userTipsTextParams.setMargins(0, 0, calculationX(92), 0);
    vipLayout.addView(vipTipsText, userTipsTextParams);

    ImageView vipNextImg = new ImageView(context);
    vipNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams vipNextImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    vipNextImgParams.addRule(ALIGN_PARENT_RIGHT);
    vipNextImgParams.addRule(CENTER_VERTICAL);
    vipNextImgParams.setMargins(0, 0, calculationX(41), 0);
    vipLayout.addView(vipNextImg, vipNextImgParams);

    RelativeLayout line5 = new RelativeLayout(context);
    line5.setId(line5_id);
    line5.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line5Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line5Params.addRule(BELOW, vip_layout_id);
    backLayout.addView(line5, line5Params);

    // This row carries readLevelLayout_id and a text with readLevelNameText_id, yet its label is
    // "邀请好友" (invite friends) and its value the fixed "+12元". Find it by those ids, not by its
    // wording.
    RelativeLayout meditalLayout = new RelativeLayout(context);
    meditalLayout.setId(readLevelLayout_id);
    meditalLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams meditalLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    meditalLayoutParams.addRule(BELOW, line5_id);
    backLayout.addView(meditalLayout, meditalLayoutParams);

    TextView meditalTxt = new TextView(context);
    meditalTxt.setText("邀请好友");
    meditalTxt.setTextColor(Color.rgb(51, 51, 51));
    meditalTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams meditalTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    meditalTxtParams.addRule(CENTER_VERTICAL);
    meditalTxtParams.setMargins(calculationX(55), 0, 0, 0);
    meditalLayout.addView(meditalTxt, meditalTxtParams);

    TextView readLevelNameText = new TextView(context);
    readLevelNameText.setId(readLevelNameText_id);
    readLevelNameText.setGravity(Gravity.RIGHT);
    readLevelNameText.setText("+12元");
    readLevelNameText.setTextColor(Color.rgb(255, 96, 84));
    readLevelNameText.setTextSize(COMPLEX_UNIT_PX, calculationX(35));
    RelativeLayout.LayoutParams medalImgParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    medalImgParams.addRule(ALIGN_PARENT_RIGHT);
    medalImgParams.addRule(CENTER_VERTICAL);
    medalImgParams.setMargins(0, 0, calculationX(92), 0);
    meditalLayout.addView(readLevelNameText, medalImgParams);


    ImageView medalNextImg = new ImageView(context);
    medalNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams medalNextImgImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    medalNextImgImgParams.addRule(ALIGN_PARENT_RIGHT);
    medalNextImgImgParams.addRule(CENTER_VERTICAL);
    medalNextImgImgParams.setMargins(0, 0, calculationX(41), 0);
    meditalLayout.addView(medalNextImg, medalNextImgImgParams);

    // The view in variable line7 gets line8_id, and the view in line8 further down gets line7_id.
    // The BELOW rules follow the ids, so the row after this one anchors to line8_id and the about
    // row to line7_id.
    RelativeLayout line7 = new RelativeLayout(context);
    line7.setId(line8_id);
    line7.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line7Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line7Params.addRule(BELOW, readLevelLayout_id);
    backLayout.addView(line7, line7Params);

    // The row labelled "赚钱秘籍" (money-making tips) carries problem_layout_id even though its
    // variable is checkupdataLayout. The update-check row further down uses checkupdate_layout_id.
    RelativeLayout checkupdataLayout = new RelativeLayout(context);
    checkupdataLayout.setId(problem_layout_id);
    checkupdataLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams checkupdataLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    checkupdataLayoutParams.addRule(BELOW, line8_id);
    backLayout.addView(checkupdataLayout, checkupdataLayoutParams);

    TextView problemTxt = new TextView(context);
    problemTxt.setText("赚钱秘籍");
    problemTxt.setTextColor(Color.rgb(51, 51, 51));
    problemTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams problemTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    problemTxtParams.addRule(CENTER_VERTICAL);
    problemTxtParams.setMargins(calculationX(55), 0, 0, 0);
    checkupdataLayout.addView(problemTxt, problemTxtParams);

    ImageView problemNextImg = new ImageView(context);
    problemNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams problemNextImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    problemNextImgParams.addRule(ALIGN_PARENT_RIGHT);
    problemNextImgParams.addRule(CENTER_VERTICAL);
    problemNextImgParams.setMargins(0, 0, calculationX(41), 0);
    checkupdataLayout.addView(problemNextImg, problemNextImgParams);

    // Rule under the tips row, with id line7_id. aboutLayout anchors BELOW it.
    RelativeLayout line8 = new RelativeLayout(context);
    line8.setId(line7_id);
    line8.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line8Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line8Params.addRule(BELOW, problem_layout_id);
    backLayout.addView(line8, line8Params);

    RelativeLayout aboutLayout = new RelativeLayout(context);
    aboutLayout.setId(about_layout_id);
    aboutLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams aboutLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    aboutLayoutParams.addRule(BELOW, line7_id);
    backLayout.addView(aboutLayout, aboutLayoutParams);

    TextView aboutTxt = new TextView(context);
    aboutTxt.setText("关于我们");
    aboutTxt.setTextColor(Color.rgb(51, 51, 51));
    aboutTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams aboutTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    aboutTxtParams.addRule(CENTER_VERTICAL);
    aboutTxtParams.setMargins(calculationX(55), 0, 0, 0);
    aboutLayout.addView(aboutTxt, aboutTxtParams);

    ImageView aboutNextImg = new ImageView(context);
    aboutNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams aboutNextImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    aboutNextImgParams.addRule(ALIGN_PARENT_RIGHT);
    aboutNextImgParams.addRule(CENTER_VERTICAL);
    aboutNextImgParams.setMargins(0, 0, calculationX(41), 0);
    aboutLayout.addView(aboutNextImg, aboutNextImgParams);

    RelativeLayout line9 = new RelativeLayout(context);
    line9.setId(line9_id);
    line9.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line9Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line9Params.addRule(BELOW, about_layout_id);
    backLayout.addView(line9, line9Params);

    RelativeLayout userargeementLayout = new RelativeLayout(context);
    userargeementLayout.setId(user_argeement_layout_id);
    userargeementLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams userargeementLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    userargeementLayoutParams.addRule(BELOW, line9_id);
    backLayout.addView(userargeementLayout, userargeementLayoutParams);

    TextView userargeementTxt = new TextView(context);
    userargeementTxt.setText("用户协议");
    userargeementTxt.setTextColor(Color.rgb(51, 51, 51));
    userargeementTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams userargeementTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    userargeementTxtParams.addRule(CENTER_VERTICAL);
    userargeementTxtParams.setMargins(calculationX(55), 0, 0, 0);
    userargeementLayout.addView(userargeementTxt, userargeementTxtParams);

    ImageView userargeementNextImg = new ImageView(context);
    userargeementNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams userargeementNextImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    userargeementNextImgParams.addRule(ALIGN_PARENT_RIGHT);
    userargeementNextImgParams.addRule(CENTER_VERTICAL);
    userargeementNextImgParams.setMargins(0, 0, calculationX(41), 0);
    userargeementLayout.addView(userargeementNextImg, userargeementNextImgParams);

    RelativeLayout line11 = new RelativeLayout(context);
    line11.setId(line11_id);
    line11.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line11Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line11Params.addRule(BELOW, user_argeement_layout_id);
    backLayout.addView(line11, line11Params);

    RelativeLayout checkupdateLayout = new RelativeLayout(context);
    checkupdateLayout.setId(checkupdate_layout_id);
    checkupdateLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams checkupdateLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    checkupdateLayoutParams.addRule(BELOW, line11_id);
    backLayout.addView(checkupdateLayout, checkupdateLayoutParams);

    TextView checkupdateTxt = new TextView(context);
    checkupdateTxt.setText("检查更新");
    checkupdateTxt.setTextColor(Color.rgb(51, 51, 51));
    checkupdateTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams checkupdateTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    checkupdateTxtParams.addRule(CENTER_VERTICAL);
    checkupdateTxtParams.setMargins(calculationX(55), 0, 0, 0);
    checkupdateLayout.addView(checkupdateTxt, checkupdateTxtParams);

    TextView versionTxt = new TextView(context);
    versionTxt.setGravity(Gravity.RIGHT);
    // Shows the version name from resourceManager, in grey rather than the red used by the other
    // value texts.
    versionTxt.setText(resourceManager.getVersionName());
    versionTxt.setTextColor(Color.rgb(166, 166, 166));
    versionTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(35));
    RelativeLayout.LayoutParams versionTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    versionTxtParams.addRule(ALIGN_PARENT_RIGHT);
    versionTxtParams.addRule(CENTER_VERTICAL);
    versionTxtParams.setMargins(0, 0, calculationX(92), 0);
    checkupdateLayout.addView(versionTxt, versionTxtParams);


    ImageView checkupdateNextImg = new ImageView(context);
    checkupdateNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams checkupdateNextImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    checkupdateNextImgParams.addRule(ALIGN_PARENT_RIGHT);
    checkupdateNextImgParams.addRule(CENTER_VERTICAL);
    checkupdateNextImgParams.setMargins(0, 0, calculationX(41), 0);
    checkupdateLayout.addView(checkupdateNextImg, checkupdateNextImgParams);

    RelativeLayout line14 = new RelativeLayout(context);
    line14.setId(line14_id);
    line14.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line14Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line14Params.addRule(BELOW, checkupdate_layout_id);
    backLayout.addView(line14, line14Params);

    // The settings row and the rule after it are both created GONE. GONE views take no space and
    // nothing is anchored below them, so the visible list ends at line14 until they are shown.
    RelativeLayout settingLayout = new RelativeLayout(context);
    settingLayout.setId(setting_layout_id);
    settingLayout.setVisibility(View.GONE);
    settingLayout.setBackgroundColor(Color.WHITE);
    RelativeLayout.LayoutParams settingLayoutParams =
      new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(135));
    settingLayoutParams.addRule(BELOW, line14_id);
    backLayout.addView(settingLayout, settingLayoutParams);

    TextView settingTxt = new TextView(context);
    settingTxt.setText("设置");
    settingTxt.setTextColor(Color.rgb(51, 51, 51));
    settingTxt.setTextSize(COMPLEX_UNIT_PX, calculationX(46));
    RelativeLayout.LayoutParams settingTxtParams =
      new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    settingTxtParams.addRule(CENTER_VERTICAL);
    settingTxtParams.setMargins(calculationX(55), 0, 0, 0);
    settingLayout.addView(settingTxt, settingTxtParams);

    ImageView settingNextImg = new ImageView(context);
    settingNextImg.setImageDrawable(resourceManager.getDrawable("next"));
    RelativeLayout.LayoutParams settingNextImgParams =
      new RelativeLayout.LayoutParams(calculationX(28), calculationY(51));
    settingNextImgParams.addRule(ALIGN_PARENT_RIGHT);
    settingNextImgParams.addRule(CENTER_VERTICAL);
    settingNextImgParams.setMargins(0, 0, calculationX(41), 0);
    settingLayout.addView(settingNextImg, settingNextImgParams);

    RelativeLayout line10 = new RelativeLayout(context);
    line10.setId(line10_id);
    line10.setVisibility(View.GONE);
    line10.setBackgroundColor(Color.rgb(230, 230, 230));
    RelativeLayout.LayoutParams line10Params = new RelativeLayout.LayoutParams(MATCH_PARENT, calculationY(1));
    line10Params.addRule(BELOW, setting_layout_id);
    backLayout.addView(line10, line10Params);

  }


}
