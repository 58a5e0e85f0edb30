/*
 * Turns a raw server reply into a Bean through the subclass's resolveParams, and screens its code
 * before the caller sees it. getResponse logs the reply, parses it and hands the bean to
 * checkDownload. checkDownload either returns the bean or acts on the top BaseActivity and returns
 * null. Most codes act only when AccountManager reports a non-zero mid; 9018 acts only when the
 * mid is zero.
 */
package com.news.core.framwork.http;

import android.content.Intent;
import android.view.View;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.ui.AppDialog;
import com.news.core.framwork.ui.AppTips;
import com.news.core.network.beansnew.BeanAccount;
import com.news.core.utils.LogUtil;
import com.news.core.utils.SpUtil;

import org.json.JSONException;

public abstract class Response{

	/**
	 * A null result means there is no usable data. It comes from a parse exception, from an
	 * intercepted code, or from any exception while screening, including a null bean from
	 * resolveParams.
	 */
	public Bean getResponse(String result, String url) {
		Bean bean = null;
		try{
			if(url != null) {
				LogUtil.info("<解析下行参数> " + url + " : " + result);
			}
			bean = resolveParams(result);
			bean = checkDownload(bean);
		}catch(Exception e){
			LogUtil.error("<解析下行参数>解析下行参数失败", e);
			// Reset so that a bean parsed before checkDownload threw is not returned.
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Each test puts the constant first, so a null code matches nothing and the bean comes back
	 * unchanged. Example: code 9018 with mid 0 shows the WeChat login dialog and returns null;
	 * with a non-zero mid it shows nothing but still returns null.
	 */
	private Bean checkDownload(Bean bean) {
		if ("9999".equals(bean.code)) { //下线
			if (AppEntry.getAccountManager().getMid() != 0L) {
				LogUtil.info("服务器返回code = 9999 清空账号");
				showFrozen(bean.msg);
			}
			return null;
		} else if ("9018".equals(bean.code)) { // 弹框登陆
			if (AppEntry.getAccountManager().getMid() == 0L) {
				showLoginWX(bean.msg);
			}
			return null;
		} else if ("7004".equals(bean.code)) {
			if (AppEntry.getAccountManager().getMid() != 0L) {
				showLoginWX(bean.msg);
			}
			return null;
		} else if ("9008".equals(bean.code) || "4999".equals(bean.code)) { // 退出
			if (AppEntry.getAccountManager().getMid() != 0L) {
				showFrozen(bean.msg);
			}
			return null;
		} else if ("9013".equals(bean.code)) { // 强制退出
			if (AppEntry.getAccountManager().getMid() != 0L) {
				showDownline(bean.msg);
			}
			return null;
		} else if ("6009".equals(bean.code) || "6010".equals(bean.code) || "6011".equals(bean.code)) { //新闻
			if (AppEntry.getAccountManager().getMid() != 0L) {
				AppEntry.getTaskManager().newsReadStatus = 3;
			}
		} else if ("6012".equals(bean.code) || "6013".equals(bean.code) || "6014".equals(bean.code)) { //视频
			if (AppEntry.getAccountManager().getMid() != 0L) {
				AppEntry.getTaskManager().videoReadStatus = 3;
			}
		} else if ("9035".equals(bean.code)) {
			if (AppEntry.getAccountManager().getMid() != 0L) {
				showAppealDialog();
			}
			return null;
		}
		return bean;
	}
	/**
	 * Stores a per-account flag, so mid 123 gives the key appealLock123. It then broadcasts the
	 * appeal-lock action; no dialog is built here.
	 */
	private void showAppealDialog() {
		if (AppEntry.getAccountManager().getMid() != 0L) {
			//记录申诉锁定
			SpUtil.putFirst(AppEntry.getContext(), "appealLock" + AppEntry.getAccountManager().getMid(), true);
			//发送广播
			AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.read.appeal.lock.rightnow"));
		}
	}
	/**
	 * Unlike showDownline, this keeps the stored account and calls setMaxStart on the ad manager.
	 * The exit broadcast is sent only when the button is tapped.
	 */
	private void showDownlineApp(String info) {
		LogUtil.info("用户登出");
		
		final BaseActivity activity = AppEntry.getBroadCoreManager().getTopBaseActivity();
		
		AppEntry.getAdManager().setMaxStart();
		
		new AppTips(activity.getContext())
		.setTheme(2)
		.setMessage(info)
		.setButton(2, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.info("发送退出广播");
				AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.user.exit.rightnow"));
			}
		})
		.show();
	}
	
	private void showDownline(String info) {
		LogUtil.info("用户登出");
		
		final BaseActivity activity = AppEntry.getBroadCoreManager().getTopBaseActivity();
		// The account is cleared before the tip is shown, so the logout holds even if the button
		// is never tapped.
		AppEntry.getAccountManager().storeAccount(activity.getContext(), new BeanAccount(""));
		new AppTips(activity.getContext())
		.setTheme(2)
		.setMessage(info)
		.setButton(2, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.info("发送退出app广播");
				AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.user.exit.rightnow"));
			}
		})
		.show();
	}
	
	protected abstract Bean resolveParams(String params) throws JSONException;
	
	/**
	 * Follows the same steps as showDownline.
	 */
	private void showFrozen(String info) {
		LogUtil.info("用户登出");

		final BaseActivity activity = AppEntry.getBroadCoreManager().getTopBaseActivity();
		AppEntry.getAccountManager().storeAccount(activity.getContext(), new BeanAccount(""));
		new AppTips(activity.getContext())
		.setTheme(2)
		.setMessage(info)
		.setButton(2, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.info("发送退出app广播");
				AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.user.exit.rightnow"));
			}
		})
		.show();
	}
	private void showLoginWX(String info) {
		final BaseActivity activity = AppEntry.getBroadCoreManager().getTopBaseActivity();
		AppDialog dialog = new AppDialog(activity.getContext())
								.setMessage(info)
								.setTheme(AppDialog.THEME_WARN);
		// An empty body is enough here: AppDialog.setButton dismisses the dialog before calling
		// the listener, so cancel just closes it.
		dialog.setButton(AppDialog.BUTTON_NEGATIVE, "取消",  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		}}).setButton(AppDialog.BUTTON_POSITIVE, "微信登录", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.startWX(1);
		}});
		
		dialog.show();
		
	}
	private void showPopChange(String info) {
		final BaseActivity activity = AppEntry.getBroadCoreManager().getTopBaseActivity();
		AppDialog dialog = new AppDialog(activity.getContext())
								.setMessage(info)
								.setTheme(AppDialog.THEME_WARN);
		dialog.setButton(AppDialog.BUTTON_NEGATIVE, "取消",  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
		}}).setButton(AppDialog.BUTTON_POSITIVE, "登录", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.info("发送登出广播");
				AppEntry.getBroadCoreManager().sendCoreBroad(new Intent("com.refresh.user.logout.rightnow"));
				// Looks up the top activity again at tap time, after the logout broadcast, rather
				// than reusing the activity captured when the dialog was built.
				AppEntry.getBroadCoreManager().getTopBaseActivity().startWX(1);
		}});
		
		dialog.show();
	}
}
