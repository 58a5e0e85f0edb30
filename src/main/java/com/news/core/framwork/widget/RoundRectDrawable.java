/*
 * Draws GradientDrawable shapes and takes over only the ring. Other shapes go to the parent, while
 * the ring is stroked with ringPaint, whose colour setColor keeps equal to the fill colour.
 * prepare switches the ring so that getLevel decides how much of it is drawn.
 */
package com.news.core.framwork.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的形状背景(矩形、圆形、圆环)。圆环由本类自己画：宽度为state.strokeWidth，
 * 调用prepare()后按level(0-10000)只画出对应的圆弧。
 */
public class RoundRectDrawable extends GradientDrawable {

	/** 圆环参数 */
	public final RingState state = new RingState();

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringRect = new RectF();

	public static class RingState {
		/** 圆环宽度(像素) */
		public int strokeWidth;
		/** 是否按level画圆弧 */
		public boolean useLevel;
	}

	public RoundRectDrawable() {
		ringPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void setColor(int argb) {
		super.setColor(argb);
		// The ring uses its own paint, so the colour has to be copied here as well.
		ringPaint.setColor(argb);
	}

	/** 圆环按level显示进度 */
	public void prepare() {
		state.useLevel = true;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (getShape() != RING) {
			super.draw(canvas);
			return;
		}
		// The ring fills the bounds: its outer edge touches the shorter side, drawn clockwise
		// from the 3 o'clock position like GradientDrawable's own ring.
		Rect bounds = getBounds();
		float outer = Math.min(bounds.width(), bounds.height()) / 2f;
		// The stroke is capped at the outer radius, and radius is the centre line of the stroke.
		// For bounds of 100×80 with strokeWidth 10, outer is 40, radius is 35 and the stroke spans
		// 30 to 40 from the centre.
		float width = Math.min(state.strokeWidth, outer);
		float radius = outer - width / 2f;
		// Level 2500 gives a sweep of 90°, a quarter ring. Before prepare the full circle is
		// drawn.
		float sweep = state.useLevel ? 360f * getLevel() / 10000f : 360f;
		ringPaint.setStrokeWidth(width);
		ringRect.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
				bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
		canvas.drawArc(ringRect, 0f, sweep, false, ringPaint);
	}
}
