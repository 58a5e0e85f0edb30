/*
 * Writes the outcome of a zero record request into its CoinRecordLoader, setting zeroLoaded for
 * both outcomes and zeroOk only for a response reporting success.
 */
package com.news.core.account;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.WalletList;
import com.news.core.util.AppLog;

final class ZeroRecordCallback implements HttpUtil.ResponseCallback {

	final CoinRecordLoader loader;

	ZeroRecordCallback(CoinRecordLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(Object data) {
		loader.zeroLoaded = true;
		// The list is stored even when unsuccessful, and its count becomes the page of the next
		// zero request.
		loader.zeroRecords = (WalletList) data;
		if (loader.zeroRecords.success) {
			loader.zeroOk = true;
			AppLog.logInfo("<金币历史>零钱收入记录拉取成功：" + loader.zeroRecords.toString());
		} else {
			AppLog.logInfo("<金币历史>零钱收入记录拉取失败：msg = "  + loader.zeroRecords.message);
		}
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		loader.zeroLoaded = true;
		AppLog.logInfo("<金币历史>零钱收入记录拉取失败：code = " + statusCode + " msg = " + errorMessage);
	}

}
