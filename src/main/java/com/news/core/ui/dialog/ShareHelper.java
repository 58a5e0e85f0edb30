/*
 * Builds and starts share flows through the activity's startShare: invite shares with a generated
 * image, a plain-text wake-up share, a link share, and copying invite text to the clipboard. The
 * picker-based flows open ShareDialog and attach a listener whose three callbacks route to
 * shareInvite or run inline code. shareInvite renders the picture off the main thread with
 * makeShareAvatar, which draws the user's circular avatar onto a background image, then hands the
 * bytes back to the main thread for startShare. In the flows that check login or WeChat binding,
 * those checks run before any share work starts.
 */
package com.news.core.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.activitys.LoginActivity;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.model.RankList;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.FileUtils;
import com.news.core.util.TaskRunner;

/**
 * showShareDialog, shareInvite and shareWakeUp open the login screen while no one is logged in;
 * showShareDialog and shareWakeUp refuse to share until the account has a WeChat id, and show the
 * binding prompt instead.
 */
public final class ShareHelper {

    /**
     * Holds the task last passed to shareWakeUp. It is assigned before the login check, so it
     * keeps the value even when that call returns early.
     */
    public static RankList.RankItem shareTask;

    /** With no account, opens the login screen, as TaskView does, and returns true. */
    public static boolean startLoginIfLoggedOut(BaseActivity activity) {
        // A mid of 0 is treated as no account.
        if (AppEntry.getAccountManager().getMid() != 0) {
            return false;
        }
        AppEntry.startActivity(LoginActivity.class);
        activity.overridePendingTransition(3);
        return true;
    }

    public static void showBindWeChatPrompt(final BaseActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity.getContext()).setMessage("绑定微信后才可以继续").showWarnIcon();
        dialog.setButton(2, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setButton(1, "绑定微信", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to bind WeChat; the cancel button's listener does nothing of its
                // own.
                activity.startWX(2);
            }
        });
        dialog.show();
    }

    public static void shareInvite(final BaseActivity activity, final int channel,
            final int statistics) {
        if (startLoginIfLoggedOut(activity)) {
            return;
        }
        // The work below runs through TaskRunner.execute. Its result is posted back with
        // runOnMainThread, where startShare is called.
        activity.showProgress();
        TaskRunner.execute(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                byte[] data;
                String info;
                // Channel 2 is what the WeChat option of showShareDialog passes, and 1 is what the
                // friend-circle option passes. Each channel gets its own background image and
                // download link, with the same text and invite code.
                if (channel == 2) {
                    data = FileUtils.bitmapToPngBytes(makeShareAvatar("share_firend_back1"));
                    String inviteCode = AppEntry.getAccountManager().account.inviteCode;
                    info = "我最近在玩好赚视频这个APP，看新闻就能赚钱，我已经赚了不少，你也来试试吧！\n记得填写我的邀请码："
                            + inviteCode + "\n\n↓↓点击这里赚钱↓↓\nhttp://invite.example/ck96373/#";
                    AppLog.logInfo("分享到微信");
                } else {
                    data = FileUtils.bitmapToPngBytes(makeShareAvatar("share_firend_back"));
                    String inviteCode = AppEntry.getAccountManager().account.inviteCode;
                    info = "我最近在玩好赚视频这个APP，看新闻就能赚钱，我已经赚了不少，你也来试试吧！\n记得填写我的邀请码："
                            + inviteCode + "\n\n↓↓点击这里赚钱↓↓\nhttp://invite.example/ck12440/#";
                    AppLog.logInfo("分享到朋友圈");
                }

                // The ParamTask constructor fixes the params order read below: 0 image bytes, 1
                // text, 2 description, 3 channel, 4 statistics. The ints are boxed, hence the
                // Integer casts.
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask(data, info, "好赚视频描述",
                        channel, statistics) {

                    @Override
                    public void doWork(Object... params) {
                        activity.startShare("", (String) params[1], (String) params[2],
                                (byte[]) params[0], (Integer) params[3],
                                3, (Integer) params[4]);
                    }

                });
            }
        });

    }

    public static void showShareDialog(final BaseActivity activity) {
        if (startLoginIfLoggedOut(activity)) {
            return;
        }
        // An empty or null WeChat id shows the binding prompt instead of the picker.
        if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
            showBindWeChatPrompt(activity);
            return;
        }

        ShareDialog dialog = new ShareDialog(activity.getContext());
        dialog.show();
        // Setting the listener after show is enough, because its callbacks only run on later taps.
        dialog.listener = new ShareDialog.ShareListener() {
            @Override
            public void onWeixin() {
                shareInvite(activity, 2, 0);
            }

            @Override
            public void onFriendCircle() {
                shareInvite(activity, 1, 0);
            }

            @Override
            public void onCopyLink() {
                String inviteCode = AppEntry.getAccountManager().account.inviteCode;
                // Uses the same text and link as the channel 2 invite, copied as plain text.
                String info = "我最近在玩好赚视频这个APP，看新闻就能赚钱，我已经赚了不少，你也来试试吧！\n记得填写我的邀请码："
                        + inviteCode + "\n\n↓↓点击这里赚钱↓↓\nhttp://invite.example/ck96373/#";

                AppLog.logInfo("分享到粘贴板");
                ClipboardManager cmb = (ClipboardManager) activity.getContext().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", info));
                Toast.makeText(activity.getContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }

        };
    }

    public static void shareWakeUp(final BaseActivity activity, RankList.RankItem task) {
        shareTask = task;
        if (startLoginIfLoggedOut(activity)) {
            return;
        }
        if (TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)) {
            showBindWeChatPrompt(activity);
        } else {
            // This runs only when the user is logged in and bound, and task must be non-null here
            // because its time is read.
            AppEntry.getTaskManager().awakenMaster(shareTask.time);
            AppLog.logInfo("分享唤醒徒弟到微信");
            String info = "你不在的这些日子我已经通过好赚视频APP赚了很多零花钱了，现在邀您回归，"
                    + "享受回归奖励加成，一起来赚钱吧！\n↓↓点击这里赚钱↓↓\nhttp://invite.example/ck96373/#";
            // The cast picks the Bitmap overload of startShare, since a bare null would match both
            // that and the byte-array one; no image is sent.
            activity.startShare("", info, "好赚视频描述", (Bitmap) null, 2,
                    2, 2);
        }
    }

    public static void shareLink(final BaseActivity activity, String inviteCode, String title) {
        ShareDialog dialog = new ShareDialog(activity.getContext(), 2);
        dialog.show();
        dialog.listener = new ShareDialog.ShareListener() {
            @Override
            public void onWeixin() {
                AppLog.logInfo("分享到微信");
                Bitmap bitMap = ((BitmapDrawable) activity.getResource().getDrawable("ic_launcher_share"))
                        .getBitmap();
                // The shared URL is the configured prefix plus the URL-encoded invite code and a
                // download parameter. title becomes the share text, and the image is the launcher
                // share icon.
                activity.startShare(AppConfig.shareUrlPrefix + AppUtils.urlEncode(inviteCode)
                        + "&download=http://invite.example/ck96373/#", title, "", bitMap,
                        2, 1, 1);
            }

            @Override
            public void onFriendCircle() {
                AppLog.logInfo("分享到朋友圈");
                // The friend-circle option falls back to the invite image share with statistics 1
                // and ignores inviteCode and title. Unlike this method, shareInvite checks login
                // first.
                shareInvite(activity, 1, 1);
            }

            @Override
            public void onCopyLink() {
                AppLog.logInfo("分享到粘贴板");
            }

        };
    }

    // Draws the user's avatar, cropped to a circle with a ring, onto the share background.
    static Bitmap makeShareAvatar(String backgroundId) {
        // The cast requires getScaledDrawable to return a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) FileUtils.getScaledDrawable(
                AppEntry.getContext(), backgroundId, -1);
        Bitmap back = drawable.getBitmap();
        AppEntry.getAccountManager();
        Bitmap avatar = AppUtils.downloadUserIcon();

        int width = avatar.getWidth();
        int height = avatar.getHeight();
        Matrix m = new Matrix();
        // Scales each axis separately to 212 pixels. A 100 by 100 icon gets factors of 2.12 and
        // comes out 212 by 212, and a non-square one is stretched square, which the circle code
        // below relies on since it uses only the width.
        float sx = 212.0F / width;
        float sy = 212.0F / height;
        m.postScale(sx, sy);
        avatar = Bitmap.createBitmap(avatar, 0, 0, width, height, m, true);

        width = avatar.getWidth();
        height = avatar.getHeight();

        Paint p = new Paint();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, avatar.getWidth(), avatar.getHeight());
        p.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        p.setColor(0xff424242);
        canvas.drawCircle(avatar.getWidth() / 2, avatar.getWidth() / 2, avatar.getWidth() / 2, p);
        // The grey circle is the mask: with SRC_IN the avatar is kept only where the circle was
        // drawn, which gives a round avatar on a transparent square.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(avatar, rect, rect, p);

        int bgWidth = back.getWidth();
        // Centers the avatar horizontally at a fixed 78 pixels from the top; for a 750-wide
        // background, x = (750 - 212) / 2 = 269.
        int x = (bgWidth - output.getWidth()) / 2;
        int y = 78;

        Bitmap.Config config = back.getConfig();
        if (config == null)
            config = Bitmap.Config.ARGB_8888;
        // A mutable copy is needed because Canvas cannot draw into an immutable bitmap. copy also
        // needs a concrete config, hence the ARGB_8888 fallback when getConfig returns null.
        back = back.copy(config, true);
        canvas = new Canvas(back);
        p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setDither(true);
        p.setFilterBitmap(true);
        p.setColor(Color.rgb(0xff, 0x60, 0x54));
        // The ring circle shares the avatar's center and has a radius 2 pixels larger. Drawn
        // first, it shows only as a 2-pixel band around the avatar; in the 269 example its center
        // is (375, 184) and its radius 108.
        canvas.drawCircle(x + output.getWidth() / 2, y + output.getHeight() / 2,
                2 + output.getWidth() / 2, p);
        canvas.drawBitmap(output, (float) x, (float) y, p);
        return back;
    }


}
