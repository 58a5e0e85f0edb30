/*
 * Checks the ad and statistics paths end to end. host starts the app, runs time and keeps every
 * opened screen's controller; server records events as JSON with a path, an adSite and an
 * operator; and PrefStore holds the ad counters under keys made from slot and hour. Ad SDK
 * failures are set through the static TTAdNative.error, so clearAdError resets it after each test.
 * Time moves two ways: host.run for the host's own steps, and idle or idleFor on the main looper
 * for the per-second ad timer. Most tests start with six seconds of host time so that the ad
 * config has arrived.
 */
package com.news.hotheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.activitys.AdInsertShadowActivity;
import com.news.core.activitys.DetailNewActivity;
import com.news.core.activitys.TurntableActivity;
import com.news.core.ad.AdManager;
import com.news.core.model.AdInfo;
import com.news.core.ui.RewardVideoView;
import com.news.core.util.PrefStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Ads, statistics and foreground jobs through the host example: ad config and caps, banners, interstitials, reward video. */
public class AdsJobsTest extends HostTest {


    @After
    public void clearAdError() {
        TTAdNative.error = null;
    }

    private static int hour() {
        // Counter keys join the slot and the hour, so slot 3 at hour 14 reads key 3-14.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private int count(String key) {
        return PrefStore.getAdCount(host.app, key);
    }

    /** The events the server recorded on a path (for ad stats: of one slot), "operator" each. */
    private Set<String> events(String path, int site) {
        // A set, so repeated events collapse into one; a negative site matches every slot.
        Set<String> operators = new HashSet<>();
        for (JSONObject event : server.events) {
            if (event.optString("path").equals(path) && (site < 0 || event.optInt("adSite") == site)) {
                operators.add(event.optString("operator"));
            }
        }
        return operators;
    }

    private Set<String> adEvents(int site) {
        return events("/app/ad/stats", site);
    }

    /** Runs the main looper's clock on by whole seconds (the ad timer's ticks), then opens what was started. */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        host.run(1000);
    }

    /**
     * The tab's clickable view is the grandparent of its label.
     */
    private void tapMineTab() {
        ((View) Host.find(host.top().getWindow().getDecorView(), "我的").getParent().getParent()).performClick();
        host.run(500);
    }

    /** Home: every screen the host opened is stopped (finished ones too, as Android stops them). */
    private void toBackground() {
        for (ActivityController<HostActivity> screen : host.screens) {
            screen.pause().stop();
        }
    }

    private void toForeground() {
        // Only the last-opened screen is restarted and resumed.
        host.screens.get(host.screens.size() - 1).restart().start().resume();
    }

    // ---- the jobs

    @Test
    public void theAdConfigIsFetchedKeptAndRestoredAndTheDailyStartCapLocksTheNewsPage() {
        // The first start fetches the config, stores it under the ad preference, and counts one
        // show on slot 1 for this hour and one start for the day.
        host.start().run(6000);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/ad/showNum ")));
        assertTrue(PrefStore.getUserString(host.app, "ad").contains("\"adConfigs\""));
        assertEquals(1, count("1-" + hour()));
        assertEquals(1, count("maxStart"));
        assertEquals(View.VISIBLE, host.top().findViewById(20001).getVisibility());

        // release followed by start rebuilds the managers, so the config and counts must come back
        // from PrefStore; with maxStart at 20 the daily start cap is reached and the news page
        // locks.
        AppEntry.release();
        PrefStore.setAdCount(host.app, "maxStart", 20);
        host.start();
        assertEquals(20, AppEntry.getAdManager().config.dayMax);
        assertEquals(9 * 24, AppEntry.getAdManager().config.ads.size());
        host.run(6000);
        assertEquals(View.VISIBLE, host.top().findViewById(20007).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(20001).getVisibility());
    }

    @Test
    public void bannersShowInTheMineSlotAndTheDetailPageAndReportTheirEvents() {
        host.start().run(6000);
        host.loginAsGuest();
        tapMineTab();
        ViewGroup mineSlot = (ViewGroup) host.top().findViewById(11031);
        assertEquals(1, mineSlot.getChildCount());
        mineSlot.getChildAt(0).performClick();
        host.run(500);
        // The mine banner on slot 4 reports all four events including the click; the detail banner
        // on slot 2 is only shown.
        assertEquals(Set.of("START", "PULLED", "SHOWING", "CLICK"), adEvents(4));

        // detailUrl is set before DetailNewActivity opens.
        AppEntry.getAccountManager().detailUrl = server.url() + "/news/1";
        AppEntry.startActivity(DetailNewActivity.class, "0");
        host.run(500);
        ViewGroup detailSlot = (ViewGroup) host.top().findViewById(11010);
        assertTrue(detailSlot.getChildAt(detailSlot.getChildCount() - 1) instanceof AdView);
        assertEquals(Set.of("START", "PULLED", "SHOWING"), adEvents(2));
    }

    @Test
    public void idleInTheForegroundOpensTheInterstitialAndATouchPutsTheIdleCountBack() {
        host.start().run(6000);
        AdManager ads = AppEntry.getAdManager();
        idle(20);
        // The touch puts the idle count back to 0 after 20 seconds; the interstitial then opens
        // after a fresh 31 seconds.
        host.top().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0, ads.foregroundCount);
        idle(31);
        assertTrue(host.screens.stream().anyMatch(s -> s.get().screen instanceof AdInsertShadowActivity));
        // Slot 3 also goes through PULLING, and the shadow page closes again with insertState back
        // at 0.
        assertEquals(Set.of("START", "PULLING", "PULLED", "SHOWING"), adEvents(3));
        assertEquals(1, count("3-" + hour()));
        assertEquals(0, ads.insertState);
        assertFalse(host.top().screen instanceof AdInsertShadowActivity);
    }

    @Test
    public void timeInTheBackgroundOpensTheBackgroundInterstitialOnReturn() {
        host.start().run(6000);
        toBackground();
        // In the background, 31 seconds pass without a show on slot 6; the show comes two seconds
        // after the return.
        idle(31);
        assertTrue(adEvents(6).isEmpty());
        toForeground();
        idle(2);
        assertTrue(adEvents(6).contains("SHOWING"));
        assertEquals(1, count("6-" + hour()));
    }

    /** Plays the reward video as the turntable page's script does; returns the script the page gets back. */
    private String playVideo(WebView webView) {
        ((RewardVideoView.RewardJsBridge) shadowOf(webView).getJavascriptInterface("vturntable")).playVideo();
        host.run(300);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void theRewardVideoAlternatesItsTwoSdksAndALoadErrorReachesThePage() {
        host.start().run(6000);
        AppEntry.startActivity(TurntableActivity.class);
        host.run(500);
        WebView webView = (WebView) host.top().findViewById(13001);
        // With no error set, both SDKs give the reward, so both plays answer rewardVerify.
        assertEquals("javascript:rewardVerify()", playVideo(webView));
        assertEquals("javascript:rewardVerify()", playVideo(webView));
        // Only the CSJ stand-in fails now: of the next two plays one gets the error, the other (GDT) the reward.
        TTAdNative.error = "无广告填充";
        // Comparing as sets leaves open which of the two plays reaches the failing SDK.
        assertEquals(Set.of("javascript:rewardVerify()", "javascript:playVideoError()"), Set.of(playVideo(webView), playVideo(webView)));
    }

    @Test
    public void theScreensReportTheirEventsToTheStatisticsServer() {
        host.start().run(3000);
        host.loginAsGuest();
        // Restarting after the login makes the startup events carry the mid, and every recorded
        // event must have it.
        AppEntry.release();
        host.start().run(6000);
        tapMineTab();
        ((View) Host.find(host.top().getWindow().getDecorView(), "提现中心").getParent()).performClick();
        host.run(500);
        Set<String> operators = events("/app/stats/count", -1);
        assertTrue(operators.toString(), operators.containsAll(Set.of("STTCN", "CLCCT", "WDYKD", "TXZXD")));
        assertTrue(server.events.stream().allMatch(e -> e.optLong("mid") == AccountManager.getMid()));
    }

    @Test
    public void goingToTheBackgroundAndBackTellsTheScreensAndTurnsTheHeartbeatOffAndOn() {
        host.start().run(6000);
        AppEntry.startActivity(TurntableActivity.class);
        host.run(500);
        WebView webView = (WebView) host.top().findViewById(13001);
        toBackground();
        // Going to the background drops every broadcast listener, pauses the WebView and
        // unregisters the battery receiver; coming back resumes the WebView and registers the
        // receiver again.
        assertEquals(0, AppEntry.getBroadCoreManager().listenerCount);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        assertFalse(batteryWatched());
        toForeground();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertTrue(batteryWatched());
    }

    private boolean batteryWatched() {
        // The heartbeat counts as on while some registered receiver listens for
        // ACTION_BATTERY_CHANGED.
        return shadowOf(host.app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED));
    }

    // ---- the rules and error paths they rest on

    @Test
    public void pickAdConfigCountsShowsPerSlotAndHourKeepsTheGapStopsAtTheCapAndANewDayClears() {
        host.start().run(6000);
        AdManager ads = AppEntry.getAdManager();
        String key = "4-" + hour();
        // The first pick with true returns an entry with origin 3 and leaves the slot-4 count for
        // this hour at 1.
        assertEquals(3, ads.pickAdConfig(4, true).origin);
        assertEquals(1, count(key));
        // A second pick within the gap gets null; moving the last show 31 seconds back lets it
        // through.
        assertNull(ads.pickAdConfig(4, false));
        PrefStore.setAdTime(host.app, key, System.currentTimeMillis() - 31000);
        assertNotNull(ads.pickAdConfig(4, false));
        // At 10 shows the slot is capped for the hour.
        PrefStore.setAdCount(host.app, key, 10);
        assertNull(ads.pickAdConfig(4, true));
        // Zeroing currentDay makes the next pick see a new day: the counts restart, so the slot
        // shows again with its count at 1, and maxStart reads 0.
        PrefStore.setAdCount(host.app, "currentDay", 0);
        assertNotNull(ads.pickAdConfig(4, true));
        assertEquals(1, count(key));
        assertEquals(0, count("maxStart"));
    }

    @Test
    public void aRestartAFailedFetchWithTheKeptConfigAndTheSplashRetryLeaveOneTimerRunning() {
        host.start().run(6000);
        AdManager first = AppEntry.getAdManager();
        AppEntry.release();
        // The restart fetches while the path fails and the kept config is present; the retry
        // dialog then fetches again.
        server.failing.add("/app/ad/showNum");
        host.start().run(4000);
        server.failing.clear();
        Host.find(ShadowDialog.getLatestDialog(), "重试").performClick();
        host.run(4000);
        AdManager ads = AppEntry.getAdManager();
        assertTrue(ads.configLoaded);
        // Setting the count to 1 and idling 10 seconds brings the new manager to 11, one per
        // second, while the released one stays put, so only one timer is running.
        ads.foregroundCount = 1;
        int left = first.foregroundCount;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(11, ads.foregroundCount);
        assertEquals(left, first.foregroundCount);
    }

    @Test
    public void aBannerThatFailsToLoadIsHiddenAndReportsPullFailAndTheError() {
        host.start().run(6000);
        // The error makes the CSJ banner load fail: the slot hides, slot 5 reports START then
        // PULLFAIL, and an error event carries the message as backUrl.
        TTAdNative.error = "无广告填充";
        AdInfo.AdItem item = AppEntry.getAdManager().pickAdConfig(5, true);
        RelativeLayout slot = new RelativeLayout(host.top());
        AppEntry.getAdManager().showChuanshanjiaBanner(host.top(), slot, item);
        host.run(500);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(Set.of("START", "PULLFAIL"), adEvents(5));
        assertTrue(server.events.stream().anyMatch(e -> e.optString("path").equals("/app/ad/error")
                && e.optInt("adSite") == 5 && e.optString("backUrl").equals("无广告填充")));
    }

    @Test
    public void theInterstitialPageBlocksBackAndWithoutAnAdATouchAfterSixSecondsClosesIt() {
        host.start().run(6000);
        AppEntry.startTranslucentActivity(AdInsertShadowActivity.class);
        host.run(200);
        HostActivity page = host.top();
        assertTrue(page.screen instanceof AdInsertShadowActivity);
        // Returning true means back is consumed and the page stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        page.dispatchTouchEvent(touch);
        // A touch within the first six seconds does not close the page; after 6000 ms of host time
        // the same touch does.
        assertFalse(page.isFinishing());
        host.run(6000);
        page.dispatchTouchEvent(touch);
        assertTrue(page.isFinishing());
    }
}
