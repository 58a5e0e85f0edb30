/*
 * Keeps a rounded-rectangle path sized to the view and clips the whole draw pass to it. The path
 * is rebuilt after each layout from the measured size and after each radius change. draw applies
 * the clip before the background and children are painted.
 */
package com.news.core.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Clips its background and children to a rounded rectangle of the set radius.
 */
public final class RoundRelativeLayout extends RelativeLayout {
    private float radius;
    private Path path;
    private RectF rectF;
    
    public RoundRelativeLayout(Context context) {
        super(context);
        this.radius = 14;
        // Without this, the framework may call dispatchDraw directly and skip this class's draw
        // override, and with it the clip.
        this.setWillNotDraw(false);
        this.path = new Path();
        this.rectF = new RectF();
    }
    
    private void updateClipPath() {
        this.path.reset();
        this.path.addRoundRect(this.rectF, this.radius, this.radius, Path.Direction.CW);
    }
    
    public final void setRoundLayoutRadius(float radius) {
        this.radius = radius;
        this.updateClipPath();
        this.postInvalidate();
    }
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the first layout the rect is empty, so a radius set earlier produces an empty
        // path, which this rebuild replaces.
        this.rectF.set(0.0f, 0.0f, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight());
        this.updateClipPath();
    }
    
    @Override
    public final void draw(Canvas canvas) {
        // A radius of zero or less skips clipping entirely.
        if(radius > 0f) {
            // Anti-aliasing and bitmap filtering soften the clipped edge.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.clipPath(this.path);
        }
        super.draw(canvas);
    }
}
