/*
 * Keeps per-column reading counters in a map keyed by column id. ResponseReadNum fills it with one
 * ReadNum per column.
 */
package com.news.core.network.beansnew;

import com.news.core.framwork.http.Bean;

import java.util.HashMap;

public class BeanReadNum extends Bean {

	public HashMap<Integer, ReadNum> readNums;

	public BeanReadNum(String json) {
		super(json);
	}

	public static class ReadNum {
		public int columnId;//栏目标识(名称见MIUConstants) 
		public int residueNum;//当前栏目剩余可阅读篇数 
		public int readNum;//当前栏目已阅读篇数 
		public int circleNum;//当前栏目轮数
	}
}
