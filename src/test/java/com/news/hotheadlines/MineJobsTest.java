package com.news.hotheadlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.PopupManager;
import com.news.core.activitys.AboutActivity;
import com.news.core.activitys.AdDetailActivity;
import com.news.core.activitys.AppRewardActivity;
import com.news.core.activitys.AppealActivity;
import com.news.core.activitys.AspectantActivity;
import com.news.core.activitys.DetailAwakenActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.GuideActivity;
import com.news.core.activitys.IncomeActivity;
import com.news.core.activitys.LoginActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.ProblemActivity;
import com.news.core.activitys.ReadAdActivity;
import com.news.core.activitys.ReadRewardActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.activitys.TurntableActivity;
import com.news.core.activitys.UserAgreementActivity;
import com.news.core.activitys.UserInfoActivity;
import com.news.core.activitys.WebLandPageActivity;
import com.news.core.activitys.WebUrlActivity;
import com.news.core.activitys.WifiAdActivity;
import com.news.core.activitys.WithdrawalsActivity;
import com.news.core.activitys.WithdrawalsFinishActivity;
import com.news.core.activitys.WithdrawalsHisActivity;
import com.news.core.framwork.widget.CloseableDialog;
import com.news.core.framwork.widget.TabContentLayout;
import com.news.core.model.ClickCallbackHolder;
import com.news.core.ui.MinePage;
import com.news.core.ui.SignInView;
import com.news.core.ui.WelfarePage;
import com.news.core.ui.WithdrawalPanel;
import com.news.core.ui.dialog.MineDialog;
import com.news.core.ui.dialog.ShareDialog;
import com.news.core.ui.dialog.UpgradeDialog;
import com.news.core.ui.page.InviteWebView;
import com.news.core.util.PrefStore;
import com.news.server.NewsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The mine tab, sign-in, income, withdraw, appeal, growth levels and welfare jobs through the host example. */
public class MineJobsTest extends HostTest {

    private long lastTap;

    @Test
    public void theMineTabShowsDashesLoggedOutThenTheAccountAndPullingRefreshesIt() throws Exception {
        host.start().run(4000);
        View mine = mineTab();
        for (int id : new int[]{11009, 11024, 11049, 11056, 11048}) {
            assertEquals("——", text(mine, id));
        }
        Thread.sleep(1100); // the account manager refreshes at most once a second
        NewsServer.User user = host.loginAsGuest();
        assertEquals(user.username, text(mine, 11009));
        assertEquals("已连续签到0天", text(mine, 11048));

        user.gold = 23456;
        user.changeGold = 35;
        Thread.sleep(1100);
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(mine.findViewById(10001), "mListener");
        pull.onRefresh();
        host.run(1000);
        assertEquals("23456", text(mine, 11024));
        assertEquals("2.35", text(mine, 11049));
        assertEquals("0.35", text(mine, 11056));
    }

    @Test
    public void theMinePopupLeadsToItsTargetAndEachRowOpensItsScreen() {
        startAsGuest();
        View mine = mineTab();
        // The ad slot's banner, by the slot's source (origin).
        assertTrue(((ViewGroup) mine.findViewById(11031)).getChildCount() > 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof MineDialog && popup.isShowing());
        // The popup config's type 3 goes to target 3, the turntable.
        ((MineDialog) popup).mineImage.performClick();
        host.run(300);
        assertTrue(host.top().screen instanceof TurntableActivity);
        host.top().finish();

        Object[][] rows = {{11010, SignActivity.class}, {11023, IncomeActivity.class}, {11058, IncomeActivity.class},
                {11001, WithdrawalsActivity.class}, {11014, WifiAdActivity.class}, {11060, ReadAdActivity.class},
                {11053, EverydayTaskActivity.class}, {11006, ProblemActivity.class}, {11008, AboutActivity.class},
                {11054, UserAgreementActivity.class}, {11019, UserInfoActivity.class}};
        for (Object[] row : rows) {
            mine.findViewById((Integer) row[0]).performClick();
            host.run(500);
            assertTrue(row[0] + " opens " + host.top().screen, ((Class<?>) row[1]).isInstance(host.top().screen));
            host.top().finish();
        }
        mine.findViewById(11007).performClick();
        host.run(1000);
        assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingInAfterBindingWeChatShowsTheGoldAndASecondSignGets3009() {
        NewsServer.User user = startAsGuest();
        View sign = view(open(SignActivity.class, null), SignInView.class);
        int days = LocalDate.now().lengthOfMonth();
        assertEquals("立即签到", text(sign, 11003));
        assertEquals("已连续签到0天", text(sign, 11004));
        assertEquals(View.VISIBLE, sign.findViewById(11100 + days).getVisibility());
        assertEquals(days == 35 ? View.VISIBLE : View.GONE, sign.findViewById(11135).getVisibility());

        // A guest has no WeChat: the sign asks to bind it, and the bind signs.
        sign.findViewById(11002).performClick();
        shown("绑定微信").performClick();
        host.run(1500);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/level/sign ")));
        View gold = (View) shown("签到成功").getParent().getParent();
        assertNotNull(Host.find(gold, "10"));
        assertNotNull(Host.find(gold, "邀请好友赚更多"));
        assertEquals(1, signRewards(user));
        assertEquals("已签到", text(sign, 11003));
        assertEquals("已连续签到1天", text(sign, 11004));

        host.run(1000);
        sign.findViewById(11002).performClick();
        host.run(1000);
        assertNotNull(shown("今天已签到"));
        assertEquals(1, signRewards(user));

        host.top().findViewById(11001).performClick();
        assertNotNull(shown("好的，我知道了"));
    }

    @Test
    public void incomeListsEachRecordKindPagedAndTab2RetriesItsOwnRecords() throws Exception {
        NewsServer.User user = startAsGuest();
        for (int i = 1; i <= 12; i++) {
            user.goldRecords.add(new JSONObject().put("name", "阅读奖励" + i).put("time", "2024-01-0" + (i % 9 + 1)).put("type", 1).put("gold", i));
        }
        user.changeRecords.add(new JSONObject().put("name", "徒弟进贡").put("time", "2024-01-01").put("type", 1).put("moneyStr", "0.35"));
        server.failing.add("/app/gold/changeDetail");
        HostActivity income = open(IncomeActivity.class, "0");
        ListView all = view(income, ListView.class);
        assertEquals(10, rows(all));
        // Pulling up at the last row loads the next page.
        all.setSelection(all.getAdapter().getCount() - 1);
        host.run(100);
        all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 300, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        host.run(2500);
        assertEquals(12, rows(all));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/gold/wholeDetail ") && r.contains("\"pagenum\":2")));

        server.failing.clear();
        onScreen(income, "进贡收入").performClick();
        onScreen(income, "重新加载").performClick();
        host.run(1000);
        assertNotNull(onScreen(income, "+0.35"));

        // The extra picks the tab it opens on.
        user.lookRecords.add(new JSONObject().put("name", "看看赚").put("time", "2024-01-03").put("type", 1).put("gold", 77));
        HostActivity look = open(IncomeActivity.class, "2");
        assertNotNull(onScreen(look, "+77"));
        assertEquals(null, onScreen(look, "+1"));
    }

    @Test
    public void withdrawingGoldVerifiesDrawsAndShowsTheFinishScreenAndTheRecord() throws Exception {
        NewsServer.User user = startAsGuest();
        user.gold = 25000;
        user.wechat = "wx-1";
        user.phone = "13800000000";
        host.loginAsGuest();
        HostActivity withdraw = openWithdrawal();
        assertTrue(withdraw.screen instanceof WithdrawalsActivity);
        onScreen(withdraw, "金币提现").performClick();
        View gold = withdrawPanel(withdraw, "当前金币余额");
        assertEquals("25000", text(gold, 30009));
        assertEquals("满1元可提现", text(gold, 30025));
        pick(gold, 30010);
        tapWithdraw(gold);
        host.run(1000);
        assertTrue(host.top().screen instanceof WithdrawalsFinishActivity);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/cash/verifyDraw ") && r.contains("\"id\":1")));
        assertEquals(15000, user.gold);
        host.top().finish();

        gold.findViewById(30036).performClick();
        host.run(1000);
        HostActivity history = host.top();
        assertTrue(history.screen instanceof WithdrawalsHisActivity);
        assertNotNull(onScreen(history, "1元"));
        assertNotNull(onScreen(history, "-10000"));
        assertNotNull(onScreen(history, "待审核"));
    }

    @Test
    public void withdrawingChecksTheOptionWeChatPhoneAndBalanceInTurn() throws Exception {
        NewsServer.User user = startAsGuest();
        HostActivity withdraw = openWithdrawal();
        View gold = withdrawPanel(withdraw, "当前金币余额");
        assertEquals("未绑定微信，暂不能提现", text(gold, 30028));
        tapWithdraw(gold);
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        pick(gold, 30010);
        tapWithdraw(gold);
        host.run(500);
        assertNotNull(shown("绑定微信后才可以继续"));

        user.wechat = "wx-1";
        host.loginAsGuest();
        assertEquals("未绑定手机，暂不能提现", text(gold, 30028));
        pick(gold, 30010);
        tapWithdraw(gold);
        host.run(500);
        assertNotNull(shown("绑定手机后才可提现"));

        user.phone = "13800000000";
        host.loginAsGuest();
        pick(gold, 30010);
        tapWithdraw(gold);
        host.run(500);
        assertNotNull(shown("余额不足"));
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("/app/cash/draw ")));
    }

    @Test
    public void withdrawHistoryAsksToBindWeChatThenListsTheChangeWithdrawals() throws Exception {
        NewsServer.User user = startAsGuest();
        user.changeDraws.add(new JSONObject().put("gold", 500).put("money", 5).put("applyDate", "2024-01-02").put("ismake", 2));
        user.changeRecords.add(new JSONObject().put("name", "徒弟进贡").put("time", "2024-01-01").put("type", 1).put("moneyStr", "0.35"));
        HostActivity history = open(WithdrawalsHisActivity.class, "2");
        assertTrue(history.findViewById(40002).isShown());
        history.findViewById(40006).performClick();
        host.run(1500);
        assertNotNull(onScreen(history, "5元"));
        assertNotNull(onScreen(history, "-5"));
        assertNotNull(onScreen(history, "已通过"));
    }

    @Test
    public void aFrozenUsersWithdrawalOpensTheAppealWhichGoesUnderReview() {
        NewsServer.User user = startAsGuest();
        user.freeze = 2;
        HostActivity appeal = openWithdrawal();
        assertTrue(appeal.screen instanceof AppealActivity);
        assertEquals("申诉", text(appeal.getWindow().getDecorView(), 20003));
        appeal.findViewById(20002).performClick();
        host.run(500);
        assertNotNull(shown("申诉已提交，请等待审核~"));
        shown("确定").performClick();
        assertEquals("申诉中", text(appeal.getWindow().getDecorView(), 20003));
        assertEquals("0/1000金币", text(appeal.getWindow().getDecorView(), 20007));
        assertEquals(3, user.freeze);

        user.freeze = 4;
        appeal.finish();
        appeal = openWithdrawal();
        assertEquals("申诉失败", text(appeal.getWindow().getDecorView(), 20003));
        assertTrue(!appeal.findViewById(20002).isClickable());
    }

    @Test
    public void theAppealSendsTheStateShownNowAndANothingRequiredBarIsFull() {
        NewsServer.User user = startAsGuest();
        user.freeze = 1;
        user.requiredGold = 0;
        HostActivity appeal = openWithdrawal();
        // A second round opens on the server meanwhile: the first submit brings its state.
        user.freeze = 5;
        appeal.findViewById(20002).performClick();
        host.run(500);
        assertEquals(5, user.freeze);
        appeal.findViewById(20002).performClick();
        host.run(500);
        assertTrue(server.requests.get(server.requests.size() - 1).contains("\"freeze\":5"));
        shown("确定").performClick();
        assertEquals(6, user.freeze);
        assertEquals("申诉中", text(appeal.getWindow().getDecorView(), 20003));
        assertEquals("0/0金币", text(appeal.getWindow().getDecorView(), 20007));
    }

    @Test
    public void theGrowthLevelsMarkTheUsersGroupLevel() {
        startAsGuest();
        server.failing.add("/app/grow/gradeConfig");
        HostActivity levels = open(AppRewardActivity.class, null);
        server.failing.clear();
        onScreen(levels, "重新加载").performClick();
        host.run(1000);
        List<String> marked = new ArrayList<>();
        ViewGroup rows = (ViewGroup) levels.findViewById(11002);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(12005).getVisibility() == View.VISIBLE) {
                marked.add(text(rows.getChildAt(i), 12002));
            }
        }
        assertEquals(3, rows.getChildCount());
        assertEquals(List.of("LV1"), marked);
        levels.findViewById(11004).performClick();
        assertNotNull(shown("绑定微信后才可以继续"));
    }

    @Test
    public void welfareOpensOnTheWakeListAndShowsTheFriendsTheInviteCodeAndThePage() throws Exception {
        // Logged out (a first start): the tab masks the code, and its code and invite taps open the login screen.
        host.start().run(4000);
        HostActivity main = host.top();
        ((MainActivity) main.screen).switchTab(3);
        host.run(500);
        View tab = view(main, WelfarePage.class);
        assertEquals("********", text(tab, 20002));
        for (int id : new int[]{20024, 20006}) {
            tab.findViewById(id).performClick();
            host.run(500);
            assertTrue(host.top().screen instanceof LoginActivity);
            host.top().finish();
        }
        NewsServer.User user = host.loginAsGuest();
        NewsServer.User friend = new NewsServer.User();
        friend.mid = 20001;
        friend.username = "好友甲";
        friend.goldTotal = 500;
        server.users.put(friend.mid, friend);
        user.apprentices.add(friend.mid);
        user.wechat = "wx-1";
        host.loginAsGuest();

        // Target 7 (the wake list) opens the friends tab.
        HostActivity welfare = open(ReadRewardActivity.class, "2");
        assertNotNull(onScreen(welfare, "好友甲"));
        assertNotNull(onScreen(welfare, "50"));
        assertEquals("1位", text(welfare.getWindow().getDecorView(), 20014));

        onScreen(welfare, "邀请奖励").performClick();
        String code = AppEntry.getAccountManager().account.inviteCode;
        assertTrue(code.endsWith(String.valueOf(user.mid)));
        assertEquals(code + " (点击复制)", text(welfare.getWindow().getDecorView(), 20002));
        welfare.findViewById(20024).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());

        // The bundled invite page: its links go to the share sheet and the reward rules.
        WebView page = view(welfare, InviteWebView.class).findViewById(30101);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("http://share.example/invite"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://share.example/invite"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://rules.example/award"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CloseableDialog);
    }

    @Test
    public void theAboutProblemAgreementAndWebPagesShowTheVersionAndLoadTheirPages() {
        host.start().run(4000);
        // The version is the plug-in apk's.
        assertNotNull(onScreen(open(AboutActivity.class, null), "版本：V1.0"));

        HostActivity problem = open(ProblemActivity.class, null);
        WebView page = problem.findViewById(12001);
        assertEquals(server.url() + "/common/problem", shadowOf(page).getLastLoadedUrl());
        assertNotNull(onScreen(problem, "正在加载"));
        shadowOf(page).getWebViewClient().onPageFinished(page, server.url() + "/common/problem");
        assertNull(onScreen(problem, "正在加载"));

        page = open(UserAgreementActivity.class, null).findViewById(12001);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<title>用户协议</title>"));

        for (Class<?> screen : new Class<?>[]{WebUrlActivity.class, WebLandPageActivity.class, AdDetailActivity.class}) {
            String url = server.url() + "/web/" + screen.getSimpleName();
            page = open(screen, url).findViewById(12001);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void theGuideGoesThroughItsFourImagesByTapsOnlyAndClosesOnTheLast() {
        host.start().run(4000);
        HostActivity guide = open(GuideActivity.class, null);
        ViewPager pager = view(guide, ViewPager.class);
        List<ImageView> images = ReflectionHelpers.getField(guide.screen, "guideViews");
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        for (int i = 0; i < 4; i++) {
            assertEquals(i, pager.getCurrentItem());
            assertNotNull(images.get(i).getDrawable());
            assertTrue(!guide.isFinishing());
            images.get(i).performClick();
            host.run(300);
        }
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theWakeListScreenShowsTheFriendsTheAccountManagerLoaded() {
        NewsServer.User user = startAsGuest();
        NewsServer.User friend = new NewsServer.User();
        friend.mid = 20001;
        friend.username = "好友甲";
        server.users.put(friend.mid, friend);
        user.apprentices.add(friend.mid);
        AppEntry.getAccountManager().refreshAwaken(host.top().screen, 1);
        host.run(500);
        HostActivity wake = open(DetailAwakenActivity.class, null);
        assertNotNull(onScreen(wake, "好友甲"));
        assertNotNull(onScreen(wake, "唤醒Ta"));
    }

    @Test
    public void newPopupImagesArePulledAsAZipWhoseImagesTheScreensShow() {
        server.imgToken = "img-2";
        host.start().run(4000);
        assertEquals(1, requests("/files/img.zip HEAD"));
        Bitmap banner = ((BitmapDrawable) ((ImageView) open(AspectantActivity.class, null).findViewById(20001)).getDrawable()).getBitmap();
        // The zip's 90x60 image, not the plug-in's square one.
        assertEquals(3 * banner.getHeight(), 2 * banner.getWidth());

        // The next fetch sends the token it got: nothing new to pull.
        AppEntry.getPopDialogManager().fetchPopConfig();
        host.run(500);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/img/config ") && r.contains("\"imgToken\":\"img-2\"")));
        assertEquals(1, requests("/files/img.zip HEAD"));
    }

    @Test
    public void theMinePopupsOutsideUrlOpensTheWebPageWithinTheDailyAndTotalLimits() {
        // Type 3: an outside url, no daily limit, twice in all.
        server.popups.set(2, new int[]{3, 1, 0, 0, 2});
        startAsGuest();
        mineTab();
        ((MineDialog) ShadowDialog.getLatestDialog()).mineImage.performClick();
        host.run(500);
        assertTrue(host.top().screen instanceof WebUrlActivity);
        assertEquals(server.url() + "/web/pop/3", shadowOf((WebView) host.top().findViewById(12001)).getLastLoadedUrl());

        PopupManager popups = AppEntry.getPopDialogManager();
        assertNotNull(popups.pickPopToShow(3));
        assertNull(popups.pickPopToShow(3));
        // Type 1 shows once a day; a new day clears the day's counts, not the totals.
        assertNotNull(popups.pickPopToShow(1));
        assertNull(popups.pickPopToShow(1));
        PrefStore.setPopShow(host.app, "currentDay", 0);
        assertNotNull(popups.pickPopToShow(1));
        assertNull(popups.pickPopToShow(3));
    }

    @Test
    public void eachPopupTargetOpensItsScreenOrTab() {
        startAsGuest();
        Object[][] screens = {{1, ReadRewardActivity.class, null}, {2, WifiAdActivity.class, "29"}, {3, TurntableActivity.class, null},
                {4, WithdrawalsActivity.class, null}, {7, ReadRewardActivity.class, "2"}, {9, SignActivity.class, null},
                {10, AppRewardActivity.class, null}, {12, WifiAdActivity.class, "25"}, {13, WifiAdActivity.class, "30"},
                {14, WifiAdActivity.class, "31"}, {15, EverydayTaskActivity.class, null}};
        for (Object[] target : screens) {
            popupTo((Integer) target[0]);
            host.run(500);
            assertTrue(target[0] + " opens " + host.top().screen, ((Class<?>) target[1]).isInstance(host.top().screen));
            assertEquals(target[2], host.top().getIntent().getStringExtra("extra"));
            host.top().finish();
        }
        HostActivity main = host.top();
        TabContentLayout tabs = Host.find(main.getWindow().getDecorView(), TabContentLayout.class);
        int[][] tabTargets = {{6, 4}, {11, 3}, {16, 1}, {5, 0}, {8, 0}};
        for (int[] target : tabTargets) {
            popupTo(target[0]);
            host.run(200);
            assertEquals(target[1], tabs.getCurrentIndex());
        }
        // 8 picks the news tab's second channel.
        assertTrue(((RadioButton) onScreen(main, "热点")).isChecked());

        // Without the red packet's wifi slot the click says the network failed.
        AppEntry.getAccountManager().wifiInfos.remove("ATT009_0009");
        popupTo(2);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHotUpdateDownloadsQuietlyAndTheUpdateRowThenAsksForARestart() {
        server.updateMode = 1;
        startAsGuest();
        assertEquals(new File(System.getProperty("plugin.apk")).length(), new File(host.app.getFilesDir(), AppConfig.hotApkName).length());
        mineTab().findViewById(11007).performClick();
        host.run(1000);
        assertEquals("请重启应用完成更新", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests("/files/update.apk HEAD"));
    }

    @Test
    public void anOptionalUpdateHandsTheApkToTheSystemDownloaderAndItsFinishInstallsIt() throws Exception {
        server.updateMode = 2;
        File apk = ownApkPath();
        host.start().run(4000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof UpgradeDialog);
        assertNotNull(Host.find(ask, "最新版本：1.0"));
        assertNotNull(Host.find(ask, "修复已知问题"));
        assertNotNull(Host.find(ask, "以后再说"));
        Host.find(ask, "升级拿金币").performClick();
        long id = PrefStore.getUrlValue(host.app, "notStrongID");
        ShadowDownloadManager system = shadowOf((DownloadManager) host.app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(Uri.parse(server.url() + "/files/update.apk"), shadowOf(system.getRequest(id)).getUri());
        assertEquals(Uri.fromFile(apk), shadowOf(system.getRequest(id)).getDestination());

        // The system downloads it and says so.
        Files.copy(new File(System.getProperty("plugin.apk")).toPath(), apk.toPath());
        host.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertTrue(installs(500).contains(Uri.fromFile(apk)));
    }

    @Test
    public void aForcedUpdateDownloadsItselfShowingTheProgressAndInstallsTheApk() {
        server.updateMode = 3;
        File apk = ownApkPath();
        host.start().run(4000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(ask, "退出"));
        Host.find(ask, "升级拿金币").performClick();
        assertTrue(installs(2000).contains(Uri.fromFile(apk)));
        assertEquals(1, requests("/files/update.apk HEAD"));
        host.run(1600);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(progress, "下载完成"));
        assertEquals(apk.length(), progress.getMax());
        assertEquals(progress.getMax(), progress.getProgress());
    }

    @Test
    public void aForcedUpdateWhoseDownloadFailsSaysSoInsteadOfWaitingForever() throws Exception {
        server.updateMode = 3;
        // The apk's folder is a file, so the download cannot create the apk and fails.
        File blocker = new File(host.app.getFilesDir(), "blocker");
        assertTrue(blocker.createNewFile());
        AppConfig.apkSavePath = new File(blocker, "update.apk").getPath();
        host.start().run(4000);
        Host.find(ShadowDialog.getLatestDialog(), "升级拿金币").performClick();
        host.run(3000);
        Dialog failed = ShadowDialog.getLatestDialog();
        assertNotNull(Host.find(failed, "下载失败"));
        assertNotNull(Host.find(failed, "退出"));
    }

    @Test
    public void reviewModeTurnsTheDebugFlagOffAndTheTabsAreWebPages() {
        server.updateMode = 4;
        try {
            startAsGuest();
            assertTrue(!AppConfig.debugFlag);
            for (int tab = 0; tab < 5; tab++) {
                ((MainActivity) host.top().screen).switchTab(tab);
                host.run(200);
            }
            host.loginAsGuest();
            MinePage mine = view(host.top(), MinePage.class);
            assertNull(mine.findViewById(11007));
            assertEquals("http://pic.example", shadowOf(Host.find(mine, WebView.class)).getLastLoadedUrl());
        } finally {
            AppConfig.debugFlag = true;
        }
    }

    // ---- helpers

    /** Hands the popup manager a click on a popup whose target is this. */
    private static void popupTo(int target) {
        ClickCallbackHolder.PopDialogItem item = new ClickCallbackHolder.PopDialogItem();
        item.innerUrl = target;
        AppEntry.getPopDialogManager().onPopClick(item);
    }

    private long requests(String request) {
        return server.requests.stream().filter(request::equals).count();
    }

    /** Robolectric keeps an apk it parsed by its path for the whole run: each update test saves to a path of its own. */
    private File ownApkPath() {
        File apk = new File(host.app.getFilesDir(), "update.apk");
        AppConfig.apkSavePath = apk.getPath();
        return apk;
    }

    /** Runs the main looper and returns the apks handed to the system installer meanwhile. */
    private List<Uri> installs(long millis) {
        List<Uri> apks = new ArrayList<>();
        for (long spent = 0; spent < millis; spent += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent intent; (intent = shadowOf(host.app).peekNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(intent.getAction()); ) {
                apks.add(shadowOf(host.app).getNextStartedActivity().getData());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return apks;
    }

    /** Opens the withdrawal as the mine tab's row does. */
    private HostActivity openWithdrawal() {
        AppEntry.getPopDialogManager().openWithdrawal();
        host.run(1000);
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/app/cash/userStatus ")));
        return host.top();
    }

    /** The withdrawal tab whose title is this. */
    private static View withdrawPanel(HostActivity screen, String title) {
        List<WithdrawalPanel> panels = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), WithdrawalPanel.class, panels);
        for (WithdrawalPanel panel : panels) {
            if (text(panel, 30037).equals(title)) {
                return panel;
            }
        }
        return null;
    }

    /** Taps the withdraw button, which takes one tap in two seconds. */
    private void tapWithdraw(View panel) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 2050 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        panel.findViewById(30008).performClick();
    }

    /** Taps an amount option. */
    private static void pick(View panel, int id) {
        ((ViewGroup) panel.findViewById(id)).getChildAt(0).performClick();
    }

    /** Selects the main screen's mine tab and returns its page. */
    private View mineTab() {
        HostActivity main = host.top();
        ((MainActivity) main.screen).switchTab(4);
        host.run(500);
        return view(main, MinePage.class);
    }

    private static long signRewards(NewsServer.User user) {
        return user.goldRecords.stream().filter(r -> r.optString("name").equals("签到奖励") && r.optLong("gold") == 10).count();
    }

    /** Starts the core, lets the splash open the main screen and logs in a guest. */
    @Test
    public void theTurntableShowsItsPageAgainWhenALoginReloadsItAfterAnError() {
        startAsGuest();
        HostActivity turntable = open(TurntableActivity.class, null);
        WebView web = (WebView) turntable.findViewById(13001);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", null);
        assertEquals(View.GONE, web.getVisibility());
        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.login.rightnow"));
        host.run(500);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    private NewsServer.User startAsGuest() {
        host.start().run(4000);
        assertTrue(host.top().screen instanceof MainActivity);
        return host.loginAsGuest();
    }

    private HostActivity open(Class<?> screen, String extra) {
        if (extra == null) {
            AppEntry.startActivity(screen);
        } else {
            AppEntry.startActivity(screen, extra);
        }
        host.run(1000);
        return host.top();
    }

    /** The view showing this text in a dialog on screen now, or null. */
    private static View shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = dialog.isShowing() ? Host.find(dialog, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view showing this text on the screen now (not hidden), or null. */
    private static View onScreen(HostActivity screen, String text) {
        List<TextView> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, found);
        for (TextView view : found) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of this type in the screen. */
    private static <T> T view(HostActivity screen, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), type, found);
        return found.get(0);
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
