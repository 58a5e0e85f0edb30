/*
 * Builds a centered modal dialog with an icon, an HTML message and two side-by-side buttons. Every
 * size is given in pixels of a 1080-wide design and scaled by toPixels. The constructor builds the
 * view tree through the inner layout class, then looks the views up by their fixed ids so the
 * chainable setters can fill them. Callers create the dialog, call setImage, setMessage and
 * setButton, then show it. The scale factor is computed on first use and shared by every instance.
 */
package com.news.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;

public final class AuthDialog extends Dialog {

    /**
     * Inner rather than static, so its constructor can call the enclosing dialog's toPixels. The
     * ids it assigns are the ones the dialog later passes to findViewById.
     */
    final class DialogContentLayout extends RelativeLayout {

        private static final int ICON_WIDTH = 150;
        private static final int ICON_HEIGHT = 150;
        private static final int IMAGE_VIEW_ID = 10011;
        private static final int TEXT_VIEW_ID = 10012;
        private static final int CANCEL_BUTTON_ID = 10013;
        private static final int RIGHT_BUTTON_ID = 10014;
        /**
         * Design pixels: on a 1080-wide portrait screen the scale is 1.0, so the card is 856 px
         * wide, about 79% of the width.
         */
        private static final int DIALOG_WIDTH = 856;
        private static final int TEXT_TOP_MARGIN = 20;
        private static final int RIGHT_MARGIN = 20;

        public DialogContentLayout(Context context) {
            super(context);

            // dialog Layout
            RoundRelativeLayout dialogLayout = new RoundRelativeLayout(context);
            dialogLayout.setBackgroundColor(Color.WHITE);
            dialogLayout.setRoundLayoutRadius(toPixels(21));
            // The width is the scaled design width and the height follows the content.
            // CENTER_IN_PARENT centers the card in the full-window layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(toPixels(DIALOG_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(dialogLayout, layoutParams);

            // icon
            ImageView iconImageView = new ImageView(context);
            iconImageView.setId(IMAGE_VIEW_ID);
            layoutParams = new RelativeLayout.LayoutParams(toPixels(ICON_WIDTH), toPixels(ICON_HEIGHT));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, toPixels(60), 0, 0);
            dialogLayout.addView(iconImageView, layoutParams);

            // text info
            TextView messageTextView = new TextView(context);
            messageTextView.setId(TEXT_VIEW_ID);
            messageTextView.setGravity(Gravity.CENTER);
            messageTextView.setTextColor(Color.rgb(102, 102, 102));
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(37));
            messageTextView.setLineSpacing(LINE_SPACING, 1);
            layoutParams = new RelativeLayout.LayoutParams(toPixels(700), toPixels(186));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // BELOW relies on the icon id set above; without that id the text would sit at the top
            // over the icon.
            layoutParams.addRule(RelativeLayout.BELOW, IMAGE_VIEW_ID);
            // RIGHT_MARGIN serves here as the bottom margin, leaving 20 design pixels between the
            // text and the buttons.
            layoutParams.setMargins(0, toPixels(TEXT_TOP_MARGIN), 0, toPixels(RIGHT_MARGIN));
            dialogLayout.addView(messageTextView, layoutParams);

            // cancelButton
            DebouncedButton cancelButton = new DebouncedButton(context);
            cancelButton.setId(CANCEL_BUTTON_ID);
            cancelButton.setText("取消");
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(42));
            cancelButton.setTextColor(Color.rgb(166, 166, 166));
            cancelButton.setBackgroundColor(Color.rgb(247, 247, 249));
            // Two 428-wide buttons add up to 856, the card width. The cancel button fills the left
            // half and the right-aligned confirm button fills the other half.
            layoutParams = new RelativeLayout.LayoutParams(toPixels(428), toPixels(138));
            layoutParams.addRule(RelativeLayout.BELOW, TEXT_VIEW_ID);
            dialogLayout.addView(cancelButton, layoutParams);

            // confirmButton
            DebouncedButton confirmButton = new DebouncedButton(context);
            confirmButton.setId(RIGHT_BUTTON_ID);
            confirmButton.setText("登录微信");
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(42));
            confirmButton.setTextColor(Color.rgb(255, 255, 255));
            confirmButton.setBackgroundColor(Color.rgb(255, 78, 0));
            layoutParams = new RelativeLayout.LayoutParams(toPixels(428), toPixels(138));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.BELOW, TEXT_VIEW_ID);
            dialogLayout.addView(confirmButton, layoutParams);

        }
    }

    /**
     * When true, each button set through setButton dismisses the dialog before it runs the
     * caller's listener.
     */
    public boolean dismissOnClick = true;
    private ImageView imageView;
    private TextView messageView;
    private DebouncedButton cancelButton;
    private DebouncedButton confirmButton;
    private static final int LINE_SPACING = 12;

    public AuthDialog(Context context) {
        super(context);

        // dialog background
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setDimAmount(0.5f);

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setPadding(0, 0, 0, 0)
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // The back key and outside touches do not close the dialog; only button handlers that
        // dismiss it do.
        setCancelable(false);
        setContentView(new DialogContentLayout(context));

        // These lookups only find the views after setContentView has attached the layout that
        // carries these ids.
        imageView = (ImageView) findViewById(DialogContentLayout.IMAGE_VIEW_ID);
        messageView = (TextView) findViewById(DialogContentLayout.TEXT_VIEW_ID);
        cancelButton = (DebouncedButton) findViewById(DialogContentLayout.CANCEL_BUTTON_ID);
        confirmButton = (DebouncedButton) findViewById(DialogContentLayout.RIGHT_BUTTON_ID);
    }

    public final AuthDialog setImage(String imageName) {
        // The drawable is looked up by name through the app's resource manager, not by a resource
        // id.
        imageView.setImageDrawable(AppEntry.getResourceManager().getDrawable(imageName));
        return this;
    }

    public final AuthDialog setMessage(String message) {
        // The message is parsed as HTML, so callers may pass tags for styling; plain text shows
        // unchanged.
        messageView.setText(Html.fromHtml(message));
        return this;
    }

    /**
     * which: 1 -> confirm, 2 -> cancel
     */
    public final AuthDialog setButton(int which, String text, View.OnClickListener listener) {
        // Any value of which other than 1 or 2 changes nothing, and the dialog is still returned.
        // The caller's listener is wrapped so the dismissal happens first and the listener then
        // receives the clicked view. The DebouncedButton wrapper also drops repeat clicks that
        // come within 2000 ms.
        if (which == 1) {
            confirmButton.setText(Html.fromHtml(text));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (dismissOnClick) {
                        dismiss();
                    }
                    listener.onClick(view);
                }
            });
        } else if (which == 2) {
            cancelButton.setText(Html.fromHtml(text));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (dismissOnClick) {
                        dismiss();
                    }
                    listener.onClick(view);
                }
            });
        }
        return this;
    }

    /**
     * Shared by all dialogs, and 0 means not yet computed. Once set it is never recomputed, so a
     * later rotation keeps the first factor.
     */
    private static float scale = 0.0f;

    /**
     * Multiplies a design pixel value by the cached factor and rounds. For example, on a 720-wide
     * portrait screen the scale is 0.6667 and toPixels(856) gives 571. A result of 0 is raised to
     * 1 so that small sizes never vanish.
     */
    public final int toPixels(int design_px) {
        updateScale();
        int real_px = Math.round(design_px * scale);
        if (real_px == 0) {
            return 1;
        }
        return real_px;
    }

    private synchronized void updateScale() {
        if (scale == 0.0f) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int screen_width = metrics.widthPixels;
            int screen_height = metrics.heightPixels;
            int orientation = getContext().getResources().getConfiguration().orientation;
            int design_width = 1080;
            int base_design_pixels = design_width;
            int base_screen_pixels = screen_width;
            // In landscape the factor comes from the height, so the dialog keeps the same relative
            // size as in portrait. For example, a 1920x1080 landscape screen gives 1080 / 1080 =
            // 1.0.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                base_screen_pixels = screen_height;
            }
            scale = base_screen_pixels * 1.0f / base_design_pixels;
            // Guards against a zero screen dimension, which would otherwise leave scale at 0 and
            // collapse every size to 1 pixel.
            if (scale == 0.0f) {
                scale = 1.0f;
            }
        }
    }

}
