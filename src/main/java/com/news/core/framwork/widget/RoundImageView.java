/*
 * Clips an ImageView's drawing to a circle. onSizeChanged rebuilds the circle path for each new
 * size, and onDraw draws the ImageView inside that path with anti-aliasing and bitmap filtering.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * 圆形图片(头像、图标)：图片按控件内切圆裁剪
 */
public class RoundImageView extends ImageView {
	private Path clipPath = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// For a 200×100 view the circle is centred at (100, 50) with radius 50.
		clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the clip and the draw filter from affecting later drawing on the
		// same canvas.
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
