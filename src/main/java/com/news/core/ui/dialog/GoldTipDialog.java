/*
 * Shows a small transient tip: an undimmed, non-cancelable dialog sized exactly to one background
 * panel, with two white text lines near the panel's bottom. The window's width and height come
 * from fields that ContentView's constructor sets, so they hold real values only because
 * setContentView runs before the window attributes are read. showTip fills the texts and plays a
 * scale animation whose end queues dismiss through TaskRunner; dismiss then clears the animation.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.TaskRunner;

public final class GoldTipDialog extends Dialog
{
	private RelativeLayout panel;
	private TextView primaryText;
	private TextView secondaryText;
    public GoldTipDialog(Context context)
    {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Zero dim plus NOT_FOCUSABLE and NOT_TOUCH_MODAL on a window only as large as the panel
        // keeps the screen behind fully visible and lets touches outside the panel reach what lies
        // beneath.
        getWindow().setDimAmount(0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        setContentView(new ContentView(context));
        
        // 设置Dialog坐标与大小
        WindowManager.LayoutParams dialogParam = getWindow().getAttributes();
        dialogParam.flags = dialogParam.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialogParam.gravity = Gravity.CENTER;
        // At this point width and height hold 438 and 548 scaled units; moving these reads above
        // setContentView would leave both at 0.
        dialogParam.width = width;
        dialogParam.height = height;
        getWindow().setAttributes(dialogParam);
        
        panel = (RelativeLayout)findViewById(11001);
        primaryText = (TextView)findViewById(11002);
        secondaryText = (TextView)findViewById(11003);
    }
    
    /**
     * Note the order: reward goes to the larger upper text (11002) and tip to the smaller lower
     * text (11003), the reverse of the parameter list.
     */
    public void showTip(String tip, String reward)
    {
    	super.show();
    	primaryText.setText(reward);
    	secondaryText.setText(tip);
    	Animation animation = AppEntry.getResourceManager().getAnimation(getContext(), "gold_scale");
        panel.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // No button or back key closes this dialog, so this queued dismiss at the
                // animation's end is how it goes away.
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
                {
                    @Override
                    public void doWork(Object... params)
                    {
                        dismiss();
                    }
                });
            }
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationStart(Animation animation) {}
        });
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        panel.clearAnimation();
    }
    
    private int width;
    private int height;
    
    final class ContentView extends HeaderContentLayout
    {
	    public ContentView(Context context)
        {
	    	super(context);
	        // These writes reach the outer dialog's fields while its constructor is still inside
	        // setContentView; the panel uses the same 438 by 548 size, so the window fits it
	        // exactly.
	        width = DisplayUtils.scaleWidth(438);
	        height = DisplayUtils.scaleHeight(548);
	        RelativeLayout imageContainer = new RelativeLayout(context);
	    	imageContainer.setId(11001);
	    	DisplayUtils.setBackground(imageContainer, resourceManager.getDrawable("gold_show_back"));
	        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
	                DisplayUtils.scaleWidth(438), DisplayUtils.scaleHeight(548));
	        contentLayout.addView(imageContainer, p);
	        
	        TextView scoreText = new TextView(context);
	        scoreText.setId(11002);
	        scoreText.setTextColor(Color.rgb(255, 255, 255));
	        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
	        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	// Both texts are anchored to the container's bottom: the reward's bottom sits 210
        	// above it and the tip's 23 above it, so the reward reads above the tip.
        	p.setMargins(0, 0, 0, DisplayUtils.scaleHeight(210));
        	imageContainer.addView(scoreText, p);
        	
        	TextView goldText = new TextView(context);
        	goldText.setId(11003);
        	goldText.setTextColor(Color.rgb(255, 255, 255));
        	goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        	p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	p.setMargins(0, 0, 0, DisplayUtils.scaleHeight(23));
        	imageContainer.addView(goldText, p);
        }
    }
}
