/*
 * Shows a full-window, non-cancelable notice dialog built in code. Inside a centred frame it
 * stacks an icon, a grey main message, an orange second message and one rounded button, top to
 * bottom. The frame's height follows its content. Chainable setters change the icon and its size,
 * both messages and their gravity, and the button's text, colours and click handler. The
 * constructor runs init before setContentView and then finds views by fixed ids. The window
 * matches its parent rather than taking a computed size.
 */
package com.news.core.framwork.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;

public class AppRuleTips extends Dialog {
	public static final int THEME_UPDATE = 1;
	public static final int THEME_WARN = 2;

	public static final int BUTTON_POSITIVE = 1;
	public static final int BUTTON_NEGATIVE = 2;

	public static final int img_id = 10011;
	public static final int tips_id = 10012;
	public static final int cancelBtn_id = 10013;
	/**
	 * tips2_id marks the second message. The layout chains on these ids: the main text sits below
	 * img_id, the second text below tips_id, and the button below tips2_id.
	 */
	public static final int tips2_id = 10014;

	private ImageView img;
	private TextView tips;
	private TextView tips2;
	private SpecialButton cancelBtn;

	public AppRuleTips(Context context) {

		super(context);
		init();
		setContentView(new DialogLayout(context));
		trimView();

		img = (ImageView) findViewById(img_id);
		tips = (TextView) findViewById(tips_id);
		tips2 = (TextView) findViewById(tips2_id);
		cancelBtn = (SpecialButton) findViewById(cancelBtn_id);
	}

	private void init() {
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setDimAmount(0.5f);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		setCancelable(false);
	}

	/**
	 * A match-parent window lets DialogLayout centre the frame with CENTER_IN_PARENT. The frame
	 * itself wraps its content, so it grows as the messages get longer.
	 */
	private void trimView() {
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.gravity = Gravity.CENTER;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
	}

	public AppRuleTips setTheme(int theme) {
		if (theme == THEME_UPDATE) {
			img.setImageDrawable(AppEntry.getResourceManager().getDrawable("update_icon"));
		} else if (theme == THEME_WARN) {
			img.setImageDrawable(AppEntry.getResourceManager().getDrawable("warn_icon"));
		}

		return this;
	}
	/**
	 * Uses a default icon size of calculationX(150) by calculationY(150), the same size the layout
	 * starts with.
	 */
	public AppRuleTips setTheme(String imgName) {
		return setTheme(imgName, GeometryHelper.calculationX(150),GeometryHelper.calculationY(150));
	}
	/**
	 * Edits the image's existing RelativeLayout params in place, so the centring rule and top
	 * margin from DialogLayout are kept. Only the width and height change before the drawable
	 * named imgName is loaded.
	 */
	public AppRuleTips setTheme(String imgName,int width,int height) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) img.getLayoutParams();
			p.width = width;
			p.height =height;
			img.setLayoutParams(p);
			img.setImageDrawable(AppEntry.getResourceManager().getDrawable(imgName));
		return this;
	}

	public AppRuleTips setMessage(String info) {
		return setMessage(info,Gravity.CENTER);
	}
	/**
	 * The Spanned overloads keep text styling, while the String overloads set plain text; both
	 * default to centred gravity.
	 */
	public AppRuleTips setMessage(Spanned info) {
		return setMessage(info,Gravity.CENTER);

	}
	public AppRuleTips setMessage(Spanned info,int gravity) {
		tips.setText(info);
		tips.setGravity(gravity);
		return this;
	}
	public AppRuleTips setMessage(String info,int gravity) {
		tips.setText(info);
		tips.setGravity(gravity);
		return this;
	}

	public AppRuleTips setMessage2(String info) {
		return setMessage2(info,Gravity.CENTER);
	}
	/**
	 * A null or empty info sets tips2's margins to 0, removing its calculationY(30) top gap, so an
	 * unused second message adds no space above the button.
	 */
	public AppRuleTips setMessage2(String info,int gravity) {
		tips2.setText(info);
		tips2.setGravity(gravity);
		if(TextUtils.isEmpty(info)){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tips2.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
		}
		return this;
	}
	/**
	 * The default colours are the light grey fill and grey text that the layout starts with.
	 */
	public AppRuleTips setButton(int which, String text,final View.OnClickListener listener) {
		return setButton(which, text,Color.rgb(247, 247, 249),Color.rgb(166, 166, 166),listener);
	}
	/**
	 * Only BUTTON_NEGATIVE configures cancelBtn, the single button; BUTTON_POSITIVE and any other
	 * value return without changes. The background is rebuilt with calculationX(66) radii on every
	 * corner in buttonColor. The wrapper dismisses the dialog and calls listener only if it is
	 * non-null, so passing null gives a plain close button.
	 */
	public AppRuleTips setButton(int which, String text,int buttonColor
			,int textColor,final View.OnClickListener listener) {
		if (which == BUTTON_POSITIVE) {

		} else if (which == BUTTON_NEGATIVE) {
			cancelBtn.setText(text);
			float bg_corner = GeometryHelper.calculationX(66);
			GeometryHelper.setBackground(cancelBtn, GeometryHelper.createRectangle(0, 0,
					new float[]{bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner}, buttonColor));
			cancelBtn.setTextColor(textColor);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
		}
		return this;
	}

	/**
	 * Unlike AppDialog's layout, heights here are WRAP_CONTENT, and each text and the button is
	 * placed BELOW the previous view by id. The frame's height therefore follows the content, and
	 * the button's calculationY(55) bottom margin keeps space beneath it.
	 */
	private class DialogLayout extends ParentLayout {
		public DialogLayout(Context context) {
			super(context);

			float bg_corner = GeometryHelper.calculationX(21);

			RelativeLayout main_frame = new RelativeLayout(context);
			GeometryHelper.setBackground(main_frame, GeometryHelper.createRectangle(0, 0,
					new float[]{bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner, bg_corner},
					Color.WHITE));
			RelativeLayout.LayoutParams params_main = new RelativeLayout.LayoutParams(calculationX(856),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_main.addRule(RelativeLayout.CENTER_IN_PARENT);
			backLayout.addView(main_frame, params_main);

			ImageView image = new ImageView(context);
			image.setId(img_id);
			RelativeLayout.LayoutParams params_image = new RelativeLayout.LayoutParams(calculationX(150),
					calculationY(150));
			params_image.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_image.setMargins(0, calculationY(78), 0, 0);
			main_frame.addView(image, params_image);

			TextView txt = new TextView(context);
			txt.setId(tips_id);
			txt.setGravity(Gravity.CENTER);
			txt.setTextColor(Color.rgb(102, 102, 102)); // 通用灰色
			txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(38));
			txt.setLineSpacing(10, 1);
			RelativeLayout.LayoutParams params_txt = new RelativeLayout.LayoutParams(calculationX(700),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_txt.addRule(RelativeLayout.BELOW, img_id);
			params_txt.setMargins(0, calculationY(30), 0, 0);
			main_frame.addView(txt, params_txt);

			TextView txt2 = new TextView(context);
			txt2.setId(tips2_id);
			txt2.setGravity(Gravity.CENTER);
			txt2.setTextColor(Color.parseColor("#FF4E00")); // 橙色
			txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(38));
			txt2.setLineSpacing(10, 1);
			RelativeLayout.LayoutParams params_txt2 = new RelativeLayout.LayoutParams(calculationX(700),
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params_txt2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_txt2.addRule(RelativeLayout.BELOW, tips_id);
			params_txt2.setMargins(0, calculationY(30), 0, 0);
			main_frame.addView(txt2, params_txt2);
			float btn_corner = GeometryHelper.calculationX(66);
			SpecialButton cancelBtn = new SpecialButton(context);
			cancelBtn.setId(cancelBtn_id);
			cancelBtn.setText("确定");
			cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
			cancelBtn.setTextColor(Color.rgb(166, 166, 166));
			GeometryHelper.setBackground(cancelBtn, GeometryHelper.createRectangle(0, 0,
					new float[]{btn_corner, btn_corner, btn_corner, btn_corner, btn_corner, btn_corner, btn_corner, btn_corner}, Color.rgb(247, 247, 249)));
			// The button is 602 wide, narrower than the 700 text width and the 856 frame, and is
			// centred horizontally below the second message.
			RelativeLayout.LayoutParams params_cancel = new RelativeLayout.LayoutParams(calculationX(602),
					calculationY(132));
			params_cancel.addRule(RelativeLayout.BELOW, tips2_id);
			params_cancel.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params_cancel.setMargins(0, calculationY(30), 0, calculationY(55));
			main_frame.addView(cancelBtn, params_cancel);

		}
	}

}
