/*
 * Builds a full-screen, non-cancelable dialog that shows a rounded card holding a top image, a
 * title, a message and two buttons side by side. The constructor sets up a transparent, dimmed
 * window and installs ContentView, which builds the views in code and gives them numeric ids. It
 * then looks the four views up by those ids, so the ids on both sides must stay in step. Callers
 * fill the text with setContent and wire the buttons with setButton; both return the dialog, so
 * the calls can be chained.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class UpgradeDialog extends Dialog
{
	private TextView messageText;
	private TextView titleText;
	private DebounceButton laterButton;
	private DebounceButton confirmButton;

	public UpgradeDialog(Context context)
	{
		super(context);
		// A transparent window background lets only the card's own rounded drawable show, so its
		// corners stay visible over the dim.
		this.getWindow()
			.setBackgroundDrawable(new ColorDrawable(0));
		this.getWindow()
			.setDimAmount(0.5F);
		// Android requires this to be called before setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Zero decor padding lets the MATCH_PARENT content reach the window's edges.
		this.getWindow()
			.getDecorView()
			.setPadding(0, 0, 0, 0);
		// Back presses and outside touches do not close the dialog; the click listeners installed
		// by setButton call dismiss.
		this.setCancelable(false);
		this.setContentView(new ContentView(context));
		WindowManager.LayoutParams params = this.getWindow()
			.getAttributes();
		// CENTER and MATCH_PARENT make the transparent window cover the screen, so the dim applies
		// everywhere. The card is centred by its own layout rule.
		params.gravity = Gravity.CENTER;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(params);
		// These ids must match the ones set in ContentView: 11000 title, 11001 message, 11002
		// confirm, 11003 later. A mismatch yields null or a ClassCastException.
		this.titleText = (TextView) this.findViewById(11000);
		this.messageText = (TextView) this.findViewById(11001);
		this.laterButton = (DebounceButton) this.findViewById(11003);
		this.confirmButton = (DebounceButton) this.findViewById(11002);
	}

	final class ContentView extends HeaderContentLayout
	{
		public ContentView(Context context)
		{
			super(context);
			float cornerRadius = DisplayUtils.scaleWidth(30);
			RelativeLayout contentLayout = new RelativeLayout(context);
			// This local card shadows the inherited contentLayout field, so the code below writes
			// this.contentLayout to reach the container it inherits from HeaderContentLayout.
			DisplayUtils.setBackground(contentLayout, DisplayUtils.createCornerShadowDrawable(0, 0, new float[] { cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius }, -1));
			// CENTER_IN_PARENT centres the 898-wide card in the full-screen container.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(898), ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.contentLayout.addView(contentLayout, params);
			ImageView topImage = new ImageView(context);
			topImage.setImageDrawable(resourceManager.getDrawable("update_top_img"));
			topImage.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image spans the card's full 898 width and is 290 high. FIT_XY stretches the
			// drawable to that box whatever its aspect ratio.
			contentLayout.addView(topImage, new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(898),
				DisplayUtils.scaleHeight(290)));
			TextView titleText = new TextView(context);
			titleText.setId(11000);
			titleText.setTextColor(Color.rgb(51, 51, 51));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(56));
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The title has no BELOW rule and is measured from the card top, so a 330 margin
			// leaves 40 scaled height units under the 290-high image.
			titleParams.setMargins(0, DisplayUtils.scaleHeight(330), 0, 0);
			titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			contentLayout.addView(titleText, titleParams);
			TextView messageText = new TextView(context);
			messageText.setId(11001);
			messageText.setTextColor(Color.rgb(51, 51, 51));
			messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
			messageText.setLineSpacing(DisplayUtils.scaleWidth(35), 1.0F);
			// A 745-wide message centred in the 898-wide card leaves 76.5 units on each side.
			RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(745),
				ViewGroup.LayoutParams.WRAP_CONTENT);
			// BELOW keeps the message after the title however many lines the title takes.
			messageParams.addRule(RelativeLayout.BELOW, 11000);
			messageParams.setMargins(0, DisplayUtils.scaleHeight(54), 0, 0);
			messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			contentLayout.addView(messageText, messageParams);
			float buttonCornerRadius = DisplayUtils.scaleWidth(55);

			DebounceButton laterButton = new DebounceButton(context);
			laterButton.setId(11003);
			laterButton.setText("以后再说");
			laterButton.setTextColor(Color.rgb(102, 102, 102));
			laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
			DisplayUtils.setBackground(laterButton,
				DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(1), Color.rgb(158, 158, 158), new float[] { buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius }, 0));
			RelativeLayout.LayoutParams laterParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(410),
				DisplayUtils.scaleHeight(110));
			// Both buttons sit BELOW the message with the same 130 top margin, so they share one
			// row. This one has no horizontal rule, so it stays at the card's left edge plus 26.
			laterParams.addRule(RelativeLayout.BELOW, 11001);
			// The 33 bottom margin is the only space below the buttons in the wrap_content card.
			laterParams.setMargins(DisplayUtils.scaleWidth(26), DisplayUtils.scaleHeight(130), 0, DisplayUtils.scaleHeight(33));
			contentLayout.addView(laterButton, laterParams);

			DebounceButton confirmButton = new DebounceButton(context);
			confirmButton.setId(11002);
			confirmButton.setText("升级拿金币");
			confirmButton.setTextColor(Color.rgb(255, 255, 255));
			confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
			DisplayUtils.setBackground(confirmButton,
				DisplayUtils.createCornerShadowDrawable(0, 0, new float[] { buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius, buttonCornerRadius }, Color.rgb(255, 60, 68)));
			RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(410),
				DisplayUtils.scaleHeight(110));
			confirmParams.addRule(RelativeLayout.BELOW, 11001);
			// ALIGN_PARENT_RIGHT pins the confirm button to the right edge, mirroring the later
			// button's left margin.
			confirmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The layout across the card is 26 + 410 + gap + 410 + 26 = 898, which leaves a
			// 26-unit gap between the two buttons.
			confirmParams.setMargins(0, DisplayUtils.scaleHeight(130), DisplayUtils.scaleWidth(26), DisplayUtils.scaleHeight(33));
			contentLayout.addView(confirmButton, confirmParams);
		}
	}

	/**
	 * The fields are set in the constructor, so this works on any constructed dialog. It returns
	 * this for chaining.
	 */
	public final UpgradeDialog setContent(String title, String message)
	{
		UpgradeDialog.this.titleText.setText(title);
		UpgradeDialog.this.messageText.setText(message);
		return this;
	}

	/**
	 * A which value other than BUTTON_POSITIVE or BUTTON_NEGATIVE changes nothing. Calling again
	 * for the same button replaces its label and listener.
	 */
	public final UpgradeDialog setButton(int which, String buttonText, final View.OnClickListener listener)
	{
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				UpgradeDialog.this.confirmButton.setText(buttonText);
				UpgradeDialog.this.confirmButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public final void onClick(View view)
					{
						// Dismiss runs before the caller's listener, so the listener sees the
						// dialog already closing. A null listener throws a NullPointerException on
						// click, after the dismiss.
						UpgradeDialog.this.dismiss();
						listener.onClick(view);
					}
				});
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				UpgradeDialog.this.laterButton.setText(buttonText);
				UpgradeDialog.this.laterButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public final void onClick(View view)
					{
						// Same order as the confirm button: close first, then notify the caller.
						UpgradeDialog.this.dismiss();
						listener.onClick(view);
					}
				});
				break;
		}
		return this;
	}
}
