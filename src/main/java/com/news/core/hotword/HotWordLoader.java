/*
 * Fetches keywords when the loader type is 2. requestKeywords sends an AppKeywordRequest built
 * from the inherited config to config.url. On success it parses the reply with
 * WrappedKeywordParser, stores the result in the inherited data field and passes it to notifyData
 * before redrawing.
 */
package com.news.core.hotword;

import com.news.core.http.HttpUtil;
import com.news.core.hotsearch.net.AppKeywordRequest;
import com.news.core.hotsearch.net.WrappedKeywordParser;
import com.news.core.hotsearch.ui.HotSearchPresenter;
import com.news.core.support.NewsLog;

public final class HotWordLoader extends HotSearchPresenter {
    @Override
    public final void requestKeywords(final boolean force) {
        HttpUtil.request(config.url, new AppKeywordRequest(config), new HttpUtil.Callback() {
            @Override
            public void onSuccess(String content) {
                data = new WrappedKeywordParser().parse(content);
                NewsLog.logInfo("请求到牛牛热词:" + content);
                notifyData(data);
                // A forced request calls updateKeywordViews, otherwise refreshKeywords runs. On
                // error, notifyResult gets the same force flag together with the reason.
                if (force) {
                    updateKeywordViews();
                } else {
                    refreshKeywords();
                }
            }

            @Override
            public void onError(String reason) {
                notifyResult(force, reason);
            }
        });
    }
}
