/*
 * Channel menu that pairs a horizontally scrolling row of radio buttons with a pager of page views
 * supplied by a TabController. The constructor inflates the menu layout, adds the pager and a
 * top-to-bottom shadow strip, and loads ten checked backgrounds. setAdapter then builds one button
 * per title and hands the views to the pager. Checking a button moves the pager, centers the
 * button in the scroll row, tells the controller which tab was chosen and whether it had been
 * chosen before, and paints the numbered background. Swiping the pager checks the matching button,
 * so the two stay in step.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.PluginResources;
import com.news.core.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalScrollMenu extends LinearLayout {
    private TabController adapter;
    private Context context;
    private LockablePager pager;
    private RadioGroup radioGroup;
    private HorizontalScrollView scrollView;
    /**
     * Buttons in title order, so an index here matches the pager page and the controller's tab
     * index.
     */
    private List<RadioButton> menuButtons = new ArrayList<RadioButton>();
    private List<String> titles;
    private List<View> pageViews;
    /**
     * Width factor against a 1080-pixel reference, set once in the constructor.
     */
    private float scale;
    private LinearLayout scrollContainer;
    /**
     * One flag per tab, set once that tab has been selected, so setTabSelected can tell a first
     * visit from a return.
     */
    private boolean[] checkedFlags;
    private Drawable[] checkedBackgrounds;
    private View.OnClickListener clickListener;
    /**
     * Index of the most recently checked button, whose background applyBackground replaces.
     */
    private int selectedIndex;
    private int paddingLeft = 20;
    private int paddingTop = 20;
    private int paddingRight = 20;
    private int paddingBottom = 20;
    private boolean swiped = true;
    private RefreshNumListener refreshNumListener;

    public HorizontalScrollMenu(Context context) {
        super(context, null);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        int orientation = context.getResources().getConfiguration().orientation;
        // Landscape uses the height and every other orientation the width, so the scale follows
        // the same device edge whichever way it is turned; e.g. 720 px gives a scale of 0.667.
        int w = orientation == Configuration.ORIENTATION_LANDSCAPE ?
                heightPixels : widthPixels;
        scale = w * 1.0f / 1080;
        this.context = context;
        PluginResources resManger = AppEntry.getResourceManager();
        View root = resManger.inflateLayout("horizontal_scroll_menu");
        radioGroup = (RadioGroup) root.findViewById(resManger.getId("rg_items"));
        scrollView = (HorizontalScrollView) root.findViewById(resManger.getId("hsv_menu"));
        scrollContainer = (LinearLayout) root.findViewById(resManger.getId("layout_scrollview"));
        // Both add icons share one listener that forwards to the listener stored later, so it can
        // be set or changed after construction.
        View.OnClickListener addClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
        root.findViewById(resManger.getId("img_add_back")).setOnClickListener(addClickListener);
        root.findViewById(resManger.getId("img_add")).setOnClickListener(addClickListener);
        RelativeLayout layoutButton = (RelativeLayout) root.findViewById(resManger.getId("layout_buttom"));
        LinearLayout layoutYinying = (LinearLayout) root.findViewById(resManger.getId("layout_yinying"));
        pager = new LockablePager(context);
        layoutButton.addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // All-zero radii give square corners, and the strip fades from a faint black at the top to
        // fully transparent.
        float[] radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        RoundRectDrawable shape = DisplayUtils.createCornerShadowDrawable(0, 0, radius, 0);
        shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shape.setOrientation(RoundRectDrawable.Orientation.TOP_BOTTOM);
        shape.setColors(new int[]{Color.argb(30, 0, 0, 0), Color.argb(0, 0, 0, 0)});
        DisplayUtils.setBackground(layoutYinying, shape);
        // Loads bg_rb_checked_0 to bg_rb_checked_9. setCheckedBackground can later replace the
        // whole array and with it the highest usable number.
        checkedBackgrounds = new Drawable[10];
        for (int i = 0; i < checkedBackgrounds.length; i++) {
            checkedBackgrounds[i] = resManger.getDrawable("bg_rb_checked_" + i);
        }
        // Replaces the default left and right padding of 20 with the scaled value, while top and
        // bottom keep their defaults.
        paddingLeft = getScaledPadding();
        paddingRight = getScaledPadding();
        this.addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Scales 34 px from the 1080 reference and rounds it; e.g. a scale of 0.667 gives round(22.67)
     * = 23. A result of 0 is raised to 1, so a tiny scale still leaves one pixel.
     */
    private int getScaledPadding() {
        int padding = Math.round(34 * scale);
        return padding == 0 ? 1 : padding;
    }

    public void setOnClickChannelListener(View.OnClickListener onClickChannelListener) {
        clickListener = onClickChannelListener;
    }

    public TabController getAdapter() {
        return adapter;
    }

    /**
     * Indexes at or beyond the button count are ignored. Checking a button runs the group
     * listener, which does the full selection.
     */
    public void setChecked(int index) {
        if (menuButtons.size() > index) {
            menuButtons.get(index).setChecked(true);
        }
    }

    public void setCheckedBackground(Drawable[] checkedBackgrounds) {
        this.checkedBackgrounds = checkedBackgrounds;
    }

    public void setRefreshNumListener(RefreshNumListener refreshNumListener) {
        this.refreshNumListener = refreshNumListener;
    }

    /**
     * Sets the background for num on the selected button; e.g. with ten backgrounds, num 3 uses
     * index 3, while num 12 is logged and falls back to index 0.
     */
    public void applyBackground(int num) {
        if (num > checkedBackgrounds.length - 1) {
            AppLog.logError("<横向滚动条>更新数字有误,num = " + num + " 最大值为 = " + (checkedBackgrounds.length - 1));
            menuButtons.get(selectedIndex).setBackgroundDrawable(checkedBackgrounds[0]);
        } else {
            menuButtons.get(selectedIndex).setBackgroundDrawable(checkedBackgrounds[num]);
        }
    }

    public void setMenuItemPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setMenuItemPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setMenuItemPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setMenuItemPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setSwiped(boolean swiped) {
        this.swiped = swiped;
        pager.setSwiped(swiped);
    }

    // 设置数据源
    public void setAdapter(TabController adapter) {
        if (adapter == null) {
            return;
        }
        // The controller gets a reference back to this menu before its titles and views are read.
        adapter.host = this;
        this.adapter = adapter;
        titles = this.adapter.getTabTitles();
        pageViews = this.adapter.getTabViews();
        // The flags start false, so the first selection of each tab is reported as not seen
        // before.
        checkedFlags = new boolean[titles.size()];
        // 标签不为空时创建菜单按钮
        if (titles != null && titles.size() != 0) {
            // The listener is attached before the buttons exist, so the check of button 0 below
            // already runs the full selection path.
            radioGroup.setOnCheckedChangeListener(checkedChangeListener);
            for (String title : titles) {
                // Each button is inflated from menu_item and styled in the unchecked grey. Padding
                // set before this call applies here.
                RadioButton rb = (RadioButton) AppEntry.getResourceManager().inflateLayout("menu_item");
                rb.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                rb.setText(title);
                rb.setGravity(Gravity.CENTER);
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
                rb.setPadding(paddingLeft, 0, paddingRight, 0);
                radioGroup.addView(rb, LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                menuButtons.add(rb);
            }
            // Checking the first button fires the group listener, which selects tab 0 and marks it
            // visited.
            menuButtons.get(0).setChecked(true);
        }
        // Without page views the buttons are still built, but the pager gets no adapter or page
        // listener.
        if (pageViews == null || pageViews.size() == 0) {
            return;
        }
        pager.setAdapter(new MenuPagerAdapter(pageViews));
        pager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Serves the given views as pages directly. Each view is its own key object, added on
     * instantiate and removed on destroy, so each page must be a distinct view with no other
     * parent.
     */
    static final class MenuPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MenuPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            return views.get(position);
        }
    }

    /**
     * Resets every button to the unchecked look, styles the checked one, then updates the pager,
     * scroll position, controller and background in that order.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton button = (RadioButton) group.findViewById(checkedId);
            if (radioGroup != null) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    View child = radioGroup.getChildAt(i);
                    child.setBackgroundResource(android.R.color.transparent);
                    RadioButton radioButton = (RadioButton) child;
                    radioButton.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                    radioButton.getPaint().setFakeBoldText(false);
                }
            }
            button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            button.getPaint().setFakeBoldText(true);
            button.setPadding(paddingLeft, 0, paddingRight, 0);
            // Finds the position by identity. If the button is not in the list, the index stays 0.
            int index = 0;
            for (int i = 0; i < menuButtons.size(); i++) {
                if (menuButtons.get(i) == button) {
                    index = i;
                }
            }
            // Passing false switches pages without the slide animation.
            pager.setCurrentItem(index, false);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int[] location = new int[2];
            button.getLocationInWindow(location);
            // Scrolls so the button's center meets the screen center; e.g. a 200 px button at x =
            // 800 on a 1080 px screen scrolls by 800 + 100 - 540 = 360.
            scrollView.smoothScrollBy(location[0]
                    + button.getWidth() / 2 - screenWidth / 2, 0);
            // The flag is read before it is set, so it is false only on the first selection of
            // that tab.
            adapter.setTabSelected(index, checkedFlags[index]);
            checkedFlags[index] = true;
            selectedIndex = index;
            if (refreshNumListener != null) {
                applyBackground(refreshNumListener.getRefreshNum());
            } else {
                // Without a listener the selected button gets background 0.
                applyBackground(0);
            }
        }
    };

    /**
     * Swiping to a page checks the matching button, whose listener then moves the pager to the
     * page it already shows.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            menuButtons.get(index).setChecked(true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Supplies the number that picks the checked button's background on each selection.
     */
    public interface RefreshNumListener {
        int getRefreshNum();
    }
}
