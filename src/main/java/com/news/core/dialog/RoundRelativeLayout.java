package com.news.core.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Clips its background and children to a rounded rectangle with radius rr.
 */
public final class RoundRelativeLayout extends RelativeLayout {
    private float rr;
    private Path path;
    private RectF rectF;
    
    public RoundRelativeLayout(Context context) {
        super(context);
        this.rr = 14;
        this.setWillNotDraw(false);
        this.path = new Path();
        this.rectF = new RectF();
    }
    
    private void updateClipPath() {
        this.path.reset();
        this.path.addRoundRect(this.rectF, this.rr, this.rr, Path.Direction.CW);
    }
    
    public final void setRoundLayoutRadius(float rr) {
        this.rr = rr;
        this.updateClipPath();
        this.postInvalidate();
    }
    
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The clip rectangle uses the measured size, so the path matches the view only after the
        // first layout.
        this.rectF.set(0.0f, 0.0f, (float)this.getMeasuredWidth(), (float)this.getMeasuredHeight());
        this.updateClipPath();
    }
    
    @Override
    public final void draw(Canvas canvas) {
        // A radius of 0 or less skips clipping entirely.
        if(rr > 0f) {
            // 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.clipPath(this.path);
        }
        super.draw(canvas);
    }
}
