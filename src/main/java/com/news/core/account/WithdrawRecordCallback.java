/*
 * Writes the outcome of a coin withdrawal record request into its CoinRecordLoader: withdrawLoaded
 * is set for both outcomes, and withdrawOk only for a response whose success field is true.
 */
package com.news.core.account;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.HistoryList;
import com.news.core.util.AppLog;

final class WithdrawRecordCallback implements HttpUtil.ResponseCallback {

	final CoinRecordLoader loader;

	WithdrawRecordCallback(CoinRecordLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(Object data) {
		// This is set before the cast, so withdrawLoaded is true even if data is not a HistoryList
		// and the cast throws.
		loader.withdrawLoaded = true;
		// data must be a HistoryList. An unsuccessful response still replaces the previous records.
		loader.withdrawRecords = (HistoryList) data;
		if (loader.withdrawRecords.success) {
			loader.withdrawOk = true;
			AppLog.logInfo("<金币历史>提现记录拉取成功：" + loader.withdrawRecords.toString());
		} else {
			AppLog.logInfo("<金币历史>提现记录拉取失败：msg = "  + loader.withdrawRecords.message);
		}
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		loader.withdrawLoaded = true;
		AppLog.logInfo("<金币历史>提现记录拉取失败：code = " + statusCode + " msg = " + errorMessage);
	}

}
