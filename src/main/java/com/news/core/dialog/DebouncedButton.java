/*
 * A borderless, centered button that dims while pressed and ignores clicks arriving within 2000 ms
 * of the last accepted one. The two behaviours are independent: the touch listener only changes
 * alpha, while setOnClickListener wraps every listener in the time check.
 */
package com.news.core.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public final class DebouncedButton extends Button {
    public DebouncedButton(Context context) {
        super(context);
        this.setPadding(0, 0, 0, 0);
        this.setGravity(Gravity.CENTER);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!DebouncedButton.this.isClickable()) {

                } else {
                    int action = event.getAction();
                    // ACTION_UP and ACTION_CANCEL restore full opacity.
                    if (action == MotionEvent.ACTION_DOWN) {
                        DebouncedButton.this.setAlpha(0.8F);
                    } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        DebouncedButton.this.setAlpha(1.0F);
                    }
                }

                // Returning false leaves the event unconsumed, so the button's normal press and
                // click handling still run.
                return false;
            }
        });
    }

    /**
     * Starts at 0, so the first click always passes. The value is kept per button, so each button
     * debounces on its own.
     */
    private long lastClickTime = 0L;

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                // For example, clicks at 1000 ms and 2500 ms are 1500 ms apart, so the second one
                // is dropped. abs also lets a click through if the clock moved backwards by more
                // than 2000 ms.
                if (Math.abs(now - DebouncedButton.this.lastClickTime) > 2000L) {
                    DebouncedButton.this.lastClickTime = now;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                } else {
                    Log.i("NewsApp", "按钮点击间隔低于1秒，忽略本次");
                }
            }
        });
    }
}
