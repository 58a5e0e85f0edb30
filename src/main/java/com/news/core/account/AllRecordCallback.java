package com.news.core.account;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.WalletList;
import com.news.core.util.AppLog;

final class AllRecordCallback implements HttpUtil.ResponseCallback {

	final CoinRecordLoader loader;

	AllRecordCallback(CoinRecordLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onSuccess(Object data) {
		loader.allLoaded = true;
		// data must be a WalletList. Loaded is set first, so it is true even if the cast throws.
		loader.allRecords = (WalletList) data;
		if (loader.allRecords.success) {
			loader.allOk = true;
			AppLog.logInfo("<金币历史>全部收入记录拉取成功：" + loader.allRecords.toString());
		} else {
			AppLog.logInfo("<金币历史>全部收入记录拉取失败：msg = "  + loader.allRecords.message);
		}
	}

	@Override
	public void onFailure(int statusCode, String errorMessage) {
		// allRecords keeps the previous response, so a retry sends the same page number.
		loader.allLoaded = true;
		AppLog.logInfo("<金币历史>全部收入记录拉取失败：code = " + statusCode + " msg = " + errorMessage);
	}

}
