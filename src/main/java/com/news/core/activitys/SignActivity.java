/*
 * Builds the daily sign-in screen in the constructor. It sets a portrait window with no title,
 * installs a SignInPage as the content, and wires two of that page's views, found by id. The close
 * view and the back key both finish the screen with transition 2. The explanation view opens a
 * newly built PromptDialog that holds the sign-in rules text. Refresh intents delivered to the
 * activity are passed on to the page's sign-in view when that view exists.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.PromptDialog;
import com.news.core.framwork.widget.PromptDialogClickListener;
import com.news.core.framwork.widget.RoundRectDrawable;
import com.news.core.ui.page.SignInPage;

public class SignActivity extends BaseActivity {

	private View closeButton;
	private RelativeLayout signButton;

	private SignInPage signInPage;

	public SignActivity(Activity activity) {
		super (activity);
		
		// Orientation and the no-title feature are requested before setContentView, because window
		// features must be set before content is added.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		signInPage = new SignInPage(getContext());
		setContentView(signInPage);
		
		// 返回按钮
		closeButton = findViewById(10002);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2);
			}
		});
		
		// 签到说明
		signButton = (RelativeLayout) findViewById(11001);
		signButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new dialog is built on every click, so the styling below applies only to this
				// instance.
				PromptDialog dialog = new PromptDialog(getContext());
				int bgColor = Color.rgb(0xff, 0x4e, 0x00);
				int textColor = Color.rgb(0xff, 0xff, 0xff);

				dialog.button.setText("好的，我知道了");
				// The same scaled radius is repeated eight times, giving every corner equal x and
				// y radii, so all four corners of the button are rounded alike.
				float round = DisplayUtils.scaleWidth(66);
				RoundRectDrawable btnbg = DisplayUtils.createCornerShadowDrawable(0, 0, new float[] {round, round, round, round, round, round, round, round }, bgColor);
				DisplayUtils.setBackground(dialog.button, btnbg);
				dialog.button.setTextColor(textColor);
				dialog.button.setOnClickListener(new PromptDialogClickListener(dialog));

				// The icon size scales 312 by width and by height separately, so the icon may not
				// stay square on screens whose width and height ratios differ.
				int w = DisplayUtils.scaleWidth(312);
				int h = DisplayUtils.scaleHeight(312);
				RelativeLayout.LayoutParams iconlp = (RelativeLayout.LayoutParams) dialog.icon.getLayoutParams();
				iconlp.width = w;
				iconlp.height = h;
				
				dialog.icon.setLayoutParams(iconlp);
				dialog.icon.setImageDrawable(AppEntry.getResourceManager().getDrawable("welfare_how"));
				
				dialog.title.setText("1、每天来签到，金币送不停。\n2、一个月内，每次累积签到满7天，可以领取周宝箱。\n3、签满一个月，更有月宝箱等您开启。");
				dialog.title.setGravity(Gravity.NO_GRAVITY);
				
				// The message text is cleared and its margins are zeroed below, which leaves the
				// title as the only body text.
				dialog.message.setText(null);
				dialog.message.setGravity(Gravity.NO_GRAVITY);
				
				if (TextUtils.isEmpty(null)) {
					RelativeLayout.LayoutParams msg_lp = (RelativeLayout.LayoutParams) dialog.message.getLayoutParams();
					msg_lp.setMargins(0, 0, 0, 0);
				}
				
				dialog.show();
			}
		});
		
	}
	
	@Override
	public void onRefresh(Intent action) {
		super.onRefresh(action);
		// Both the page and its sign-in view are checked, so intents that arrive before they exist
		// get only the base handling.
		if (null != signInPage
				&& null != signInPage.signInView) {
			signInPage.signInView.handleIntent(action);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the close view: it finishes with transition 2 and consumes the key.
		// Other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
