/*
 * Shows one local image, news_appeal_pop, centered on a transparent full-screen dialog over a 70%
 * dim, and the back key does not close it. The constructor configures the window, sets the
 * content, stretches the window and only then looks up and fills the image. setOnClickListener
 * makes a tap on the image dismiss the dialog before notifying the caller.
 */
package com.news.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.news.core.framwork.ui.ParentLayout;
import com.news.core.utils.FileUtil;

/**
 * 全屏图片弹窗，点击图片后关闭
 */
public class AppAppealPopDialog extends Dialog {

	private ImageView img_btn;

	public AppAppealPopDialog(Context context) {
		super(context);
		// init must run before setContentView, because Android accepts requestWindowFeature only
		// before content is added.
		init();
		setContentView(new DialogLayout(context));
		trimView();
		this.img_btn = (ImageView) findViewById(DialogLayout.img_btn);
		img_btn.setImageDrawable(FileUtil.decodeFromLocalImg(context,
				"news_appeal_pop"));
	}

	/**
	 * Until this is called the image has no listener, and because the dialog is not cancelable it
	 * can then only be closed from code.
	 */
	public void setOnClickListener(final View.OnClickListener l) {
		img_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AppAppealPopDialog.this.dismiss();
				if (l != null) {
					// The caller receives the image view rather than the dialog, and runs after
					// dismiss was requested; a null listener just dismisses.
					l.onClick(img_btn);
				}
			}
		});

	}

	private void init() {
		getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		getWindow().setDimAmount(.7f);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getDecorView().setPadding(0, 0, 0, 0);

		setCancelable(false);

	}

	private void trimView() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}

	private class DialogLayout extends ParentLayout {

		public final static int img_btn = 11002;

		@SuppressWarnings("deprecation")
		public DialogLayout(Context con) {
			super(con);

			RelativeLayout temp = new RelativeLayout(con);

			RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tempParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			backLayout.addView(temp, tempParams);

			ImageView img = new ImageView(con);
			img.setId(img_btn);

			temp.addView(img, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));

		}
	}
}
