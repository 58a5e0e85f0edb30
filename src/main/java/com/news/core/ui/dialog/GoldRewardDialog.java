/*
 * Shows a reward card: a full-screen, dimmed, non-cancelable dialog with a white rounded card that
 * holds a close button, either a plain message or a coin-reward block, an image loaded by name,
 * and a confirm button. The constructor builds the tree through CardLayout, looks up views by the
 * ids CardLayout assigns, wires three click handlers and loads the image. showMessage then chooses
 * which text block is visible and fills it. The two public listener fields are read at click time,
 * so callers may set them before or after showing.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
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
import com.news.core.util.FileUtils;

public final class GoldRewardDialog extends Dialog
{
    /**
     * imageName is loaded into the image once, at the end of this constructor; showMessage never
     * changes the image.
     */
    public GoldRewardDialog(Context context, String imageName)
    {
        super(context);
        this.imageName = imageName;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);
        
        setContentView(new CardLayout(context));
        
        // 设置Dialog坐标与大小
        WindowManager.LayoutParams dialogParam = getWindow().getAttributes();
        // Unlike the other gold dialogs, no NOT_FOCUSABLE or NOT_TOUCH_MODAL flags are added, so
        // this window takes focus and keeps touches; with setCancelable(false) the back key does
        // not close it either.
        dialogParam.gravity = Gravity.CENTER;
        dialogParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(dialogParam);
        
        // Each id must match one set in CardLayout; titleText is the reward heading (11003) inside
        // the coin group, while messageText (11010) is the separate top text used in message mode.
        card = (RelativeLayout)findViewById(11001);
        coinPanel = (RelativeLayout)findViewById(11009);
        messageText = (TextView)findViewById(11010);
        amountText = (TextView)findViewById(11002);
        titleText = (TextView)findViewById(11003);
        adImage = (ImageView)findViewById(11005);
        confirmButton = (RelativeLayout)findViewById(11006);
        buttonText = (TextView)findViewById(11007);
        closeButton = (ImageView)findViewById(11004);
        
        // 取消按钮事件
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        
        // 确定按钮事件
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            	// With no confirmListener the button does nothing, not even close the dialog; when
            	// one is set, dismiss() has already returned by the time the listener runs.
            	if(confirmListener!= null)
            	{
            		dismiss();
            		confirmListener.onClick(view);
            	}
            }
        });
        
        adImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
        		// Image taps only notify imageListener and never close the dialog.
        		if(imageListener != null)
        			imageListener.onClick(view);
            }
        });
        
        adImage.setImageDrawable(FileUtils.getScaledDrawable(context, imageName, -1));
    }
    
    /**
     * An empty or null reward selects message mode: the coin group is hidden and title goes into
     * the top text. Otherwise reward mode: reward is parsed as HTML into the red amount, e.g.
     * "<b>50</b>" shows a bold 50, and title is the heading beside it. buttonName labels the
     * confirm button in both modes, and returning this lets callers chain.
     */
    public GoldRewardDialog showMessage(String title, String reward, String buttonName)
    {
    	// Both branches set both visibilities explicitly, so a dialog reused for a second
    	// showMessage switches mode cleanly.
    	super.show();
    	if(TextUtils.isEmpty(reward))
    	{
    		coinPanel.setVisibility(View.GONE);
        	messageText.setVisibility(View.VISIBLE);
    		messageText.setText(title);
    		buttonText.setText(buttonName);
    	}
    	else
    	{
    		coinPanel.setVisibility(View.VISIBLE);
        	messageText.setVisibility(View.GONE);
    		amountText.setText(Html.fromHtml(reward));
    		titleText.setText(title);
    		buttonText.setText(buttonName);
    	}
    	
    	return this;
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
    }
    
    /**
     * Read on every click; setting either back to null makes its view a no-op again.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener imageListener;
    
    private String imageName;
    private RelativeLayout card;
    private RelativeLayout coinPanel;
    private TextView messageText;
    private TextView titleText;
    private TextView amountText;
    private ImageView adImage;
    private RelativeLayout confirmButton;
    private TextView buttonText;
    private ImageView closeButton;
    
    /**
     * Builds the card; every number below is in DisplayUtils scaled units, and resourceManager and
     * contentLayout come from HeaderContentLayout.
     */
    public final class CardLayout extends HeaderContentLayout
    {
	    public CardLayout(Context context)
        {
	    	super(context);
	    	
	        float cornerSize = DisplayUtils.scaleWidth(21);
	    	
	        // 底板
	        RelativeLayout cardLayout = new RelativeLayout(context);
	        cardLayout.setId(11001);
	        DisplayUtils.setBackground(cardLayout, DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{cornerSize, cornerSize, cornerSize, cornerSize
	        ,cornerSize, cornerSize,cornerSize, cornerSize}, Color.WHITE));
	        // The card is 940 wide and wraps its height, so its lowest child, the confirm group,
	        // decides how tall it is.
	        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(940), ViewGroup.LayoutParams.WRAP_CONTENT);
	        param.addRule(RelativeLayout.CENTER_IN_PARENT);
	        contentLayout.addView(cardLayout, param);
	        
	        // 关闭按钮
	        ImageView closeBtn = new ImageView(context);
	        closeBtn.setId(11004);
	        closeBtn.setImageDrawable(resourceManager.getDrawable("gold_show_ad_close"));
	        param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(60), DisplayUtils.scaleHeight(60));
	        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        // The close button sits in the top-right corner, 21 in from both edges, the same as
	        // the corner radius.
	        param.setMargins(0, DisplayUtils.scaleHeight(21), DisplayUtils.scaleWidth(21), 0);
	        cardLayout.addView(closeBtn, param);
	        
	        // 顶端文字
	        TextView topText = new TextView(context);
	        topText.setId(11010);
	        topText.setTextColor(Color.rgb(51, 51, 51));
	        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(56));
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        // The message text is 102 from the top with no BELOW rule; it shares the card's top
	        // area with the coin group, which message mode hides.
	        param.setMargins(0, DisplayUtils.scaleHeight(102), 0, 0);
	        cardLayout.addView(topText, param);
	        
	        // 金币组
	        RelativeLayout coinGroup = new RelativeLayout(context);
	        coinGroup.setId(11009);
	        // Children are placed by left and top margins instead of centering rules, so their
	        // horizontal layout depends on the 940-wide card: the coin icon spans 260 to 412, and
	        // the heading and "+" start at 442, 30 units to its right.
	        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        cardLayout.addView(coinGroup, param);
	        {
	        	ImageView coinImage = new ImageView(context);
	        	coinImage.setImageDrawable(resourceManager.getDrawable("zixun_bank_gold"));
	        	param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(152), DisplayUtils.scaleHeight(152));
	        	param.setMargins(DisplayUtils.scaleWidth(260), DisplayUtils.scaleHeight(58), 0, 0);
	        	coinGroup.addView(coinImage, param);
	        	
	        	TextView addText = new TextView(context);
	        	addText.setId(11008);
	        	addText.setText("+");
	        	addText.setTextColor(Color.rgb(238, 56, 60));
	        	addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
	        	addText.getPaint().setFakeBoldText(true);
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.setMargins(DisplayUtils.scaleWidth(442), DisplayUtils.scaleHeight(151), 0, 0);
	        	coinGroup.addView(addText, param);
	        	
	        	TextView redText = new TextView(context);
	        	redText.setId(11002);
	        	redText.setTextColor(Color.rgb(238, 56, 60));
	        	redText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(68));
	        	redText.getPaint().setFakeBoldText(true);
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	// The amount follows the "+" (11008) with a 6-unit gap and grows rightward as the
	        	// number lengthens; the "金币" label, right of and baseline-aligned to 11002, moves
	        	// with it.
	        	param.addRule(RelativeLayout.RIGHT_OF, 11008);
	        	param.setMargins(DisplayUtils.scaleWidth(6), DisplayUtils.scaleHeight(129), 0, 0);
	        	coinGroup.addView(redText, param);
	        	
	        	TextView coinText = new TextView(context);
	        	coinText.setText("金币");
	        	coinText.setTextColor(Color.rgb(238, 56, 60));
	        	coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.addRule(RelativeLayout.RIGHT_OF, 11002);
	        	param.addRule(RelativeLayout.ALIGN_BASELINE, 11002);
	        	param.setMargins(DisplayUtils.scaleWidth(5), DisplayUtils.scaleHeight(153), 0, 0);
	        	coinGroup.addView(coinText, param);
	        	
	        	TextView rewardText = new TextView(context);
	        	rewardText.setId(11003);
	        	rewardText.setTextColor(Color.rgb(51, 51, 51));
	        	rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(52));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	// The heading's top is at 55, above the amount at 129 and the "+" at 151, so it
	        	// reads as a title over the amount.
	        	param.setMargins(DisplayUtils.scaleWidth(442), DisplayUtils.scaleHeight(55), 0, 0);
	        	coinGroup.addView(rewardText, param);
	        }
	        
	        // 广告图
	        ImageView adImage = new ImageView(context);
	        adImage.setId(11005);
	        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        // The image is 865 wide and takes its height from its drawable under FIT_CENTER; its
	        // 250 top margin starts it below the coin icon, whose bottom is at 58 + 152 = 210, in
	        // either mode.
	        param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(865), ViewGroup.LayoutParams.WRAP_CONTENT);
	        param.setMargins(0, DisplayUtils.scaleHeight(250), 0, 0);
	        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        cardLayout.addView(adImage, param);
	        
	        // 确定按钮组
	        RelativeLayout confirmGroup = new RelativeLayout(context);
	        confirmGroup.setId(11006);
	        DisplayUtils.setBackground(confirmGroup, resourceManager.getDrawable("gold_show_btn"));
	        param = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(864), DisplayUtils.scaleHeight(130));
	        // Card height follows from this chain: 250 above the image, then the image height,
	        // then 60 + 130 + 81 = 271, so the card is 521 plus the image height.
	        param.setMargins(0, DisplayUtils.scaleHeight(60), 0, DisplayUtils.scaleHeight(81));
	        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        param.addRule(RelativeLayout.BELOW, 11005);
	        cardLayout.addView(confirmGroup, param);
	        {
	        	TextView confirmText = new TextView(context);
	        	confirmText.setId(11007);
	        	confirmText.setTextColor(Color.rgb(255, 255, 255));
	        	confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(55));
	        	param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	param.addRule(RelativeLayout.CENTER_IN_PARENT);
	        	confirmGroup.addView(confirmText, param);
	        }
        }
    }
}
