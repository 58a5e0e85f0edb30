/*
 * Builds a row of radio-button tabs above a swipeable pager, with each tab tied to one page. The
 * constructor inflates the layout, adds a SpecialViewPager and a shadow gradient, and loads ten
 * numbered tab backgrounds. setAdapter and notifyDataSetChanged read the titles and pages from the
 * adapter, create one button per title and attach the pager. A checked button and a selected page
 * drive each other: the change handler moves the pager, centers the button, tells the adapter the
 * index and whether that tab was seen before, then asks NumListener for a count that picks the
 * button's background.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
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
import com.news.core.framwork.ResourceManager;
import com.news.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动菜单
 */
public class HorizontalScrollMenu extends LinearLayout {
	private Context mContext;
	private RadioGroup rg_items;// 水平滚动条
	private HorizontalScrollView hsv_menu;// 水平滚动控件
	private SpecialViewPager vp_content;// 菜单项对应的内容页
	private List<RadioButton> rb_items = new ArrayList<RadioButton>();// 菜单按钮

	private BaseMenuAdapter mAdapter;// 菜单适配器
	private List<String> mItems;
	private List<View> mPagers;

	private int currentIndex;
	/**
	 * Factor from a 1080-pixel design width to this screen, set once in the constructor; on a
	 * 720-pixel-wide portrait screen it is about 0.667.
	 */
	private float scaleX;
	private LinearLayout layout_scrollview;
	private int mPaddingLeft = 20, mPaddingTop = 20, mPaddingRight = 20,
			mPaddingBottom = 20;

	// 添加操作点击事件监听接口
	private OnClickListener clickListener;
	/**
	 * One flag per menu item, set once its tab has been checked; initView allocates a fresh array,
	 * so every rebuild resets all flags to unvisited.
	 */
	private boolean[] mVisitStatus;
	private boolean mSwiped = true;

	/**
	 * @param context
	 */
	public HorizontalScrollMenu(Context context) {
		this(context, null);
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public HorizontalScrollMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		getScale(context);

		mContext = context;
		ResourceManager rm = AppEntry.getResourceManager();
		View view = rm.getLayout("horizontal_scroll_menu");

		rg_items = (RadioGroup) view.findViewById(rm.getViewId("rg_items"));
		hsv_menu = (HorizontalScrollView) view.findViewById(rm
				.getViewId("hsv_menu"));
		layout_scrollview = (LinearLayout) view.findViewById(rm
				.getViewId("layout_scrollview"));
		RelativeLayout img_add_back = (RelativeLayout) view.findViewById(rm
				.getViewId("img_add_back"));
		RelativeLayout img_add = (RelativeLayout) view.findViewById(rm
				.getViewId("img_add"));
		RelativeLayout layout_buttom = (RelativeLayout) view.findViewById(rm
				.getViewId("layout_buttom"));
		LinearLayout layout_yinying = (LinearLayout) view.findViewById(rm
				.getViewId("layout_yinying"));
		// Must come after rg_items is assigned, because initAddBtn sets its padding.
		initAddBtn(rm, img_add, img_add_back);

		vp_content = new SpecialViewPager(mContext);
		layout_buttom.addView(vp_content, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		Drawable yinying = GeometryHelper.createRectangle(0, 0,
				new float[] { 0, 0, 0, 0, 0, 0, 0, 0 }, 0);
		((GradientDrawable) yinying).setGradientType(GradientDrawable.LINEAR_GRADIENT);
		((GradientDrawable) yinying)
				.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		((GradientDrawable) yinying).setColors(new int[] {
				Color.argb(30, 0, 0, 0), Color.argb(0, 0, 0, 0)});
		GeometryHelper.setBackground(layout_yinying, yinying);

		// Loads bg_rb_checked_0 to bg_rb_checked_9; updateCurrentNum picks one of these by the
		// count from NumListener.
		mBackgroundRes = new Drawable[10];

		for (int i = 0; i < mBackgroundRes.length; i++) {
			mBackgroundRes[i] = rm.getDrawable("bg_rb_checked_" + i);
		}
		// With the 0.667 factor this is round(52 * 0.667) = 35 pixels on each side of every tab.
		mPaddingLeft = getValue(52);
		mPaddingRight = getValue(52);
		this.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * 初始化添加项
	 * 
	 * @param rm
	 * 
	 * @param img_add
	 * @param img_add_back
	 */
	private void initAddBtn(ResourceManager rm, RelativeLayout img_add,
			RelativeLayout img_add_back) {
		// The strip's right padding equals the add button width set just below, both 140 design
		// units.
		rg_items.setPadding(getValue(30), 0, getValue(140), 0);
		ViewGroup.LayoutParams addParams = img_add.getLayoutParams();
		addParams.width = getValue(140);
		img_add.setLayoutParams(addParams);

		android.widget.RelativeLayout.LayoutParams addBackParams = (android.widget.RelativeLayout.LayoutParams) img_add_back
				.getLayoutParams();
		addBackParams.width = getValue(50);
		addBackParams.height = getValue(50);
		img_add_back.setLayoutParams(addBackParams);

		Drawable background = rm.getDrawable("tianjia");
		GeometryHelper.setBackground(img_add_back, background);

		img_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		});

	}

	/**
	 * 获得比例
	 * 
	 * @param context
	 */
	private void getScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Configuration config = context.getResources().getConfiguration();
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the height is the short side, so the factor tracks the same screen
			// dimension in both orientations.
			scaleX = dm.heightPixels * 1.0f / 1080;
		} else {
			scaleX = dm.widthPixels * 1.0f / 1080;
		}
	}

	/**
	 * Scales a design size and rounds it, raising a result of 0 to 1; for example 1 * 0.4 rounds
	 * to 0 and becomes 1.
	 */
	private int getValue(int size) {
		int result = Math.round(size * scaleX);
		if (result == 0) {

			result = 1;
		}
		return result;
	}

	/**
	 * 设置添加点击事件
	 * 
	 * @param clickListener
	 */
	public void setOnClickChannelListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void refresh() {
		if (mAdapter != null) {
			notifyDataSetChanged(mAdapter);
		}
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseMenuAdapter adapter) {
		setAdapter(adapter, true);
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseMenuAdapter adapter, boolean initContent) {
		// A null adapter is ignored and the previous adapter stays in place.
		if (adapter != null) {
			adapter.setHorizontalScrollMenu(this);
			this.mAdapter = adapter;
			// With initContent false the adapter is only registered, and no tabs or pages are
			// built until refresh runs.
			if (initContent) {
				initView(adapter);
			}
		}

	}

	/**
	 * 获取滚动条适配器
	 * 
	 * @return
	 */
	public BaseMenuAdapter getAdapter() {
		return this.mAdapter;
	}

	/**
	 * 初始化内容
	 * 
	 * @param adapter
	 */
	private void initView(BaseMenuAdapter adapter) {
		if (adapter != null) {
			// Reads lists from mAdapter; the argument is used only for the null check.
			mItems = mAdapter.getMenuItems();
			mPagers = mAdapter.getContentViews();
			// Must be allocated before initMenuItems, because checking the first button runs
			// mItemListener, which indexes this array.
			mVisitStatus = new boolean[mItems.size()];
			initMenuItems(mItems);
			initContentViews(mPagers);
		}
	}

	/**
	 * 刷新数据
	 */
	public void notifyDataSetChanged(BaseMenuAdapter adapter) {
		// Old buttons are removed first so that positions in rb_items match the new titles list.
		rg_items.removeAllViews();
		rb_items.clear();
		initView(adapter);
	}

	/**
	 * 初始化菜单数据
	 */
	private void initMenuItems(List<String> mItems) {
		// An empty or null titles list leaves the strip empty and checks no tab.
		if (mItems == null || mItems.size() == 0) {
			return;
		}
		// Registered before the buttons are added, so checking item 0 below already runs the full
		// selection logic.
		rg_items.setOnCheckedChangeListener(mItemListener);
		for (String mText : mItems) {
			RadioButton rb = (RadioButton) AppEntry.getResourceManager()
					.getLayout("menu_item");
			rb.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			rb.setText(mText);
			rb.setGravity(Gravity.CENTER);
			// 单位是像素而不是dp
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					GeometryHelper.calculationX(50));
			rb.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
			rg_items.addView(rb, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			rb_items.add(rb);
		}
		// Checking the first button selects page 0, marks it visited and applies its background.
		rb_items.get(0).setChecked(true);
	}

	public void setChecked(int i) {
		// Indexes at or beyond the button count are ignored.
		if (rb_items.size() > i) {
			rb_items.get(i).setChecked(true);
		}
	}

	/**
	 * 初始化内容页面
	 * 
	 * @param mContents
	 */
	private void initContentViews(List<View> mContents) {
		if (mContents == null || mContents.size() == 0) {
			return;
		}
		vp_content.setAdapter(new MyViewPagerAdapter(mContents));
		vp_content.setOnPageChangeListener(mPageListener);
	}

	/**
	 * RadioButton更变事件处理
	 */
	private RadioGroup.OnCheckedChangeListener mItemListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton rb = (RadioButton) group.findViewById(checkedId);
			// Every tab is reset to transparent and grey first, so only the checked one ends up
			// highlighted.
			setMenuItemsNullBackground();
			rb.setTextColor(Color.parseColor("#00C79C"));
			rb.setPadding(mPaddingLeft, 0, mPaddingRight, 0);
			// The index is found by identity in rb_items and stays 0 if the button is not found.
			int index = 0;
			for (int i = 0; i < rb_items.size(); i++) {
				RadioButton item = rb_items.get(i);
				if (item == rb) {
					index = i;
				}
			}
			// The jump is not animated. The onPageSelected call it triggers checks a button that
			// is already checked, which fires no second change event.
			vp_content.setCurrentItem(index, false);
			moveItemToCenter(rb);
			// The second argument is false the first time a tab is shown and true afterwards.
			mAdapter.onPageChanged(index, mVisitStatus[index]);
			mVisitStatus[index] = true;

			currentIndex = index;
			// The listener's count picks the tab background; with no listener set, background 0 is
			// used.
			if (listener != null) {
				int num = listener.refresh(index);
				updateCurrentNum(num);
			} else {
				updateCurrentNum(0);
			}

		}
	};
	/**
	 * ViewPager更变事件处理
	 */
	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// A swipe checks the matching button, which runs mItemListener, so both paths share
			// the same selection logic.
			rb_items.get(position).setChecked(true);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	private Drawable[] mBackgroundRes;

	/**
	 * Serves a fixed list of views where each page object is the view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	static class MyViewPagerAdapter extends PagerAdapter {

		private List<View> mViews;

		public MyViewPagerAdapter(List<View> views) {
			mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mViews.get(position), LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			return mViews.get(position);
		}
	}

	// 回调接口
	public interface NumListener {
		// 刷新数字
		public int refresh(int index);

	}

	private NumListener listener;

	public void setRefreshNumListener(NumListener listener) {
		this.listener = listener;
	}

	/**
	 * 数字更新
	 * 
	 * @param num
	 */
	public void updateCurrentNum(int num) {
		// With the default ten drawables, a count above 9 is logged and falls back to background
		// 0; for example, 12 gives background 0.
		if (num > mBackgroundRes.length - 1) {
			LogUtil.error("<横向滚动条>更新数字有误,num = " + num + " 最大值为 = "
					+ (mBackgroundRes.length - 1));
			rb_items.get(currentIndex).setBackgroundDrawable(mBackgroundRes[0]);

		} else {
			rb_items.get(currentIndex).setBackgroundDrawable(
					mBackgroundRes[num]);

		}
	}

	/**
	 * 设置选中背景
	 */
	public void setCheckedBackground(Drawable[] res) {
		this.mBackgroundRes = res;
	}

	/**
	 * 滑动到中间
	 * 
	 * @param rb
	 */
	private void moveItemToCenter(RadioButton rb) {

		// Scrolls by the distance from the button's center to the screen center. On a 1080-pixel
		// screen, a 200-pixel button at x = 800 has its center at 900, so the strip scrolls 360
		// pixels.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
		int[] location = new int[2];
		rb.getLocationInWindow(location);
		int rbW = rb.getWidth();
		int rbCenter = location[0] + rbW / 2;
		int delX = rbCenter - screenWidth / 2;
		hsv_menu.smoothScrollBy(delX, 0);
	}

	/**
	 * 将滚动条上的按钮背景都设置为null
	 */
	private void setMenuItemsNullBackground() {
		if (rg_items == null) {
			return;
		}
		for (int i = 0; i < rg_items.getChildCount(); i++) {
			View child = rg_items.getChildAt(i);
			// Clears any numbered background left from an earlier selection.
			child.setBackgroundResource(android.R.color.transparent);// 透明
			((RadioButton) child).setTextColor(Color.rgb(0x33, 0x33, 0x33));
		}
	}

	/**
	 * Left and right padding only apply to buttons created or checked after this call.
	 */
	public void setMenuItemPaddingLeft(int padding) {
		mPaddingLeft = padding;
	}

	public void setMenuItemPaddingTop(int padding) {
		mPaddingTop = padding;
	}

	public void setMenuItemPaddingRight(int padding) {
		mPaddingRight = padding;
	}

	public void setMenuItemPaddingBottom(int padding) {
		mPaddingBottom = padding;
	}

	/**
	 * Passes the swipe setting on to the pager.
	 */
	public void setSwiped(boolean enabled) {
		mSwiped = enabled;
		vp_content.setSwiped(enabled);
	}
}
