/*
 * Runs a one-shot TranslateAnimation on a view and reports its end through an optional CallBack.
 * The Orientation picks which one of the four offsets (start or end, on x or y) is filled from the
 * view's layout-param size plus a signed distance, and the other three stay zero, so the view
 * slides between an offset position and its laid-out place.
 */
package com.news.core.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
	public enum Orientation{
		/** 从左边进场至中心 **/
		LEFT_CENTER,
		/** 从中心向上方出场 **/
		CENTER_TOP,
		/** 从右边进场至中心 **/
		RIGHT_CENTER, 
		/** 从中心向左边出场 **/
		CENTER_LEFT,
		/** 从顶部进场至中心 **/
		TOP_CENTER, 
		/** 从中心向右边出场 **/
		CENTER_RIGHT, 
		/** 从底部进场至中心 **/
		BUTTOM_CENTER,
		/** 从中心向下方出场 **/
		CENTER_BUTTOM,
	}
	/**
	 * 动画完成回调
	 */
	public static interface CallBack{
		public void finish();
	}
	
	/**
	 * 在视图上运行一次线性动画
	 * @param view
	 * @param orientation
	 * @param durationMillis 动画时间
	 * @param distance 移动距离 视情况取正负值来判断移动的方向
	 */
	public static void translateAnimation(final View view, final Orientation orientation,int durationMillis,int distance,final CallBack callBack) {
		float x = 0.0f;
		float toX = 0.0f;
		float y = 0.0f;
		float toY = 0.0f;
		// Each case sets exactly one offset, for example RIGHT_CENTER with width 300 and distance
		// 0 starts the view 300px to the right and ends it at 0, while CENTER_TOP with height 200
		// and distance 0 ends it 200px above its start.
		switch (orientation) {
		case CENTER_BUTTOM:
			toY = view.getLayoutParams().height + distance;
			break;
		case LEFT_CENTER:
			x = -view.getLayoutParams().width + distance;
			break;
		case CENTER_LEFT:
			toX = -view.getLayoutParams().width + distance;
			break;
		case BUTTOM_CENTER:
			y = view.getLayoutParams().height + distance;
			break;
		case TOP_CENTER:
			y = -view.getLayoutParams().height + distance;
			break;
		case CENTER_TOP:
			toY = -view.getLayoutParams().height + distance;
			break;
		case RIGHT_CENTER:
			x = view.getLayoutParams().width + distance;
			break;
		case CENTER_RIGHT:
			toX = view.getLayoutParams().width + distance;
			break;

		default:
			break;
		}
		Animation animation = new TranslateAnimation(x, toX, y, toY);
		animation.setDuration(durationMillis);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// callBack may be null, and the end of the animation then goes unreported.
				if (callBack != null) {
					callBack.finish();
				}
			}
		});
		view.startAnimation(animation);
		
	}
	
}
