/*
 * Starts fetches for six kinds of coin and withdrawal records and keeps each kind's outcome in
 * public fields that callers read. loadRecord picks the kind by its description string, resets
 * that kind's flags, and passes a task with a matching callback to TaskRunner. That callback then
 * fills in the kind's flags and records.
 */
package com.news.core.account;

import android.content.Context;

import com.news.core.api.ApprenticeCoinDetailTask;
import com.news.core.api.UserCoinDetailTask;
import com.news.core.api.WatchEarnCoinDetailTask;
import com.news.core.api.WithdrawRecordLoader;
import com.news.core.api.WithdrawRecordTask;
import com.news.core.api.ZeroCoinDetailTask;
import com.news.core.model.HistoryList;
import com.news.core.model.WalletList;
import com.news.core.util.TaskRunner;

/** 收入、提现等记录的拉取 */
public final class CoinRecordLoader {

	private Context context;

	/**
	 * A loaded flag turns true when its request ends, by success or by failure, and turns false
	 * again when loadRecord restarts that kind.
	 */
	public boolean allLoaded = false;
	public boolean watchLoaded = false;
	public boolean zeroLoaded = false;
	public boolean inviteLoaded = false;
	public boolean withdrawLoaded = false;
	public boolean withdrawZeroLoaded = false;

	/**
	 * An ok flag turns true only when a response arrives whose success field is true.
	 */
	public boolean allOk = false;
	public boolean watchOk = false;
	public boolean zeroOk = false;
	public boolean inviteOk = false;
	public boolean withdrawOk = false;
	public boolean withdrawZeroOk = false;
	/**
	 * The four WalletList fields also set the page of that kind's next request.
	 */
	public WalletList allRecords = null;
	public HistoryList withdrawRecords = null;
	public WalletList inviteRecords = null;
	public WalletList watchRecords = null;
	public WalletList zeroRecords = null;
	public HistoryList withdrawZeroRecords = null;

	/**
	 * Flags keep their values here; clearing the records makes the next paged request of each kind
	 * ask for page 1.
	 */
	public final void attach(Context context) {
		this.context = context;

		// 丢弃旧记录
		withdrawRecords = null;
		inviteRecords = null;
		allRecords = null;
		zeroRecords = null;
		watchRecords = null;
		withdrawZeroRecords = null;
	}

	/** 拉取记录 */
	public final synchronized void loadRecord(String recordDesc) {
		// A description that matches none of the six strings starts nothing and changes no flag.
		if ("提现记录（金币）".equals(recordDesc)) {
			withdrawLoaded = false;
			withdrawOk = false;
			WithdrawRecordCallback callback = new WithdrawRecordCallback(this);
			TaskRunner.execute(new WithdrawRecordLoader(callback));
		} else if ("邀请记录".equals(recordDesc)) {
			inviteLoaded = false;
			inviteOk = false;
			// The page is the stored list's count, or 1 if no list is stored: an earlier invite
			// list with count 3 makes this request send 3.
			int page = inviteRecords != null ? inviteRecords.count : 1;
			InviteRecordCallback callback = new InviteRecordCallback(this);
			TaskRunner.execute(new ApprenticeCoinDetailTask(callback, page));
		} else if ("全部记录".equals(recordDesc)) {
			allLoaded = false;
			allOk = false;
			int page = allRecords != null ? allRecords.count : 1;
			AllRecordCallback callback = new AllRecordCallback(this);
			TaskRunner.execute(new UserCoinDetailTask(callback, page));
		} else if ("零钱记录".equals(recordDesc)) {
			zeroLoaded = false;
			zeroOk = false;
			int page = zeroRecords != null ? zeroRecords.count : 1;
			ZeroRecordCallback callback = new ZeroRecordCallback(this);
			TaskRunner.execute(new ZeroCoinDetailTask(callback, page));
		} else if ("看看赚记录".equals(recordDesc)) {
			watchLoaded = false;
			watchOk = false;
			int page = watchRecords != null ? watchRecords.count : 1;
			WatchRecordCallback callback = new WatchRecordCallback(this);
			TaskRunner.execute(new WatchEarnCoinDetailTask(callback, page));
		} else if ("提现记录（零钱）".equals(recordDesc)) {
			withdrawZeroLoaded = false;
			withdrawZeroOk = false;
			WithdrawZeroRecordCallback callback = new WithdrawZeroRecordCallback(
					this);
			// Both withdrawal kinds send no page, whatever records are stored.
			TaskRunner.execute(new WithdrawRecordTask(callback));
		}
	}
}
