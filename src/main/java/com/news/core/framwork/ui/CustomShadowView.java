/*
 * Draws a white rounded bar over a blurred, faint black copy of the same shape, giving a soft drop
 * shadow. setRect must be called before drawing; until then every size is zero.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomShadowView extends View {

	private int width;
	private int height;
	private int readius;

	public CustomShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomShadowView(Context context) {
		super(context);
	}

	/**
	 * Stores size minus radius as the far corner, while onDraw uses the radius as the near corner,
	 * leaving a radius-wide margin for the blur. For setRect(200, 80, 10) the shape spans (10,10)
	 * to (190,70) with corner radius 70 / 2 = 35.
	 */
	public void setRect(int width, int height, int readius) {
		this.width = width - readius;
		this.height = height - readius;;
		this.readius = readius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint shadow = new Paint();
		// BlurMaskFilter is not applied under hardware acceleration, so the view switches itself
		// to a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		int shadowColor = Color.argb(50, 0, 0, 0);
		shadow.setColor(shadowColor);
		shadow.setStyle(Paint.Style.FILL);
		shadow.setAntiAlias(true);
		shadow.setMaskFilter(new BlurMaskFilter(readius,
				BlurMaskFilter.Blur.NORMAL));
		canvas.drawRoundRect(new RectF(readius, readius,
				width, height), height / 2, height / 2, shadow);

		// The white fill uses the same rect and radii as the shadow, so only the blur spilling
		// past its edge stays visible.
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(readius, readius,
				width, height), height / 2, height / 2, paint);
	}

}
