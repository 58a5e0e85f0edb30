/*
 * Wraps one content view together with a StateProgressLayout overlay. The show methods hide the
 * content and display the overlay in its loading, empty or fail state, and hideProgress brings the
 * content back. A tap on the overlay's fail state reaches both the optional listener and the
 * overridable onFailClickListener hook.
 */
package com.news.core.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.ui.baseparent.StateProgressLayout;

public class BaseView extends RelativeLayout{
	private StateProgressLayout progress;
	private View child;
	private OnClickListener failClickListener;
	
	public BaseView(Context context) {
		super(context);
		progress=new StateProgressLayout(context);
		// The overlay also goes through the addView override, so child points at the overlay until
		// a subclass adds its own content view.
		addView(progress,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		progress.setVisibility(View.GONE);
		progress.setFailClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(failClickListener!=null){
					failClickListener.onClick(v);
				}
				onFailClickListener();
			}
		});
	}
	
	public void showLoading(){
		if(child!=null){
			child.setVisibility(View.GONE);
		}
		progress.setVisibility(View.VISIBLE);
		progress.showLoading();
	}
	
	public void showEmpty(){
		showEmpty("empty","空空如也");
	}
	
	public void showEmpty(String tag,String msg){
		if(child!=null){
			child.setVisibility(View.GONE);
		}
		progress.setVisibility(View.VISIBLE);
		progress.showEmpty(tag,msg);
	}
	
	public void showFail(){
		if(child!=null){
			child.setVisibility(View.GONE);
		}
		progress.setVisibility(View.VISIBLE);
		progress.showFail();
	}
	
	public void hideProgress(){
		if(child!=null){
			child.setVisibility(View.VISIBLE);
		}
		progress.setVisibility(View.GONE);
	}
	
	public void onFailClickListener(){
		
	}

	public void setOnFailClickListener(OnClickListener listener){
		failClickListener=listener;
	}
	
	/**
	 * Every addView overload ends here, so child is always the most recently added view, and only
	 * that view is toggled.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		this.child=child;
	}

	public void onRefresh(Intent intent){}

}
