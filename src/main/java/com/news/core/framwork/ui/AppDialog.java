/*
 * Builds a non-cancelable, centred dialog in code with an icon, a message and two buttons along
 * its bottom edge, and offers chainable setters to fill them. The constructor's order of calls
 * matters. Views are found again by the fixed ids the inner layout assigns. Each button wrapper
 * dismisses the dialog before it runs the caller's listener.
 */
package com.news.core.framwork.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;

public class AppDialog extends Dialog{
	
	public static final int THEME_UPDATE = 1;
	public static final int THEME_WARN = 2;
	
	public static final int BUTTON_POSITIVE = 1;
	public static final int BUTTON_NEGATIVE = 2;
	
	/**
	 * These ids are set on the views in DialogLayout and looked up with findViewById in the
	 * constructor.
	 */
	public static final int img_id = 10011;
	public static final int tips_id = 10012;
	public static final int cancelBtn_id = 10013;
	public static final int configBtn_id = 10014;
	
	private ImageView img;
	private TextView tips;
	private SpecialButton cancelBtn ;
	private SpecialButton configBtn;
	
	public AppDialog(Context context) {
		super(context);
		// init comes first because its requestWindowFeature call has to happen before
		// setContentView adds content.
		init();
		setContentView(new DialogLayout(context));
		// Must follow setContentView. width and height are written only by DialogLayout's
		// constructor and are 0 before it runs, which would give the window a width and height of
		// 0.
		trimView();
		
		img = (ImageView) findViewById(img_id);
		tips = (TextView) findViewById(tips_id);
		cancelBtn = (SpecialButton) findViewById(cancelBtn_id);
		configBtn = (SpecialButton) findViewById(configBtn_id);
	}
	
	private int width;
	private int height;
	private void init() {
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setDimAmount(0.5f);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// Back presses and outside taps do not close the dialog, so closing is left to the button
		// wrappers.
		setCancelable(false);
	}
	
	private void trimView() {
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.gravity = Gravity.CENTER;
		p.width = width;
		p.height = height;
		getWindow().setAttributes(p);
	}
	
	/**
	 * Only THEME_UPDATE and THEME_WARN set the icon; any other value leaves it unchanged.
	 */
	public AppDialog setTheme(int theme){
		if(theme == THEME_UPDATE) {
			img.setImageDrawable(AppEntry.getResourceManager().getDrawable("update_icon"));
		}else if(theme == THEME_WARN){
			img.setImageDrawable(AppEntry.getResourceManager().getDrawable("warn_icon"));
		}
		
		return this; 
	}
	public AppDialog setMessage(String info){
		tips.setText(info);
		return this;
	}
	/**
	 * BUTTON_POSITIVE labels configBtn, BUTTON_NEGATIVE labels cancelBtn, and any other value does
	 * nothing. A second call for the same button replaces its label and its click wrapper. The
	 * wrapper dismisses the dialog first and then calls listener.
	 */
	public AppDialog setButton(int which, String text, final View.OnClickListener listener){
		if(which == BUTTON_POSITIVE) {
			configBtn.setText(text);
			configBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		}else if (which == BUTTON_NEGATIVE) {
			cancelBtn.setText(text);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					listener.onClick(v);
				}
			});
		}
	 	return this;
	}
	
	/**
	 * This class is inner rather than static because it writes the dialog's width and height
	 * fields. The frame is sized calculationX(856) by calculationY(555), and trimView later
	 * applies those same values as the window size.
	 */
	private class DialogLayout extends ParentLayout {
		public DialogLayout(Context context) {
			super(context);
			
			float bg_corner = calculationX(21);
			
			RelativeLayout main_frame = new RelativeLayout(context);
			GeometryHelper.setBackground(main_frame, GeometryHelper.createRectangle(0, 0,
					new float[]{bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner},
					Color.WHITE));
			RelativeLayout.LayoutParams params_main = new RelativeLayout.LayoutParams(calculationX(856), calculationY(555));
			width = calculationX(856);
			height = calculationY(555);
			backLayout.addView(main_frame, params_main);
			
			ImageView image = new ImageView(context);
			image.setId(img_id);
			RelativeLayout.LayoutParams params_image =  new RelativeLayout.LayoutParams(calculationX(150), calculationY(150));
			params_image.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_image.setMargins(0, calculationY(78), 0, 0);
			main_frame.addView(image, params_image);
		
			TextView txt = new TextView(context);
			txt.setId(tips_id);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(Color.rgb(102, 102, 102)); // 通用灰色
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(37));
			txt.setLineSpacing(12, 1);
			RelativeLayout.LayoutParams params_txt =  new RelativeLayout.LayoutParams(calculationX(700), calculationY(186));
			params_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_txt.addRule(RelativeLayout.BELOW, img_id);
			main_frame.addView(txt, params_txt);
			
			SpecialButton cancelBtn = new SpecialButton(context);
			cancelBtn.setId(cancelBtn_id);
			// These are default labels, which setButton overwrites.
			cancelBtn.setText("取消");
			cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
			cancelBtn.setTextColor(Color.rgb(166, 166, 166));
			// Only the last radius pair is non-zero, so only one corner of this button is rounded,
			// using the frame's bg_corner.
			GeometryHelper.setBackground(cancelBtn, GeometryHelper.createRectangle(0, 0,
					new float[]{0, 0, 0, 0, 0, 0, bg_corner, bg_corner}, Color.rgb(247, 247, 249)));
			RelativeLayout.LayoutParams params_cancel =  new RelativeLayout.LayoutParams(calculationX(428), calculationY(138));
			params_cancel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			main_frame.addView(cancelBtn, params_cancel);
			
			SpecialButton configBtn = new SpecialButton(context);
			configBtn.setId(configBtn_id);
			configBtn.setText("登录微信");
			configBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
			configBtn.setTextColor(Color.rgb(255, 255, 255));
			GeometryHelper.setBackground(configBtn, GeometryHelper.createRectangle(0, 0,
					new float[]{0, 0, 0, 0, bg_corner, bg_corner, 0, 0}, Color.rgb(0, 199, 156)));
			RelativeLayout.LayoutParams params_sure =  new RelativeLayout.LayoutParams(calculationX(428), calculationY(138));
			params_sure.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Same size as the cancel button but aligned right. Two 428 widths add up to the 856
			// frame width, so the two buttons meet without a gap.
			params_sure.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			main_frame.addView(configBtn, params_sure);
		}	
	}

}
