package com.news.core.ui;

import com.news.core.AppEntry;
import com.news.core.account.CoinRecordLoader;
import com.news.core.util.TaskRunner;

/**
 * Load-more poller for change withdrawals. It schedules a fresh instance every 2 seconds until
 * withdrawZeroLoaded is set, with no attempt limit.
 */
final class ZeroRetryTask extends TaskRunner.ParamTask {
    final WithdrawalHistoryPage historyPage;

    ZeroRetryTask(WithdrawalHistoryPage historyPage){
        this.historyPage=historyPage;
    }

    @Override
    public void doWork(Object... params) {
        CoinRecordLoader manager = AppEntry.getGoldHistoryManager();
        if (manager.withdrawZeroOk) {
            historyPage.historyList.setLoading(3);
            historyPage.historyAdapter.setRecords(manager.withdrawZeroRecords.items);
            historyPage.historyAdapter.notifyDataSetChanged();
            return;
        }
        if (!manager.withdrawZeroLoaded) {
            TaskRunner.runOnMainThreadDelayed(new ZeroRetryTask(historyPage), 2000);
            return;
        }
        historyPage.historyList.setLoading(4);
    }
}
