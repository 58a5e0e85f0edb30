package com.news.core.broad;

import android.content.Intent;

/** 接收内核广播 */
public interface BroadReceiver {

	/** 处理广播，已处理返回true */
	boolean onReceive(Intent intent);
}
