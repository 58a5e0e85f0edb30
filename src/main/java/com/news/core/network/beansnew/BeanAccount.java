/*
 * Holds a user's account, gold, level and invite figures as public fields on top of the Bean base
 * class, which receives the raw JSON in the constructor. toString rebuilds a JSON object holding
 * code, msg and a result object made from part of these fields.
 */
package com.news.core.network.beansnew;

import android.text.TextUtils;

import com.news.core.framwork.http.Bean;

import org.json.JSONObject;

public class BeanAccount extends Bean {

	public long mid;// 用户ID
	public String username;// 用户名
	public String headImg;// 头像
	public String phone;// 手机号
	public String wechat;// 微信号
	public long goldToday;// 今日获得金币
	public long gold;// 金币
	public long goldTotal; // 当前共获取的金币
	public long master;// 师傅的mid
	public String incode;// 邀请码
	public String loginCode;// 登录码

	public int tips;// 0不显示，1显示 今日试玩
	public int signStatus;//1为×，0未点
	public String signDesc;
	
	public String readLv;
	public String readDes;//阅读等级
	public String vipLv;
	public String vipDes;
	
	public String money;
	
	public int apprentices;//玩客数量
	public long goldApprentices;// 从徒弟身上获得金币（日）
	
	public String changeMoney;
	public long changeGold;
	
	public BeanAccount(String json) {
		super(json);
	}
	
	@Override
	public String toString() {
		// Serializes only when the base string is non-empty. If it is empty, or if building
		// throws, the base Bean's own toString result is returned instead.
		if (!TextUtils.isEmpty(super.toString())) {
			try {
				JSONObject jObj = new JSONObject();
				jObj.put("code", code);
				jObj.put("msg", msg);
				
				// Only identity, gold, master, invite and login fields go into result. tips, sign,
				// level, money and apprentice fields are left out, so the output does not copy
				// every field.
				JSONObject jResult = new JSONObject();
				jResult.put("mid", mid);
				jResult.put("username", username);
				jResult.put("phone", phone);
				jResult.put("wechat", wechat);
				jResult.put("goldToday", goldToday);
				jResult.put("gold", gold);
				jResult.put("goldTotal", goldTotal);
				jResult.put("master", master);
				jResult.put("incode", incode);
				jResult.put("headImg", headImg);
				jResult.put("loginCode", loginCode);
				jObj.put("result", jResult);
				return jObj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.toString();
	}
}
