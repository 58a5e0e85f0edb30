/*
 * Gathers the app's shared settings as static fields: a server base address, relative endpoint
 * paths that start with '/', a few absolute addresses, ad and intent identifiers, and local file
 * paths for downloaded packages. Most fields are public and non-final, so any code can reassign
 * them at runtime and every later reader sees the change. The two package paths are built once,
 * when the class loads, from the external storage root and channelCode.
 */
package com.news.core;

import android.os.Environment;

public class Config {

    /**
     * Declared final, so unlike baseUrl and the endpoint paths it cannot be swapped at runtime.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Mutable server root with no trailing slash; the relative paths below all begin with '/', so
     * plain concatenation yields exactly one separator. Reassigning it affects every later reader.
     */
    public static String baseUrl = "http://192.168.1.21:8989";

    /**
     * Ends in an open query parameter, so a caller has to append the value directly after it.
     */
    public static String shareUrl = "http://att.share-host.example/share?data=";

    /**
     * Left uninitialised, so it starts as false until some code sets it.
     */
    public static boolean LOG_OPEN;
    public static boolean SHOW_ALL = true;
    /**
     * A final false constant, so branches guarded by it are never taken.
     */
    public final static boolean WRITE_LOG = false;

    /**
     * Read by apkPath and apkHanjuPath only once, during class initialisation; assigning a new
     * value afterwards leaves both paths built with the old code, e.g. still ending in
     * aitoutiao_zcd.apk.
     */
    public static String channelCode = "zcd";

    /**
     * apk地址
     */
    public static String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.news/aitoutiao_" + channelCode + ".apk";


    /**
     * A bare file name with no directory, unlike apkPath, so whoever reads it must supply the
     * location.
     */
    public static String apkHotName = "NewsAppHot.apk";

    /**
     * Starts at 0 and is a mutable static, so any component can set it and all others observe the
     * value.
     */
    public static long appmid = 0;

    /**
     * 版本判断
     */
    public static String updateUrl = "/app/system/upgrade";
    /**
     * 搜索奖励
     */
    public static String searchReward = "/app/search/count";
    /**
     * 已拥有搜索配置
     */
    public static String searchConfig = "/app/search/config";
    /**
     * 广告开关
     */
    public static String adSwitch = "/app/ad/showNum";
    /**
     * 上传采集日志
     */
    public static String uploadReadNum = "/app/column/count";
    /**
     * 采集数量
     */
    public static String readNum = "/app/column/memberNum";
    /**
     * 读取阅读等级配置
     */
    public static String readLvUrl = "/app/readRank/info";
    /**
     * 阅读等级列表
     */
    public static String readLvListUrl = "/app/readRank/config";
    /**
     * 阅读等级福利列表1
     */
    public static String readLvList1Url = "/app/readRank/welfareInfo";
    /**
     * 广告统计
     */
    public static String getAd = "/app/ad/stats";
    /**
     * 查看用户剩余金币
     */
    public static String goldWholeUrl = "/app/member/info";
    /**
     * 相关问题
     */
    public static String problemUrl = "/common/problem";
    /**
     * 广告
     */
    public static String queryAdvert = "/app/ad/queryAdvert";
    /**
     * 玩转收入明细
     */
    public static String goldWholeDetailUrl = "/app/gold/wholeDetail";
    /**
     * 徒弟总收入
     */
    public static String goldApprencticeUrl = "/app/gold/wholeApprentice";
    /**
     * 徒弟贡献明细
     */
    public static String goldApprencticeDetailUrl = "/app/gold/apprencticeContributeDetail";
    /**
     * 零钱贡献明细
     */
    public static String goldSmallMoneyDetailUrl = "/app/gold/changeDetail";
    /**
     * 表彰阅读贡献明细
     */
    public static String goldLookDetailUrl = "/app/gold/lookDetail";
    /**
     * 收藏阅读贡献明细
     */
    public static String readDetailUrl = "/app/gold/readDetail";
    /**
     * 游客登录
     */
    public static String guestLoginUrl = "/app/guest/login";
    /**
     * 微信登录
     */
    public static String wxLoginUrl = "/app/wx/login";
    /**
     * 微信绑定
     */
    public static String wxbindingUrl = "/app/wx/binding";
    /**
     * 手机号登录
     */
    public static String phoneLoginUrl = "/app/phone/login";
    /*
    获取验证码
     */
    public static String validateCodeUrl = "/app/phone/validateCode";
    /*
    重置密码
     */
    public static String restPwdUrl = "/app/phone/restPwd";
    /*
     * 绑定手机号
     */
    public static String bindingPhoneUrl = "/app/phone/binding";


    /**
     * 提现金币配置
     */
    public static String cashConfigUrl = "/app/cash/goldConfig";

    /**
     * Endpoint paths without descriptions; like the documented ones above, each starts with '/'
     * and is meant to follow baseUrl.
     */
    public static String signUrl = "/app/task/sign";
    public static String apprenticeUrl = "/app/task/apprentice";
    public static String taskUrl = "/app/task/taskList";
    public static String getCount = "/app/stats/count";
    public static String getMember = "/app/stats/member";
    public static String bankInfoUrl = "/app/Banks/coolingBanksConfig";
    public static String cashDrawUrl = "/app/cash/draw";
    public static String imgConfigUrl = "/app/img/config";
    public static String cashSmallConfigUrl = "/app/cash/goldChangeConfig";
    public static String inviteLvListUrl = "/app/grow/gradeConfig";
    public static String cashRecordsUrl = "/app/cash/drawRecords";
    public static String cashSmallDrawUrl = "/app/cash/changeDraw";
    public static String cashSmallRecordsUrl = "/app/cash/drawChangeRecords";
    public static String getErrlog = "/app/ad/error";
    public static String taskReachUrl = "/app/task/doJob";
    public static String taskFinishUrl = "/app/task/completeJob";
    public static String coolBankPullUrl = "/app/Banks/coolingBanksStatus";
    public static String coolBankFinishUrl = "/app/Banks/coolingBanks";
    public static String doSignUrl = "/app/level/sign";
    public static String signListUrl = "/app/level/signList";
    public static String taskCheckUrl = "/app/task/checkQueryAllTask";
    public static String taskCheckReadStatusUrl = "/app/task/queryReadStatus";
    public static String awakenUrl = "/app/top/roseApperList";
    public static String awakenAppUrl = "/app/top/rouseApperMotion";
    public static String awakenHandAppUrl = "/app/top/handShakeMotion";
    public static String rankAwakenUrl = "/app/top/reportForms";
    public static String rankingUrl = "/app/top/contribute";
    public static String userTips = "/app/member/tips";
    public static String pullActiveUrl = "/app/high/complete";
    /**
     * An absolute address rather than a path, so it must not be prefixed with baseUrl.
     */
    public static String adcoolbankUrl = "http://att.partner-host.example/att003.html";
    //激励视频
    public static String lookLockUrl = "/app/look/limit";
    public static String lookReward = "/app/look/count";
    //WiFi
    public static String wifiInfo = "http://ic.wifi-host.example/ps/getWf/info";
    /**
     * Both Wi-Fi entries are absolute and use a host other than baseUrl, so changing baseUrl does
     * not affect them.
     */
    public static String wifiJump = "http://ic.wifi-host.example/ps/stats/jump";
    //浮标
    public static String floatLock = "/app/ad/limit";
    /**
     * Together with floatLock, these follow the same limit/complete pair pattern as lookLockUrl
     * and lookReward.
     */
    public static String floatFinish = "/app/ad/complete";
    //关联签
    public static String adSignUrl = "http://att.partner-host.example/att002.html";
    //提现校验
    public static String verifyDraw = "/app/cash/verifyDraw";
    /**
     * appeal and appealQuery sit under /app/cash; appealCodeQuery below also ends in userStatus
     * but under /app/member, so the two status paths reach different endpoints.
     */
    public static String appeal = "/app/cash/appeal";
    public static String appealQuery = "/app/cash/userStatus";
    //查询申诉状态
    public static String appealCodeQuery = "/app/member/userStatus";

    /**
     * Built at class load in the same directory as apkPath and with the same channelCode,
     * differing only by the inserted name segment; Environment.getExternalStorageDirectory() is
     * evaluated at that moment.
     */
    public static String apkHanjuPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.news/aitoutiao_hanju_" + channelCode + ".apk";

    /**
     * Final ad identifiers; the splash and banner position ids below are likewise fixed and cannot
     * be changed at runtime.
     */
    public static final String AD_APPID = "YOUR_AD_APP_ID";
    //闪屏广告位id
    public static final String AD_SPLASH_POSID = "YOUR_SPLASH_POS_ID";
    public static final String AD_BANNER_POSID = "YOUR_BANNER_POS_ID";
    public static final String AD_BANNER1_POSID = "YOUR_BANNER1_POS_ID";
    public static final String AD_BANNER2_POSID = "YOUR_BANNER2_POS_ID";


    /**
     * 通知栏调起
     */
    public static final String ACTIVITY_PUSH_INTENT = "com.ttvideo.hotheadlines.PUSHintent";
    /**
     * Shares the action namespace of ACTIVITY_PUSH_INTENT; a receiver only matches if it uses the
     * identical string.
     */
    public static final String ACTIVITY_WX_INTENT = "com.ttvideo.hotheadlines.WXintent";

    /**
     * The only relative path here without the /app prefix, so it reaches a different branch of the
     * server when joined to baseUrl.
     */
    public static String activityInfo = "/activity/activityInfo";

}
