/*
 * Holds the app's global settings as mutable static fields: a debug check, endpoint paths, full
 * page addresses, the channel code, the server base address, a pending deep-link id and local APK
 * file locations. Nothing here is final, so other code overwrites values at runtime.
 * AppEntry.start replaces channelCode and serverBaseUrl, and AppEntry.deeplink writes and clears
 * deeplinkId. Fields ending in Path hold strings that begin with a slash, while the Url fields
 * hold complete addresses. The two APK save paths are built by static initializers, which run once
 * when the class is first initialized.
 */
package com.news.core;

import android.os.Environment;

import com.dbs.Logger;

/**
 * The class is final so it cannot be subclassed, and all of its state lives in static fields
 * shared by the whole process.
 */
public final class AppConfig
{
	/**
	 * 判断应用是否处于调试模式
	 */
	public static boolean isDebugMode()
	{
		// Reads Logger.DEBUG on each call instead of keeping a copy, so the result follows
		// whatever that flag holds at the time.
		return Logger.DEBUG;
	}

	/**
	 * A separate switch from isDebugMode: it starts false and is not tied to Logger.DEBUG.
	 */
	public static boolean debugFlag = false;

	/**
	 * Stored as a complete address rather than a slash-prefixed path like the Path fields.
	 */
	public static String wfInfoUrl = "http://api.example/ps/getWf/info";

	/**
	 * 跳转路由
	 */
	public static String statsJumpUrl = "http://api.example/ps/stats/jump";

	/**
	 * 活动信息接口
	 */
	public static String activityInfoPath = "/activity/activityInfo";


	/**
	 * 是否有小红点提醒
	 */
	public  static String memberTipsPath = "/app/member/tips";


    /**
     * 加载用户状态接口
     */
    public static String cashUserStatusPath="/app/cash/userStatus";


    /**
     * 用户状态接口
     */
    public static String memberUserStatusPath="/app/member/userStatus";

    /**
     * 提现申诉
     */
    public static String cashAppealPath="/app/cash/appeal";

    /**
     * 查询银行是否在冷却期接口
     */
    public static String coolingBanksConfigPath="/app/Banks/coolingBanksConfig";

    /**
     * 图片配置接口
     */
    public static String imgConfigPath="/app/img/config";

    /**
     * 会员统计接口
     */
    public static String memberStatsPath = "/app/stats/member";

    /**
     * 在线时长统计
     */
    public static String statsCountPath = "/app/stats/count";

//    搜索配置接口
    public static String searchConfigPath="/app/search/config";

//    搜索入口在线时长统计
    public static String searchCountPath="/app/search/count";

//    广告统计接口
    public static String adStatsPath="/app/ad/stats";

//    广告错误上报接口
    public static String adErrorPath="/app/ad/error";

    /**
     * This field and the undocumented Path fields below follow the same rule as the documented
     * ones: each is a slash-prefixed relative path, and because none is final, any caller may
     * reassign it.
     */
    public static String lookCountPath="/app/look/count";

    public static String columnMemberNumPath="/app/column/memberNum";

    public static String columnCountPath="/app/column/count";

    public static String lookLimitPath="/app/look/limit";

    public static String highCompletePath="/app/high/complete";

    /**
     * adQueryAdvertPath, adCompletePath and adLimitPath sit under the same /app/ad prefix as
     * adStatsPath, adErrorPath and adShowNumPath, so renaming that prefix means editing each field
     * separately.
     */
    public static String adQueryAdvertPath="/app/ad/queryAdvert";

    public static String adCompletePath="/app/ad/complete";

    public static String adLimitPath="/app/ad/limit";

    /**
     * 渠道号
     */
    public static String channelCode = "zcd";

    /**
     * 服务器地址
     */
    public static String serverBaseUrl = "http://192.168.1.21:8989";

    /**
     * 深度链接传递过来的mid
     */
    public static long deeplinkId = 0;

    /**
     * 分享Url前缀
     */
    public static String shareUrlPrefix = "http://share.example/share?data=";

    /**
     * 帮助中心
     */
    public static String helpUrl = "http://help.example/att002.html";

    /**
     * 协议说明
     */
    public static String agreementUrl = "http://help.example/att003.html";

    /**
     * 获取app升级信息
     */
    public static String upgradePath = "/app/system/upgrade";

    /**
     * 获取应用内初始化参数
     */
    public static String configPath = "/app/system/config";

    /**
     * 获取任务列表
     */
    public static String taskListPath = "/app/task/taskList";

    /**
     * 用户签到
     */
    public static String taskSignPath = "/app/task/sign";

    /**
     * 做任务
     */
    public static String taskDoJobPath = "/app/task/doJob";

    /**
     * 完成任务
     */
    public static String taskCompleteJobPath = "/app/task/completeJob";

    /**
     * 获取冷却银行接口
     */
    public static String coolingBanksStatusPath = "/app/Banks/coolingBanksStatus";

    /**
     * 提交冷却银行接口
     */
    public static String coolingBanksPath = "/app/Banks/coolingBanks";

    /**
     * Shares the /app/task prefix with the other task paths, and each field keeps its own copy of
     * the prefix.
     */
    public static String checkQueryAllTaskPath = "/app/task/checkQueryAllTask";

    /**
     * 回传读数信息
     */
    public static String queryReadStatusPath = "/app/task/queryReadStatus";

    /**
     * 提现规则配置接口
     */
    public static String cashGoldConfigPath = "/app/cash/goldConfig";

    /**
     * 换金规则配置接口
     */
    public static String cashGoldChangeConfigPath = "/app/cash/goldChangeConfig";

    /**
     * 提现记录接口
     */
    public static String cashDrawRecordsPath = "/app/cash/drawRecords";

    /**
     * 换金记录接口
     */
    public static String cashDrawChangeRecordsPath = "/app/cash/drawChangeRecords";

    /**
     * 提现接口
     */
    public static String cashDrawPath = "/app/cash/draw";

    /**
     * 能否走换金接口
     */
    public static String cashVerifyDrawPath = "/app/cash/verifyDraw";

    /**
     * 换金
     */
    public static String cashChangeDrawPath = "/app/cash/changeDraw";

    /**
     * 会员信息接口
     */
    public static String memberInfoPath = "/app/member/info";

    /**
     * 明细接口
     */
    public static String wholeDetailPath = "/app/gold/wholeDetail";

    /**
     * 收徒金币详情接口
     */
    public static String apprenticeContributeDetailPath="/app/gold/apprencticeContributeDetail";

    /**
     * 阅读文章获取金币数量接口
     */
    public static String readDetailPath="/app/gold/readDetail";


    /**
     * 换金详情接口
     */
    public static String changeDetailPath = "/app/gold/changeDetail";


    /**
     * 看视频赚金币接口
     */
    public static String lookDetailPath="/app/gold/lookDetail";

    /**
     * Shares the /app/gold prefix with the detail paths above.
     */
    public static String wholeApprenticePath = "/app/gold/wholeApprentice";

    /**
     * 游客登录
     */
    public static String guestLoginPath="/app/guest/login";

    /**
     * 手机获取验证码
     */
    public static String phoneValidateCodePath = "/app/phone/validateCode";

    /**
     * 重置密码
     */
    public static String phoneResetPwdPath = "/app/phone/restPwd";

    /**
     * 手机绑定
     */
    public static String phoneBindingPath = "/app/phone/binding";

    /**
     * 手机登录
     */
    public static String phoneLoginPath = "/app/phone/login";

    /**
     * 微信登录
     */
    public static String wxLoginPath = "/app/wx/login";

    /**
     * 微信绑定
     */
    public static String wxBindingPath = "/app/wx/binding";

    /**
     * The /app/top fields below, including this task path, are plain relative strings; the casing
     * inside each path is kept exactly as written.
     */
    public static String taskApprenticePath = "/app/task/apprentice";

    public static String topContributePath = "/app/top/contribute";

    public static String topRoseApperListPath = "/app/top/roseApperList";

    public static String topReportFormsPath = "/app/top/reportForms";

    /**
     * 唤醒徒弟查询接口
     */
    public static String topRouseApperMotionPath = "/app/top/rouseApperMotion";

    public static String topHandShakeMotionPath = "/app/top/handShakeMotion";

    /**
     * 常见问题
     */
    public static String commonProblemPath = "/common/problem";

    /**
     * 签到规则
     */
    public static String levelSignListPath = "/app/level/signList";

    /**
     * 签到
     */
    public static String levelSignPath = "/app/level/sign";

    /**
     * Shares the /app/readRank prefix with readRankConfigPath and welfareInfoPath.
     */
    public static String readRankInfoPath = "/app/readRank/info";

    /**
     * 等级配置详情
     */
    public static String gradeConfigPath = "/app/grow/gradeConfig";

    /**
     * 阅读等级配置接口
     */
    public static String readRankConfigPath = "/app/readRank/config";

    public static String welfareInfoPath = "/app/readRank/welfareInfo";

    /**
     * 开屏广告次数接口
     */
    public static String adShowNumPath = "/app/ad/showNum";

    /**
     * apk保存路径（依赖channelCode，须在其后声明）
     */
    public static String apkSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.news/aitoutiao_" + AppConfig.channelCode
            + ".apk";

    /**
     * Holds only a file name with no directory, unlike the two save paths on either side of it.
     */
    public static String hotApkName = "NewsAppHot.apk";

    /**
     * Like apkSavePath, this is built once during class initialization from the external storage
     * root, the .news folder and channelCode. With the default channel, the file is named
     * aitoutiao_hanju_zcd.apk. The first use of AppConfig in AppEntry.start is its write to
     * channelCode, which initializes the class with the default value first, so neither save path
     * is rebuilt from the new code.
     */
    public static String hanjuApkSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.news/aitoutiao_hanju_"
            + AppConfig.channelCode + ".apk";
}
