/*
 * Stand-in for the outside SDK: Juhe ad aggregation SDK, com.news.juhe.IJuheCallback.
 * The callback a Juhe reward video reports to.
 */
package com.news.juhe;

public interface IJuheCallback {
    void showAd();

    void clickAd();

    void closeAd();

    void playVideoEnd();

    void playVideoError(String error);

    void downloading();

    void downloadError(String error);

    void downloadFinished();

    void installed();

    void startRequest();

    void requestSuccess();

    void requestFailed(String error);

    void deepLinkSuccess();

    void deepLinkFailed();
}
