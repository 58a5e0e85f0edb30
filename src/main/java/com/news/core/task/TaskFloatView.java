/*
 * Builds the floating banner shown while a task runs: a red strip with a title line, a status line
 * and a hidden rounded white retry button at the right edge. Every size is given in units of a
 * 1080-wide design and converted by scaleSize. TaskManager fills the texts through setTitle and
 * setDes. When a reward request fails, it shows the retry button with setRetryVisible, and the
 * listener passed to setFailClick runs when that button is clicked.
 */
package com.news.core.task;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.RoundCornerLayout;

public final class TaskFloatView extends RelativeLayout {
    private TextView titleView;
    private TextView descView;
    private RoundCornerLayout retryView;

    public TaskFloatView(Context context) {
        super(context);
        RelativeLayout baseRl = new RelativeLayout(getContext());
        baseRl.setBackgroundColor(Color.RED);
        // On a 720-pixel-wide portrait screen the scale is 0.667, so this strip becomes 720 by 107
        // pixels.
        addView(baseRl, new LayoutParams(scaleSize(1080), scaleSize(160)));

        titleView = new TextView(getContext());
        titleView.setText("正在试玩【示例应用】");
        titleView.setTextColor(0xffffffff);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(50));
        LayoutParams titleLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(scaleSize(30), scaleSize(25), 0, 0);
        baseRl.addView(titleView, titleLp);

        descView = new TextView(getContext());
        descView.setText("任务完成，已发放收益，请返回");
        descView.setTextColor(0xffffffff);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(38));
        LayoutParams descLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLp.setMargins(scaleSize(30), scaleSize(95), 0, 0);
        baseRl.addView(descView, descLp);

        retryView = new RoundCornerLayout(getContext());
        retryView.setRoundLayoutRadius(scaleSize(15));
        retryView.setBackgroundColor(Color.WHITE);
        retryView.setVisibility(GONE);
        LayoutParams retryLp = new LayoutParams(scaleSize(180), scaleSize(80));
        retryLp.addRule(CENTER_VERTICAL);
        retryLp.addRule(ALIGN_PARENT_RIGHT);
        retryLp.setMargins(0, 0, scaleSize(30), 0);
        baseRl.addView(retryView, retryLp);

        TextView retryTv = new TextView(getContext());
        retryTv.setText("重新领取");
        retryTv.setTextColor(Color.RED);
        retryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(35));
        LayoutParams retryTvLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryTvLp.addRule(CENTER_IN_PARENT);
        retryView.addView(retryTv, retryTvLp);
    }

    public final void setFailClick(View.OnClickListener click) {
        retryView.setOnClickListener(click);
    }

    public final void setTitle(String appName) {
        titleView.setText("正在试玩【" + appName + "】");
    }

    public final void setDes(String desc) {
        descView.setText(desc);
    }

    public final void setRetryVisible(boolean visible) {
        retryView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Static, so the first view computes it once and every later TaskFloatView in the process
     * reuses it, even after the screen rotates.
     */
    private static float scale;

    private int scaleSize(int size) {
        getScale();
        int afterSize = Math.round(size * scale);
        // Rounds to whole pixels and never returns 0: at scale 0.4, size 1 rounds to 0 and is
        // raised to 1.
        return afterSize == 0 ? 1 : afterSize;
    }

    private synchronized void getScale() {
        if (scale == 0) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            int orientation = getContext().getResources().getConfiguration().orientation;
            // Landscape divides the height by 1080 and portrait divides the width; a 1080 by 1920
            // portrait screen gives a scale of exactly 1.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                scale = height * 1.0f / 1080;
            } else {
                scale = width * 1.0f / 1080;
            }
            // A zero screen dimension would leave scale at 0 and shrink every size to 1 pixel, so
            // 1 is used instead; any non-zero value also stops this lookup from running again.
            scale = scale != 0 ? scale : 1;
        }
    }
}
