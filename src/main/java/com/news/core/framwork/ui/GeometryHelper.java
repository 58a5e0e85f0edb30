/*
 * Builds drawables and bitmaps for view backgrounds and scales sizes from a 1080-pixel-wide design
 * to the device. Each create* method configures one GradientDrawable from this package with a
 * stroke, a shape code and data for that shape. drawFilletBitmap and drawRoundBitmap round a
 * bitmap's corners by painting it through a BitmapShader. calculationX and calculationY share one
 * cached scale factor, which getScale computes on first use from the display metrics.
 */
package com.news.core.framwork.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.news.core.AppEntry;

/**
 * 该类通过 create* 方法生成可传入 {@link View#setBackground(Drawable)}
 * 等方法的 {@link Drawable} 对象
 */
public class GeometryHelper {

    /**
     * Reads the first four entries of points as the line path; a shorter array throws
     * ArrayIndexOutOfBoundsException. Every line variant uses shape code 2.
     */
    public static GradientDrawable createLine(int width, int color,
                                              float[] points) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, color);
        drawable.setLinePath(points[0], points[1], points[2], points[3]);
        drawable.setShape(2);
        return drawable;
    }

    public static GradientDrawable createLine(
            int width, int color, GradientDrawable.LineOrientation lineOrientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, color);
        drawable.setLinePath(lineOrientation);
        drawable.setShape(2);
        return drawable;
    }

    /**
     * Same as the solid line above, with dash length and gap also passed to the stroke.
     */
    public static GradientDrawable createLine(int width, int color,
                                              float[] points, float dashWidth, float dashGap) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, color, dashWidth, dashGap);
        drawable.setLinePath(points[0], points[1], points[2], points[3]);
        drawable.setShape(2);
        return drawable;
    }

    public static GradientDrawable createLine(
            int width, int color, GradientDrawable.LineOrientation
            lineOrientation, float dashWidth, float dashGap) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, color, dashWidth, dashGap);
        drawable.setLinePath(lineOrientation);
        drawable.setShape(2);
        return drawable;
    }

    public static GradientDrawable createOval(int width, int strokeColor,
                                              int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, strokeColor);
        drawable.setShape(1);
        drawable.setColor(solidColor);
        return drawable;
    }

    /**
     * The radius array goes straight to setCornerRadii, and the fill color is set before the shape
     * code.
     */
    public static GradientDrawable createRectangle(
            int width, int strokeColor, float[] radius,
            int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, strokeColor);
        drawable.setCornerRadii(radius);
        drawable.setColor(solidColor);
        drawable.setShape(0);
        return drawable;
    }

    /**
     * The thickness is set after the shape code, separately from the stroke width.
     */
    public static GradientDrawable createRing(
            int width, int strokeColor, int solidColor, int thickness) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(width, strokeColor);
        drawable.setColor(solidColor);
        drawable.setShape(3);
        drawable.setThickness(thickness);
        return drawable;
    }

    /**
     * Draws the whole bitmap as a rounded rectangle through a shader. For each corner whose flag
     * is false, it then paints a radius-sized square with the same shader, filling that corner
     * back in so it stays square. For a 100×60 bitmap with radius 10 and roundTopRight false, the
     * square covers (90,0) to (100,10). The input bitmap is not drawn on; a new ARGB_8888 bitmap
     * is returned.
     */
    public static Bitmap drawFilletBitmap(Bitmap bitmap, float radius, boolean roundTopLeft,
                                          boolean roundTopRight,
                                          boolean roundBottomLeft,
                                          boolean roundBottomRight) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (!roundTopLeft)
            canvas.drawRect(new RectF(0, 0, radius, radius), paint);
        if (!roundTopRight)
            canvas.drawRect(new RectF(bitmap.getWidth() - radius, 0,
                    bitmap.getWidth(), radius), paint);
        if (!roundBottomLeft)
            canvas.drawRect(new RectF(0, bitmap.getHeight() - radius, radius,
                    bitmap.getHeight()), paint);
        if (!roundBottomRight)
            canvas.drawRect(new RectF(bitmap.getWidth() - radius, bitmap.getHeight() - radius,
                    bitmap.getWidth(), bitmap.getHeight()), paint);
        return output;
    }

    /**
     * Corner radii of half the width and half the height turn a square bitmap into a circle and
     * any other bitmap into an ellipse that fills its bounds.
     */
    public static Bitmap drawRoundBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF,
                bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
        return output;
    }

    /**
     * Takes 33/144 of px, truncated, before passing it to ParentLayout.calculationX. For px 144
     * that is 33; for px 100 it is 22.
     */
    public static int getScaleIconPx(
            ParentLayout parentLayout, int px) {
        int iconMageSizePix = (int) (px * 33 / 144.0);
        iconMageSizePix = parentLayout.calculationX(iconMageSizePix);
        return iconMageSizePix;
    }

    /**
     * Uses integer division, so a 100-pixel-wide bitmap gives 16.
     */
    public static int getScaleIconPx(Bitmap bitmap) {
        return bitmap.getWidth() / 6;
    }

    /**
     * setBackground only exists from API 16, so older versions use setBackgroundDrawable.
     */
    public static void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static Drawable getWallpaperDrawable(Context context) {
        WallpaperManager mWallManager = WallpaperManager.getInstance(context);
        return mWallManager.getDrawable();
    }

    /**
     * Zero means not yet computed. getScale fills both once, and they then stay fixed for the
     * process, even after a rotation.
     */
    private static float scaleX;
    private static float scaleY;

    /**
     * Scales a width from the 1080-pixel design. For a 720-pixel portrait width the scale is
     * 0.6667, so 300 becomes 200. Results that round to 0, including an input of 0, are raised to
     * 1.
     */
    public static int calculationX(int width) {
        getScale();
        width = Math.round((width * scaleX));
        if (width == 0) width = 1;
        return width;
    }

    public static int calculationY(int height) {
        getScale();
        height = Math.round((height * scaleY));
        if (height == 0) height = 1;
        return height;
    }

    /**
     * Synchronized so that first calls from several threads compute the scale only once. In
     * landscape the height is used as the width, so the portrait width is taken whichever way the
     * device is held at first use. A zero width would give a zero scale, so it falls back to 1,
     * which also stops the not-yet-computed check from repeating. scaleY copies scaleX.
     */
    private static synchronized void getScale() {
        if (scaleX == 0) {
            boolean xNaturalOrientation;
            DisplayMetrics display = AppEntry.getContext().getResources().getDisplayMetrics();
            int width = display.widthPixels;
            int height = display.heightPixels;
            int configOrientation = AppEntry.getContext().getResources().getConfiguration()
                    .orientation;
            xNaturalOrientation = (configOrientation != Configuration.ORIENTATION_LANDSCAPE);
            float xWidth = xNaturalOrientation ? width : height;
            final int defaultWidth = 1080;
            scaleX = xWidth * 1.0f / defaultWidth;
            if (scaleX == 0) {
                scaleX = 1;
            }
            scaleY = scaleX;
        }
    }

}
