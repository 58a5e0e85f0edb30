/*
 * Shows one image, loaded through FileUtils.getScaledDrawable from the given name, inside the
 * inherited scroll container. Pull-to-refresh is switched off, the constructor builds the whole
 * view, and the panel keeps no state.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.RefreshScrollLayout;
import com.news.core.util.FileUtils;

public final class DrawablePanel extends RefreshScrollLayout {
	
	public DrawablePanel(Context context, String name) {
		super(context);
		refreshLayout.setEnabled(false);
		ImageView singAgreement = new ImageView(context);
		singAgreement.setImageDrawable(
				FileUtils.getScaledDrawable(context, name, -1));
		RelativeLayout.LayoutParams singAgreementParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		listContainer.addView(singAgreement, singAgreementParams);
	}
}
