/*
 * Turns a server reply into a ServerResponse through a subclass's parse(content), then screens its
 * code for account-wide conditions before the caller sees it. Codes tied to session, login, appeal
 * or withdrawal state (9999, 9018, 7004, 9008, 4999, 9013, 9035, 9038) clear the stored account,
 * show a dialog or set a flag, depending on whether a user is logged in (mid non-zero), and return
 * null. Codes 6009 to 6014 only set a TaskManager read status to 3 and still return the response.
 * Dialogs are built on the top activity taken from the broadcast manager.
 */
package com.news.core.framwork.http;

import android.content.Intent;
import android.view.View;

import com.news.core.AppEntry;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.model.UserInfo;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;

import org.json.JSONException;

public abstract class ResponseParser {
    /**
     * Subclasses fill code and message from the reply text; the public parse branches on that
     * code.
     */
    protected abstract ServerResponse parse(String content) throws JSONException;


    /**
     * url only controls logging: a null url skips the log line but parsing runs the same way.
     */
    public final ServerResponse parse(String content, String url) {
        try {
            if (url != null) {
                AppLog.logInfo("<解析下行参数> " + url + " : " + content);
            }
            // A null from parse(content) throws on response.code and ends in the catch, returning
            // null.
            ServerResponse response = parse(content);
            //清空账号
            if ("9999".equals(response.code)) {
                // mid 0 means no account is logged in, so logout runs only when one exists; the
                // response is discarded in both cases.
                if (AppEntry.getAccountManager().getMid() != 0) {
                    AppLog.logInfo("服务器返回code = 9999 清空账号");
                    logout(response.message);
                }
                return null;
            }
            //未登录时提示微信登录
            else if ("9018".equals(response.code)) {
                // 9018 and 7004 lead to the same login dialog but under opposite conditions: 9018
                // only when logged out, 7004 only when logged in.
                if (AppEntry.getAccountManager().getMid() == 0) {
                    showWxLoginDialog(response.message);
                }
                return null;
            }
            //已登录时提示微信登录
            else if ("7004".equals(response.code)) {
                if (AppEntry.getAccountManager().getMid() != 0) {
                    showWxLoginDialog(response.message);
                }
                return null;
            }

            //登出账号
            if ("9008".equals(response.code) || "4999".equals(response.code)) {
                // Same handling as 9999 through logout(), minus the extra log line.
                if (AppEntry.getAccountManager().getMid() != 0) {
                    logout(response.message);
                }
                return null;

            }
            //强制登出
            else if ("9013".equals(response.code)) {
                if (AppEntry.getAccountManager().getMid() != 0) {
                    final String msg = response.message;
                    AppLog.logInfo("用户登出");
                    final BaseActivity activity = AppEntry.getBroadCoreManager().getTopActivity();
                    // Storing a UserInfo built from an empty string replaces the saved account
                    // before the dialog appears, so the account is gone even if the dialog is
                    // never confirmed.
                    AppEntry.getAccountManager().saveAccount(activity.getContext(), new UserInfo(""));
                    new WarnDialog(activity.getContext()).showWarnIcon()
                            .setMessage(msg)
                            .setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppLog.logInfo("发送退出app广播");
                                    // The exit broadcast is sent only when the user taps the
                                    // button.
                                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));

                                }
                            })
                            .show();
                }
                return null;
            }

            // Unlike the other branches, these codes do not return here, so the parsed response
            // still reaches the caller at the final return.
            if ("6009".equals(response.code) || "6010".equals(response.code) || "6011".equals(response.code)) {
                if (AppEntry.getAccountManager().getMid() != 0) {
                    AppEntry.getTaskManager().newsReadStatus = 3;
                }

            } else if ("6012".equals(response.code) || "6013".equals(response.code) || "6014".equals(response.code)) {
                if (AppEntry.getAccountManager().getMid() != 0) {
                    AppEntry.getTaskManager().videoReadStatus = 3;
                }
            }

            //记录申诉锁并发送广播
            else if ("9035".equals(response.code)) {
                if (AppEntry.getAccountManager().getMid() != 0) {
                    if (AppEntry.getAccountManager().getMid() != 0) {
                        // The lock flag is keyed per account, for example mid 12345 gives the key
                        // "appealLock12345".
                        PrefStore.setFirstFlag(AppEntry.getContext(), "appealLock" + AppEntry.getAccountManager().getMid(), true);
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.read.appeal.lock.rightnow"));
                    }
                }
                return null;

            }
            //提现条件不满足，跳转看看赚
            else if ("9038".equals(response.code)) {
                if (AppEntry.getAccountManager().getMid() != 0) {
                    final String message = response.message;
                    final BaseActivity activity = AppEntry.getBroadCoreManager().getTopActivity();
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity.getContext())
                            .setMessage(message)
                            .showWarnIcon();
                    confirmDialog.setButton(2, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                            .setButton(1, "去完成", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppLog.logInfo("提现条件不满足，跳转看看赚");
                                    // Opens the daily task screen, then sets the transition on
                                    // whatever activity is on top after that call.
                                    AppEntry.startActivity(EverydayTaskActivity.class);
                                    AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(1);
                                }
                            });
                    confirmDialog.show();
                }
                return null;

            }


            // Any code not matched above, including normal success codes, is returned to the
            // caller unchanged.
            return response;
        } catch (Exception e) {
            // Also reached when parse(content) throws, returns null, or no top activity is
            // available; in each case the method returns null.
            AppLog.logException("<解析下行参数>解析下行参数失败", e);
        }
        return null;

    }

    /**
     * Clears the stored account at once; the exit broadcast follows only when the warning dialog's
     * button is tapped.
     */
    private void logout(String message) {
        AppLog.logInfo("用户登出");
        final BaseActivity activity = AppEntry.getBroadCoreManager().getTopActivity();
        AppEntry.getAccountManager().saveAccount(activity.getContext(), new UserInfo(""));
        new WarnDialog(activity.getContext()).showWarnIcon()
                .setMessage(message)
                .setButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.logInfo("发送退出app广播");
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));

                    }
                })
                .show();

    }

    private void showWxLoginDialog(String message) {
        //提示微信登录的弹窗
        final BaseActivity activity = AppEntry.getBroadCoreManager().getTopActivity();
        ConfirmDialog confirmDialog = new ConfirmDialog(activity.getContext())
                .setMessage(message)
                .showWarnIcon();
        confirmDialog.setButton(2, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        })
                .setButton(1, "微信登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the activity captured when the dialog was built, not whichever
                        // activity is on top at tap time.
                        activity.startWX(1);
                    }
                });
        confirmDialog.show();
    }

}
