/*
 * Shows the local image invite_dialog_img centered on a transparent full-screen dialog with a 70%
 * dim, plus an invisible 98 by 98 close area over the image's top-right corner. The constructor
 * sets up the window before the content, then looks up both views by the ids the inner layout
 * assigns. The close area always dismisses; an image tap dismisses and then calls whatever
 * listener setOnClickListener received.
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
 * 邀请 弹窗
 */
public class AppInviteDialog extends Dialog {

	private View close_btn;
	private ImageView img_btn;

	public AppInviteDialog(Context context) {
		super(context);
		// requestWindowFeature inside init has to happen before setContentView adds content.
		init();
		setContentView(new DialogLayout(context));
		trimView();
		this.close_btn = findViewById(DialogLayout.close_btn);
		this.img_btn = (ImageView) findViewById(DialogLayout.img_btn);
		// The close area only dismisses; it notifies no listener.
		close_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AppInviteDialog.this.dismiss();
			}
		});

		img_btn.setImageDrawable(FileUtil.decodeFromLocalImg(context,
				"invite_dialog_img"));

	}

	public void setOnClickListener(final View.OnClickListener l) {
		img_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				AppInviteDialog.this.dismiss();
				if (l != null) {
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

		// Because the dialog is not cancelable, the back key and outside taps leave it open. Only
		// the close area closes it, or an image tap once a listener is set.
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

		public final static int close_btn = 11001;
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

			// 关闭按钮的点击区域，与图片右边对齐
			RelativeLayout closeLayout = new RelativeLayout(con);
			closeLayout.setId(close_btn);
			RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
					calculationX(98), calculationY(98));
			// With no vertical rule the area sits at the top, so it covers the image's top-right
			// corner. Being added after the image, it lies on top and receives taps there before
			// the image does.
			closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, img_btn);

			temp.addView(closeLayout, closeLayoutParams);

		}
	}
}
