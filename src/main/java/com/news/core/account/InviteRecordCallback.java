/*
 * Writes the outcome of an invite record request into its CoinRecordLoader: both outcomes set
 * inviteLoaded, and inviteOk is set only for a response reporting success.
 */
package com.news.core.account;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.WalletList;
import com.news.core.util.AppLog;

final class InviteRecordCallback implements HttpUtil.ResponseCallback {

	final CoinRecordLoader loader;

	InviteRecordCallback(CoinRecordLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(Object data) {
		loader.inviteLoaded = true;
		// data must be a WalletList; even an unsuccessful one is stored, and its count becomes the
		// page of the next invite request.
		loader.inviteRecords = (WalletList) data;
		if (loader.inviteRecords.success) {
			loader.inviteOk = true;
			AppLog.logInfo("<金币历史>邀请记录拉取成功：" + loader.inviteRecords.toString());
		} else {
			AppLog.logInfo("<金币历史>邀请记录拉取失败：msg = "  + loader.inviteRecords.message);
		}
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		loader.inviteLoaded = true;
		AppLog.logInfo("<金币历史>邀请记录拉取失败：code = " + statusCode + " msg = " + errorMessage);
	}

}
