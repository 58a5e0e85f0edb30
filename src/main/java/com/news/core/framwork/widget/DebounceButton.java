/*
 * Builds a centered, padding-free button that dims to 0.8 alpha while pressed and passes a click
 * to the caller's listener at most once per 2000 ms.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.news.core.util.AppLog;

/**
 * 防抖按钮
 */
public final class DebounceButton extends Button {

    public DebounceButton(Context context) {
        super(context);

        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);

        //touch
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isClickable()){
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        setAlpha(0.8f);
                    } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                        setAlpha(1.0f);
                    }
                }
                // Returning false leaves the event to normal click handling, so the dimming never
                // swallows clicks.
                return false;
            }
        });
    }

    /**
     * Time of the last accepted click, shared by every listener set on this button. It starts at
     * 0, so the first click passes.
     */
    private long lastClickTime;

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        //点击监听
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击间隔大于2s
                long now = System.currentTimeMillis();
                // Math.abs also lets a click through if the clock jumped back by more than 2 s.
                // Example: clicks at 0 ms and 1500 ms mean the second is dropped. A click at 2500
                // ms passes, because 2500 − 0 > 2000 and the dropped click did not update
                // lastClickTime.
                if (Math.abs(now - lastClickTime) > 2000) {
                    lastClickTime = now;
                    if(listener != null)
                        listener.onClick(v);
                }else{
                    // 快速点击
                    AppLog.logInfo("按钮点击间隔低于1秒，忽略本次");
                }
            }
        });
    }
}
