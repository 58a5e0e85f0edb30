/*
 * Robolectric tests that drive the plug-in's news tab, detail page, reading reward, video tab,
 * host pushes and float ad through the Host harness and the fake NewsServer. Each test calls
 * main() to start the host, log in as a guest and reach the main screen. It then clicks views or
 * feeds URLs straight into web view clients, and advances the scheduler with host.run. Results are
 * checked against the server's recorded requests, events and user record, and against intents sent
 * to the shell in host.toShell. The user field is filled by main(), so firstReadDone and any check
 * on the user's mid, gold or tasks must come after it.
 */
package com.news.hotheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.news.core.AppEntry;
import com.news.core.activitys.DetailNewActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.FloatSearchHotActivity;
import com.news.core.activitys.HotWordActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.ReadDetailActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.framwork.widget.HorizontalScrollMenu;
import com.news.core.ui.MenuPagerAdapter;
import com.news.core.ui.RecommendWebView;
import com.news.core.ui.VideoPage;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.hotheadlines.framwork.ShellBroad;
import com.news.server.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The news tab, the reading reward in the detail page, the video tab, the host's push and the news tab's float ad. */
public class NewsJobsTest extends HostTest {

    /**
     * The guest account returned by the login in main(); it stays null in tests that never call
     * main(), and the tests read its mid, gold and taskStatus to compare with the server's side.
     */
    private NewsServer.User user;

    @After
    public void closeDetailPages() {
        // Closing the detail pages stops their timers (real threads), which would tick on into the next test.
        for (int i = 0; i < host.screens.size(); i++) {
            // Only detail pages are finished; every other screen on the host's stack is left as it
            // is.
            if (host.screens.get(i).get().screen instanceof DetailNewActivity) {
                host.screens.get(i).get().screen.finish();
            }
        }
    }

    /** Starts, logs in as a guest on the splash and runs on to the main screen (news tab). */
    private MainActivity main() {
        // Starting and running 500 ms first lets the splash come up before the guest login happens
        // on it.
        host.start().run(500);
        user = host.loginAsGuest();
        // Running 5000 ms lets the splash move on; the cast throws if anything other than
        // MainActivity is on top afterwards.
        host.run(5000);
        return (MainActivity) host.top().screen;
    }

    /** Task 11 (the first read, which a full slider finishes while it is open) done, as the task tab's list shows it. */
    private MainActivity firstReadDone(MainActivity main) {
        // Status 3 is stored in the server's record before the tab switch, so the task list shows
        // task 11 as done when it loads after 500 ms.
        user.taskStatus.put(11L, 3);
        main.switchTab(1);
        host.run(500);
        return main;
    }

    private static MenuPagerAdapter channels(MainActivity main) {
        // The channel menu's adapter, from which the tests read tab titles and the per-channel
        // page views.
        return (MenuPagerAdapter) ((HorizontalScrollMenu) main.findViewById(20001)).getAdapter();
    }

    private static String loaded(View page) {
        // Gives null when the page's web view has loaded nothing yet, which the channel test
        // relies on for a channel not yet chosen.
        return shadowOf(((RecommendWebView) page).getView()).getLastLoadedUrl();
    }

    /** A tap in a channel page and the link it opens, as the page's web view reports them. */
    private DetailNewActivity tap(View page, String url) {
        WebView web = ((RecommendWebView) page).getView();
        // The down event is dispatched before the link is passed to the client, so the pair
        // reaches the page in the order a real tap would.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // One second lets the detail screen open; the cast fails the test if the top screen is
        // anything else.
        host.run(1000);
        return (DetailNewActivity) host.top().screen;
    }

    /** What the detail page's script (assets/html/att_video.js) reports. */
    private void report(DetailNewActivity detail, String action) {
        WebView web = (WebView) detail.findViewById(12001);
        // The script's reports travel as a URL on the server carrying the action in its query,
        // e.g. "noVideo" becomes server.url() + "/?aitoutiao_action=noVideo", routed through the
        // same override hook as links.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/?aitoutiao_action=" + action);
    }

    /** Runs until the condition holds (the detail page's timer ticks in real time), at most about 10 s. */
    private void until(BooleanSupplier condition) {
        // Checks before each step, so it stops at the first round where the condition holds and
        // runs at most 40 rounds of host.run(1000); the assert after the loop fails the test if
        // the condition never became true.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            host.run(1000);
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean requested(String path, String part) {
        // Requests are recorded as the path, a space, then the body, so "/app/task/completeJob"
        // matches "/app/task/completeJob {...}" and part is searched anywhere in that string.
        return server.requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(part));
    }

    @Test
    public void theNewsTabHasOnePagePerChannelAndReportsEachChannelChange() {
        MainActivity main = main();
        MenuPagerAdapter adapter = channels(main);
        // Titles are compared in order, so the tab order must match the server's channel list.
        assertEquals(Arrays.asList("推荐", "热点", "科技"), adapter.getTabTitles());
        assertEquals(3, adapter.pageViews.size());
        // 推荐 has useSwitch 1: the server's page. 热点 (useSwitch 0) loads when chosen: Baidu's page for channel 1022.
        assertEquals(server.url() + "/web/news/1", loaded(adapter.pageViews.get(0)));
        assertNull(loaded(adapter.pageViews.get(1)));
        // The channel is chosen by clicking the tab with that text, and the assertion then waits
        // for the change event carrying columnId "2" and this user's mid.
        Host.find(main.findViewById(20001), "热点").performClick();
        host.run(500);
        assertEquals("https://cpu.baidu.com/1022/app", loaded(adapter.pageViews.get(1)));
        assertTrue(server.events.stream().anyMatch(e -> e.optString("operator").equals("CLCCT")
                && e.optString("columnId").equals("2") && e.optLong("mid") == user.mid));
    }

    @Test
    public void theHeaderButtonsOpenSignInSearchAndWatchToEarn() {
        MainActivity main = main();
        // Parallel arrays: clicking buttons[i] must put screens[i] on top; each click is made on
        // main while the earlier screens stay on the stack.
        int[] buttons = {20006, 20009, 20005};
        Class<?>[] screens = {SignActivity.class, HotWordActivity.class, EverydayTaskActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            host.run(500);
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(host.top().screen));
        }
        // The QDAND event is only looked for after all three clicks, so it is not tied to a
        // particular button.
        assertTrue(server.events.stream().anyMatch(e -> e.optString("operator").equals("QDAND")));
    }

    @Test
    public void readingAnArticleFillsTheSliderAndFinishesTask12WithTheCoinAnimation() {
        // Task 11 is marked done first, so the full slider is checked against task 12.
        MainActivity main = firstReadDone(main());
        String url = server.url() + "/web/article/1";
        DetailNewActivity detail = tap(channels(main).pageViews.get(0), url);
        assertEquals(url, AppEntry.getAccountManager().detailUrl);
        assertEquals(url, shadowOf((WebView) detail.findViewById(12001)).getLastLoadedUrl());
        // Reported before the progress is set, so the page counts the read as an article rather
        // than a video.
        report(detail, "noVideo");
        // 32 ticks (1 s each, +3 while the user scrolled within 5 s) already spent on other articles.
        AppEntry.getAccountManager().readProgress = 97;
        // The completeJob request comes first, and only then is the slider's reward text waited
        // for.
        until(() -> requested("/app/task/completeJob", "\"taskId\":12"));
        until(() -> Host.find(detail.findViewById(11003), "阅读+50") != null);
        assertEquals(3, (int) user.taskStatus.get(12L));
        // Gold starts at zero for a new guest, so 50 is exactly this one reward.
        assertEquals(50, user.gold);
        // The slider opens the reading reward details: the total and the reward's row.
        detail.onClick(detail.findViewById(11003));
        host.run(1000);
        assertTrue(host.top().screen instanceof ReadDetailActivity);
        View details = host.top().getWindow().getDecorView();
        assertNotNull(Host.find(details, "总奖励50金币"));
        assertNotNull(Host.find(details, "+50金币"));
    }

    @Test
    public void theReadingDetailsShowTheEmptyStateBeforeAnyReward() {
        main();
        // No article has been read in this test, so the details open with no reward.
        AppEntry.startActivity(ReadDetailActivity.class);
        host.run(1000);
        assertNotNull(Host.find(host.top().getWindow().getDecorView(), "您今天还没有奖励哦\n快去赚取金币吧"));
    }

    @Test
    public void theReadingDetailsShowAsManyTipsAsTheServerSends() {
        main();
        // The server sends one tip fewer; the page hides the unused tip view but still shows the
        // empty state.
        server.readTips.remove(2);
        AppEntry.startActivity(ReadDetailActivity.class);
        host.run(1000);
        View details = host.top().getWindow().getDecorView();
        assertNotNull(Host.find(details, "每篇文章计时器转满一圈即可获得奖励"));
        assertEquals(View.GONE, details.findViewById(11102).getVisibility());
        assertNotNull(Host.find(details, "您今天还没有奖励哦\n快去赚取金币吧"));
    }

    @Test
    public void aVideoFillsTheSliderOnlyWhilePlayingThenFinishesTask13() {
        MainActivity main = firstReadDone(main());
        DetailNewActivity detail = tap(channels(main).pageViews.get(0), server.url() + "/web/video/2");
        // With hasVideo reported, 7000 ms pass without play, and the progress must stay at 97.
        report(detail, "hasVideo");
        AppEntry.getAccountManager().readProgress = 97;
        host.run(7000);
        assertEquals(97, AppEntry.getAccountManager().readProgress);
        // Only after play does the slider finish, and it must finish task 13, never task 12.
        report(detail, "play");
        until(() -> requested("/app/task/completeJob", "\"taskId\":13"));
        assertFalse(requested("/app/task/completeJob", "\"taskId\":12"));
    }

    @Test
    public void theShareButtonSharesTheArticleThroughTheHostsWeChat() {
        MainActivity main = main();
        String url = server.url() + "/web/article/1";
        DetailNewActivity detail = tap(channels(main).pageViews.get(0), url);
        detail.findViewById(11006).performClick();
        // This 11003 is looked up in the share dialog, not in the detail page.
        ShadowDialog.getLatestDialog().findViewById(11003).performClick();
        host.run(1500);
        Intent share = host.toShell.get(host.toShell.size() - 1);
        assertEquals("com.broad.core.wxshare", share.getAction());
        // The host receives the article's address URL-encoded inside the url extra.
        assertTrue(share.getStringExtra("url"), share.getStringExtra("url").contains(URLEncoder.encode(url, StandardCharsets.UTF_8)));
        // The host's answer reaches the share task.
        assertTrue(requested("/app/task/doJob", "\"taskId\":14"));
    }

    @Test
    public void theVideoTabLoadsTheFirstVideoChannelUntilTheDaysVideoLimit() {
        MainActivity main = main();
        // The video tab's first channel page is found by class inside VideoPage.
        main.switchTab(2);
        host.run(500);
        VideoPage video = Host.find(main.getWindow().getDecorView(), VideoPage.class);
        assertEquals(server.url() + "/web/video/1", loaded(Host.find(video, RecommendWebView.class)));
        // The server's videoPvMax: the lock layer covers the videos.
        PrefStore.setAdCount(host.app, "maxVideoPvStart", 20);
        // Switching to the tab again after storing the count is what makes the page show the lock
        // layer; no run is needed before the checks.
        main.switchTab(2);
        assertEquals(View.VISIBLE, video.findViewById(20002).getVisibility());
        assertEquals(View.GONE, video.findViewById(20001).getVisibility());
    }

    @Test
    public void atTheDaysReadLimitTheDetailPageLocksTheNewsTab() {
        MainActivity main = main();
        // Stored before the tap, so the detail page sees the count as soon as it opens.
        PrefStore.setAdCount(host.app, "maxPvStart", 50);
        DetailNewActivity detail = tap(channels(main).pageViews.get(0), server.url() + "/web/article/1");
        host.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(dialog, "因您的异常操作，账号已被冻结，给您带来不便敬请谅解"));
        // Pressing the dialog's button finishes the detail page and shows the lock over the news
        // tab.
        dialog.findViewById(10013).performClick();
        host.run(500);
        assertTrue(detail.activity.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(20007).getVisibility());
        assertEquals(View.GONE, main.findViewById(20001).getVisibility());
    }

    @Test
    public void aPushFromTheHostOpensItsArticleOnlyWhenLoggedIn() {
        String url = server.url() + "/web/push/1";
        Intent push = new Intent("com.news.hotheadlines.PUSHintent").putExtra("type", 1).putExtra("url", url);
        // Started without a login, so the first push must not open a detail page.
        host.start().run(5000);
        ShellBroad.getInstance().send(push);
        host.run(500);
        assertFalse(host.top().screen instanceof DetailNewActivity);
        host.loginAsGuest();
        // The same intent sent after the guest login opens its URL, and the last intent to the
        // shell asks it to clear the push.
        ShellBroad.getInstance().send(push);
        host.run(1000);
        DetailNewActivity detail = (DetailNewActivity) host.top().screen;
        assertEquals(url, shadowOf((WebView) detail.findViewById(12001)).getLastLoadedUrl());
        assertEquals("com.broad.core.clearpush", host.toShell.get(host.toShell.size() - 1).getAction());
    }

    @Test
    public void theNewsTabsFloatAdOpensTheHotWordPageOrAMiniProgram() {
        MainActivity main = main();
        // The first click uses the server's default advert type, which leads to the hot-word page
        // after a queryAdvert with adSite 11.
        main.findViewById(20010).performClick();
        host.run(1500);
        assertTrue(requested("/app/ad/queryAdvert", "\"adSite\":11"));
        assertTrue(host.top().screen instanceof FloatSearchHotActivity);
        // With advert type 3 the same click sends the mini-program intent to the shell instead.
        server.advertType = 3;
        main.findViewById(20010).performClick();
        host.run(1500);
        assertEquals("com.broad.core.wxminiprogram", host.toShell.get(host.toShell.size() - 1).getAction());
    }

    @Test
    public void theScreensAssetsShipInThePluginApkAndTheDetailPageInjectsItsScript() {
        MainActivity main = main();
        // Every asset the screens open, read as they read it: through the plug-in apk's class loader.
        String[][] scripts = {{"html/att.js", "aitoutiao_action="}, {"html/att_serch.js", "aitoutiao_action="},
                {"html/att_serch_special.js", "WebSerchSpecialView.setUrl"}, {"html/userAgreement.html", "<html>"},
                {"html/inviteFriends.html", "<html>"}};
        for (String[] script : scripts) {
            String text = FileUtils.streamToString(AppEntry.getResourceManager().openAsset(script[0]));
            // The null check comes first, so a missing asset fails the assertion with its path
            // rather than throwing.
            assertTrue(script[0], text != null && text.contains(script[1]));
        }
        String url = server.url() + "/web/article/1";
        DetailNewActivity detail = tap(channels(main).pageViews.get(0), url);
        WebView web = (WebView) detail.findViewById(12001);
        // Finishing the page load is what triggers the injection; after 2500 ms the last loaded
        // URL must be the javascript: script, quoting each action the page listens for.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        host.run(2500);
        String injected = shadowOf(web).getLastLoadedUrl();
        assertTrue(injected, injected.startsWith("javascript:") && injected.contains("aitoutiao_action="));
        for (String action : new String[]{"hasVideo", "noVideo", "play", "pause", "ended", "durationchange"}) {
            assertTrue(action, injected.contains("'" + action + "'"));
        }
    }
}
