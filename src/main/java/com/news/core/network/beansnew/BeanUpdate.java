/*
 * Carries version and update details as public fields: text, several links, a log flag and an
 * integer update mode.
 */
package com.news.core.network.beansnew;

import com.news.core.framwork.http.Bean;

// 更新信息
public class BeanUpdate extends Bean {

	public String version;
	public String updateContent;
	public String updateUrl;
	public String downloadUrl;
	public String lookUrl;//应用市场链接
	public boolean openLog;
	public int updateMode;

	public BeanUpdate(String json) {
		super(json);
	}
}
