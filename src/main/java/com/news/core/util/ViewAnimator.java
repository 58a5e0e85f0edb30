/*
 * Slides a view in or out along one axis with a 400 ms TranslateAnimation and reports the end
 * through an optional callback. SlideDirection holds the codes to pass in, and getValues hands out
 * a copy so the internal array stays unchanged.
 */
package com.news.core.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 为View对象平移的工具类
 */
public final class ViewAnimator {

	/**
	 * 滑动动画 动画事件接口
	 */
	public interface AnimationEndCallback {
		public void onEnd();
	}

	/**
	 * Each code is 1 plus an offset, giving the distinct values 1 to 8: FROM_LEFT 1, TO_TOP 2,
	 * FROM_RIGHT 3, TO_LEFT 4, FROM_TOP 5, TO_RIGHT 6, FROM_BOTTOM 7, TO_BOTTOM 8; VALUES lists
	 * them in that numeric order.
	 */
	public static final class SlideDirection {
		public static final int FROM_LEFT = 1;
		public static final int FROM_RIGHT = FROM_LEFT + 2;
		public static final int TO_LEFT = FROM_LEFT + 3;
		public static final int TO_RIGHT = FROM_LEFT + 5;

		public static final int FROM_TOP = FROM_LEFT + 4;
		public static final int FROM_BOTTOM = FROM_LEFT + 6;
		public static final int TO_TOP = FROM_LEFT + 1;
		public static final int TO_BOTTOM = FROM_LEFT + 7;

		private static final int VALUES[] = { FROM_LEFT, TO_TOP, FROM_RIGHT,
				TO_LEFT, FROM_TOP, TO_RIGHT, FROM_BOTTOM, TO_BOTTOM };

		public static int[] getValues() {
			int[] dst = new int[VALUES.length];
			System.arraycopy(VALUES, 0, dst, 0, VALUES.length);
			return dst;
		}
	}

	/**
	 * 开始滑动动画
	 */
	public static void startSlideAnimation(final View sliderView,
			int slideDirection, final AnimationEndCallback callback) {

		float fromX = 0;
		float fromY = 0;
		float toX = 0;
		float toY = 0;
		// The distance is the layout size plus 20, so a view 300 wide sliding FROM_LEFT starts at
		// -320 and ends at 0; a layout size of MATCH_PARENT (-1) gives only 19.
		int boundary = 20;

		// FROM codes set only the start offset and end at the laid-out spot; TO codes start there
		// and move off. An unknown code leaves all four at 0, so nothing moves.
		switch (slideDirection) {
		case SlideDirection.FROM_LEFT:
			fromX = -(sliderView.getLayoutParams().width + boundary);
			break;
		case SlideDirection.FROM_RIGHT:
			fromX = sliderView.getLayoutParams().width + boundary;
			break;
		case SlideDirection.FROM_TOP:
			fromY = -(sliderView.getLayoutParams().height + boundary);
			break;
		case SlideDirection.FROM_BOTTOM:
			fromY = sliderView.getLayoutParams().height + boundary;
			break;
		case SlideDirection.TO_TOP:
			toY = -(sliderView.getLayoutParams().height + boundary);
			break;
		case SlideDirection.TO_BOTTOM:
			toY = sliderView.getLayoutParams().height + boundary;
			break;
		case SlideDirection.TO_LEFT:
			toX = -(sliderView.getLayoutParams().width + boundary);
			break;
		case SlideDirection.TO_RIGHT:
			toX = sliderView.getLayoutParams().width + boundary;
			break;
		}

		TranslateAnimation animation = new TranslateAnimation(fromX, toX,
				fromY, toY);
		animation.setDuration(400);
		// fillAfter is not set, so once the animation ends the view is drawn back at its place;
		// the callback is where callers react to the end.
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationRepeat(Animation animation) {
			}

			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				if (callback != null) {
					callback.onEnd();
				}
			}
		});

		sliderView.startAnimation(animation);
	}

}
