/*
 * Writes the outcome of a withdrawZero record request into its CoinRecordLoader, setting
 * withdrawZeroLoaded for both outcomes and withdrawZeroOk only for a response reporting success.
 */
package com.news.core.account;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.HistoryList;
import com.news.core.util.AppLog;

final class WithdrawZeroRecordCallback implements HttpUtil.ResponseCallback {

	final CoinRecordLoader loader;

	WithdrawZeroRecordCallback(CoinRecordLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(Object data) {
		loader.withdrawZeroLoaded = true;
		// data must be a HistoryList; an unsuccessful one still replaces the stored records.
		loader.withdrawZeroRecords = (HistoryList) data;
		if (loader.withdrawZeroRecords.success) {
			loader.withdrawZeroOk = true;
			AppLog.logInfo("<金币历史>提现记录（零钱）拉取成功：" + loader.withdrawZeroRecords.toString());
		} else {
			AppLog.logInfo("<金币历史>提现记录（零钱）拉取失败：msg = "  + loader.withdrawZeroRecords.message);
		}
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		// On failure the previously stored records stay in place.
		loader.withdrawZeroLoaded = true;
		AppLog.logInfo("<金币历史>提现记录（零钱）拉取失败：code = " + statusCode + " msg = " + errorMessage);
	}

}
