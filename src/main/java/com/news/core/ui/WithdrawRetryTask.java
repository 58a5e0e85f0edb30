/*
 * Load-more poller for gold withdrawals. It reads the gold history manager's flags and, until
 * withdrawLoaded is set, schedules a fresh copy of itself on the main thread every 2 seconds, with
 * no attempt limit. On success it fills the page's adapter; on a finished failure it calls
 * setLoading(4).
 */
package com.news.core.ui;

import com.news.core.AppEntry;
import com.news.core.account.CoinRecordLoader;
import com.news.core.util.TaskRunner;

final class WithdrawRetryTask extends TaskRunner.ParamTask {
    final WithdrawalHistoryPage historyPage;

    WithdrawRetryTask(WithdrawalHistoryPage historyPage){
        this.historyPage=historyPage;
    }

    @Override
    public void doWork(Object... params) {
        CoinRecordLoader manager = AppEntry.getGoldHistoryManager();
        if (manager.withdrawOk) {
            historyPage.historyList.setLoading(3);
            historyPage.historyAdapter.setRecords(manager.withdrawRecords.items);
            historyPage.historyAdapter.notifyDataSetChanged();
            return;
        }
        if (!manager.withdrawLoaded) {
            TaskRunner.runOnMainThreadDelayed(new WithdrawRetryTask(historyPage), 2000);
            return;
        }
        historyPage.historyList.setLoading(4);
    }
}
