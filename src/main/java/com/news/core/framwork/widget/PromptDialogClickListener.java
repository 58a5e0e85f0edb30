/*
 * Dismisses its PromptDialog before forwarding the click to listener when one is set, so a button
 * press always closes the dialog first.
 */
package com.news.core.framwork.widget;

import android.view.View;

public final class PromptDialogClickListener implements View.OnClickListener {
	final PromptDialog dialog;
	final View.OnClickListener listener;

	public PromptDialogClickListener(PromptDialog dialog) {
		this.dialog = dialog;
		this.listener = null;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();

		if (this.listener != null)
			this.listener.onClick(v);
	}
}
