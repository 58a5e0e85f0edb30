/*
 * A Button that dims to 80% alpha while pressed and drops clicks arriving within 2000 ms of the
 * last accepted one.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.news.core.utils.LogUtil;

public class SpecialButton extends Button {
    /**
     * Time of the last accepted click; starting at 0 lets the first click through.
     */
    private long time;

    public SpecialButton(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setOnTouchListener( new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A non-clickable button gets no press feedback, and returning false in every case
                // lets the Button's own touch handling run and fire clicks.
                if (!isClickable())
                    return false;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    SpecialButton.this.setAlpha(0.8f);
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
                    SpecialButton.this.setAlpha(1f);
                }
                return false;
            }
        });
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only accepted clicks reset time, so taps at 0, 1500 and 2500 ms accept 0 and
                // 2500. Math.abs also accepts a click when the clock has moved back more than 2000
                // ms, and a null listener still updates time.
                long now = System.currentTimeMillis();
                if (Math.abs(now - time) > 2000) {
                    time = now;
                    if (listener != null)
                        listener.onClick(v);
                } else {
                    LogUtil.info("按钮点击间隔低于1秒，忽略本次");
                }
            }
        });
    }
}
