/*
 * Builds a screen from the title strip and content area inherited from ParentLayout. The strip is
 * coloured RGB (0, 199, 156) and holds a sign-in image at the left, a search entry image after it,
 * and a right-aligned box with a background image. The content area receives a horizontal scroll
 * menu and then an empty container, and both are sized to fill it. Each view gets a fixed public
 * id so callers can look it up, fill it or wire it later.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.news.core.framwork.ui.HorizontalScrollMenu;
import com.news.core.framwork.ui.ParentLayout;
import com.news.core.utils.FileUtil;

public class ToutiaoLayout extends ParentLayout {

    public static final int menuId = 20001;
    public static final int bankReceiveTxt_id = 20003;
    public static final int bankTimeTxt_id = 20004;
    public static final int bankLayout_id = 20005;
    public static final int signImg_id = 20006;
    public static final int noLookLayout_id = 20007;
    public static final int bankCoinText_id = 20008;
    public static final int titleImg_id = 20009;

    public ToutiaoLayout(Context context) {
        super(context);
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundColor(Color.rgb(0, 199, 156));

        RelativeLayout.LayoutParams titleLayoutPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculationY(128));
        baseTitleLayout.addView(titleLayout, titleLayoutPara);

        // 签到
        ImageView signImg = new ImageView(context);
        signImg.setId(signImg_id);
        signImg.setImageDrawable(resourceManager.getDrawable("zixun_sign"));
        RelativeLayout.LayoutParams signImgPara = new RelativeLayout.LayoutParams(calculationX(80), calculationY(93));
        // A left margin of 42 plus a width of 80 puts the sign image's right edge at 122, which
        // leaves a gap of 43 before the search image starts at 165.
        signImgPara.setMargins(calculationX(42), 0, 0, 0);
        signImgPara.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(signImg, signImgPara);

        // 搜索入口
        ImageView searchImg = new ImageView(context);
        searchImg.setId(titleImg_id);
        // This image comes from FileUtil.decodeFromLocalImg rather than resourceManager, and it
        // wraps its content, so its size is that of the decoded drawable.
        searchImg.setImageDrawable(FileUtil.decodeFromLocalImg(context, "serch_entry_btn"));
        RelativeLayout.LayoutParams searchImgPara = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchImgPara.addRule(RelativeLayout.CENTER_VERTICAL);
        searchImgPara.setMargins(calculationX(165), 0, 0, 0);
        titleLayout.addView(searchImg, searchImgPara);

        // 银行显示
        RelativeLayout bankRelLayout = new RelativeLayout(context);
        bankRelLayout.setId(bankLayout_id);
        RelativeLayout.LayoutParams bankRelLayoutPara = new RelativeLayout.LayoutParams(calculationX(212), calculationY(80));
        bankRelLayoutPara.addRule(RelativeLayout.CENTER_VERTICAL);
        bankRelLayoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The box is right-aligned with a margin of 42, which mirrors the sign image's left
        // margin.
        bankRelLayoutPara.setMargins(0, 0, calculationX(42), 0);
        titleLayout.addView(bankRelLayout, bankRelLayoutPara);

        ImageView bankBackImg = new ImageView(context);
        bankBackImg.setImageDrawable(resourceManager.getDrawable("zixun_look"));
        // The background is 71 high inside the 80-high box and centred vertically, so the
        // remaining 9 is split between the top and the bottom.
        RelativeLayout.LayoutParams bankBackImgPara = new RelativeLayout.LayoutParams(calculationX(212),calculationY(71));
        bankBackImgPara.addRule(RelativeLayout.CENTER_VERTICAL);
        bankRelLayout.addView(bankBackImg, bankBackImgPara);

        // 选择头条类型
        HorizontalScrollMenu menu = new HorizontalScrollMenu(context);
        menu.setId(menuId);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menu.setLayoutParams(param);
        menu.setSwiped(true);
        // This addView overload builds fresh default params from the parent with the given width
        // and height, so those params replace the LinearLayout params set above.
        backLayout.addView(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //种类不足显示
        RelativeLayout noLookLVewLayout = new RelativeLayout(context);
        noLookLVewLayout.setId(noLookLayout_id);
        param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT);
        noLookLVewLayout.setLayoutParams(param);
        // The container is added after the menu and starts empty; other code can reach it through
        // noLookLayout_id. It keeps the params set on it, and the parent converts them if they are
        // not its own type.
        backLayout.addView(noLookLVewLayout);
    }
}
