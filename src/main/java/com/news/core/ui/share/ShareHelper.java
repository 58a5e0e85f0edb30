/*
 * Builds and starts share actions for invite messages, task recall messages and page links, plus a
 * clipboard copy of the invite text. The dialog entry points and shareRecall first check whether
 * the account has a WeChat openId, and show a bind prompt instead when it is empty.
 * shareInviteMessage composites the avatar image with TaskRunner.runAsync, then passes the bytes
 * and text to TaskRunner.runOnMain, where startShare is called. shareRecall sets pendingTask
 * before its binding check, so the task stays recorded when the user is sent off to bind.
 */
package com.news.core.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.news.core.data.model.task.TaskItem;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.dialog.ConfirmDialog;
import com.news.core.util.CommonUtils;
import com.news.core.util.EventLogger;
import com.news.core.util.ImageUtils;
import com.news.core.util.TaskRunner;

public final class ShareHelper {
  // Task whose recall share was started last
  public static TaskItem pendingTask;

  /**
   * shareType 2 picks the "share_firend_back1" background and one download link, and any other
   * value picks the plain background and the other link. shareSource goes through to startShare
   * unchanged.
   */
  public static void shareInviteMessage(final BaseActivity baseActivity, final int shareType, final int shareSource) {
    baseActivity.showProgress();
    TaskRunner.runAsync(new TaskRunner.Task() {
      @Override
      public final void run(Object... args) {
        byte[] imageBytes;
        String text;
        if (shareType == 2) {
          imageBytes = ImageUtils.toBytes(buildAvatarShareImage("share_firend_back1"));
          StringBuilder sb = new StringBuilder();
          sb.append("我最近在玩爱头条这个APP，看新闻就能赚钱，我已经赚了不少，你也来试试吧！\n记得填写我的邀请码：");
          sb.append(AppEntry.getAccountManager().userInfo.inviteCode);
          sb.append("\n\n↓↓点击这里赚钱↓↓\nhttp://share.example/ck96373/#");
          text = sb.toString();
          EventLogger.log("分享到微信");
        } else {
          imageBytes = ImageUtils.toBytes(buildAvatarShareImage("share_firend_back"));
          StringBuilder sb = new StringBuilder();
          sb.append("我最近在玩爱头条这个APP，看新闻就能赚钱，我已经赚了不少，你也来试试吧！\n记得填写我的邀请码：");
          sb.append(AppEntry.getAccountManager().userInfo.inviteCode);
          sb.append("\n\n↓↓点击这里赚钱↓↓\nhttp://share.example/ck12440/#");
          text = sb.toString();
          EventLogger.log("分享到朋友圈");
        }
        // The run body below casts results by position in the same order as these constructor
        // arguments: 0 image bytes, 1 text, 2 description, 3 type, 4 source. Reordering either
        // side breaks the casts.
        TaskRunner.runOnMain(new TaskRunner.Task(imageBytes, text, "爱头条描述", Integer.valueOf(shareType), Integer.valueOf(shareSource)) {
          @Override
          public final void run(Object... results) {
            baseActivity.startShare("", (String) results[1], (String) results[2], (byte[]) results[0], ((Integer) results[3]).intValue(), 3, ((Integer) results[4]).intValue());
          }
        });
      }
    });
  }

  /**
   * onWeChat sends shareType 2 and onMoments sends 1, both with source 0.
   */
  public static void showShareDialog(final BaseActivity baseActivity) {
    if (TextUtils.isEmpty(AppEntry.getAccountManager().userInfo.wxOpenId)) {
      showBindDialog(baseActivity);
      return;
    }
    ShareDialog shareDialog = new ShareDialog(baseActivity.getContext());
    shareDialog.show();
    shareDialog.listener = new ShareDialog.OnShareListener() {
      @Override
      public final void onWeChat() {
        ShareHelper.shareInviteMessage(baseActivity, 2, 0);
      }

      @Override
      public final void onMoments() {
        ShareHelper.shareInviteMessage(baseActivity, 1, 0);
      }

      @Override
      public final void onClipboard() {
        // Uses the same download link as the shareType 2 invite text.
        String text = "我最近在玩爱头条这个APP，看新闻就能赚钱，我已经赚了不少，你也来试试吧！\n记得填写我的邀请码：" + AppEntry.getAccountManager().userInfo.inviteCode + "\n\n↓↓点击这里赚钱↓↓\nhttp://share.example/ck96373/#";
        EventLogger.log("分享到粘贴板");
        ((ClipboardManager) baseActivity.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(baseActivity.getContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
      }
    };
  }

  /**
   * A null taskItem is stored, then throws at pendingTask.taskId once the account has an openId.
   */
  public static void shareRecall(BaseActivity baseActivity, TaskItem taskItem) {
    pendingTask = taskItem;
    if (TextUtils.isEmpty(AppEntry.getAccountManager().userInfo.wxOpenId)) {
      showBindDialog(baseActivity);
      return;
    }
    // finishTask runs before startShare is called, whatever the share later does.
    AppEntry.getTaskManager().finishTask(pendingTask.taskId);
    EventLogger.log("分享唤醒徒弟到微信");
    StringBuilder sb = new StringBuilder();
    sb.append("你不在的这些日子我已经通过爱头条APP赚了很多零花钱了，现在邀您回归，享受回归奖励加成，一起来赚钱吧！\n");
    sb.append("↓↓点击这里赚钱↓↓\nhttp://share.example/ck96373/#");
    // A null bitmap means no image is passed with the recall text.
    baseActivity.startShare("", sb.toString(), "爱头条描述", (Bitmap) null, 2, 2, 2);
  }

  /**
   * The WeChat option shares a link made of AppConfig.shareUrlPrefix, the encoded linkParam and a
   * download parameter, with the launcher share icon. The Moments option sends the invite message
   * with source 1 instead, and the clipboard option only logs.
   */
  public static void showShareLinkDialog(final BaseActivity baseActivity, final String linkParam, final String title) {
    final ShareDialog shareDialog = new ShareDialog(baseActivity.getContext(), 2);
    shareDialog.show();
    shareDialog.listener = new ShareDialog.OnShareListener() {
      @Override
      public final void onWeChat() {
        EventLogger.log("分享到微信");
        // The cast throws ClassCastException if the resource is not a BitmapDrawable.
        Bitmap icon = ((BitmapDrawable) baseActivity.getResource().getDrawable("ic_launcher_share")).getBitmap();
        String encodedParam = CommonUtils.encode(linkParam);
        StringBuilder sb = new StringBuilder();
        sb.append(AppConfig.shareUrlPrefix);
        sb.append(encodedParam);
        sb.append("&download=http://share.example/ck96373/#");
        baseActivity.startShare(sb.toString(), title, "", icon, 2, 1, 1);
      }

      @Override
      public final void onMoments() {
        EventLogger.log("分享到朋友圈");
        ShareHelper.shareInviteMessage(baseActivity, 1, 1);
      }

      @Override
      public final void onClipboard() {
        EventLogger.log("分享到粘贴板");
      }
    };
  }

  // Draws the user's avatar as a circle with a border onto the given background image
  private static Bitmap buildAvatarShareImage(String backgroundName) {
    Bitmap bitmap = ((BitmapDrawable) ImageUtils.loadDrawable(AppEntry.getContext(), backgroundName, -1)).getBitmap();
    AppEntry.getAccountManager();
    Bitmap avatar = CommonUtils.getAvatar();
    int width = avatar.getWidth();
    int height = avatar.getHeight();
    Matrix matrix = new Matrix();
    // Scales each axis to 212 separately, so aspect ratio is not kept. For example, a 100x150
    // avatar scales by 2.12 and about 1.413.
    float scaleX = 212.0f / ((float) width);
    float scaleY = 212.0f / ((float) height);
    matrix.postScale(scaleX, scaleY);
    Bitmap scaled = Bitmap.createBitmap(avatar, 0, 0, width, height, matrix, true);
    Paint paint = new Paint();
    Bitmap circular = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(circular);
    Rect rect = new Rect(0, 0, scaled.getWidth(), scaled.getHeight());
    paint.setAntiAlias(true);
    // Clears to transparent and draws an opaque disc of radius width/2 (106 for 212). With SRC_IN,
    // the avatar is then kept only where the disc is, which gives a circular crop.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(-12434878);
    float radius = (float) (scaled.getWidth() / 2);
    canvas.drawCircle(radius, radius, radius, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(scaled, rect, rect, paint);
    // Centres the avatar horizontally. For a 720-wide background: (720 - 212) / 2 = 254.
    int offsetX = (bitmap.getWidth() - circular.getWidth()) / 2;
    // Canvas needs a mutable bitmap, and the loaded drawable's bitmap is copied rather than drawn
    // on directly. A null config falls back to ARGB_8888.
    Bitmap result = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
    Canvas resultCanvas = new Canvas(result);
    Paint resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    resultPaint.setDither(true);
    resultPaint.setFilterBitmap(true);
    resultPaint.setColor(Color.rgb(255, 96, 84));
    // The ring circle has radius 106 + 2 = 108 and the same centre as the avatar placed at y 78
    // (centre y 184). So a 2-pixel band of this colour shows around the avatar drawn next.
    resultCanvas.drawCircle((float) ((circular.getWidth() / 2) + offsetX), (float) ((circular.getHeight() / 2) + 78), (float) ((circular.getWidth() / 2) + 2), resultPaint);
    resultCanvas.drawBitmap(circular, (float) offsetX, 78.0f, resultPaint);
    return result;
  }

  /**
   * The bind button calls startWX(2), and the cancel button's listener is empty.
   */
  public static void showBindDialog(final BaseActivity baseActivity) {
    new ConfirmDialog(baseActivity.getContext()).setMessage("绑定微信后才可以继续").build().addButton(2, "取消", new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
      }
    }).addButton(1, "绑定微信", new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        baseActivity.startWX(2);
      }
    }).show();
  }
}
