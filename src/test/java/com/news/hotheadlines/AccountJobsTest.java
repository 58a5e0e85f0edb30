/*
 * Drives the account flows end to end. host, from HostTest, opens screens and advances time;
 * server records every request as its path followed by its body, holds users by mid, and fails any
 * path listed in server.failing. Each test starts the app with startMain, usually logs in, taps
 * views by id and waits with until. It then checks four places: the server's user, AccountManager
 * and PrefStore on the app side, the latest toast, and the intents in host.toShell. Because until
 * gives up quietly after five seconds, each wait is followed by assertions that fail if the
 * condition never came.
 */
package com.news.hotheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.activitys.LoginActivity;
import com.news.core.activitys.LoginPhoneActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.UserInfoActivity;
import com.news.core.jni.JNITool;
import com.news.core.model.UserInfo;
import com.news.core.ui.MinePage;
import com.news.core.ui.NewsPageView;
import com.news.core.ui.VideoPage;
import com.news.core.util.PrefStore;
import com.news.server.NewsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The account jobs through the host example: logins, bindings, password, user info, logout, gold and level, appeal lock, ticker. */
public class AccountJobsTest extends HostTest {

    /**
     * Eleven digits, used by phoneUser and by every phone-login form; the forgotten-password case
     * asks NewsServer.code for the code that matches this same number.
     */
    private static final String PHONE = "13800138000";
    /** An 8-digit number, as PhoneNumberChecker accepts from 5, 6, 8 or 9. */
    private static final String SHORT_PHONE = "91234567";


    // ---- the jobs

    @Test
    public void guestLoginSavesTheAccountTellsTheShellRefreshesAndClosesTheLoginScreen() {
        MainActivity main = startMain();
        open(LoginActivity.class, null).findViewById(11012).performClick();
        // The login counts as done only once the mid is set and the ten wifi slots fetched after
        // it have arrived, so the later assertions see the whole chain.
        until(() -> AccountManager.getMid() != 0 && AppEntry.getAccountManager().wifiInfos.size() == 10);
        long mid = AccountManager.getMid();
        assertTrue(server.users.containsKey(mid));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertSame(main, host.top().screen);
        String saved = PrefStore.getUserString(host.app, "account");
        // The account is stored encrypted: the raw preference must not show the mid key, while
        // JNITool.decryptText of it must contain the new mid.
        assertFalse(saved.contains("\"mid\""));
        assertTrue(JNITool.decryptText(saved).contains("\"mid\":" + mid));
        // The shell hears of the login twice: once with the mid, sent as a string extra, and once
        // with a push intent.
        assertTrue(host.toShell.stream().anyMatch(i -> i.getAction().equals("com.broad.core.mid") && i.getStringExtra("mid").equals("" + mid)));
        assertTrue(host.toShell.stream().anyMatch(i -> i.getAction().equals("com.broad.core.push")));
        // The login triggers a member info fetch and a task list request whose body carries the
        // new mid.
        assertTrue(requested("/app/member/info") && requested("/app/task/taskList \\{.*\"mid\":" + mid + ".*"));
        // The wifi slots are kept under the type id each was asked for.
        assertNotNull(AppEntry.getAccountManager().wifiInfos.get("ATT400_4000"));
    }

    @Test
    public void aFailedGuestLoginOffersExitAndRetry() {
        startMain();
        // Making the guest login fail brings up the busy dialog; the failing list is cleared
        // before retry so that the second attempt gets through.
        server.failing.add("/app/guest/login");
        open(LoginActivity.class, null).findViewById(11012).performClick();
        Dialog dialog = dialogWith("服务器繁忙");
        assertNotNull(Host.find(dialog, "退出"));
        server.failing.clear();
        Host.find(dialog, "重试").performClick();
        until(() -> AccountManager.getMid() != 0);
        assertTrue(host.top().screen instanceof MainActivity);
    }

    @Test
    public void phoneLoginChecksTheFormThenLogsInThroughTheServer() {
        startMain();
        NewsServer.User user = phoneUser();
        open(LoginActivity.class, null).findViewById(11011).performClick();
        host.run(300);
        assertTrue(host.top().screen instanceof LoginPhoneActivity);
        // Each row holds a phone, a password and the toast expected; in turn the rows trip one
        // check each: empty phone, malformed phone, then empty password.
        String[][] forms = {{"", "", "手机号不能为空"}, {"12345", "secret1", "请输入正确手机号"}, {PHONE, "", "密码不能为空"}};
        for (String[] form : forms) {
            submit(20011, form[0], 20012, form[1], 20013);
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected forms may reach the server.
        assertFalse(requested("/app/phone/login"));
        submit(20011, PHONE, 20012, "secret1", 20013);
        until(() -> AccountManager.getMid() == user.mid);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login broadcast closes both login screens.
        assertTrue(host.top().screen instanceof MainActivity);
    }

    @Test
    public void weChatLoginGoesThroughTheHostsWeChatStandIn() {
        startMain();
        open(LoginActivity.class, null).findViewById(11010).performClick();
        until(() -> AccountManager.getMid() != 0);
        // Exactly one wxlogin intent with type 1 goes to the shell; the binding case later expects
        // type 2 instead.
        assertEquals(1, host.toShell.stream().filter(i -> i.getAction().equals("com.broad.core.wxlogin") && i.getIntExtra("type", 0) == 1).count());
        // Only the screen on top answers the host's WXintent: one login request.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/app/wx/login ")).count());
        // The app's account takes the WeChat value that the server gave this user.
        assertEquals(server.users.get(AccountManager.getMid()).wechat, AppEntry.getAccountManager().account.wechat);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top().screen instanceof MainActivity);
    }

    @Test
    public void bindingWeChatFromUserInfoClaimsTheBindTask() {
        startMain();
        NewsServer.User user = host.loginAsGuest();
        open(UserInfoActivity.class, null);
        assertEquals("未绑定", text(20011));
        host.top().findViewById(20006).performClick();
        // Binding is finished when the server moves task 8 to status 3, which is also when the 300
        // gold checked at the end has been credited.
        until(() -> user.taskStatus.get(8L) == 3);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已绑定", text(20011));
        assertEquals(user.wechat, AppEntry.getAccountManager().account.wechat);
        assertTrue(host.toShell.stream().anyMatch(i -> i.getAction().equals("com.broad.core.wxlogin") && i.getIntExtra("type", 0) == 2));
        assertEquals(300, user.gold);
    }

    @Test
    public void bindingAPhoneSendsTheCodeCountsDownAndSavesThePhoneAndPassword() {
        startMain();
        // Logging in through startWX(1) leaves the account WeChat-bound, so UserInfoActivity
        // already shows it bound and the phone can be bound next.
        host.top().screen.startWX(1);
        until(() -> AccountManager.getMid() != 0);
        NewsServer.User user = server.users.get(AccountManager.getMid());
        open(UserInfoActivity.class, null);
        assertEquals("已绑定", text(20011));
        host.top().findViewById(20007).performClick();
        host.run(300);
        assertEquals("绑定手机", text(10004));
        ((TextView) host.top().findViewById(20009)).setText(SHORT_PHONE);
        host.top().findViewById(20011).performClick();
        // Tapping send starts a 30-second countdown in the button's own text; one second of host
        // time brings it to 29s.
        assertEquals("30s", text(20011));
        host.run(1000);
        assertEquals("29s", text(20011));
        assertTrue(requested("/app/phone/validateCode \\{.*\"phone\":\"" + SHORT_PHONE + "\".*"));
        submit(20010, "1234", 20012, "secret1", 20014);
        // A four-digit code is turned away before any request is sent; NewsServer.code gives the
        // code the server will accept for this number.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        submit(20010, NewsServer.code(SHORT_PHONE), 20012, "secret1", 20014);
        until(() -> host.top().screen instanceof UserInfoActivity);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SHORT_PHONE, AppEntry.getAccountManager().account.phone);
        assertEquals(SHORT_PHONE + " secret1", user.phone + " " + user.password);
        // The phone is shown masked: 91234567 keeps 912, then four asterisks, then 4567.
        assertEquals("912****4567", text(20010));
        // Binding also updates task 9 in the app's own TaskManager, not only on the server.
        assertEquals(2, AppEntry.getTaskManager().findTask(9L).type);
    }

    @Test
    public void forgottenPasswordIsResetFromThePhoneLoginScreen() {
        startMain();
        NewsServer.User user = phoneUser();
        // The reset form reuses the phone-binding layout: the same field and button ids, with a
        // different title.
        open(LoginPhoneActivity.class, null).findViewById(20014).performClick();
        host.run(300);
        assertEquals("设置密码", text(10004));
        ((TextView) host.top().findViewById(20009)).setText(PHONE);
        host.top().findViewById(20011).performClick();
        submit(20010, NewsServer.code(PHONE), 20012, "secret2", 20014);
        // Success returns to the phone login screen, not to the main screen.
        until(() -> host.top().screen instanceof LoginPhoneActivity);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret2", user.password);
    }

    @Test
    public void userInfoShowsAGuestUnboundAndLogoutClosesEveryScreen() {
        startMain();
        host.loginAsGuest();
        open(UserInfoActivity.class, null);
        assertEquals("未绑定", text(20010));
        assertEquals("未绑定", text(20011));
        host.top().findViewById(20009).performClick();
        Dialog dialog = dialogWith("确定退出登录吗？");
        Host.find(dialog, "确定").performClick();
        host.run(300);
        // Logout clears the mid, leaves a stored account that decrypts to an empty string,
        // finishes every screen and unregisters every receiver in BroadCoreManager.
        assertEquals(0, AccountManager.getMid());
        assertEquals("", JNITool.decryptText(PrefStore.getUserString(host.app, "account")));
        assertNull(host.top());
        assertTrue(AppEntry.getBroadCoreManager().receivers.isEmpty());
    }

    @Test
    public void theMineTabShowsTheServersGoldAndMoney() {
        MainActivity main = startMain();
        NewsServer.User user = host.loginAsGuest();
        user.gold = 12345;
        user.changeGold = 250;
        // loginAsGuest has just refreshed gold, and another refresh within one second is dropped,
        // so without this wait the tab's own refresh would never reach the server.
        pastThrottle();
        main.switchTab(4);
        MinePage mine = page(MinePage.class);
        // The wait also covers the level reply, which lands in account.province.
        until(() -> text(mine, 11024).equals("12345") && AppEntry.getAccountManager().account.province != null);
        assertEquals("1.23", text(mine, 11049));
        assertEquals("2.50", text(mine, 11056));
        assertEquals("LV1", AppEntry.getAccountManager().account.province);
    }

    @Test
    public void aFrozenUserIsLockedOutOfNewsAndVideoUntilTheServerLiftsIt() {
        MainActivity main = startMain();
        NewsServer.User user = host.loginAsGuest();
        // The lock is a PrefStore first-flag keyed by the mid; after each tab switch it follows
        // user.freeze, set for 1 and cleared for 0.
        String lock = "appealLock" + user.mid;
        user.freeze = 1;
        main.switchTab(0);
        until(() -> PrefStore.getFirstFlag(host.app, lock));
        host.run(200);
        // The lock shows on the news and video pages at once, and lifting it switches the video
        // page to its other view.
        assertEquals(View.VISIBLE, page(NewsPageView.class).findViewById(20007).getVisibility());
        assertEquals(View.VISIBLE, page(VideoPage.class).findViewById(20002).getVisibility());
        user.freeze = 0;
        main.switchTab(2);
        until(() -> !PrefStore.getFirstFlag(host.app, lock));
        host.run(200);
        assertEquals(View.GONE, page(NewsPageView.class).findViewById(20007).getVisibility());
        assertEquals(View.VISIBLE, page(VideoPage.class).findViewById(20001).getVisibility());
    }

    @Test
    public void theMinuteTickerQueriesTheReadStateExceptWhileTheScreenIsOff() {
        startMain();
        host.loginAsGuest();
        // Starting from 3 makes the reply visible: only a query that actually runs turns it into
        // 2.
        AppEntry.getTaskManager().newsReadStatus = 3;
        long before = server.requests.stream().filter(r -> r.startsWith("/app/task/queryReadStatus ")).count();
        // While the screen is off, a tick must add no read-status query.
        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        tick();
        assertEquals(before, server.requests.stream().filter(r -> r.startsWith("/app/task/queryReadStatus ")).count());
        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // After the screen comes back on, one tick gives exactly one more query.
        tick();
        until(() -> AppEntry.getTaskManager().newsReadStatus == 2);
        assertEquals(before + 1, server.requests.stream().filter(r -> r.startsWith("/app/task/queryReadStatus ")).count());
    }

    // ---- rules the jobs rest on

    @Test
    public void goldAndLevelShareAOneSecondThrottle() {
        MainActivity main = startMain();
        host.loginAsGuest();
        // Waits out the throttle left by the login before counting.
        pastThrottle();
        long gold = server.requests.stream().filter(r -> r.startsWith("/app/member/info ")).count();
        AppEntry.getAccountManager().refreshGold(main);
        until(() -> server.requests.stream().filter(r -> r.startsWith("/app/member/info ")).count() > gold);
        host.run(200);
        // Within the same second as the gold refresh, both the level and the gold refresh are
        // dropped: the member info count rises by exactly one, and the last request is not a
        // readRank/info one.
        AppEntry.getAccountManager().refreshLevel(main);
        AppEntry.getAccountManager().refreshGold(main);
        host.run(300);
        assertEquals(gold + 1, server.requests.stream().filter(r -> r.startsWith("/app/member/info ")).count());
        assertFalse(server.requests.get(server.requests.size() - 1).startsWith("/app/readRank/info "));
    }

    @Test
    public void aWrongPhonePasswordShowsTheServersMessageAndRetryDoesNothing() {
        startMain();
        phoneUser();
        open(LoginPhoneActivity.class, null);
        submit(20011, PHONE, 20012, "wrong12", 20013);
        Dialog dialog = dialogWith("手机号或密码错误");
        int requests = server.requests.size();
        // Retrying after a wrong password sends nothing and leaves the app logged out.
        Host.find(dialog, "重试").performClick();
        host.run(300);
        assertEquals(requests, server.requests.size());
        assertEquals(0, AccountManager.getMid());
    }

    // ---- helpers

    private MainActivity startMain() {
        // Four seconds of host time let startup reach MainActivity before the cast.
        host.start().run(4000);
        return (MainActivity) host.top().screen;
    }

    /** A user the server knows by phone and password, logged out again on the app's side. */
    private NewsServer.User phoneUser() {
        NewsServer.User user = host.loginAsGuest();
        user.phone = PHONE;
        user.password = "secret1";
        AppEntry.getAccountManager().saveAccount(host.app, new UserInfo(""));
        return user;
    }

    private HostActivity open(Class<?> screen, String extra) {
        AppEntry.startActivity(screen, extra);
        host.run(300);
        // Fails at once if the screen on top is not the one asked for, rather than at a later view
        // lookup.
        assertSame(screen, host.top().screen.getClass());
        return host.top();
    }

    /** Fills two fields and taps the button (its two-second debounce reset, as if the user had waited). */
    private void submit(int field, String value, int field2, String value2, int button) {
        ((TextView) host.top().findViewById(field)).setText(value);
        ((TextView) host.top().findViewById(field2)).setText(value2);
        ReflectionHelpers.setField(host.top().findViewById(button), "lastClickTime", 0L);
        host.top().findViewById(button).performClick();
    }

    /** Gold and level refresh at most once a second of wall-clock time. */
    private static void pastThrottle() {
        try {
            // This has to be a real sleep, since advancing the looper clock would not move
            // wall-clock time.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on top once it shows this text. */
    private Dialog dialogWith(String text) {
        until(() -> ShadowDialog.getLatestDialog() != null && Host.find(ShadowDialog.getLatestDialog(), text) != null);
        // until may stop before the text appears, so this assertion names the missing text.
        assertNotNull(text, Host.find(ShadowDialog.getLatestDialog(), text));
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the host until the condition holds, at most five seconds. */
    private void until(BooleanSupplier done) {
        // Fifty steps of 100 ms make the five seconds; it returns quietly when the time runs out.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            host.run(100);
        }
    }

    /** One minute tick, and the minute it stands for. */
    private void tick() {
        host.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Advancing the main looper a full minute lets anything the tick scheduled run before the
        // host settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        host.run(300);
    }

    private String text(int id) {
        return text(host.top().getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private <T extends View> T page(Class<T> type) {
        // Searches the whole window of the top screen.
        return find(host.top().getWindow().getDecorView(), type);
    }

    /**
     * Searches depth first in child order: the view itself first, then each subtree; the first
     * match wins, and null means there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean requested(String pattern) {
        // Requests are stored as path, a space, then the body. A pattern with no space is a bare
        // path and gets ' .*' appended so that any body matches; for example /app/member/info
        // becomes /app/member/info .*, and (?s) lets . cross newlines in a body.
        return server.requests.stream().anyMatch(r -> r.matches("(?s)" + (pattern.contains(" ") ? pattern : pattern + " .*")));
    }
}
