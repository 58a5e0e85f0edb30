/*
 * Presents a bottom share sheet with up to three share targets and a cancel row, sliding up on
 * show and down on dismiss. The constructor builds the views through SharePanel, which also sets
 * the window-size fields, then finds the button groups by id, docks the window at the screen
 * bottom, hides targets by mode and wires the clicks. A share click with a listener set calls it
 * and then closes the sheet; cancel only closes it. The showing and dismissing flags keep the two
 * slides from overlapping, and the real Dialog dismissal waits until the slide-down ends.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.ViewAnimator;

public final class ShareDialog extends Dialog
{
	/**
	 * One callback per share target, called on that target's click just before the sheet begins
	 * closing.
	 */
	public static abstract interface ShareListener
	{
		public abstract void onWeixin();
		public abstract void onFriendCircle();
		public abstract void onCopyLink();
	}
	/**
	 * Package-private and read at click time; while it is null, the share buttons neither call
	 * anything nor close the sheet.
	 */
	ShareListener listener;
    public ShareDialog(Context context)
    {
        // Mode 3 matches neither branch in the other constructor, so all three targets stay
        // visible.
        this(context, 3);
    }
    
    /**
     * mode selects the visible targets: 1 keeps only the first, 2 hides copy-link, and any other
     * value shows all three. Cancelable is left at its default here, and Dialog's cancel on the
     * back key goes through the animated dismiss below.
     */
    public ShareDialog(Context context, int mode)
    {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        
        setContentView(new SharePanel(context));
        container = (RelativeLayout)findViewById(11010);
        weixinButton = (RelativeLayout)findViewById(11003);
        friendButton = (RelativeLayout)findViewById(11005);
        copyButton = (RelativeLayout)findViewById(11007);
        cancelButton = (RelativeLayout)findViewById(11009);
        
        // 设置Dialog坐标与大小
        WindowManager.LayoutParams dialogParam = getWindow().getAttributes();
        dialogParam.gravity = Gravity.BOTTOM;
        // Width is MATCH_PARENT and height 443 scaled, both set by SharePanel during
        // setContentView above; read any earlier, both would be 0.
        dialogParam.width = width;
        dialogParam.height = height;
        getWindow().setAttributes(dialogParam);
        
        // GONE targets take no space, so in mode 1 the remaining icon keeps its 56 left margin and
        // nothing moves.
        if(mode == 1)
        {
        	friendButton.setVisibility(View.GONE);
        	copyButton.setVisibility(View.GONE);
        }
        else if(mode == 2)
        {
        	copyButton.setVisibility(View.GONE);
        }
        
        // 取消按钮事件
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        weixinButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener!= null)
				{
					listener.onWeixin();
					// This is the animated dismiss, which ignores calls while the slide-up is
					// still running, so a tap during it calls the listener but leaves the sheet
					// open.
					dismiss();
				}
			}
		});
        friendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener!= null)
				{
					listener.onFriendCircle();
					dismiss();
				}
			}
		});
        copyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(listener!= null)
				{
					listener.onCopyLink();
					dismiss();
				}
			}
		});
    }
	
    @Override
    public void show()
    {
    	// super.show runs on every call, but a slide-up starts only when none is running; showing
    	// stays true until it ends and meanwhile makes dismiss ignore requests.
    	super.show();
    	if(!showing)
    	{
    		showing = true;
    		ViewAnimator.startSlideAnimation(container, ViewAnimator.SlideDirection.FROM_BOTTOM, new ViewAnimator.AnimationEndCallback(){
				
				@Override
				public void onEnd()
				{
					showing = false;
				}
			});
    	}
    }
    @Override
    public void dismiss()
    {
    	// Requests during either slide are dropped, not queued. The real close is deferred to the
    	// slide-down's end through ShareDialog.super, because calling dismiss() there would see
    	// dismissing still true and return without closing.
    	if(!dismissing && !showing)
    	{
    		dismissing = true;
    		ViewAnimator.startSlideAnimation(container, ViewAnimator.SlideDirection.TO_BOTTOM, new ViewAnimator.AnimationEndCallback(){
				
				@Override
				public void onEnd()
				{
					ShareDialog.super.dismiss();
					// Resetting the flag after the window is closed lets the same sheet be shown
					// and dismissed again.
					dismissing = false;
				}
			});
    	}
    }
    
    /**
     * showing is true from the start of the slide-up until its end callback; dismissing is true
     * from the start of the slide-down until the window is closed.
     */
    private boolean showing;
    private boolean dismissing;
    private RelativeLayout container;
    private RelativeLayout weixinButton;
    private RelativeLayout friendButton;
    private RelativeLayout copyButton;
    private RelativeLayout cancelButton;
    private int width;
    private int height;
    
    /**
     * Builds the sheet and writes the outer window size; resourceManager and contentLayout come
     * from HeaderContentLayout.
     */
    final class SharePanel extends HeaderContentLayout
    {
	    public SharePanel(Context context)
        {
	    	super(context);
	        ShareDialog.this.width = ViewGroup.LayoutParams.MATCH_PARENT;
	        ShareDialog.this.height = DisplayUtils.scaleHeight(443);
	        
	        // 底板
	        RelativeLayout panel = new RelativeLayout(context);
	        panel.setId(11010);
	        // Row heights add up to this panel's: 303 for the share row, 1 for the divider and 139
	        // for cancel make 443, the same value used as the window height, so changing one means
	        // changing the others.
	        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(443));
	        contentLayout.addView(panel, param);
	        
	        // 分享组
	        RelativeLayout shareGroup = new RelativeLayout(context);
	        shareGroup.setId(11001);
	        shareGroup.setBackgroundColor(Color.rgb(239, 239, 239));
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(303));
	        panel.addView(shareGroup, param);
	        
	        // 微信
	        RelativeLayout webchat = new RelativeLayout(context);
	        webchat.setId(11003);
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        param.addRule(RelativeLayout.CENTER_VERTICAL);
	        // Targets chain left to right: the first is 56 from the left edge, and each next is
	        // RIGHT_OF the previous with a 43 gap; when labels are narrower than the 158-wide
	        // icons, the second starts at 56 + 158 + 43 = 257.
	        param.setMargins(DisplayUtils.scaleWidth(56), 0, 0, 0);
	        shareGroup.addView(webchat, param);
	        {
	        	ImageView weixinLogo = new ImageView(context);
	        	// Only the node ids 11003, 11005 and 11007 are looked up by the constructor; the
	        	// icon ids 11004, 11006 and 11008 serve only as BELOW anchors for the labels
	        	// inside each node.
	        	weixinLogo.setId(11004);
	        	weixinLogo.setImageDrawable(resourceManager.getDrawable("share_weixin"));
	        	param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(158), DisplayUtils.scaleHeight(156));
	        	webchat.addView(weixinLogo, param);
	        	
	        	TextView weixinText = new TextView(context);
	        	weixinText.setText("微信");
	        	weixinText.setTextColor(Color.rgb(51, 51, 51));
	        	weixinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        	param.addRule(RelativeLayout.BELOW, 11004);
	        	param.setMargins(0, DisplayUtils.scaleHeight(22), 0, 0);
	        	webchat.addView(weixinText, param);
	        }
	        
	        // 朋友圈
	        RelativeLayout momentNode = new RelativeLayout(context);
	        momentNode.setId(11005);
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        param.addRule(RelativeLayout.CENTER_VERTICAL);
	        param.addRule(RelativeLayout.RIGHT_OF, 11003);
	        param.setMargins(DisplayUtils.scaleWidth(43), 0, 0, 0);
	        shareGroup.addView(momentNode, param);
	        {
	        	ImageView momentLogo = new ImageView(context);
	        	momentLogo.setId(11006);
	        	momentLogo.setImageDrawable(resourceManager.getDrawable("share_friend"));
	        	param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(158), DisplayUtils.scaleHeight(156));
	        	momentNode.addView(momentLogo, param);
	        	
	        	TextView momentText = new TextView(context);
	        	momentText.setText("朋友圈");
	        	momentText.setTextColor(Color.rgb(51, 51, 51));
	        	momentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        	param.addRule(RelativeLayout.BELOW, 11006);
	        	param.setMargins(0, DisplayUtils.scaleHeight(22), 0, 0);
	        	momentNode.addView(momentText, param);
	        }
	        
	        // 复制链接
	        RelativeLayout copyNode = new RelativeLayout(context);
	        copyNode.setId(11007);
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        param.addRule(RelativeLayout.CENTER_VERTICAL);
	        param.addRule(RelativeLayout.RIGHT_OF, 11005);
	        param.setMargins(DisplayUtils.scaleWidth(43), 0, 0, 0);
	        shareGroup.addView(copyNode, param);
	        {
	        	ImageView copyLogo = new ImageView(context);
	        	copyLogo.setId(11008);
	        	copyLogo.setImageDrawable(resourceManager.getDrawable("share_copy"));
	        	param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(158), DisplayUtils.scaleHeight(156));
	        	copyNode.addView(copyLogo, param);
	        	
	        	TextView copyText = new TextView(context);
	        	copyText.setText("复制链接");
	        	copyText.setTextColor(Color.rgb(51, 51, 51));
	        	copyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        	param.addRule(RelativeLayout.BELOW, 11008);
	        	param.setMargins(0, DisplayUtils.scaleHeight(22), 0, 0);
	        	copyNode.addView(copyText, param);
	        }
	        
	        // 分隔
	        RelativeLayout splitLine = new RelativeLayout(context);
	        splitLine.setId(11002);
	        splitLine.setBackgroundColor(Color.rgb(230, 230, 230));
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
	        // The divider stacks below the share row (11001) and the cancel row below the divider
	        // (11002), giving the 303, 1, 139 order from top to bottom.
	        param.addRule(RelativeLayout.BELOW, 11001);
	        panel.addView(splitLine, param);
	        
	        // 取消
	        RelativeLayout cancelGroup = new RelativeLayout(context);
	        cancelGroup.setId(11009);
	        cancelGroup.setBackgroundColor(Color.rgb(255, 255, 255));
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(139));
	        param.addRule(RelativeLayout.BELOW, 11002);
	        panel.addView(cancelGroup, param);
	        {
	        	TextView cancelText = new TextView(context);
	        	cancelText.setText("取消");
	        	cancelText.setTextColor(Color.rgb(51, 51, 51));
	        	cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.addRule(RelativeLayout.CENTER_IN_PARENT);
	        	cancelGroup.addView(cancelText, param);
	        }
        }
    }

}
