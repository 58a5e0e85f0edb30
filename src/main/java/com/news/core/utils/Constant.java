/*
 * Holds shared constants: network error codes, ad types and ad positions, page entry animation
 * codes, share and login type codes, and string action names for refresh, user account, sign-in,
 * read-lock, foreground and background, and task events. The integer groups reuse the same small
 * numbers, so a value only has meaning when compared against constants from its own group.
 */
package com.news.core.utils;

/**
 * Only static final fields, so the class is read and never instantiated for state.
 */
public class Constant {
	/** 超时 */
	public static final int NET_CODE_TIMEOUT = 1;
	/** 网络 */
	public static final int NET_CODE_NET = 2;
	/** 未知 */
	public static final int NET_CODE_UNKONW = 0;

	/** 开屏广告 */
	public static final int AD_SPLASH = 1;
	/** 横幅广告 */
	public static final int AD_BANNER = 2;
	/** 全屏广告 */
	public static final int AD_SCREEN = 3;

	/** 无动画 */
	public static final int enterNoAnima = 0;
	/** 向右推入动画 */
	public static final int enterRight = 1;
	/** 向左推入动画 */
	public static final int enterLeft = 2;
	/** feide推入动画 */
	public static final int enterfide = 3;

	/** 重新查询查询 */
	public static final String action_serch_refresh = "com.serch.refresh.rightnow";
	/** 重新查询查询 */
	public static final String action_serch_special_refresh = "com.serch.special.refresh.rightnow";
	/** 查询失败刷新 */
	public static final String action_serch_fail_refresh = "com.serch.fail.refresh.rightnow";
	/** 签到刷新 */
	public static final String action_sign_refresh = "com.refresh.sign.refresh.rightnow";
	/** 退出app */
	public static final String action_exit_app = "com.refresh.user.exit.rightnow";
	/** 用户登录回调 */
	public static final String action_login = "com.refresh.user.login.rightnow";
	/** 用户绑定 */
	public static final String action_bind = "com.refresh.user.bind.rightnow";
	/** 用户退出登录 */
	public static final String action_user_logout = "com.refresh.user.logout.rightnow";
	/** 用户修改密码通知 */
	public static final String action_modify_pwd = "com.refresh.user.modify.pwd.rightnow";
	/** 用户签到 */
	public static final String action_sign = "com.refresh.sign.rightnow";
	/** 签到成功刷新 */
	public static final String action_sign_sucess_refresh = "com.refresh.sign.sucess.refresh.rightnow";

	/** 轻唤醒 */
	public static final String action_awaken = "com.refresh.awaken.rightnow";
	/** 徒弟刷新 */
	public static final String action_apprentice = "com.refresh.user.apprentice.rightnow";
	/** 榜单唤醒 */
	public static final String action_rank_awaken = "com.refresh.rank.awaken.rightnow";
	/** 师傅唤醒 */
	public static final String action_master_awaken = "com.refresh.master.awaken.rightnow";
	/** 阅读加锁 */
	public static final String action_readLock = "com.read.lock.rightnow";
	/** 上诉加锁 */
	public static final String action_readAppealLock = "com.read.appeal.lock.rightnow";
	/** 上诉解锁 */
	public static final String action_readAppealUnLock = "com.read.appeal.unlock.rightnow";
	/** 阅读次数更新 */
	public static final String action_read_num_refresh = "com.read.num.refresh.rightnow";
	/** 查看金额刷新 */
	public static final String action_look_money_refresh = "com.look.money.refresh.rightnow";
	/** 详情内部可回退刷新 */
	public static final String action_detail_actiivty = "com.detail.activity.rightnow";
	/** 记录进入前台的广播 */
	public static final String action_goback_front = "com.goback.front.rightnow";
	/** 记录进入后台的广播 */
	public static final String action_go_background = "com.go.background.rightnow";
	/** 等级刷新 */
	public static final String action_refresh_lv = "com.refresh.lv.rightnow";
	/** 金币刷新 */
	public static final String action_refresh_gold = "com.refresh.gold.rightnow";
	/** 冷却银行 */
	public static final String action_coolingBanks = "com.refresh.coolingBanks.rightnow";

	/** 榜单刷新 */
	public static final String action_ranking = "com.refresh.ranking.rightnow";
	/** 刷取完成 */
	public static final String action_taskFinish = "com.refresh.taskFinish.rightnow";
	/** 刷取提取 */
	public static final String action_taskPull = "com.refresh.taskPull.rightnow";
	/** 刷取到达 */
	public static final String action_taskReach = "com.refresh.taskReach.rightnow";
	/** 师徒更新 */
	public static final String action_masterSlave = "com.refresh.masterSlave.rightnow";

	/**
	 * Share content codes are not in declaration order: web is 1, text is 2 and picture is 3.
	 */
	public static final int share_type_web = 1;
	public static final int share_type_pic = 3;
	public static final int share_type_txt = 2;
	/**
	 * Login method codes run from 1 to 3, and the same values also appear in the share and ad
	 * groups, so they must not be compared across groups.
	 */
	public static final int login_phone = 1;
	public static final int login_wx = 2;
	public static final int login_guest = 3;
	/**
	 * These verification purpose codes are Strings rather than ints, so they must be compared with
	 * equals.
	 */
	public static final String type_register = "1";
	public static final String type_bindphone = "2";
	public static final String type_modifypasss = "3";
	/**
	 * Separates a WeChat login from a WeChat binding with the values 1 and 2.
	 */
	public static final int wx_login = 1;
	public static final int wx_binding = 2;

	/**
	 * share_wx is 2 and share_firend is 1, the reverse of their declaration order here.
	 */
	public static final int share_wx = 2;// 微信
	public static final int share_firend = 1;// 朋友圈

	/** 开屏广告位置 **/
	public static final int AD_POSITION_SPLASH = 1;
	/** 新闻广告位置 **/
	public static final int AD_POSITION_NEWS = 2;
	/** 前台广告位置 **/
	public static final int AD_POSITION_FOREGROUND = 3;
	/** 我的广告位置 **/
	public static final int AD_POSITION_MINE = 4;
	/** 兑换中心广告位置 **/
	public static final int AD_POSITION_CASH = 5;
	/** 后台广告位置 **/
	public static final int AD_POSITION_BACKGROUND = 6;
	/** 兑换中心小图广告位置 **/
	public static final int AD_POSITION_CASH_SMALL = 7;

}
