/*
 * Turns a CheckBox into a timed button. Checking it swaps in the on background. When
 * countdownSeconds is positive, checking also disables clicks and shows a count in seconds.
 * CountdownRunnable steps that count down once per second, then unchecks the box and restores
 * originalText. An optional CheckInterceptor can veto a check. setDrawables supplies the off and
 * on backgrounds, which stand in for the hidden check mark.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 倒计时按钮
 */
public final class CountdownCheckBox extends CheckBox {

    /*属性*/
    private Drawable offDrawable;
    private Drawable onDrawable;
    Handler handler;
    private CheckInterceptor interceptor;
    /**
     * The value is read as milliseconds: 3000 shows 3s first. With zero or less, the box is
     * checked without a countdown and stays checked.
     */
    public long countdownSeconds;
    public String originalText;

    public interface CheckInterceptor{
        public boolean allowCheck();
    }

    /**
     * This is an overload, not View's setOnClickListener. It only stores the interceptor that is
     * consulted on each check.
     */
    public final void setOnClickListener(CheckInterceptor interceptor){
        this.interceptor = interceptor;
    }

    public final void setDrawables(Drawable offDrawable, Drawable onDrawable){
        this.offDrawable = offDrawable;
        this.onDrawable = onDrawable;
        DisplayUtils.setBackground(this, offDrawable);
    }

    public CountdownCheckBox(Context context) {
        super(context);

        //点击监听
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    //禁止点击
                    if(interceptor != null && interceptor.allowCheck() == false) {
                        // Unchecking re-enters this listener with false, which restores the off
                        // background.
                        setChecked(false);
                        return;
                    }
                    DisplayUtils.setBackground(buttonView, onDrawable);
                    if(countdownSeconds > 0) {
                        long mills = countdownSeconds;
                        if (handler != null && mills >= 0) {
                            setClickable(false);
                            setText((mills / 1000) + "s");
                            handler.postDelayed(new CountdownRunnable(CountdownCheckBox.this, mills), 1000);
                        } else {
                            setChecked(false);
                            setClickable(true);
                            setText(originalText);
                        }
                    }
                }else
                    DisplayUtils.setBackground(buttonView, offDrawable);
            }
        });
        setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Handler() binds to the Looper of the thread that constructs it, so build the box on a
        // thread that has one, normally the main thread.
        handler = new Handler();
    }

}
