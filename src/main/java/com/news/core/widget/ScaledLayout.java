/*
 * RelativeLayout base whose subclasses convert sizes designed against a 1080px reference into
 * device pixels with scale. The factor is static, so it is computed once per process from the
 * first call's orientation and shared by every instance.
 */
package com.news.core.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class ScaledLayout extends RelativeLayout {
    private static float scaleFactor = 0.0F;

    public ScaledLayout(Context context) {
        super(context);
    }

    protected final int scale(int size) {
        getScale();
        // Example: size 30 on a 720px-wide screen gives round(20.0) = 20; any result of 0,
        // including size 0, becomes 1.
        int scaled = Math.round((float) size * scaleFactor);
        if (scaled == 0) {
            scaled = 1;
        }
        return scaled;
    }

    // scale relative to a 1080px reference: screen width in portrait, screen height in landscape
    private void getScale() {
        // Being static, the factor is not recomputed after a later orientation change.
        if (scaleFactor == 0.0F) {
            DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
            int width = getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? displaymetrics.widthPixels : displaymetrics.heightPixels;
            scaleFactor = (float) width * 1.0F / 1080.0F;
            if (scaleFactor == 0.0F) {
                scaleFactor = 1.0F;
            }
        }
    }

}
