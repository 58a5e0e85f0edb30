package com.news.core.network.beansnew;

import com.news.core.framwork.http.Bean;

public class BeanTaskStatus extends Bean {

	public long taskId;// 任务类型id
	/**
	 * Both status and readStatus use 2 for already claimed.
	 */
	public int status;// 0还没读，1可领取,2已领取
	public int readStatus; //阅读奖励领取状态 （0不显示，1可领取，2已领取）
	public long gold;// 阅读获得金币

	public String readLevel;// 阅读点金等级
	public long readGold;// 当前页持有黄金
	public String bankDes;// 等级文案
	public boolean bankFinish;//是否到顶级

	public long readGainGold;// 下级可获得金币
	public String nextGainDes;// 下级等级

	/**
	 * Plain booleans that stay false until a parser sets them.
	 */
	public boolean hide;// 隐藏
	public boolean levelUp;// 升级

	public int newsReadStatus;   //新成长哪吒
	
	public int videoReadStatus;//视频领取状态
	
	public String levelDes;

	public BeanTaskStatus(String json) {
		super(json);
	}
}
