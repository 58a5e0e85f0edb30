/*
 * Selectable amount tile. A full-size checkbox with no button icon carries the background and the
 * taps, and an optional amount label sits above it. The checkbox listener switches between normal
 * and selected backgrounds and text colors, and it reports each check to the click listener.
 * setClickUnabled can instead lock the tile in a checked, greyed-out state. setDrawables should
 * run first, because the listener and setClickUnabled use the backgrounds it loads.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;

public final class MoneyOptionView extends RelativeLayout {
    private TextView moneyText;
    private TextView extraText;
    private MoneyCheckBox checkBox;
    private Drawable normalBackground;
    private Drawable selectedBackground;
    private Drawable disabledBackground;
    /**
     * Set by setClickUnabled. It has package visibility so SingleChoiceGroup can skip disabled
     * tiles.
     */
    boolean unabled;
    private View.OnClickListener clickedListener;

    public MoneyOptionView(Context context) {
        super(context);
        checkBox = new MoneyCheckBox(context);
        // The checkbox fills the tile and takes its taps.
        addView(checkBox, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Loads the three state backgrounds and shows the normal one.
     */
    public void setDrawables(float scale) {
        normalBackground = AppEntry.getResourceManager().getDrawable("withdrawals_money_normal");
        selectedBackground = AppEntry.getResourceManager().getDrawable("withdrawals_money_select");
        disabledBackground = AppEntry.getResourceManager().getDrawable("withdrawals_money_disable");
        DisplayUtils.setBackground(checkBox, normalBackground);
    }

    /**
     * The label is built on the first call, centered horizontally with a scaled top margin. Later
     * calls only replace its text.
     */
    public void setTexts(String mainMoney) {
        if (moneyText == null) {
            moneyText = new TextView(getContext());
            moneyText.setText(mainMoney);
            moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(75));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_HORIZONTAL);
            params.setMargins(0, DisplayUtils.scaleHeight(20), 0, 0);
            // Added after the checkbox, so it draws on top of it.
            this.addView(moneyText, params);
            moneyText.setTextColor(Color.rgb(0xfb, 0xed, 0x5b));
            moneyText.getPaint().setFakeBoldText(true);
        } else {
            moneyText.setText(mainMoney);
        }
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setClickabled(boolean clickabled) {
        if (clickabled) {
            checkBox.setClickable(true);
        } else {
            checkBox.setClickable(false);
        }
    }

    /**
     * Returns the label text, or null if setTexts has not been called.
     */
    public String getMoney() {
        if (moneyText != null) {
            return moneyText.getText().toString();
        } else {
            return null;
        }
    }

    /**
     * true re-enables and unchecks the tile; false checks it, locks it and greys it out.
     */
    public void setClickUnabled(boolean isClick) {
        if (isClick) {
            unabled = false;
            setClickabled(true);
            setChecked(false);
        } else {
            unabled = true;
            // Checking first runs the listener, which paints the selected look and notifies the
            // click listener. The disabled styling below must come after that to override it.
            setChecked(true);
            setClickabled(false);
            DisplayUtils.setBackground(checkBox, disabledBackground);
            if (moneyText != null) {
                moneyText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            }
            if (extraText != null) {
                extraText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            }
        }
    }

    public void setClickedListener(View.OnClickListener clickedListener) {
        this.clickedListener = clickedListener;
    }

    /**
     * 内部checkBox
     */
    final class MoneyCheckBox extends CheckBox {
        public MoneyCheckBox(Context context) {
            super(context);
            // A transparent button drawable hides the check mark, so only the background shows the
            // state.
            this.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Only a change to checked notifies clickedListener. Unchecking just restores
                    // the normal look.
                    if (isChecked) {
                        DisplayUtils.setBackground(checkBox, selectedBackground);
                        if (moneyText != null) {
                            moneyText.setTextColor(Color.rgb(0xfd, 0x2d, 0x2d));
                        }
                        if (extraText != null) {
                            extraText.setTextColor(Color.WHITE);
                        }
                        if (clickedListener != null) {
                            clickedListener.onClick(MoneyOptionView.this);
                        }
                    } else {
                        DisplayUtils.setBackground(checkBox, normalBackground);
                        if (moneyText != null) {
                            moneyText.setTextColor(Color.rgb(0xfb, 0xed, 0x5b));
                        }
                        if (extraText != null) {
                            extraText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                        }
                    }
                }
            });
        }
    }
}
