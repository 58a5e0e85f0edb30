package com.news.core.network.beansnew;

import com.news.core.framwork.http.Bean;

public class BeanGoldWhole extends Bean {

	public long gold;// 币
	public long goldToday;// 今日获币
	public long goldTotal;// 历史所获友币
	public String money;// 余额
	/**
	 * ResponseGoldWhole sets this to 1 when result has no signStatus key.
	 */
	public int signStatus;// 签到状态 0不能签到，1签到
	public String signDesc;//签到按钮显示文字
	
	public String changeMoney;//支持中文
	public long changeGold;
	
	public BeanGoldWhole(String json) {
		super(json);
	}
}
