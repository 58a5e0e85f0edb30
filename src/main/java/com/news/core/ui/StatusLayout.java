/*
 * Stacks a LoadingStateView with the content a subclass adds, and toggles between them. The show*
 * methods hide the content and show the status view in a loading, empty, custom or fail state;
 * showContent reverses that. Tapping the fail view runs the optional listener and then onRetry,
 * which subclasses override to reload.
 */
package com.news.core.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.ui.page.LoadingStateView;

public class StatusLayout extends RelativeLayout {
	private View contentView;
	private LoadingStateView statusView;
	private OnClickListener failClickListener;

	public StatusLayout(Context context) {
		super(context);
		this.statusView = new LoadingStateView(context);
		// This call also goes through addView below, so contentView is the status view until a
		// subclass adds its own.
		this.addView(this.statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Hidden at start, so the content shows until a show* call.
		this.statusView.setVisibility(View.GONE);
		this.statusView.setFailClick(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (StatusLayout.this.failClickListener != null) {
					StatusLayout.this.failClickListener.onClick(view);
				}
				StatusLayout.this.onRetry();
			}
		});
	}

	public final void showLoading() {
		// If no subclass child was added, contentView is the status view itself. The second call
		// wins, so show* methods still leave it visible and showContent leaves it hidden.
		if (this.contentView != null) {
			this.contentView.setVisibility(View.GONE);
		}
		this.statusView.setVisibility(View.VISIBLE);
		this.statusView.showLoadingState();
	}

	public final void showEmpty() {
		// The empty screen is showStatus with the fixed status key "empty".
		this.showStatus("empty", "空空如也");
	}

	public final void showStatus(String status, String tips) {
		if (this.contentView != null) {
			this.contentView.setVisibility(View.GONE);
		}
		this.statusView.setVisibility(View.VISIBLE);
		this.statusView.showErrorState(status, tips);
	}

	public final void showError() {
		if (this.contentView != null) {
			this.contentView.setVisibility(View.GONE);
		}
		this.statusView.setVisibility(View.VISIBLE);
		this.statusView.showFailState();
	}

	/**
	 * Called after the fail view is tapped. The base does nothing.
	 */
	public void onRetry() {
	}

	public final void showContent() {
		if (this.contentView != null) {
			this.contentView.setVisibility(View.VISIBLE);
		}
		this.statusView.setVisibility(View.GONE);
	}

	public void setOnFailClickListener(OnClickListener listener) {
		this.failClickListener = listener;
	}

	// The most recently added child is treated as the content view.
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Any later addView replaces this reference, including extra children a subclass adds
		// after its content.
		this.contentView = child;
	}

	/**
	 * No-op hook that subclasses override to react to intents.
	 */
	public void handleIntent(Intent intent) {
	}
}
