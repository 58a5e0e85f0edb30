/*
 * Shows a fixed-size, non-cancelable dialog where the user types a numeric invite code, with a
 * reward label above the field and confirm and close buttons. InviteCodeLayout builds the views,
 * assigns their ids, and writes the dialog's size into dialogWidth and dialogHeight. The
 * constructor then finds the views by id and sizes the window from those fields, so setContentView
 * must come first. show and showCoins open the dialog, set the reward label and raise the keyboard
 * after a short delay. A non-empty trimmed code reaches the public listener before the dialog
 * dismisses.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.util.AppUtils;
import com.news.core.util.TaskRunner;

public final class InviteCodeDialog extends Dialog {

    /**
     * Assigned from the 11001 view. Inside InviteCodeLayout the name contentLayout refers to the
     * inherited HeaderContentLayout field instead, because an inherited member hides the enclosing
     * class's field of the same name.
     */
    private RelativeLayout contentLayout;
    /**
     * Both sizes stay zero until InviteCodeLayout's constructor sets them to scaleWidth(850) and
     * scaleHeight(995).
     */
    private int dialogWidth;
    private int dialogHeight;
    private EditText codeInput;
    private DebounceButton confirmButton;
    private DebounceButton closeButton;
    private TextView coinText;

    /**
     * Public and set directly by the caller. While it is null, a confirm tap leaves the dialog
     * open and nothing is reported.
     */
    public InviteCodeListener listener;

    public InviteCodeDialog(final Context context) {
        super(context);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.5f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(false);

        setContentView(new InviteCodeLayout(context));
        contentLayout = findViewById(11001);
        codeInput = findViewById(11004);
        confirmButton = findViewById(11005);
        closeButton = findViewById(11007);
        coinText = findViewById(11008);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // These lines read the values the layout constructor stored during setContentView above.
        // Moving this block earlier would apply the fields' default of zero.
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        getWindow().setAttributes(lp);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty. The length
                // filter caps the field at eight characters, but shorter codes still pass; for
                // example, "123" reaches the listener unchanged.
                String inviteCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    Toast.makeText(getContext(), "邀请码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The callback runs before dismiss, so the dialog is still showing while
                // onCodeEntered executes.
                if (listener != null) {
                    AppUtils.hideSoftInput(context, v);
                    listener.onCodeEntered(inviteCode);
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard through the close button's window token before dismissing, so
                // the keyboard does not stay open after the dialog is gone.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    /**
     * A plain show always goes through showCoins with "0金币", which replaces the "500金币" text the
     * layout starts with.
     */
    @Override
    public void show() {
        this.showCoins("0金币");
    }

    /**
     * Shows the window, schedules the keyboard request for codeInput 200 ms later, and sets the
     * label right away, so the text is in place before the keyboard appears. showSoftInput has an
     * effect only once the view's window has focus, which is why the request is deferred.
     */
    public void showCoins(String coin) {
        super.show();
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeInput, 0);
            }
        }, 200L);

        coinText.setText(coin);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the trimmed, non-empty text taken from the code field.
     */
    public interface InviteCodeListener {
        void onCodeEntered(String code);
    }

    final class InviteCodeLayout extends HeaderContentLayout {

        public InviteCodeLayout(Context context) {
            super(context);
            dialogWidth = DisplayUtils.scaleWidth(850);
            dialogHeight = DisplayUtils.scaleHeight(995);

            RelativeLayout content = new RelativeLayout(context);
            content.setId(11001);
            // Uses the same scaled 850x995 size as the window, so the content fills the dialog
            // exactly.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(850), DisplayUtils.scaleHeight(995));
            contentLayout.addView(content, params);

            RelativeLayout invite = new RelativeLayout(context);
            invite.setId(11002);
            DisplayUtils.setBackground(invite, resourceManager.getDrawable("invite_back"));
            RelativeLayout.LayoutParams paramsInvite = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(754), DisplayUtils.scaleHeight(663));
            paramsInvite.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The panel starts 148 down and is 663 tall, so it ends at 811 of 995. That leaves
            // room below it for the 111-high confirm button, whose top sits at 884.
            paramsInvite.setMargins(0, DisplayUtils.scaleHeight(148), 0, 0);
            content.addView(invite, paramsInvite);

            TextView coin = new TextView(context);
            coin.setId(11008);
            coin.setText("500金币");
            coin.setTextColor(Color.rgb(229, 60, 75));
            // The text size uses raw pixels from scaleWidth, so the label grows with screen width
            // and ignores the user's font-scale setting.
            coin.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(80));
            coin.getPaint().setFakeBoldText(true);
            RelativeLayout.LayoutParams paramsCoin = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsCoin.addRule(RelativeLayout.CENTER_HORIZONTAL);
            paramsCoin.setMargins(0, DisplayUtils.scaleHeight(160), 0, 0);
            invite.addView(coin, paramsCoin);

            EditText inputCode = new EditText(context);
            inputCode.setId(11004);
            inputCode.setGravity(Gravity.CENTER);
            inputCode.setPadding(0, 0, 0, 0);
            inputCode.setHint("请输入8位邀请码");
            inputCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
            // Allows at most eight characters and shows a numeric keyboard; the filter limits only
            // the maximum length, not the minimum.
            inputCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            inputCode.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A transparent background with all eight corner radii at zero replaces the default
            // EditText background.
            DisplayUtils.setBackground(inputCode, DisplayUtils.createCornerShadowDrawable(Color.TRANSPARENT, 0, new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f}, 0));
            RelativeLayout.LayoutParams inputCodeParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(365), DisplayUtils.scaleHeight(98));
            inputCodeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            inputCodeParams.setMargins(0, DisplayUtils.scaleHeight(430), 0, 0);
            invite.addView(inputCode, inputCodeParams);

            DebounceButton confirmButton = new DebounceButton(context);
            confirmButton.setId(11005);
            DisplayUtils.setBackground(confirmButton, resourceManager.getDrawable("invite_confirm"));
            RelativeLayout.LayoutParams confirmButtonParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(451), DisplayUtils.scaleHeight(111));
            confirmButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            confirmButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            content.addView(confirmButton, confirmButtonParams);

            DebounceButton close = new DebounceButton(context);
            close.setId(11007);
            DisplayUtils.setBackground(close, resourceManager.getDrawable("invite_close"));
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(66), DisplayUtils.scaleHeight(66));
            // Placed in the top-right corner of content, inside the 148-high band above the panel,
            // so the 66-high close button never overlaps the panel.
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            content.addView(close, closeParams);
        }
    }
}
