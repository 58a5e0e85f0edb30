package com.news.core.account;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.WalletList;
import com.news.core.util.AppLog;

final class WatchRecordCallback implements HttpUtil.ResponseCallback {

	final CoinRecordLoader loader;

	WatchRecordCallback(CoinRecordLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(Object data) {
		// Loaded is set before the cast. It is true even if data is not a WalletList and the cast
		// throws.
		loader.watchLoaded = true;
		loader.watchRecords = (WalletList) data;
		if (loader.watchRecords.success) {
			loader.watchOk = true;
			AppLog.logInfo("<金币历史>看看赚收入记录拉取成功：" + loader.watchRecords.toString());
		} else {
			AppLog.logInfo("<金币历史>看看赚收入记录拉取失败：msg = "  + loader.watchRecords.message);
		}
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		// watchRecords is left as it was, so the next load asks for the same page again.
		loader.watchLoaded = true;
		AppLog.logInfo("<金币历史>看看赚收入记录拉取失败：code = " + statusCode + " msg = " + errorMessage);
	}

}
