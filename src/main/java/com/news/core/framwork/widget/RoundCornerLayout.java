/*
 * Container that clips itself and its children to a rounded rectangle matching its laid-out size.
 * The clip path is rebuilt on each layout and on each radius change.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * 在你的布局中包一层,直接就有圆角的效果
 */
public final class RoundCornerLayout extends RelativeLayout{
	private Path clipPath;
	private RectF bounds;
	private float radius = 14;

	public RoundCornerLayout(Context context) {
		super(context);
		// Clears the flag that lets the framework skip drawing this group, so the overridden draw
		// and its clip take effect.
		setWillNotDraw(false);
		clipPath = new Path();
		bounds = new RectF();
	}
	
	public void setRoundLayoutRadius(float radius) {
		this.radius = radius;
		updateClipPath();
		postInvalidate();
	}
	
	private void updateClipPath() {
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// bounds stays empty until the first layout, so a radius set earlier takes effect here.
		bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		updateClipPath();
	}

	@Override
	public void draw(Canvas canvas) {
		// A radius of 0 or less draws without clipping.
		if (radius > 0) {
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.clipPath(clipPath);
		}
		super.draw(canvas);
	}
}
