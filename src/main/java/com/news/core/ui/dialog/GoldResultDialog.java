/*
 * Shows a short, self-closing result popup: a full-screen, dimmed, non-cancelable dialog whose
 * centered image panel carries a title and an amount. The constructor builds the views through
 * ContentView, then looks up the panel and both texts by the ids ContentView assigns, so those ids
 * must stay in sync. showResult fills the texts and plays a scale animation on the panel, and the
 * animation's end queues dismiss through TaskRunner.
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
import com.news.core.util.FileUtils;
import com.news.core.util.TaskRunner;

public final class GoldResultDialog extends Dialog
{
	private RelativeLayout panel;
	private TextView amountText;
	private TextView titleText;
    public GoldResultDialog(Context context)
    {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        setContentView(new ContentView(context));
        
        // 设置Dialog坐标与大小
        WindowManager.LayoutParams dialogParam = getWindow().getAttributes();
        // FLAG_NOT_FOCUSABLE leaves key input with the window beneath, and FLAG_NOT_TOUCH_MODAL
        // passes touches that fall outside this window to windows behind it.
        dialogParam.flags = dialogParam.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        dialogParam.gravity = Gravity.CENTER;
        dialogParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(dialogParam);
        
        // These lookups work only because setContentView above has already attached the
        // ContentView tree; an id that doesn't match returns null.
        panel = (RelativeLayout)findViewById(11001);
        amountText = (TextView)findViewById(11002);
        titleText = (TextView)findViewById(11003);
    }
    
    public void showResult(String title, String amount)
    {
    	super.show();
    	titleText.setText(title);
    	amountText.setText(amount);
    	// The dialog has no buttons and cannot be cancelled, so within this class the end of this
    	// animation is what closes it.
    	Animation animation = AppEntry.getResourceManager().getAnimation(getContext(), "gold_scale");
        panel.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // dismiss runs as a separate main-thread task through TaskRunner, not inside the
                // animation's end callback itself.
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
        // Dropping the panel's animation after closing means the next showResult attaches its
        // fresh animation to a panel with nothing left over.
        panel.clearAnimation();
    }
    
    /**
     * Builds the popup with fixed ids that the outer constructor looks up: a centered image
     * container (11001) holding a title (11003) and an amount (11002); contentLayout comes from
     * HeaderContentLayout.
     */
    final class ContentView extends HeaderContentLayout
    {
	    public ContentView(Context context)
        {
	    	super(context);
	        RelativeLayout imageContainer = new RelativeLayout(context);
	    	imageContainer.setId(11001);
	    	// The container wraps its content, so the background drawable's size sets its minimum
	    	// size and the image decides how big the panel is.
	    	DisplayUtils.setBackground(imageContainer, FileUtils.getScaledDrawable(context, "gold_look", -1));
	        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        p.addRule(RelativeLayout.CENTER_IN_PARENT);
	        contentLayout.addView(imageContainer, p);
	        
	        TextView titleText = new TextView(context);
	        titleText.setId(11003);
	        titleText.setTextColor(Color.rgb(255, 255, 255));
	        // Text size is in raw pixels from DisplayUtils.scaleWidth, so it follows screen width
	        // rather than the user's font scale.
	        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(52));
	        p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	// Both texts are placed only by top margin inside the container, with no rule between
        	// them: the amount sits 75 scaled units from the top and the title 285, so the amount
        	// appears above the title.
        	p.setMargins(0, DisplayUtils.scaleHeight(285), 0, 0);
        	imageContainer.addView(titleText, p);
        	
        	TextView amountText = new TextView(context);
        	amountText.setId(11002);
        	amountText.setTextColor(Color.rgb(226, 70, 16));
        	amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(100));
        	p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        	p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	p.setMargins(0, DisplayUtils.scaleHeight(75), 0, 0);
        	imageContainer.addView(amountText, p);
        }
    }
}
