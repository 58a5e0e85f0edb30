package com.news.core.network.beansnew;

import com.news.core.framwork.http.Bean;

import java.util.ArrayList;

public class BeanAdSwitch extends Bean {

	public int dayMax;//每天总广告数量条数
	public int pvMax;//文章页，前几条不展示广告
	public int adPvMax;//文章页，前几条文章不展示广告
	public ArrayList<AdConfig> list;
	
	public BeanAdSwitch(String json) {
		super(json);
	}

	/**
	 * One entry per item of adConfigs. A key missing from the reply leaves its field at 0, so a
	 * missing status reads as off.
	 */
	public static class AdConfig {
		public int adType;//广告类型 9-头条信息流 5-广点通 8-头条
		public int adSite;//广告位置 1-阅读页信息流 2-首页tab1信息流 3-视频tab5 信息流 4-阅读tab2信息流 5-文章详情

		public String adId;//广告ID
		public String scale;//宽高比
		public int showSpace ;//展示间隔
		
		public int status;//起停开关 0-关 1-开
		/**
		 * Seconds since the start of the day, so 08:00 is 28800.
		 */
		public int startTime;//开始时间 一天开始秒数
		public int endTime;//结束时间 一天结束秒数
		public int showNum;//each num 一次展示条数
		public int origin;//阅读页专用 插入来源 1为置顶插入，0为正常插入
	}
	
}
