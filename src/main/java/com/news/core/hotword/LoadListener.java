/*
 * Callbacks passed with a config to LoaderDispatcher.dispatch, covering the start, parsed-result,
 * success, error and failure events.
 */
package com.news.core.hotword;

import com.news.core.hotsearch.net.KeywordResult;

public interface LoadListener {

    void onStart();

    void onResult(KeywordResult data);

    void onSuccess(String url);

    void onError(String title);

    void onFailure(String status, String msg);

}
