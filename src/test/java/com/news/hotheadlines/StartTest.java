/*
 * Drives the app's start through the host under Robolectric and checks where it ends up. Each test
 * starts the host and advances its clock with run(ms), then looks at the top screen, the latest
 * dialog, or the requests the test server recorded. The cases cover a normal start, no network, a
 * failed config with retry, the skip button, a deeplink, and release followed by a second start.
 * Server failures are switched on and off through server.failing, and must be cleared before a
 * retry is expected to succeed.
 */
package com.news.hotheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.SplashActivity;
import com.news.core.util.SensorTracker;
import com.news.server.NewsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The start through the host example: splash, its branches, the main screen, deeplink, release and the saved account. */
public class StartTest extends HostTest {


    /**
     * Six seconds of clock is enough for the splash to fetch every config and hand over to the
     * main screen.
     */
    @Test
    public void splashFetchesTheConfigsAndOpensTheMainScreenWithTheServersChannels() {
        host.start().run(6000);
        assertTrue(host.top().screen instanceof MainActivity);
        String screen = Host.describe(host.top().getWindow().getDecorView());
        assertTrue(screen, screen.contains("RadioButton #1 \"推荐\"") && screen.contains("\"科技\""));
        // Recorded requests begin with the path followed by a space, so the trailing space stops
        // one path from matching a longer one that starts with it.
        for (String path : new String[]{"/app/system/upgrade", "/app/img/config", "/app/system/config", "/app/task/taskList", "/app/ad/showNum"}) {
            assertTrue(path, server.requests.stream().anyMatch(r -> r.startsWith(path + " ")));
        }
    }

    /**
     * With the active network info set to null, the device reports no network, and the splash
     * stays up with its prompt.
     */
    @Test
    public void withoutNetworkSplashAsksToTurnItOn() {
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.start().run(4000);
        assertTrue(host.top().screen instanceof SplashActivity);
        assertNotNull(Host.find(ShadowDialog.getLatestDialog(), "请打开网络"));
    }

    /**
     * Only the news config path fails. The failure must be cleared before tapping retry, or the
     * retry would fail again and never reach the main screen.
     */
    @Test
    public void aFailedNewsConfigOffersRetryWhichGoesOn() {
        server.failing.add("/app/system/config");
        host.start().run(4000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(dialog, "获取数据失败"));
        assertNotNull(Host.find(dialog, "退出"));
        server.failing.clear();
        Host.find(dialog, "重试").performClick();
        host.run(4000);
        assertTrue(host.top().screen instanceof MainActivity);
    }

    /**
     * The skip button is tapped after only 500 ms, long before the configs would finish, and 300
     * ms later the main screen is already on top.
     */
    @Test
    public void theSkipButtonGoesStraightToTheMainScreen() {
        host.start().run(500);
        host.top().findViewById(11002).performClick();
        host.run(300);
        assertTrue(host.top().screen instanceof MainActivity);
    }

    /**
     * The deeplink carries the logged-in guest's own mid, and the app sends it back as appmid in
     * the handShakeMotion request.
     */
    @Test
    public void deeplinkWithTheUsersOwnMidWakesTheDisciple() {
        host.start().run(500);
        NewsServer.User user = host.loginAsGuest();
        AppEntry.deeplink(user.mid);
        host.run(1000);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/top/handShakeMotion ") && r.contains("\"appmid\":" + user.mid)));
    }

    /**
     * After release, only receivers whose class names start with Host's or SensorTracker's class
     * name may remain. The second start is not run at all, yet the saved mid is already readable,
     * so the account is restored during start itself.
     */
    @Test
    public void theSavedAccountIsRestoredAtTheNextStartAndReleaseUnregisters() {
        host.start().run(500);
        NewsServer.User user = host.loginAsGuest();
        AppEntry.release();
        // What stays is the shell's own receiver and the device manager's, which release keeps.
        for (ShadowApplication.Wrapper left : shadowOf(host.app).getRegisteredReceivers()) {
            String name = left.broadcastReceiver.getClass().getName();
            assertTrue(name, name.startsWith(Host.class.getName()) || name.startsWith(SensorTracker.class.getName()));
        }
        host.start();
        assertEquals(user.mid, AccountManager.getMid());
    }
}
