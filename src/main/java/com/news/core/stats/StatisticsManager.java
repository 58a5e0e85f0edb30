/*
 * Reports ad and page events to the server and logs the outcome: each public method hands a path
 * from AppConfig and its own arguments to one NewsApi call, along with a callback that only logs.
 * Nothing is returned, retried or stored, and the instance keeps no state, so the methods can be
 * called in any order. The stats callbacks cast the result to RewardRecord and the error upload to
 * NoticeInfo, and each reads its success flag. Transport failures arrive in onFailure with a code
 * and message, and they are only logged.
 */
package com.news.core.stats;

import com.news.core.AppConfig;
import com.news.core.api.NewsApi;
import com.news.core.model2.ChannelInfo;
import com.news.core.model2.ChannelType;
import com.news.core.model.AdInfo;
import com.news.core.model.NoticeInfo;
import com.news.core.model.RewardRecord;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.util.AppLog;

public final class StatisticsManager {
    /**
     * Sends one ad event to adStatsPath through operateAd; message is final so the anonymous
     * callback can use it in both log lines.
     */
    public final void reportStat(AdInfo.AdItem adItem, final String message) {
        NewsApi.operateAd(AppConfig.adStatsPath, adItem, message, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                RewardRecord rewardRecord = (RewardRecord) result;
                if (rewardRecord.success) {
                    AppLog.logInfo("<统计>统计成功：" + message);
                } else {
                    AppLog.logError("" + message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " msg = " + failureMsg);
            }
        });
    }

    /**
     * Reports a bare tag through reportStatWithKeys with empty column and article ids, so it
     * shares that method's path and logging.
     */
    public final void reportTag(String tag) {
        reportStatWithKeys("", "", tag);
    }

    /**
     * Posts to statsCountPath through loadNodeStats, with the caller's column and article ids and
     * the message as the event.
     */
    public final void reportStatWithKeys(String columnId, String articleId, final String message) {
        NewsApi.loadNodeStats(AppConfig.statsCountPath, columnId, articleId, message, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                RewardRecord rewardRecord = (RewardRecord) result;
                if (rewardRecord.success) {
                    AppLog.logInfo("<统计>统计成功：" + message);
                } else {
                    AppLog.logError("" + message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " msg = " + failureMsg);
            }
        });
    }

    /**
     * Uses the same path as reportStatWithKeys, but NewsApi.getNodeStats takes the keys from a
     * ChannelInfo instead of plain ids.
     */
    public final void reportStatBean(ChannelInfo channelInfo, final String message) {
        NewsApi.getNodeStats(AppConfig.statsCountPath, channelInfo, message, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                RewardRecord rewardRecord = (RewardRecord) result;
                if (rewardRecord.success) {
                    AppLog.logInfo("<统计>统计成功：" + message);
                } else {
                    AppLog.logError("" + message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " msg = " + failureMsg);
            }
        });
    }

    /**
     * Uses the same path again, with NewsApi.getLook building the keys from a ChannelType.
     */
    public final void reportStatDetail(ChannelType channelType, final String message) {
        NewsApi.getLook(AppConfig.statsCountPath, channelType, message, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                RewardRecord rewardRecord = (RewardRecord) result;
                if (rewardRecord.success) {
                    AppLog.logInfo("<统计>统计成功：" + message);
                } else {
                    AppLog.logError("" + message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("" + failureCode + " msg = " + failureMsg);
            }
        });
    }

    /**
     * Uploads an ad failure to adErrorPath along with res and backUrl; unlike the stats methods,
     * the reply is a NoticeInfo, so a rejected upload logs the server's message.
     */
    public final void uploadErrorLog(AdInfo.AdItem adItem, String res, String backUrl) {
        NewsApi.adResult(AppConfig.adErrorPath, adItem, res, backUrl, new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(Object result) {
                NoticeInfo noticeInfo = (NoticeInfo) result;
                if (noticeInfo.success) {
                    AppLog.logInfo("<错误日志>上传成功");
                } else {
                    AppLog.logError("<错误日志>上传失败：" + noticeInfo.message);
                }
            }

            @Override
            public final void onFailure(int failureCode, String failureMsg) {
                AppLog.logError("<错误日志>上传失败:code = " + failureCode + " msg = " + failureMsg);
            }
        });
    }
}
