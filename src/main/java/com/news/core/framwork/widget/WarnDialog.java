/*
 * Shows a full-screen, non-cancelable warning dialog: a dimmed transparent window with a centered
 * white card holding an icon, a message and a button across the card's bottom. WarnLayout builds
 * the views with fixed ids, which the constructor looks up into private fields. The chaining
 * methods fill those fields and return the dialog, for example new
 * WarnDialog(ctx).showWarnIcon().setMessage(text).setButton(label, listener).show(). setButton is
 * the only place the button gets a click listener here, and that listener dismisses the dialog
 * first.
 */
package com.news.core.framwork.widget;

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

public final class WarnDialog extends Dialog {
	private ImageView icon;
	private TextView message;
	private DebounceButton button;

	public WarnDialog(Context context) {
		super(context);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setDimAmount(0.5f);
		// Must come before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// Back and outside touches do not close the dialog; only a dismiss from code does, such as
		// the listener that applyButton installs.
		setCancelable(false);
		setContentView(new WarnLayout(context));

		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

		getWindow().setAttributes(wlp);

		// Ids match those set in WarnLayout: 10011 icon, 10012 message, 10013 button.
		this.icon = (ImageView) findViewById(10011);
		this.message = (TextView) findViewById(10012);
		this.button = (DebounceButton) findViewById(10013);
	}

	final class WarnLayout extends HeaderContentLayout {
		public WarnLayout(Context context) {
			super(context);

			final float radius = DisplayUtils.scaleWidth(21);

			// layout
			{
				RelativeLayout card = new RelativeLayout(context);
				DisplayUtils.setBackground(card,
						DisplayUtils.createCornerShadowDrawable(0, 0,
								new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
								Color.WHITE));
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
					// message
					TextView view = new TextView(context);
					view.setId(10012);
					view.setGravity(Gravity.CENTER);
					view.setTextColor(Color.rgb(0x66, 0x66, 0x66));
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							DisplayUtils.scaleWidth(37));
					view.setLineSpacing(12.0f, 1.0f);

					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(700), RelativeLayout.LayoutParams.WRAP_CONTENT);
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					p.addRule(RelativeLayout.BELOW, 10011);
					p.setMargins(0, DisplayUtils.scaleHeight(30), 0, 0);
					card.addView(view, p);
				}
				{
					DebounceButton view = new DebounceButton(context);
					view.setId(10013);
					view.setText("确定");
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							DisplayUtils.scaleWidth(42));
					view.setTextColor(Color.rgb(0xA6, 0xA6, 0xA6));
					DisplayUtils.setBackground(view, DisplayUtils
							.createCornerShadowDrawable(0, 0,
									new float[] { 0.0f, 0.0f, 0.0f, 0.0f, radius,
											radius, radius, radius },
									Color.rgb(0xF7, 0xF7, 0xF9)));
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
							DisplayUtils.scaleWidth(856),
							DisplayUtils.scaleHeight(138));
					p.addRule(RelativeLayout.BELOW, 10012);
					p.addRule(RelativeLayout.CENTER_HORIZONTAL);
					p.setMargins(0, DisplayUtils.scaleHeight(30), 0, 0);
					card.addView(view, p);
				}
			}
		}
	}

	/**
	 * Loads the drawable named warn_icon from the app's resource manager into the icon view;
	 * returns this for chaining.
	 */
	public final WarnDialog showWarnIcon() {
		this.icon
				.setImageDrawable(AppEntry.getResourceManager().getDrawable("warn_icon"));
		return this;
	}

	public final WarnDialog setMessage(String message) {
		this.message.setText(message);
		this.message.setGravity(Gravity.CENTER);
		return this;
	}

	public final WarnDialog setButton(final String text,
			final View.OnClickListener listener) {
		// Passes the same colors the layout starts with, so only the label and the click handling
		// change.
		return applyButton(text, Color.rgb(0xF7, 0xF7, 0xF9),
				Color.rgb(0xA6, 0xA6, 0xA6), listener);
	}

	private WarnDialog applyButton(final String text, final int bg,
			final int fg, final View.OnClickListener listener) {
		this.button.setText(text);

		final float radius = DisplayUtils.scaleWidth(21);
		// The background is rebuilt with bg on each call rather than recolored, so a later call
		// replaces it completely.
		RoundRectDrawable background = DisplayUtils.createCornerShadowDrawable(0, 0,
				new float[] { 0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius }, bg);
		DisplayUtils.setBackground(this.button, background);

		this.button.setTextColor(fg);
		// Replaces any earlier click listener. The dialog is dismissed before listener runs, and a
		// null listener only dismisses.
		this.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				WarnDialog.this.dismiss();

				if (listener != null)
					listener.onClick(v);
			}
		});
		return this;
	}
}
