/*
 * Plays an animated GIF with android.graphics.Movie, scaled to screen size and centred in the
 * view. setMovie decodes the stream and requests layout; onMeasure sizes the view to the movie
 * times baseScale, and onLayout computes centring offsets. Each unpaused draw picks the frame from
 * elapsed uptime modulo the movie duration and posts the next redraw, forming a loop that runs
 * only while visible is true. Visibility and screen-state callbacks update that flag and restart
 * the loop.
 */
package com.news.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class GifView extends View {

    @SuppressLint("NewApi")
    public GifView(Context context) {
        super(context);
        // baseScale must be set here, before the first measure pass reads it.
        getScale();
        if (Build.VERSION.SDK_INT >= 11) {
            // Movie needs the software layer in order to draw on an otherwise hardware-accelerated
            // view.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Zero means the animation has not started; the first unpaused draw stores the current uptime.
     */
    private long startTime;
    /**
     * Position within the movie in milliseconds; a paused draw reuses the last value, so the frame
     * holds still.
     */
    private int currentTime = 0;
    private Movie movie;
    private float scaleRatio;
    private float baseScale;
    private int movieWidth;
    private int movieHeight;
    private float offsetX;
    private float offsetY;
    private volatile boolean paused = false;
    /**
     * Gates scheduleRedraw: once false the redraw chain stops until a visibility callback sets it
     * true again.
     */
    private boolean visible = true;

    public final void setMovie(InputStream inputStream) {
        // If decoding yields null, onMeasure falls back to the suggested minimum size and onDraw
        // draws nothing.
        movie = Movie.decodeStream(inputStream);
        requestLayout();
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        if (this.movie != null) {
            int movieDstWidth = this.movie.width();
            int movieDstHeight = this.movie.height();
            // Compound assignment truncates to int: a 400px movie on a 720px-wide portrait screen
            // gives 400 × 0.6667 = 266.
            movieDstWidth *= baseScale;
            movieDstHeight *= baseScale;
            this.movieWidth = movieDstWidth;
            this.movieHeight = movieDstHeight;
            scaleRatio = baseScale;
            setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    // scale relative to a 1080px reference: screen width in portrait, screen height in landscape
    private void getScale() {
        // Computed once per view: a 720px-wide portrait screen gives 720 / 1080 = 0.6667; a zero
        // width falls back to 1.
        if (baseScale == 0.0F) {
            DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
            int width = getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? displaymetrics.widthPixels : displaymetrics.heightPixels;
            baseScale = (float) width * 1.0F / 1080.0F;
            if (baseScale == 0.0F) {
                baseScale = 1.0F;
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int leftPos, int topPos, int rightPos, int bottomPos) {
        super.onLayout(changed, leftPos, topPos, rightPos, bottomPos);
        // Centres the movie: a 300px view with a 266px movie gives offsetX = 17.
        offsetX = (getWidth() - movieWidth) / 2.0F;
        offsetY = (getHeight() - movieHeight) / 2.0F;
        visible = (getVisibility() == View.VISIBLE);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();
                if (startTime == 0L) {
                    startTime = now;
                }
                int duration = movie.duration();
                if (duration == 0) {
                    duration = 1000;
                }
                // Duration 0 is replaced by 1000 to avoid modulo by zero; with duration 2000 and
                // 4500 ms elapsed the frame time is 500.
                currentTime = (int)((now - startTime) % duration);
                drawFrame(canvas);
                // Each drawn frame schedules the next, which keeps the animation running.
                scheduleRedraw();
            } else {
                drawFrame(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void scheduleRedraw() {
        if (!visible) {
            return;
        }
        // postInvalidateOnAnimation exists from API 16 and syncs with the display frame; older
        // versions invalidate directly.
        if (Build.VERSION.SDK_INT >= 16) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    private void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save(1);
        canvas.scale(scaleRatio, scaleRatio);
        // Sets the anti-alias and bitmap-filter paint flags for smoother scaled frames.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Offsets are divided by scaleRatio because the canvas is scaled: offsetX 17 at 0.6667
        // becomes 25.5 movie units, which lands back at 17 view pixels.
        movie.draw(canvas, offsetX / scaleRatio, offsetY / scaleRatio);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    @Override
    public final void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Turning the screen off stops the redraw loop; turning it on restarts it.
        visible = (screenState == SCREEN_STATE_ON);
        scheduleRedraw();
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = (visibility == View.VISIBLE);
        scheduleRedraw();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == View.VISIBLE);
        scheduleRedraw();
    }
}
