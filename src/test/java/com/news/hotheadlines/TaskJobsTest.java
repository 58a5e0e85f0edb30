package com.news.hotheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.activitys.AlipayActivity;
import com.news.core.activitys.EveryTaskAdLookActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.EverydayTaskDetailActivity;
import com.news.core.activitys.HotWordActivity;
import com.news.core.activitys.HotWordDetailActivity;
import com.news.core.activitys.LoginActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.ReadAdActivity;
import com.news.core.activitys.RegisterActivity;
import com.news.core.activitys.SearchHotActivity;
import com.news.core.activitys.SearchHotDetailActivity;
import com.news.core.activitys.TurntableActivity;
import com.news.core.activitys.WebLandPageActivity;
import com.news.core.activitys.WifiAdActivity;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.TabContentLayout;
import com.news.core.task.TaskManager;
import com.news.core.ui.dialog.FirstComerDialog;
import com.news.core.ui.dialog.ReadNumDialog;
import com.news.core.ui.dialog.ReadRewardDialog;
import com.news.core.util.PrefStore;
import com.news.server.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The task jobs through the host example: the task tab, invite code, share, and the look-earn pages. */
public class TaskJobsTest extends HostTest {

    private NewsServer.User user;
    private MainActivity main;

    @After
    public void resetTrial() {
        TaskManager.getInstance().reset();
    }

    // ---- the task tab

    @Test
    public void theTaskTabListsTheTasksByGroupAndAClaimPaysWithAGoldTip() {
        openTaskTab(true);
        View tab = host.top().getWindow().getDecorView();
        assertNotNull(Host.find(tab, "新手任务"));
        assertNotNull(Host.find(tab, "日常任务"));
        assertNotNull(Host.find(tab, "+50"));
        user.taskStatus.put(12L, 2);
        main.switchTab(1);
        host.run(500);
        TextView claim = taskButton("阅读新闻");
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        host.run(500);
        assertTrue(requested("/app/task/completeJob", "\"taskId\":12"));
        assertEquals(50, user.gold);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(tip, "阅读新闻"));
        assertNotNull(Host.find(tip, "50"));
        assertEquals("已领取", taskButton("阅读新闻").getText().toString());
    }

    @Test
    public void eachTaskLeadsToItsPlace() {
        openTaskTab(true);
        bindWeChat();
        assertTrue(requested("/app/wx/binding", ""));
        assertEquals(3, (int) user.taskStatus.get(8L));
        Object[][] places = {{"绑定手机", RegisterActivity.class, "2"}, {"领取红包", WifiAdActivity.class, "19"},
                {"搜索赚", HotWordActivity.class, null}, {"支付宝红包", AlipayActivity.class, null}, {"阅读新闻", 0}, {"观看视频", 0}, {"分享文章", 0}, {"收徒赚钱", 3},
                {"领取红包2", WifiAdActivity.class, "24"}, {"首次阅读", 0}, {"浏览频道", 0}, {"唤醒徒弟", 3}, {"邀请好友", 3}, {"应用市场好评", 1}, {"下载应用", 1}};
        for (Object[] place : places) {
            main.switchTab(1);
            waitFor(() -> AppEntry.getTaskManager().idle);
            taskButton((String) place[0]).performClick();
            host.run(300);
            if (place[1] instanceof Class) {
                assertTrue((String) place[0], ((Class<?>) place[1]).isInstance(host.top().screen));
                assertEquals(place[2], host.top().getIntent().getStringExtra("extra"));
                host.top().screen.finish();
            } else {
                assertEquals((String) place[0], place[1], currentTab());
            }
            if (place[0].equals("观看视频")) {
                assertTrue(((RadioButton) Host.find(main.findViewById(20001), "热点")).isChecked());
            }
        }
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        assertTrue(requested("/app/task/doJob", "\"taskId\":20"));
    }

    @Test
    public void aLoggedOutTapOpensTheLoginScreen() {
        openTaskTab(false);
        taskButton("阅读新闻").performClick();
        host.run(300);
        assertTrue(host.top().screen instanceof LoginActivity);
    }

    @Test
    public void aFailedClaimIsToldAndChangesNothing() {
        openTaskTab(true);
        user.taskStatus.put(13L, 2);
        main.switchTab(1);
        host.run(500);
        server.failing.add("/app/task/completeJob");
        taskButton("观看视频").performClick();
        host.run(500);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("领取", taskButton("观看视频").getText().toString());
        assertEquals(0, user.gold);
    }

    // ---- invite code and share

    @Test
    public void theInviteCodeBindsTheMasterAndMakesItsTaskClaimable() throws Exception {
        JSONObject master = new JSONObject(get(server.url() + "/app/guest/login?data=" + NewsServer.encode("{}")));
        openTaskTab(true);
        bindWeChat();
        taskButton("填写邀请码").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(dialog, "500"));
        dialog.findViewById(11005).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(11004)).setText("99999999");
        Thread.sleep(2100); // the confirm button takes one tap per two seconds (more than 2000 ms apart)
        dialog.findViewById(11005).performClick();
        host.run(500);
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        taskButton("填写邀请码").performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(11004)).setText(master.getJSONObject("result").getString("incode"));
        dialog.findViewById(11005).performClick();
        host.run(500);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(master.getJSONObject("result").getLong("mid"), user.master);
        assertEquals("领取", taskButton("填写邀请码").getText().toString());
    }

    @Test
    public void sharingThroughTheHostReachesTheShareTasks() {
        openTaskTab(true);
        bindWeChat();
        String[] tasks = {"分享到朋友圈", "分享给好友"};
        for (int type = 1; type <= 2; type++) {
            taskButton(tasks[type - 1]).performClick();
            host.run(1000);
            Intent share = host.toShell.get(host.toShell.size() - 1);
            assertEquals("com.broad.core.wxshare", share.getAction());
            assertEquals(type, share.getIntExtra("type", 0));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertTrue(requested("/app/task/doJob", "\"taskId\":" + (14 + type)));
            assertEquals("领取", taskButton(tasks[type - 1]).getText().toString());
        }
    }

    // ---- the look-earn hub and its pages

    @Test
    public void theWatchEarnHubLoadsTheLookPageAndAnswersItsBridge() {
        EverydayTaskActivity hub = openHub();
        WebView web = (WebView) hub.findViewById(12001);
        assertEquals(server.url() + "/web/look", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("android_class") == hub);
        assertEquals(user.mid, hub.getMid());
        assertEquals("test", hub.getSDKChannel());
        assertEquals(AppEntry.getResourceManager().versionName, hub.getSDKVersion());
        assertTrue(hub.getAllInstallPkg().startsWith("["));
        hub.setMiniprogram("{\"appId\":\"gh_1\",\"path\":\"pages/index\"}");
        hub.setGoBrowser("http://cards.example/apply");
        assertEquals("http://cards.example/apply", shadowOf(host.app).peekNextStartedActivity().getDataString());
        hub.finishTask(12);
        host.run(500);
        assertTrue(host.toShell.stream().anyMatch(i -> i.getAction().equals("com.broad.core.wxminiprogram")));
        assertTrue(requested("/app/task/completeJob", "\"taskId\":12"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(result, "阅读新闻"));
        assertNotNull(Host.find(result, "50"));
        // The ad-click tasks open the task page and their slot's ad: slot 8's under the page, slot 9's over it.
        String[] types = {"2092", "2093"};
        for (int site = 8; site <= 9; site++) {
            hub.setInfo("{\"landingPage\":\"" + server.url() + "/web/look/ad\",\"taskData\":{\"id\":40" + site
                    + ",\"type\":" + types[site - 8] + ",\"adSite\":" + site + ",\"status\":1}}");
            host.run(300);
            HostActivity over = host.screens.get(host.screens.size() - 1).get(), under = host.screens.get(host.screens.size() - 2).get();
            HostActivity ad = site == 8 ? under : over;
            assertTrue((site == 8 ? over : under).screen instanceof EverydayTaskDetailActivity);
            assertTrue(ad.screen instanceof WebLandPageActivity);
            assertEquals(server.url() + "/web/ad/" + site, ad.getIntent().getStringExtra("extra"));
        }
    }

    @Test
    public void anUnfinishedAppTrialAsksToGoOnWhenTheHubComesBack() {
        EverydayTaskActivity hub = openHub();
        ShadowSettings.setCanDrawOverlays(true);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.trial";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("trial://open")), target);
        hub.setPullActiveInfo("{\"taskData\":{\"id\":301,\"lookId\":5,\"type\":2084,\"requireTime\":30,\"applicationName\":\"示例应用\","
                + "\"packageName\":\"com.example.trial\",\"pullUrl\":\"trial://open\",\"status\":1}}");
        host.run(300);
        assertTrue(requested("/app/stats/count", "HTCLK"));
        host.screens.stream().filter(s -> s.get().screen == hub).findFirst().get().pause().resume();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(ask, "亲，本次任务体验30秒以上后，将自动获得奖励，您当前已体验0秒。"));
        Host.find(ask, "任性退出").performClick();
        assertNull(TaskManager.getInstance().task);
    }

    private static final String ARTICLES = "{\"landingPage\":\"%s/web/look/news\",\"wifiId\":\"1\",\"taskData\":{\"id\":101,\"type\":1,"
            + "\"readNum\":3,\"totalNum\":5,\"requireTime\":1,\"slideNum\":1,\"singlePV\":%d,\"totalPV\":50,\"text\":\"阅读3篇得10金币\",\"status\":1}}";

    @Test
    public void articlesReadForTheirStayAndSwipeCountUntilTheTaskPays() {
        EverydayTaskActivity hub = openHub();
        hub.setInfo(String.format(ARTICLES, server.url(), 10));
        host.run(300);
        EverydayTaskDetailActivity page = (EverydayTaskDetailActivity) host.top().screen;
        WebView web = (WebView) page.findViewById(12001);
        navigate(web, server.url() + "/web/look/news");
        for (int article = 1; article <= 3; article++) {
            navigate(web, server.url() + "/web/news/a" + article);
            touch(web, 1000, 200);
            host.run(1500);
            assertEquals(article, server.requests.stream().filter(r -> r.startsWith("/app/look/count ")).count());
            assertEquals(article < 3, ShadowDialog.getLatestDialog() instanceof ReadNumDialog);
        }
        assertEquals("已完成3/3", ((TextView) page.findViewById(12003)).getText().toString());
        assertNotNull(Host.find(ShadowDialog.getLatestDialog(), "领取成功"));
        assertEquals(10, user.gold);
        // Each reward starts the single pv count again; the day's total keeps on.
        assertEquals(0, PrefStore.getLookClickPv(host.app, "single_101"));
        assertEquals(3, PrefStore.getLookClickPv(host.app, "totle_101"));
    }

    @Test
    public void tooManyPageViewsLockTheTaskAndCloseThePage() {
        EverydayTaskActivity hub = openHub();
        hub.setInfo(String.format(ARTICLES, server.url(), 2));
        host.run(300);
        BaseActivity page = host.top().screen;
        WebView web = (WebView) page.findViewById(12001);
        navigate(web, server.url() + "/web/look/news");
        touch(web, 500, 500);
        navigate(web, server.url() + "/web/news/a1");
        host.run(300);
        assertTrue(requested("/app/look/limit", "\"id\":101,\"type\":1"));
        Dialog warn = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(warn, "主人，您的操作太快了，休息一下吧。"));
        Host.find(warn, "确定").performClick();
        host.run(300);
        assertTrue(host.top().screen == hub);
    }

    @Test
    public void browsingTheAdsForTheirStayAndAClickPays() {
        EverydayTaskActivity hub = openHub();
        hub.setAdLook("{\"landingPage\":[{\"adId\":\"b1\",\"appId\":\"adapp\",\"adType\":1,\"origin\":2,\"scale\":\"0.15\"},"
                + "{\"adId\":\"c1\",\"appId\":\"adapp\",\"adType\":1,\"origin\":3,\"scale\":\"0.15\"}],"
                + "\"taskData\":{\"id\":201,\"type\":2,\"requireTime\":2,\"clickNum\":1,\"text\":\"浏览2秒并点击广告\",\"status\":1}}");
        host.run(300);
        BaseActivity page = host.top().screen;
        assertTrue(page instanceof EveryTaskAdLookActivity);
        assertEquals(1, ((ViewGroup) page.findViewById(10101)).getChildCount());
        ((ViewGroup) page.findViewById(10100)).getChildAt(0).performClick();
        host.run(2500);
        assertTrue(requested("/app/look/count", "\"id\":201"));
        assertNotNull(Host.find(ShadowDialog.getLatestDialog(), "领取成功"));
        assertEquals(10, user.gold);
    }

    @Test
    public void theBrowsePageWithoutTaskDataStillOpens() {
        host.start().run(500);
        AppEntry.startActivity(EveryTaskAdLookActivity.class, "");
        host.run(300);
        assertTrue(host.top().screen instanceof EveryTaskAdLookActivity);
        assertEquals(View.GONE, host.top().screen.findViewById(12003).getVisibility());
    }

    private static final String HOT = "{\"landingPage\":\"replace.www.baidu.com\",\"taskData\":{\"id\":102,\"type\":2095,\"searchOrigin\":%d,"
            + "\"searchUrl\":\"%s\",\"hotId\":\"h1\",\"readNum\":3,\"totalNum\":5,\"requireTime\":1,\"singlePV\":10,\"totalPV\":50,\"status\":1}}";

    @Test
    public void hotWordsFromEachSourceOpenTheirSearchPage() {
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        EverydayTaskActivity hub = openHub();
        String[] services = {"", server.url() + "/hotword/app", server.url() + "/hotword/device"};
        for (int origin = 1; origin <= 3; origin++) {
            hub.setInfo(String.format(HOT, origin, services[origin - 1]));
            host.run(500);
            BaseActivity panel = host.top().screen;
            assertTrue(panel instanceof SearchHotActivity);
            String landing = server.url() + "/web/search/h1/" + origin;
            if (origin == 1) {
                WebView web = (WebView) panel.findViewById(12001);
                assertTrue(shadowOf(web).getLastLoadedUrl().contains("source_id=h1"));
                navigate(web, landing);
            } else {
                waitFor(() -> Host.find(panel.findViewById(13001), "热词1") != null);
                Host.find(panel.findViewById(13001), "热词" + origin).performClick();
            }
            host.run(300);
            assertTrue(host.top().screen instanceof SearchHotDetailActivity);
            assertEquals(landing, shadowOf((WebView) host.top().findViewById(12001)).getLastLoadedUrl());
            host.top().screen.finish();
        }
    }

    @Test
    public void aHotWordSearchCountsFromThePageAfterItsLandingPage() {
        EverydayTaskActivity hub = openHub();
        hub.setInfo(String.format(HOT, 2, server.url() + "/hotword/app"));
        waitFor(() -> Host.find(host.top().findViewById(13001), "热词1") != null);
        Host.find(host.top().findViewById(13001), "热词1").performClick();
        host.run(300);
        WebView web = (WebView) host.top().findViewById(12001);
        navigate(web, server.url() + "/web/search/h1/1");
        host.run(1500);
        assertFalse(requested("/app/look/count", ""));
        touch(web, 500, 500);
        navigate(web, server.url() + "/web/search/h1/1/result");
        host.run(1500);
        assertTrue(requested("/app/look/count", "\"id\":102"));
    }

    @Test
    public void aFailedHotWordLoadShowsTheErrorPage() {
        EverydayTaskActivity hub = openHub();
        server.failing.add("/hotword/app");
        hub.setInfo(String.format(HOT, 2, server.url() + "/hotword/app"));
        waitFor(() -> Host.find(host.top().findViewById(20002), "重新加载") != null);
        assertNull(Host.find(host.top().findViewById(20002), "热词1"));
    }

    // ---- the search task

    @Test
    public void aSearchOpensItsResultsAndTheLastSearchAResultIsReadForPays() {
        openTaskTab(true);
        user.lookCount = 2;
        taskButton("搜索赚").performClick();
        host.run(500);
        BaseActivity search = host.top().screen;
        assertTrue(requested("/app/search/config", ""));
        assertEquals("已搜索2/3", ((TextView) search.findViewById(11015)).getText().toString());
        search.findViewById(11003).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        WebView results = search("新闻");
        assertEquals("http://m.baidu.com/s?from=s1&word=%E6%96%B0%E9%97%BB", host.top().getIntent().getStringExtra("extra"));
        navigate(results, server.url() + "/web/result/1");
        host.run(9000);
        assertFalse(requested("/app/search/count", ""));
        host.run(2000);
        assertTrue(requested("/app/search/count", ""));
        assertNotNull(Host.find(ShadowDialog.getLatestDialog(), "20"));
        assertEquals(20, user.gold);
        assertEquals("今天已经完成任务啦，请明天继续~", ((TextView) search.findViewById(11012)).getText().toString());
    }

    @Test
    public void theResultListItselfNeverCountsAndACountTellsHowManySearchesAreLeft() {
        openTaskTab(true);
        taskButton("搜索赚").performClick();
        host.run(500);
        WebView results = search("新闻");
        navigate(results, "https://m.baidu.com/s?word=%E6%96%B0%E9%97%BB");
        host.run(11000);
        assertFalse(requested("/app/search/count", ""));
        navigate(results, server.url() + "/web/result/1");
        host.run(11000);
        assertEquals(1, user.lookCount);
        assertEquals("还要搜索2次不重复的内容才能获得奖励哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutItsConfigTheSearchTaskStillSearches() {
        openTaskTab(true);
        server.failing.add("/app/search/config");
        taskButton("搜索赚").performClick();
        host.run(500);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        search("新闻");
        host.run(1000);
        assertTrue(host.top().screen instanceof HotWordDetailActivity);
    }

    // ---- the app trial

    private static final String TRIAL = "{\"taskData\":{\"id\":301,\"lookId\":5,\"type\":2084,\"requireTime\":2,\"applicationName\":\"示例应用\","
            + "\"packageName\":\"com.example.trial\",\"pullUrl\":\"trial://open\",\"status\":1}}";

    @Test
    public void anAppTrialAsksForItsPermissionsThenCountsWhileTheAppIsInFrontAndPays() {
        EverydayTaskActivity hub = openHub();
        installTrial();
        hub.setPullActiveInfo(TRIAL);
        host.run(300);
        Host.find(ShadowDialog.getLatestDialog(), "现在去开启").performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(host.app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager ops = (AppOpsManager) host.app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_IGNORED);
        hub.setPullActiveInfo(TRIAL);
        host.run(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(ask, "未开启访问使用记录权限，无法获取奖励，点击“去开启”，找到示例应用，请开启后再试"));
        Host.find(ask, "去开启").performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), host.app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        hub.setPullActiveInfo(TRIAL);
        assertEquals("trial://open", shadowOf(host.app).getNextStartedActivity().getDataString());
        host.run(300);
        View banner = trialBanner();
        assertNotNull(Host.find(banner, "正在试玩【示例应用】"));
        assertNotNull(Host.find(banner, "获取奖励倒计时：2s"));
        waitFor(() -> requested("/app/high/complete", "\"id\":301"), 150);
        host.run(300);
        assertEquals("任务完成，已经拿到收益了哦~", ShadowToast.getTextOfLatestToast());
        assertNotNull(Host.find(banner, "任务完成，已发放收益，请返回"));
        assertNotNull(Host.find(ShadowDialog.getLatestDialog(), "100"));
        assertEquals(100, user.gold);
    }

    @Test
    public void theTrialCountsOnlyWhileItsAppIsInFrontAndAFailedRewardCanBeClaimedAgain() throws Exception {
        EverydayTaskActivity hub = openHub();
        installTrial();
        inFront("com.example.other", 2);
        ShadowSettings.setCanDrawOverlays(true);
        server.failing.add("/app/high/complete");
        hub.setPullActiveInfo(TRIAL);
        host.run(300);
        View banner = trialBanner();
        Thread.sleep(2500); // the trial checks the app in front each two seconds
        host.run(300);
        assertNotNull(Host.find(banner, "获取奖励倒计时：2s"));
        inFront("com.example.trial", 3);
        waitFor(() -> Host.find(banner, "收益发放失败，请点击重新领取") != null, 150);
        assertEquals(0, user.gold);
        server.failing.clear();
        ((View) Host.find(banner, "重新领取").getParent()).performClick();
        host.run(500);
        assertEquals(100, user.gold);
    }

    // ---- the red-packet, novel and Alipay pages

    @Test
    public void theRedPacketPagePaysItsTaskAfterSixtyCountedSecondsAndAsksBeforeLeavingEarly() throws Exception {
        openTaskTab(true);
        taskButton("领取红包").performClick();
        host.run(300);
        BaseActivity page = host.top().screen;
        assertTrue(page instanceof WifiAdActivity);
        assertTrue(shadowOf((WebView) page.findViewById(12001)).getLastLoadedUrl().startsWith(AppConfig.statsJumpUrl + "?data="));
        assertTrue(requested("/app/stats/count", "HBCLK19"));
        page.findViewById(10002).performClick();
        Host.find(ShadowDialog.getLatestDialog(), "取消").performClick();
        AppEntry.getAccountManager().counter = 58; // the seconds counted on earlier visits (kept by the account manager)
        waitFor(() -> requested("/app/task/completeJob", "\"taskId\":19"), 150);
        host.run(300);
        assertEquals(20, user.gold);
        // The claimed task counts no more.
        Thread.sleep(1500);
        host.run(300);
        assertEquals(60, AppEntry.getAccountManager().counter);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(ask, "玩60s可以领红包哦，确定返回吗？"));
        Host.find(ask, "确定").performClick();
        assertTrue(host.top().screen != page);
        // Closed as the shell closes a finished screen, which stops its timer.
        host.screens.stream().filter(s -> s.get().screen == page).findFirst().get().pause().stop().destroy();
    }

    @Test
    public void theFreeNovelPageLoadsItsSlotsPage() {
        openTaskTab(true);
        main.switchTab(4);
        host.run(500);
        main.findViewById(11060).performClick();
        host.run(300);
        BaseActivity page = host.top().screen;
        assertTrue(page instanceof ReadAdActivity);
        assertTrue(shadowOf((WebView) page.findViewById(12001)).getLastLoadedUrl().startsWith(AppConfig.statsJumpUrl + "?data="));
        assertTrue(requested("/app/stats/count", "XSCLICK555"));
    }

    @Test
    public void theAlipayPageOpensOrFetchesAlipayAndCopiesTheInviteCode() {
        openTaskTab(true);
        taskButton("支付宝红包").performClick();
        host.run(300);
        AlipayActivity page = (AlipayActivity) host.top().screen;
        WebView web = (WebView) page.findViewById(12001);
        assertEquals(server.url() + "/web/alipay", shadowOf(web).getLastLoadedUrl());
        // The bridge stays with the page's own host: a link to another host opens outside the app.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/web/alipay?step=2"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page"));
        assertEquals("http://other.example/page", shadowOf(host.app).getNextStartedActivity().getDataString());
        page.openAlipay("com.eg.android.AlipayGphone");
        assertEquals("未安装此应用", ShadowToast.getTextOfLatestToast());
        page.downAlipay("com.eg.android.AlipayGphone");
        assertEquals("market://details?id=com.eg.android.AlipayGphone", shadowOf(host.app).getNextStartedActivity().getDataString());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.eg.android.AlipayGphone");
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Launcher";
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.eg.android.AlipayGphone";
        shadowOf(host.app.getPackageManager()).installPackage(installed);
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(launch, alipay);
        page.openAlipay("com.eg.android.AlipayGphone");
        assertEquals("com.eg.android.AlipayGphone", shadowOf(host.app).getNextStartedActivity().getComponent().getPackageName());
        page.setInviteCode("00010001");
        ClipboardManager clip = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("00010001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- the turntable

    @Test
    public void theTurntableLoadsItsPageAndItsMarkersBindWeChatAndLeave() throws Exception {
        openTaskTab(true);
        AppEntry.startActivity(TurntableActivity.class);
        host.run(500);
        BaseActivity page = host.top().screen;
        WebView web = (WebView) page.findViewById(13001);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url() + "/app/turntable?data="));
        navigate(web, "http://wechat.turntable.example/bind");
        host.run(1500);
        assertTrue(host.toShell.stream().anyMatch(i -> i.getAction().equals("com.broad.core.wxlogin") && i.getIntExtra("type", 0) == 2));
        assertFalse(user.wechat.isEmpty());
        // The bind reloads the page with the account's new parameters.
        assertFalse(url.equals(shadowOf(web).getLastLoadedUrl()));
        user.gold = 500;
        Thread.sleep(1100); // the account manager refreshes at most once a second
        navigate(web, "http://exit.turntable.example/close");
        host.run(500);
        assertTrue(host.top().screen != page);
        assertEquals(500, AppEntry.getAccountManager().account.gold);
    }

    // ---- the newcomer and activity popups

    @Test
    public void aWeChatSignUpShowsTheNewcomerPopupWhichClaimsTheBindTaskAndTheActivityPopup() {
        server.activityGold = 88;
        openTaskTab(false);
        taskButton("阅读新闻").performClick();
        host.run(300);
        host.top().findViewById(11010).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ReadRewardDialog)
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof FirstComerDialog), 100);
        Dialog activity = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ReadRewardDialog).findFirst().get();
        assertNotNull(Host.find(activity, "活动奖励"));
        assertNotNull(Host.find(activity, "88"));
        Dialog newcomer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FirstComerDialog).findFirst().get();
        assertTrue(newcomer.isShowing());
        newcomer.findViewById(11002).performClick();
        host.run(500);
        assertTrue(requested("/app/task/completeJob", "\"taskId\":8"));
        assertEquals(300, server.users.get(AccountManager.getMid()).gold);
    }

    // ---- helpers

    private void openTaskTab(boolean login) {
        host.start().run(500);
        if (login) {
            user = host.loginAsGuest();
        }
        waitFor(() -> host.top().screen instanceof MainActivity);
        main = (MainActivity) host.top().screen;
        main.switchTab(1);
        host.run(500);
    }

    /** Searches for the word on the search task's page; returns the result page's web view. */
    private WebView search(String word) {
        ((EditText) host.top().findViewById(11002)).setText(word);
        host.top().findViewById(11003).performClick();
        host.run(300);
        assertTrue(host.top().screen instanceof HotWordDetailActivity);
        return (WebView) host.top().findViewById(12001);
    }

    private void installTrial() {
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.trial";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("trial://open")), target);
        inFront("com.example.trial", 1);
    }

    /** Records the app as used at the given time: the app used last is the one in front. */
    private void inFront(String packageName, long lastUsed) {
        UsageStatsManager usage = (UsageStatsManager) host.app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).setLastTimeUsed(lastUsed).build());
    }

    private View trialBanner() {
        WindowManager windows = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        return views.get(views.size() - 1);
    }

    private EverydayTaskActivity openHub() {
        openTaskTab(true);
        host.top().findViewById(11006).performClick();
        host.run(300);
        return (EverydayTaskActivity) host.top().screen;
    }

    private void bindWeChat() {
        taskButton("绑定微信").performClick();
        Host.find(ShadowDialog.getLatestDialog(), "绑定微信").performClick();
        host.run(1500);
    }

    private TextView taskButton(String name) {
        View view = Host.find(main.findViewById(10019), name);
        while (view.findViewById(11007) == null) {
            view = (View) view.getParent();
        }
        return (TextView) view.findViewById(11007);
    }

    private int currentTab() {
        ViewGroup content = ((HostActivity) main.getContext()).findViewById(android.R.id.content);
        return ((TabContentLayout) content.getChildAt(0)).getCurrentIndex();
    }

    private void waitFor(BooleanSupplier condition) {
        waitFor(condition, 50);
    }

    /** Waits up to tries tenths of a second of the looper's clock (a quarter of that or more in real time). */
    private void waitFor(BooleanSupplier condition, int tries) {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            host.run(100);
        }
    }

    private boolean requested(String path, String fragment) {
        return server.requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(fragment));
    }

    private static void navigate(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private static void touch(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, toY, 0));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return NewsServer.decode(s.useDelimiter("\\A").next());
        }
    }
}
