/*
 * Shows a money amount and a coin cost on a rounded, tappable card whose check state is kept by an
 * inner CheckBox filling the whole view. setDrawables builds three backgrounds (normal, selected,
 * grey), and the checkbox's change handler swaps between normal and selected and recolors both
 * texts. setTexts creates the two centered labels on first use. setClickUnabled(false) checks the
 * box, locks it and greys everything out.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 可以显示金额
 */
public class MoneyCheckBox extends RelativeLayout {
	private MyCheckBox checkBox;
	private Drawable normal;
	private Drawable select;
	private Drawable gray;
	private TextView moneyText;
	private TextView needCoinsText;
	private OnClickListener clickListener;
	/**
	 * True while the card is locked and grey through setClickUnabled(false).
	 */
	private boolean isClickUnabled;

	public MoneyCheckBox(Context context) {
		super(context);
		checkBox = new MyCheckBox(context);
		addView(checkBox, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * r is used for all eight corner radii, as an x,y pair for each corner; all three shapes have
	 * a border of 3 design units.
	 */
	public void setDrawables(float r) {
		normal = GeometryHelper
				.createRectangle(calculationX(3), Color.rgb(255, 156, 0),
						new float[] { r, r, r, r, r, r, r, r }, 0);
		select = GeometryHelper
				.createRectangle(calculationX(3), Color.rgb(255, 156, 0),
						new float[] { r, r, r, r, r, r, r, r },
						Color.rgb(255, 156, 0));
		gray = GeometryHelper.createRectangle(calculationX(3),
				Color.rgb(197, 197, 197),
				new float[] { r, r, r, r, r, r, r, r }, Color.rgb(227, 227, 227));
		GeometryHelper.setBackground(checkBox, normal);
	}

	/**
	 * The first call creates both labels, with tops at 30 and 90 design units, centered
	 * horizontally; later calls only replace their text.
	 */
	public void setTexts(String money, String needCoins) {
		if (moneyText == null) {
			moneyText = new TextView(getContext());
			moneyText.setText(money);

			moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(50));
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(CENTER_HORIZONTAL);
			layoutParams.setMargins(0, calculationY(30), 0, 0);
			addView(moneyText, layoutParams);
			moneyText.setTextColor(Color.rgb(255, 156, 0));
		} else {
			moneyText.setText(money);

		}

		if (needCoinsText == null) {
			needCoinsText = new TextView(getContext());
			needCoinsText.setText(needCoins);
			needCoinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					calculationX(34));
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(CENTER_HORIZONTAL);
			layoutParams.setMargins(0, calculationY(90), 0, 0);
			addView(needCoinsText, layoutParams);
			needCoinsText.setTextColor(Color.rgb(153, 153, 153));
		} else {
			needCoinsText.setText(needCoins);

		}

	}

	class MyCheckBox extends CheckBox {

		public MyCheckBox(Context context) {

			super(context);
			// A transparent button drawable hides the default box, so only the background shows
			// the state.
			setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						GeometryHelper.setBackground(checkBox, select);
						if (moneyText != null) {
							moneyText.setTextColor(Color.WHITE);
						}
						if (needCoinsText != null) {
							needCoinsText.setTextColor(Color.WHITE);
						}
						// The click listener fires only when the box becomes checked, never on
						// uncheck, and receives the whole MoneyCheckBox.
						if (clickListener != null) {
							clickListener.onClick(MoneyCheckBox.this);
						}
					} else {
						GeometryHelper.setBackground(checkBox, normal);
						if (moneyText != null) {
							moneyText.setTextColor(Color.rgb(255, 156, 0));
						}
						if (needCoinsText != null) {
							needCoinsText.setTextColor(Color.rgb(153, 153, 153));
						}
					}

				}
			});
		}

	}

	public void setChecked(boolean isChecked) {
		checkBox.setChecked(isChecked);
	}

	public void setClickabled(boolean enabled) {
		if (enabled) {
			checkBox.setClickable(true);
		} else {
			checkBox.setClickable(false);
		}
	}

	public String getMoney() {
		if (moneyText != null) {
			return moneyText.getText().toString();
		} else {
			return null;
		}
	}

	/**
	 * Passing true unchecks, which restores the normal background and colors through the change
	 * handler.
	 */
	public void setClickUnabled(boolean enabled) {
		if (enabled) {
			isClickUnabled = false;
			setClickabled(true);
			setChecked(false);
		} else {
			isClickUnabled = true;
			// Checking first fires the change handler, which sets the selected background and
			// calls the click listener; the grey background and text colors set afterwards
			// override that look.
			setChecked(true);
			setClickabled(false);
			GeometryHelper.setBackground(checkBox, gray);
			if (moneyText != null) {
				moneyText.setTextColor(Color.rgb(153, 153, 153));
			}
			if (needCoinsText != null) {
				needCoinsText.setTextColor(Color.rgb(153, 153, 153));
			}
		}
	}

	public boolean isClickUnabled() {
		return isClickUnabled;
	}

	public void setClickedListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * Both helpers delegate to GeometryHelper so callers can scale design sizes without referring
	 * to it.
	 */
	public static int calculationX(int origin) {
		return GeometryHelper.calculationX(origin);
	}

	public static int calculationY(int origin) {
		return GeometryHelper.calculationY(origin);
	}
}
