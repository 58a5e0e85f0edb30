/*
 * Builds a draggable floating round button with a red ring drawable that takes a 0 to 100 value,
 * plus a slide-out popup beside it showing a title and an optional bonus. The constructor builds
 * both view trees and restores the button's edges from PrefStore, computing a default position
 * when the stored values are missing. The touch listener moves the button with the finger and
 * snaps it to the nearer side on release. It then saves the edges and may start the popup and
 * report a click. onLayout reapplies the stored edges after layout, and relayoutPopup places the
 * popup on whichever side the button sits. showPopup acts only when pendingShow or animating is
 * already set, and the animation's end clears both.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;
import com.news.core.util.TaskRunner.ParamTask;

import java.lang.reflect.Method;

public final class FloatBatteryView extends RelativeLayout
{
	private RoundRectDrawable batteryDrawable;
	private TextView centerText;
	RelativeLayout popupContainer;
	private RelativeLayout.LayoutParams popupParams;
	private RelativeLayout popupInner;
	private RelativeLayout textContainer;
	private ShadowView lineView;
	private RelativeLayout.LayoutParams lineParams;
	private TextView titleText;
	/**
	 * Fixed id given to titleText so the divider and bonus text can use RIGHT_OF rules against it.
	 */
	private int titleId = 10000;
	private RelativeLayout divider;
	private TextView bonusText;
	private RelativeLayout floatButton;
	/**
	 * The down coordinates are kept for click detection on release, while the last coordinates
	 * advance on every move so each step applies only the delta since the previous event.
	 */
	private int downRawX;
	private int lastRawX;
	private int downRawY;
	private int lastRawY;
	private String title;
	private String bonusPrefix;
	private long bonus;

	boolean animating = false;
	boolean pendingShow = false;

	/** 是否处于闲置状态 */
	private boolean idle = true;

	boolean docked = false;

	/** 准备完毕 */
	boolean ready = false;
	/**
	 * Edges of the button in parent coordinates. The touch listener writes them, onLayout and
	 * relayoutPopup read them, and they persist under l_up, t_up, r_up and b_up.
	 */
	int leftEdge = 0;
	int topEdge = 0;
	int rightEdge = 0;
	int bottomEdge = 0;

	public FloatBatteryView(Context context)
	{
		super(context);
		popupContainer = new RelativeLayout(context);

		// The popup stays invisible until showPopup runs. Its layout params only give an initial
		// spot, because relayoutPopup lays it out explicitly.
		popupContainer.setVisibility(View.INVISIBLE);
		popupParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		popupParams.setMargins(DisplayUtils.scaleWidth(108), 0, 0, DisplayUtils.scaleWidth(203));
		popupContainer.setLayoutParams(popupParams);
		// popupContainer is added before floatButton, so the button draws over the part of the
		// popup that lies under it.
		this.addView(popupContainer);

		popupInner = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(150));
		popupContainer.addView(popupInner, layoutParams);

		// Added before textContainer, so this view is drawn behind the text. relayoutPopup resizes
		// it to the text container's width and height.
		lineView = new ShadowView(context);
		lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(150));
		lineView.setLayoutParams(lineParams);
		popupInner.addView(lineView);

		textContainer = new RelativeLayout(context);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(150));
		popupInner.addView(textContainer, layoutParams);

		titleText = new TextView(context);
		titleText.setId(titleId);
		titleText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textContainer.addView(titleText, layoutParams);

		divider = new RelativeLayout(context);
		divider.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
		layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(1), DisplayUtils.scaleWidth(62));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, titleId);
		// Both the divider and bonusText sit right of the title. The 17 and 35 margins place the
		// divider first and the bonus text beyond it.
		layoutParams.setMargins(DisplayUtils.scaleWidth(17), 0, 0, 0);
		textContainer.addView(divider, layoutParams);

		bonusText = new TextView(context);
		bonusText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		bonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, titleId);
		layoutParams.setMargins(DisplayUtils.scaleWidth(35), 0, 0, 0);
		textContainer.addView(bonusText, layoutParams);

		floatButton = new RelativeLayout(context);
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, DisplayUtils.scaleWidth(170));
		this.addView(floatButton, layoutParams);

		// Outer 216-unit layer: a radial gradient with radius 108, half the layer's size, fading
		// from about 59% black (255 * 0.59 = 150 alpha) to transparent to give a soft shadow.
		RoundRectDrawable shadowDrawable = DisplayUtils.createShadowDrawable(0, 0, Color.TRANSPARENT);
		shadowDrawable.setGradientRadius(DisplayUtils.scaleWidth(108));
		shadowDrawable.setColors(new int[] { Color.argb((int) (255 * 0.59f), 0, 0, 0), Color.argb(0, 0, 0, 0) });

		shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);

		RelativeLayout shadowLayout = new RelativeLayout(getContext());

		DisplayUtils.setBackground(shadowLayout, shadowDrawable);
		layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(216), DisplayUtils.scaleWidth(216));
		floatButton.addView(shadowLayout, layoutParams);

		// Inside the shadow sit a white 185-unit disc, then two 162-unit ring strokes stacked in
		// the same place. The pale ring is the track and the red batteryDrawable ring is drawn
		// over it.
		RoundRectDrawable paddingDrawable = DisplayUtils.createShadowDrawable(0, 0, Color.WHITE);

		RelativeLayout paddingLayout = new RelativeLayout(getContext());
		DisplayUtils.setBackground(paddingLayout, paddingDrawable);

		layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(185), DisplayUtils.scaleWidth(185));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		shadowLayout.addView(paddingLayout, layoutParams);

		RoundRectDrawable whiteDrawable = DisplayUtils.createStrokeDrawable(
				Color.rgb(0xfe, 0xf4, 0xf4), DisplayUtils.scaleWidth(16));

		RelativeLayout whiteLayout = new RelativeLayout(getContext());
		DisplayUtils.setBackground(whiteLayout, whiteDrawable);

		layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(162), DisplayUtils.scaleWidth(162));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		paddingLayout.addView(whiteLayout, layoutParams);

		batteryDrawable = DisplayUtils.createStrokeDrawable(Color.rgb(0xff, 0x5f,
				0x53), DisplayUtils.scaleWidth(16));

		RelativeLayout redLayout = new RelativeLayout(getContext());
		DisplayUtils.setBackground(redLayout, batteryDrawable);

		layoutParams = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(162), DisplayUtils.scaleWidth(162));
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		paddingLayout.addView(redLayout, layoutParams);

		batteryDrawable.prepare();

		centerText = new TextView(getContext());
		centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
		centerText.setTextColor(Color.rgb(0x33, 0x33, 0x33));

		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		paddingLayout.addView(centerText, layoutParams);


		// A value of -1 from getProgressPos marks an edge that has never been saved. In that case
		// the block below computes a default position.
		leftEdge = PrefStore.getProgressPos(getContext(), "l_up");
		rightEdge = PrefStore.getProgressPos(getContext(), "r_up");
		bottomEdge = PrefStore.getProgressPos(getContext(), "b_up");
		topEdge = PrefStore.getProgressPos(getContext(), "t_up");


		if (leftEdge == -1 || topEdge == -1 || bottomEdge == -1 || topEdge == -1)
		{
			leftEdge = 0;
			// Default top: screen height minus the button's 170 bottom margin, its 216 size and
			// two further offsets. The navigation bar height is subtracted below when one is
			// shown.
			int h = AppEntry.getContext().getResources()
					.getDisplayMetrics().heightPixels - DisplayUtils.scaleWidth(170) - DisplayUtils.scaleWidth(216) - DisplayUtils.scaleWidth(128) - DisplayUtils.scaleWidth(50);
			Resources res = context.getResources();
			boolean hasNavBar;
			// The framework's config_showNavigationBar bool decides first, and the
			// qemu.hw.mainkeys property can override it ("1" hides the bar, "0" shows it). If the
			// resource is absent, a device without a permanent menu key is assumed to have a bar.
			int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
			//判断是否显示
			if (id != 0)
			{
				hasNavBar = res.getBoolean(id);
				String navBarOverride = getNavBarOverride();
				if ("1".equals(navBarOverride))
				{
					//是否禁用虚拟键 1表示禁用
					hasNavBar = false;
				} else if ("0".equals(navBarOverride))
				{
					hasNavBar = true;
				}
			} else
			{

					hasNavBar = !ViewConfiguration.get(context).hasPermanentMenuKey();

			}
			if (hasNavBar) {
				int height = 0;
				Resources resources = context.getResources();
				id = resources.getIdentifier(
						"navigation_bar_height", "dimen", "android");
				if (id > 0) {
					height = resources.getDimensionPixelSize(id);
				}
				h = h - height;
			}
			topEdge = h;
		}
		ready = true;
	}

	@SuppressWarnings("unchecked")
	private static String getNavBarOverride() {
		String sNavBarOverride = null;
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method get = c.getDeclaredMethod("get", String.class);
				get.setAccessible(true);
				sNavBarOverride = (String) get.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		return sNavBarOverride;
	}

	public void setElectricity(int percent)
	{
		// Values above 100 are capped. The result is scaled into the drawable level range, so 150
		// becomes 100 and then level 10000. getElectricity divides by 100 to undo this.
		if (percent > 100)
		{
			percent = 100;
		}
		batteryDrawable.setLevel(percent * 100);
	}

	public int getElectricity()
	{
		return batteryDrawable.getLevel() / 100;
	}

	public void enableDrag()
	{
		// The listener goes on floatButton, not on this view, so only the round button can be
		// dragged.
		floatButton.setOnTouchListener(dragListener);
	}

	public void setCenterText(String text)
	{
		centerText.setText(text);
	}

	private OnTouchListener dragListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			int action = event.getAction();
			if (animating)
			{
				// Returning false while the popup animates lets touches pass through, so no drag
				// starts mid-animation.
				return false;
			}
			switch (action)
			{
			// 设置按钮的位置
			case MotionEvent.ACTION_DOWN:
			{
				// Clearing docked and ready makes onLayout stop forcing the stored edges while the
				// finger moves. On ACTION_DOWN the last coordinates equal the current ones, so the
				// fall-through move step has zero delta.
				docked = false;
				ready = false;
				downRawX = lastRawX = (int) event.getRawX();
				downRawY = lastRawY = (int) event.getRawY();
				idle = false;
				// 不 break，继续按移动处理
			}
			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastRawX;
				int dy = (int) event.getRawY() - lastRawY;

				int left = view.getLeft() + dx;
				int bottom = view.getBottom() + dy;
				int right = view.getRight() + dx;
				int top = view.getTop() + dy;
				// 下面判断移动是否超出屏幕
				if (left < 0)
				{
					left = 0;
					right = left + view.getWidth();
				}

				if (top < 0)
				{
					top = 0;
					bottom = top + view.getHeight();
				}

				if (right > ((View) view.getParent()).getWidth())
				{
					right = ((View) view.getParent()).getWidth();
					left = right - view.getWidth();
				}

				if (bottom > ((View) view.getParent()).getHeight())
				{
					bottom = ((View) view.getParent()).getHeight();
					top = bottom - view.getHeight();
				}
				view.layout(left, top, right, bottom);
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
				view.postInvalidate();
				break;
			// 松手后吸附到左右边缘
			case MotionEvent.ACTION_UP:
				int l = view.getLeft();
				int b = view.getBottom();
				int r = view.getRight();
				int t = view.getTop();
				// 宽换算
				if (l <= ((View) view.getParent()).getWidth() / 2 - view.getWidth() / 2)
				{
					l = 0;
					r = view.getWidth() + l;
				} else
				{
					r = ((View) view.getParent()).getWidth();
					l = r - view.getWidth();
				}
				view.layout(l, t, r, b);
				view.postInvalidate();
				docked = true;
				leftEdge = l;
				rightEdge = r;
				bottomEdge = b;
				topEdge = t;
				// Hands the four edges to TaskRunner to store under the keys the constructor reads
				// back.
				TaskRunner.execute(new ParamTask()
				{
					@Override
					public void doWork(Object... params)
					{
						AppLog.logInfo("mLeft = " + leftEdge + " mRight = " + rightEdge + " mBottom = " + bottomEdge + " mTop = " + topEdge);
						PrefStore.setProgressPos(getContext(), "l_up", leftEdge);
						PrefStore.setProgressPos(getContext(), "r_up", rightEdge);
						PrefStore.setProgressPos(getContext(), "b_up", bottomEdge);
						PrefStore.setProgressPos(getContext(), "t_up", topEdge);
					}
				});
				idle = true;
				if (!animating)
				{
					// showPopup does nothing here unless pendingShow was set elsewhere, since
					// animating is already known to be false.
					showPopup();
				}

				// 判断是点击还是拖动
				int totalDx = (int) event.getRawX() - downRawX;
				int totalDy = (int) event.getRawY() - downRawY;
				if (Math.abs(totalDx) < DisplayUtils.scaleWidth(10) && Math.abs(totalDy) < DisplayUtils.scaleHeight(10) && clickListener != null)
				{
					clickListener.onClick(floatButton);
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

	private OnClickListener clickListener;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		AppLog.logInfo("onLayout");
		// ready is set at the end of the constructor and docked after a drag ends, so every layout
		// pass but a drag's puts the button back at the stored edges. Without this, the parent's
		// rules would move it back to the bottom-left.
		if (docked || ready)
		{
			// 初始化
			if (leftEdge == 0)
			{
				leftEdge = 0;
				rightEdge = floatButton.getWidth();
			} else
			{
				leftEdge = rightEdge - floatButton.getWidth();
			}

			floatButton.layout(leftEdge, topEdge, rightEdge, topEdge + floatButton.getHeight());
			floatButton.postInvalidate();

			relayoutPopup();
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		// Stores the listener for the drag code's tap detection instead of making this whole
		// layout clickable.
		this.clickListener = l;
	}

	private Animation getTranslateAnimation()
	{
		// The slide animation is loaded by name from the resource manager. Which one is used
		// depends on the side the button is docked to.
		if (isOnLeft())
		{
			return AppEntry.getResourceManager().getAnimation(getContext(), "translate_l_r");
		} else
		{
			return AppEntry.getResourceManager().getAnimation(getContext(), "translate_r_l");
		}
	}

	private void relayoutPopup()
	{
		int x = 0;
		int y = 0;
		if (isOnLeft())
		{
			// The shadow line is resized to match the text container so it stays behind the text
			// however wide the title and bonus are.
			lineParams.width = textContainer.getWidth();
			lineView.setLayoutParams(lineParams);
			lineView.layout(0, 0, textContainer.getWidth(), textContainer.getHeight());
			lineView.postInvalidate();
			lineView.setBounds(textContainer.getWidth(), textContainer.getHeight(), DisplayUtils.scaleWidth(15));
			// The popup starts 108 units inside the button's outer edge, its half width, and 33
			// units below its top. On the right, x = rightEdge - 108 - popup width, so the popup
			// extends leftward.
			x = leftEdge + DisplayUtils.scaleWidth(108);
			y = topEdge + DisplayUtils.scaleWidth(33);
			popupContainer.layout(x, y, x + popupInner.getWidth(), y + DisplayUtils.scaleWidth(150));
			popupContainer.postInvalidate();
		} else
		{
			lineParams.width = textContainer.getWidth();
			lineView.setLayoutParams(lineParams);
			lineView.layout(0, 0, textContainer.getWidth(), textContainer.getHeight());
			lineView.postInvalidate();
			lineView.setBounds(textContainer.getWidth(), textContainer.getHeight(), DisplayUtils.scaleWidth(15));

			x = rightEdge - DisplayUtils.scaleWidth(108) - popupInner.getWidth();
			y = topEdge + DisplayUtils.scaleWidth(33);
			popupContainer.layout(x, y, x + popupInner.getWidth(), y + DisplayUtils.scaleWidth(150));
			popupContainer.postInvalidate();
		}
	}

	private boolean isOnLeft()
	{
		// Same center test as the release snap, applied to the stored leftEdge.
		return leftEdge <= ((View) floatButton.getParent()).getWidth() / 2 - floatButton.getWidth()
				/ 2;
	}

	private void showPopup()
	{
		if (pendingShow || animating)
		{
			animating = true;
			// A zero bonus hides both the divider and the bonus text. Otherwise the prefix is
			// followed by an orange "+bonus".
			if (bonus == 0)
			{
				divider.setVisibility(View.GONE);
				bonusText.setVisibility(View.GONE);
			} else
			{
				divider.setVisibility(View.VISIBLE);
				bonusText.setVisibility(View.VISIBLE);
				bonusText.setText(Html.fromHtml(bonusPrefix + "<font color='#FF4E00'>+" + bonus + "</font>"));
			}
			titleText.setText(Html.fromHtml(title));
			Animation animation = getTranslateAnimation();
			// The 120-unit padding sits on the side facing the button. The popup begins under the
			// button, so this keeps the text clear of it.
			if (isOnLeft())
			{
				textContainer.setPadding(DisplayUtils.scaleWidth(120), 0, DisplayUtils.scaleWidth(50), 0);
			} else
			{
				textContainer.setPadding(DisplayUtils.scaleWidth(50), 0, DisplayUtils.scaleWidth(120), 0);
			}
			relayoutPopup();
			AppLog.logInfo("启动抽屉动画");
			popupContainer.setVisibility(View.VISIBLE);
			popupInner.setAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The end handler posts to the main thread to reset both flags and hide the
					// popup, which lets the next showPopup run again.
					TaskRunner.runOnMainThread(new ParamTask()
					{
						@Override
						public void doWork(Object... params)
						{
							pendingShow = false;
							animating = false;
							popupContainer.setVisibility(View.INVISIBLE);
							AppLog.logInfo("结束抽屉动画");
						}
					});
					animation.cancel();
				}
			});
		}
	}
}
