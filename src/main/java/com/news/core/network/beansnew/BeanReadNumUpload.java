/*
 * Holds one column's read, remaining and round counters, like BeanReadNum.ReadNum, plus a gold
 * amount and a des text.
 */
package com.news.core.network.beansnew;

import com.news.core.framwork.http.Bean;

public class BeanReadNumUpload extends Bean {

	public int columnId;
	public int readNum;
	public int residueNum;
	public int circleNum;
	
	public int gold;
	public String des;
	
	public BeanReadNumUpload(String json) {
		super(json);
	}
}
