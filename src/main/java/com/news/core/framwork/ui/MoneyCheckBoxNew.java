/*
 * Builds a selectable money tile: a CheckBox fills a RelativeLayout and shows its state through
 * its background image, and a centred amount label is laid over it. setDrawables loads the three
 * state images and setTexts adds or updates the label. The box's checked-change listener swaps the
 * image and text colours, and tells the registered OnClickListener when the box becomes checked.
 * setClickUnabled(false) locks the tile as checked, grey and unclickable. The state images should
 * be loaded before any check change, because the listener reads them.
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

import com.news.core.AppEntry;

public class MoneyCheckBoxNew extends RelativeLayout {
    private MyCheckBox checkBox;
    private OnClickListener listener;
    private TextView moneyText;
    private TextView needCoinsText;
    /**
     * True while the tile is locked by setClickUnabled(false), so it holds the inverse of that
     * method's argument.
     */
    private boolean isClickUnabled;
    private Drawable normal, select, gray;

    public MoneyCheckBoxNew(Context context) {
        super(context);
        this.checkBox = new MyCheckBox(context);
        // MATCH_PARENT both ways, so text views added later sit on top of the box.
        addView(this.checkBox, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Loads the normal, selected and disabled images by resource name and shows the normal one at
     * once, so the tile starts with the unchecked look.
     */
    public void setDrawables(float size) {
        this.normal = AppEntry.getResourceManager().getDrawable("withdrawals_money_normal");
        this.select = AppEntry.getResourceManager().getDrawable("withdrawals_money_select");
        this.gray = AppEntry.getResourceManager().getDrawable("withdrawals_money_disable");
        GeometryHelper.setBackground(checkBox, normal);
    }

    /**
     * Creates the amount label on the first call only; later calls just replace its text and keep
     * its position, size and colour.
     */
    public void setTexts(String money, String needCoins) {
        if (this.moneyText == null) {
            this.moneyText = new TextView(getContext());
            this.moneyText.setText(money);
            // Pixel unit, so the scaled value is used as is.
            this.moneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) calculationX(75));
            LayoutParams moneyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// RelativeLayout.LayoutParams
            // Centred horizontally and pushed down by a scaled 20-unit top margin; the yellow set
            // below is the same colour the listener restores on uncheck.
            moneyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            moneyParams.setMargins(0, calculationY(20), 0, 0);
            this.addView(this.moneyText, moneyParams);
            this.moneyText.setTextColor(Color.rgb(251, 237, 91));
            this.moneyText.getPaint().setFakeBoldText(true);
        } else {
            this.moneyText.setText(money);
        }
    }

    public void setChecked(boolean isChecked) {
        this.checkBox.setChecked(isChecked);
    }

    public void setClickabled(boolean enabled) {
        if (enabled) {
            this.checkBox.setClickable(true);
        } else {
            this.checkBox.setClickable(false);
        }
    }

    /**
     * Returns null until setTexts has created the label.
     */
    public String getMoney() {
        return this.moneyText != null ? this.moneyText.getText().toString() : null;
    }

    /**
     * True unlocks the tile, making it clickable and unchecked. False locks it: setChecked(true)
     * fires the listener first (selected image, red text, listener callback), and only then are
     * the grey image and grey text applied, so the grey look wins; with the steps reversed the
     * selected look would remain.
     */
    public void setClickUnabled(boolean enabled) {
        if (enabled) {
            this.isClickUnabled = false;
            this.setClickabled(true);
            this.setChecked(false);
        } else {
            this.isClickUnabled = true;
            this.setChecked(true);
            this.setClickabled(false);
            GeometryHelper.setBackground(checkBox, gray);
            if (this.moneyText != null) {
                this.moneyText.setTextColor(Color.rgb(153, 153, 153));
            }

            if (this.needCoinsText != null) {
                this.needCoinsText.setTextColor(Color.rgb(153, 153, 153));
            }
        }

    }

    public boolean isClickUnabled() {
        return this.isClickUnabled;
    }

    public void setClickedListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Scales a design-size value through GeometryHelper; used here for the label's pixel text
     * size.
     */
    public static int calculationX(int x) {
        return GeometryHelper.calculationX(x);
    }

    public static int calculationY(int y) {
        return GeometryHelper.calculationY(y);
    }

    /**
     * Inner, non-static class so its listener can read the outer tile's images, text views and
     * listener; the button drawable is a fully transparent colour, so only the background image
     * shows the state.
     */
    class MyCheckBox extends CheckBox {
        public MyCheckBox(Context context) {
            super(context);
            this.setButtonDrawable(new ColorDrawable(0));
            this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked notifies the listener, and it passes the outer tile
                    // rather than the box; unchecking just restores the normal image and the
                    // yellow text.
                    if (isChecked) {
                        GeometryHelper.setBackground(checkBox, select);
                        if (moneyText != null) {
                            moneyText.setTextColor(Color.rgb(253, 45, 45));
                        }

                        if (needCoinsText != null) {
                            needCoinsText.setTextColor(Color.WHITE);
                        }

                        if (listener != null) {
                            listener.onClick(MoneyCheckBoxNew.this);
                        }
                    } else {
                        GeometryHelper.setBackground(checkBox, normal);
                        if (moneyText != null) {
                            moneyText.setTextColor(Color.rgb(251, 237, 91));
                        }

                        if (needCoinsText != null) {
                            needCoinsText.setTextColor(Color.rgb(153, 153, 153));
                        }
                    }

                }
            });
        }
    }
}
