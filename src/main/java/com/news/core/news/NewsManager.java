/*
 * Holds the fetched news list and a per-column map of reading progress, and exchanges both with
 * the server. fetchNews runs in the background and reports only through the fetchDone and
 * fetchSuccess flags, so callers poll them. reportReadCount clears reportIdle while its request is
 * pending, then copies the server's counters into the progress map, may show a reward dialog and
 * broadcasts a refresh. The getters read that map and fall back to fixed defaults until
 * readStateReady is set and the column has an entry.
 */
package com.news.core.news;

import android.content.Context;
import android.content.Intent;

import com.news.core.AppEntry;
import com.news.core.api.FetchNewsTask;
import com.news.core.api.NewsApi;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.model.AdList;
import com.news.core.model.MapInfo;
import com.news.core.model.ReadTask;
import com.news.core.ui.dialog.GoldResultDialog;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

import java.util.List;

public final class NewsManager {
    public Context context;

    public AdList newsData;
    /**
     * Filled outside this class and read here only once readStateReady is true.
     */
    public MapInfo readStateData;

    public boolean fetchDone;
    public boolean fetchSuccess;

    public boolean reportIdle = true;

    public boolean readStateReady;

    public NewsManager() {
    }

    /**
     * Both flags are reset before the task starts, so a caller waiting on fetchDone sees the
     * result of this fetch and not an earlier one.
     */
    public final synchronized void fetchNews() {

        fetchDone = false;
        fetchSuccess = false;

        TaskRunner.execute(new FetchNewsTask(new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(Object result) {

                fetchDone = true;
                AdList successResult = (AdList) result;

                if (successResult.success) {
                    fetchSuccess = true;
                    // newsData is replaced only on success, so a failed fetch keeps the previous
                    // list.
                    newsData = successResult;
                    AppLog.logError("<拉取新闻>拉取成功：" + newsData.toString());
                } else {
                    AppLog.logInfo("<拉取新闻>拉取失败: " + successResult.message);
                }

            }

            @Override
            public void onFailure(int statusCode, String message) {

                fetchDone = true;
                AppLog.logError("<拉取新闻>拉取失败：" + statusCode + "," + message);
            }

        }));
    }

    public final void reportReadCount(int curType) {

        // Cleared before the request and set back in both callbacks, so callers can tell when a
        // report is still in flight.
        reportIdle = false;

        NewsApi.getColumnCount(curType, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {

                ReadTask successResult = (ReadTask) result;

                if (successResult.success) {
                    AppLog.logInfo("<拉取新闻>上报阅读次数成功");
                    // success
                    if (successResult.gold > 0) {
                        AppLog.logInfo("<拉取新闻>服务器下发金币");

                        // The reward dialog uses the current top activity's context, not this
                        // manager's context field.
                        GoldResultDialog goldResultDialog = new GoldResultDialog(AppEntry.getBroadCoreManager().getTopActivity().getContext());
                        goldResultDialog.showResult("阅读奖励", String.valueOf(successResult.gold));
                    }


                    // Server fields are stored under the map item's generic field names, and the
                    // getters below read them back through the same mapping. For example,
                    // residueNum goes into item.id and getRoundsLeft returns item.id.
                    int type = successResult.columnId;
                    int id = successResult.residueNum;
                    int count = successResult.readNum;
                    int value = successResult.circleNum;
                    int level = successResult.secondSpeed;

                    int time = successResult.circleSpeed;

                    if (readStateReady) {

                        MapInfo.MapItem item = readStateData.items.get(type);
                        if (item == null) {
                            AppLog.logError("<拉取新闻>未发现id为 " + type + " 的阅读次数，不更新阅读map");
                        } else {

                            // Mapping: id = residueNum, type = readNum, count = circleNum, value =
                            // secondSpeed, level = circleSpeed. Changing one side means changing
                            // the matching getter too.
                            item.id = id;
                            item.type = count;
                            item.count = value;
                            item.value = level;
                            item.level = time;

                            // The item was changed in place, so this put stores the same object
                            // again under the column id.
                            readStateData.items.put(type, item);

                            AppLog.logInfo("<拉取新闻>修改阅读次数成功="
                                    + count + " / " + value + " 剩余轮数 = " + id
                                    + " 每秒的刻度：" + level

                                    + " 每滑动一次时间= " + time
                                    + "，发送广播刷新");

                            // Tells registered receivers to redraw the reading counters from the
                            // updated map.
                            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.read.num.refresh.rightnow"));
                        }

                    } else {
                        AppLog.logError("<拉取新闻>未拉取成功阅读次数，不更新阅读map");
                    }

                } else {
                    // fail
                    AppLog.logInfo("<拉取新闻>上报阅读次数失败: " + successResult.message);
                }

                // Set only after the map update and the broadcast, so reportIdle stays false until
                // the response is fully handled.
                reportIdle = true;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                reportIdle = true;
                AppLog.logError("<拉取新闻>上报阅读次数失败：" + statusCode + "," + message);
            }
        });
    }

    /**
     * Returns the index of the first news entry with type 2. With no data, a failed fetch or no
     * such entry, it returns 1.
     */
    public final int getDefaultTabIndex() {
        if (newsData != null && newsData.success) {

            // find default tab
            List<AdList.NewsItem> newsItemList = newsData.news;
            for (int i = 0; i < newsItemList.size(); i++) {
                AdList.NewsItem item = newsItemList.get(i);
                if (item.type == 2) {
                    return i;
                }
            }
        }
        return 1;
    }

    // 获取总阅读次数
    public final int getTotalReadCount(int type) {
        // Returns circleNum, stored in item.count. Returns 0 when the map is not ready or has no
        // entry for the column.
        if (readStateReady) {
            MapInfo.MapItem item = readStateData.items.get(type);
            if (item != null) {
                return item.count;
            }
        }
        return 0;
    }

    // 获取剩余轮数
    public final int getRoundsLeft(int type) {
        // Returns -1 when no value is known, which keeps it distinct from a real count of 0 rounds
        // left.
        if (readStateReady) {
            MapInfo.MapItem item = readStateData.items.get(type);
            if (item != null) {
                return item.id;
            }
        }
        return -1;
    }

    // 当前轮阅读次数
    public final int getReadCount(int type) {
        if (readStateReady) {
            MapInfo.MapItem item = readStateData.items.get(type);
            if (item != null) {
                return item.type;
            }
        }
        return 0;
    }

    // 每秒的刻度
    public final int getSpeed(int type) {
        if (readStateReady) {
            MapInfo.MapItem item = readStateData.items.get(type);
            if (item != null) {
                return item.value;
            }
        }
        // Fixed fallback used when no server value is known; getSlideInterval below falls back to
        // 5 in the same way.
        return 3;
    }

    // 每滑动一次的时间
    public final int getSlideInterval(int type) {
        if (readStateReady) {
            MapInfo.MapItem item = readStateData.items.get(type);
            if (item != null) {
                return item.level;
            }
        }
        return 5;
    }

}
