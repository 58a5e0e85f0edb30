/*
 * Asks for a numeric invite code in a fixed-size centered card: a white input section above a grey
 * two-button bar. The inner layout's constructor builds the views and also stores the card size in
 * width and height, which trimView applies to the window, so the content must be set before
 * trimView runs. Confirm passes a trimmed, non-empty code to the listener from setOnInviteListener
 * and dismisses; cancel hides the keyboard and dismisses. show() also requests the soft keyboard
 * for the input field shortly after the dialog appears.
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

import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.ParentLayout;
import com.news.core.framwork.ui.SpecialButton;
import com.news.core.utils.IOUtil;
import com.news.core.utils.ThreadLoader;

/**
 * 填写邀请码 弹窗
 */
public class AppInviteInputDialog extends Dialog {

	private EditText inviteEdit;
	private SpecialButton confirmBtn;
	private SpecialButton cancelBtn;
	/**
	 * Card size in pixels; both stay 0 until DialogLayout's constructor writes calculationX(855)
	 * and calculationY(566) here.
	 */
	private int width;
	private int height;
	private RelativeLayout backLayout;

	private OnInviteLintener inviteListener;

	public AppInviteInputDialog(final Context context) {
		super(context);

		init();
		setContentView(new DialogLayout(context));

		backLayout = (RelativeLayout) findViewById(DialogLayout.back_id);
		inviteEdit = (EditText) findViewById(DialogLayout.inviteEdit_id);
		confirmBtn = (SpecialButton) findViewById(DialogLayout.confirmBtn_id);
		cancelBtn = (SpecialButton) findViewById(DialogLayout.cancelBtn_id);

		// Must follow setContentView, because before DialogLayout is built width and height are
		// still 0 and the window would get 0 for both.
		trimView();

		confirmBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String inviteCode = inviteEdit.getText().toString().trim();
				// The text is trimmed first, so input made only of spaces counts as empty and
				// shows the toast instead of reaching the listener.
				if (TextUtils.isEmpty(inviteCode)) {
					Toast.makeText(getContext(), "邀请码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// With no listener set, a non-empty code does nothing: the dialog stays open
					// and the keyboard stays up.
					if (inviteListener != null) {
						IOUtil.hideSoftInputFromWindow(context, v);
						inviteListener.confirm(inviteCode);
						// Dismiss comes after confirm, so the listener runs while the dialog is
						// still showing.
						AppInviteInputDialog.this.dismiss();
					}
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard through the button's window token before dismissing, so it
				// does not stay on screen after the card closes.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
				AppInviteInputDialog.this.dismiss();
			}
		});

	}

	private void init() {
		getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		getWindow().setDimAmount(.5f);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);

		// The back key does not close the dialog; only the two buttons dismiss the card.
		setCancelable(false);

	}

	private void trimView() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = width;
		lp.height = height;
		getWindow().setAttributes(lp);
	}

	private void showKeyboard(final Context context, final View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
	}

	/**
	 * 显示后延迟弹出键盘
	 */
	@Override
	public void show() {

		super.show();
		// The keyboard is requested from a task posted with 200 as its delay, which gives the
		// shown window time to attach the input field. A showSoftInput call made right after
		// super.show() can otherwise have no effect.
		ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {

			public void doInBackground(Object... params) throws Exception {
				showKeyboard(getContext(), inviteEdit);
			}
		}, 200);
	}

	@Override
	public void dismiss() {

		super.dismiss();

	}

	private class DialogLayout extends ParentLayout {

		private final static int back_id = 11001;
		private final static int topLayout_id = 11002;
		private final static int buttomLayout_id = 11003;
		private final static int inviteEdit_id = 11004;
		private final static int confirmBtn_id = 11005;
		private final static int line_id = 11006;
		private final static int cancelBtn_id = 11007;

		@SuppressWarnings("deprecation")
		public DialogLayout(final Context con) {
			super(con);

			AppInviteInputDialog.this.width = calculationX(855);
			AppInviteInputDialog.this.height = calculationY(566);

			// One radius value is shared across the card. The top part puts it in the first four
			// radius slots and the bottom bar in the last four, so the two parts form one card of
			// 426 + 140 = 566, matching its height.
			float corner = calculationX(21);

			RelativeLayout temp = new RelativeLayout(con);
			temp.setId(back_id);
			RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(calculationX(855), calculationY(566));
			backLayout.addView(temp, tempParams);

			RelativeLayout topLayout = new RelativeLayout(con);
			topLayout.setId(topLayout_id);
			GeometryHelper.setBackground(
					topLayout,
					GeometryHelper.createRectangle(
							0,
							0,
							new float[] { corner, corner, corner, corner, 0,
									0, 0, 0 }, Color.WHITE));
			RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(426));
			temp.addView(topLayout, topLayoutParams);

			TextView titleText = new TextView(con);
			titleText.setText("填写邀请码");
			titleText.setTextColor(Color.rgb(51, 51, 51));
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
			RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleTextParams.setMargins(0, calculationY(67), 0, 0);
			topLayout.addView(titleText, titleTextParams);

			EditText edit = new EditText(con);
			edit.setId(inviteEdit_id);
			edit.setGravity(Gravity.CENTER_VERTICAL);
			edit.setPadding(calculationX(44), 0, 0, 0);
			edit.setHint("请输入8位邀请码");
			edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(45));
			// LengthFilter(8) stops input at 8 characters, whether typed or pasted, and
			// TYPE_CLASS_NUMBER asks for a numeric keyboard; confirm itself checks only that the
			// text is non-empty.
			edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			edit.setInputType(InputType.TYPE_CLASS_NUMBER);
			GeometryHelper.setBackground(
					edit,
					GeometryHelper.createRectangle(
							calculationX(1),
							Color.rgb(223, 223, 223),
							new float[] { 0, 0, 0, 0, 0, 0, 0, 0 },
							0));
			RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(calculationX(722),
					calculationY(140));
			editParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// 187 from the top: with a 140-tall box the field ends at 327, inside the 426-tall top
			// part.
			editParams.setMargins(0, calculationY(187), 0, 0);
			topLayout.addView(edit, editParams);

			RelativeLayout buttomLayout = new RelativeLayout(con);
			buttomLayout.setId(buttomLayout_id);
			GeometryHelper.setBackground(
					buttomLayout,
					GeometryHelper.createRectangle(0, 0, new float[] { 0, 0, 0,
							0, corner, corner, corner, corner },
							Color.rgb(236, 236, 236)));
			RelativeLayout.LayoutParams buttomLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, calculationY(140));
			buttomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			temp.addView(buttomLayout, buttomLayoutParams);

			SpecialButton confirmBtn = new SpecialButton(con);
			confirmBtn.setId(confirmBtn_id);
			confirmBtn.setText("确定");
			confirmBtn.setTextColor(Color.rgb(102, 102, 102));
			confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
			confirmBtn.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams confirmBtnParams = new RelativeLayout.LayoutParams(
					calculationX(427), RelativeLayout.LayoutParams.MATCH_PARENT);
			buttomLayout.addView(confirmBtn, confirmBtnParams);

			RelativeLayout line = new RelativeLayout(con);
			line.setId(line_id);
			line.setBackgroundColor(Color.rgb(255, 255, 255));
			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(calculationY(1),
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Confirm, the 1-wide white divider and cancel are chained with RIGHT_OF, and 427 + 1
			// + 427 = 855, the card width.
			lineParams.addRule(RelativeLayout.RIGHT_OF, confirmBtn_id);
			buttomLayout.addView(line, lineParams);

			SpecialButton cancelBtn = new SpecialButton(con);
			cancelBtn.setId(cancelBtn_id);
			cancelBtn.setText("取消");
			cancelBtn.setTextColor(Color.rgb(102, 102, 102));
			cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculationX(42));
			cancelBtn.setBackgroundColor(Color.TRANSPARENT);
			RelativeLayout.LayoutParams cancelBtnParams = new RelativeLayout.LayoutParams(
					calculationX(427), RelativeLayout.LayoutParams.MATCH_PARENT);
			cancelBtnParams.addRule(RelativeLayout.RIGHT_OF, line_id);
			buttomLayout.addView(cancelBtn, cancelBtnParams);

		}
	}

	/**
	 * confirm receives the trimmed code from the confirm button's handler, and that code is never
	 * empty.
	 */
	public interface OnInviteLintener {
		public void confirm(String code);
	}

	public void setOnInviteListener(OnInviteLintener listener) {
		this.inviteListener = listener;
	}

}
