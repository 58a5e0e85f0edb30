/*
 * Draws a white rounded card over a blurred gray shadow. Call setBounds with the view's size and
 * padding before drawing, because the fields start at 0.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class ShadowView extends View {

    private int right;
    private int bottom;
    private int radius;

    public ShadowView(Context context) {
        super(context);
    }

    public void setBounds(int width, int height, int padding) {
        // The padding serves as both the inset and the blur radius, so the blur spreads into the
        // margin around the card. For 300 by 100 with padding 10, the rectangle runs from 10,10 to
        // 290,90.
        right = width - padding;
        bottom = height - padding;
        radius = padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        // BlurMaskFilter is not applied under hardware acceleration, so the view switches to a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.argb(50, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        RectF rectShadow = new RectF(radius, radius, right, bottom);
        // The corner radius is bottom / 2 in integer math (45 in the example), which gives rounded
        // ends.
        canvas.drawRoundRect(rectShadow, bottom / 2, bottom / 2, paint);

        Paint cardPaint = new Paint();
        cardPaint.setColor(Color.WHITE);
        cardPaint.setStyle(Paint.Style.FILL);
        cardPaint.setAntiAlias(true);
        // The white card is painted over the shadow with the same rectangle, so only the blurred
        // edge outside it stays visible.
        RectF cardRect = new RectF(radius, radius, right, bottom);
        canvas.drawRoundRect(cardRect, bottom / 2, bottom / 2, cardPaint);
    }
}
