/*
 * Static helpers that build styled RoundRectDrawable instances, set a view background across API
 * levels, and scale pixel sizes from a 1080-pixel-wide design to the real screen. initScale
 * computes the scale factor lazily, once, from the portrait width and caches it in static fields
 * for the life of the process.
 */
package com.news.core.framwork.widget;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.news.core.AppEntry;

public final class DisplayUtils {

    public static RoundRectDrawable createShadowDrawable(int strokeWidth, int strokeColor, int color) {
        RoundRectDrawable drawable = new RoundRectDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public static RoundRectDrawable createCornerShadowDrawable(int strokeWidth, int strokeColor, float[] radii, int color) {
        RoundRectDrawable drawable = new RoundRectDrawable();
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    public static RoundRectDrawable createStrokeDrawable(int color, int stroke) {
        RoundRectDrawable drawable = new RoundRectDrawable();
        drawable.setSize(0, 0);
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.RING);
        // The stroke width is written straight into the drawable's state, so invalidateSelf is
        // called to redraw with it.
        drawable.state.strokeWidth = stroke;
        drawable.invalidateSelf();
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable) {
        // setBackground exists only from Jelly Bean on, so older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    private static float scale;
    private static float fontScale;

    /**
     * Multiplies by the cached factor and rounds, and a result of 0 becomes 1 so a size never
     * vanishes. On a 720-wide screen the factor is 0.667, so 3 gives 2 and 1 gives 1.
     */
    public static int scaleWidth(int width) {
        initScale();
        int scaled = Math.round(width * scale);
        return scaled == 0 ? 1 : scaled;
    }

    /**
     * This uses fontScale, which initScale sets equal to scale, so it returns the same value as
     * scaleWidth.
     */
    public static int scaleHeight(int height) {
        initScale();
        int scaled = Math.round(height * fontScale);
        return scaled == 0 ? 1 : scaled;
    }

    private synchronized static void initScale() {
        // This runs only while scale is 0, so later orientation or size changes are not picked up.
        // In landscape the height is used, so w is the portrait width either way; a width of 0
        // falls back to a factor of 1.
        if (scale == 0) {
            DisplayMetrics dm = AppEntry.getContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int w = (AppEntry.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? height : width;
            scale = 1.0f * w / 1080;
            if (scale == 0)
                scale = 1f;
            fontScale = scale;
        }
    }
}
