/*
 * Builds a full-screen, non-cancelable dialog: a dimmed transparent window with a centered white
 * card holding an icon, a title, a message and one button, stacked top to bottom. PromptLayout
 * creates the views and tags them with fixed ids. The constructor then looks them up by those ids
 * and exposes them as public fields. Callers fill in the content and attach a click handler, such
 * as a PromptDialogClickListener, before showing it.
 */
package com.news.core.framwork.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PromptDialog extends Dialog {
	public ImageView icon;
	public TextView title;
	public TextView message;
	public DebounceButton button;

	public PromptDialog(Context context) {
		super(context);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setDimAmount(0.5f);
		// requestWindowFeature must run before setContentView; calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// Neither back nor an outside touch closes the dialog, so the button's listener has to
		// dismiss it.
		setCancelable(false);
		setContentView(new PromptLayout(context));

		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.gravity = Gravity.CENTER;
		// A full-screen window lets the layout center the card on the screen, with the dim showing
		// all around it.
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

		getWindow().setAttributes(wlp);

		// These lookups rely on the ids set in PromptLayout: 10011 icon, 10012 title, 10014
		// message, 10013 button. Changing one side without the other leaves a field null.
		this.icon = (ImageView) findViewById(10011);
		this.title = (TextView) findViewById(10012);
		this.message = (TextView) findViewById(10014);
		this.button = (DebounceButton) findViewById(10013);
	}

	final class PromptLayout extends HeaderContentLayout {
		public PromptLayout(Context context) {
			super(context);

			final float radius = DisplayUtils.scaleWidth(21);

			// layout
			{
				RelativeLayout card = new RelativeLayout(context);
				DisplayUtils.setBackground(card,
						DisplayUtils.createCornerShadowDrawable(0, 0,
								new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
								Color.WHITE));
				// The card has a fixed scaled width, is as tall as its contents and is centered in
				// contentLayout.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(856),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentLayout.addView(card, lp);

				{
					// icon
					ImageView view = new ImageView(context);
					view.setId(10011);

					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(150),
							DisplayUtils.scaleHeight(150));
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					p.setMargins(0, DisplayUtils.scaleHeight(78), 0, 0);
					card.addView(view, p);
				}
				{
					// title
					TextView view = new TextView(context);
					view.setId(10012);
					view.setGravity(Gravity.CENTER);
					view.setTextColor(Color.rgb(0x66, 0x66, 0x66));
					// COMPLEX_UNIT_PX makes the scaled value a raw pixel size, so system font
					// scaling does not apply.
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							DisplayUtils.scaleWidth(38));
					// Adds 10 pixels between lines and leaves the multiplier at 1.
					view.setLineSpacing(10, 1.0f);

					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(700), RelativeLayout.LayoutParams.WRAP_CONTENT);
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// Each view is anchored below the previous one (icon, title, message, button),
					// forming a single column.
					p.addRule(RelativeLayout.BELOW, 10011);
					p.setMargins(0, DisplayUtils.scaleHeight(30), 0, 0);
					card.addView(view, p);
				}
				{
					// message
					TextView view = new TextView(context);
					view.setId(10014);
					view.setGravity(Gravity.CENTER);
					view.setTextColor(Color.parseColor("#FF4E00"));
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							DisplayUtils.scaleWidth(38));
					view.setLineSpacing(10, 1.0f);

					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(700), RelativeLayout.LayoutParams.WRAP_CONTENT);
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					p.addRule(RelativeLayout.BELOW, 10012);
					p.setMargins(0, DisplayUtils.scaleHeight(30), 0, 0);
					card.addView(view, p);
				}
				{
					float buttonRadius = DisplayUtils.scaleWidth(66);

					// Button
					DebounceButton view = new DebounceButton(context);
					view.setId(10013);
					view.setText("确定");
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							DisplayUtils.scaleWidth(42));
					view.setTextColor(Color.rgb(0xA6, 0xA6, 0xA6));
					DisplayUtils.setBackground(view, DisplayUtils
							.createCornerShadowDrawable(0, 0,
									new float[] { buttonRadius, buttonRadius, buttonRadius, buttonRadius, buttonRadius, buttonRadius, buttonRadius,
											buttonRadius },
									Color.rgb(0xF7, 0xF7, 0xF9)));

					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(602),
							DisplayUtils.scaleHeight(132));
					p.addRule(RelativeLayout.BELOW, 10014);
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// The bottom margin keeps space under the button, because the card wraps its
					// content.
					p.setMargins(0, DisplayUtils.scaleHeight(30), 0,
							DisplayUtils.scaleHeight(55));
					card.addView(view, p);

				}
			}
		}
	}
}
