/*
 * Shows a withdrawal appeal screen whose title, description, progress bar and submit button follow
 * an integer status taken from the shared withdrawal result held by the pop-dialog manager.
 * onCreate builds an ElectricityPage, finds its views by numeric id, wires the back and submit
 * handlers, then seeds status and calls refreshState. Submitting runs a WithdrawAppealLoader on
 * TaskRunner with the current status. On success the returned ProgressInfo replaces the shared
 * result before refreshState runs, so the progress branch reads fresh totals.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.api.WithdrawAppealLoader;
import com.news.core.model.ProgressInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.ui.page.ElectricityPage;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

public class AppealActivity extends BaseActivity {
    private View backButton;
    private ElectricityPage electricityView;
    private TextView titleText;
    private TextView descText;
    private TextView coinText;
    private RelativeLayout progressLayout;
    private RelativeLayout submitButton;
    /**
     * Last status passed to refreshState; it is sent as the loader's id on each submit.
     */
    private int status;

    public AppealActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        electricityView = new ElectricityPage(getContext());
        setContentView(electricityView);
        // These ids must match the ones ElectricityPage assigns, otherwise findViewById returns
        // null and the later listener or setText calls throw.
        submitButton = (RelativeLayout) findViewById(20002);
        progressLayout = (RelativeLayout) findViewById(20006);
        titleText = (TextView) findViewById(20003);
        descText = (TextView) findViewById(20001);
        coinText = (TextView) findViewById(20007);
        backButton = findViewById(10002);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress indicator is shown before the request, and both callbacks dismiss
                // it, so it clears on success and on failure.
                showProgress();
                // refreshState keeps status in step with the state shown, so each submit sends the
                // latest one.
                int itemId = status;
                WithdrawAppealLoader loader = new WithdrawAppealLoader(new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ProgressInfo info = (ProgressInfo) result;
                        if (info.success) {
                            // Stored before any refreshState call because the 3/6 branch reads
                            // done and total from this shared object, not from the argument.
                            AppEntry.getPopDialogManager().withdrawalResult = info;
                            // Counts 3 and 6 are the ones refreshState shows with the progress
                            // bar; for them the view only updates after the user confirms the
                            // dialog, while other counts update at once.
                            if (info.count == 3 || info.count == 6) {
                                // Copied into a final local so the dialog's anonymous listener can
                                // capture it.
                                final int count = info.count;
                                WarnDialog warnDialog = new WarnDialog(getContext());
                                warnDialog.showWarnIcon().setMessage("申诉已提交，请等待审核~").setButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshState(count);
                                    }
                                }).show();
                            } else {
                                refreshState(info.count);
                            }
                        } else {
                            // An unsuccessful response keeps the current status and only shows the
                            // server's message.
                            Toast.makeText(getContext(), info.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        dismissProgress();
                        AppLog.logError("提现申诉失败：" + statusCode + " " + error_msg);
                        Toast.makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                    }
                }, itemId);
                TaskRunner.execute(loader);
            }
        });
        // The shared withdrawal result must already be set when this activity is created, or
        // reading count throws.
        status = AppEntry.getPopDialogManager().withdrawalResult.count;
        refreshState(status);
    }

    // Updates title, description and progress views for the given appeal status.
    final void refreshState(int status) {
        this.status = status;
        // Statuses 2 and 5 and the final else branch show the same screen with a clickable submit
        // button.
        if (status == 2 || status == 5) {
            progressLayout.setVisibility(View.GONE);
            titleText.setText("申诉");
            submitButton.setClickable(true);
            descText.setText("● 亲爱的用户，该账号当前涉及违规操作，零钱处于冻结状态。" +
                    "\n● 若您认为这是系统误判，请点击下方申诉按钮，我们会在申诉提交后的24小时内答复。" +
                    "\n● 如有疑问，请联系示例应用客服。");
        } else if (status == 3 || status == 6) {
            progressLayout.setVisibility(View.VISIBLE);
            ProgressInfo progressInfo = AppEntry.getPopDialogManager().withdrawalResult;
            // This is an integer percentage of total over done. For example, total 30 and done 100
            // gives 30; with nothing required (done 0) the bar is full.
            electricityView.setElectricity(progressInfo.done == 0 ? 100 : progressInfo.total * 100 / progressInfo.done);
            // Shows the total in a highlighted colour followed by "/done" and the coin unit; for
            // example total 30 and done 100 gives "30/100金币" with 30 coloured.
            coinText.setText(Html.fromHtml("<font color='#F7CB46'>" + progressInfo.total + "</font>/" + progressInfo.done + "金币"));
            titleText.setText("申诉中");
            // Submitting is disabled here and for status 4, so only the 2/5 and fallback screens
            // can send a new appeal.
            submitButton.setClickable(false);
            descText.setText("● 主人，您可以多做任务，赚金币的同时增加活跃度，增加您解除异常状态的速度和几率。" +
                    "\n● 推荐任务列表高额金币任务，例如邀请好友、红包任务。");
        } else if (status == 4) {
            progressLayout.setVisibility(View.GONE);
            titleText.setText("申诉失败");
            submitButton.setClickable(false);
            descText.setText("● 亲爱的用户，您的账号申诉失败，如果疑问，请联系示例应用客服。");
        } else {
            progressLayout.setVisibility(View.GONE);
            titleText.setText("申诉");
            submitButton.setClickable(true);
            descText.setText("● 亲爱的用户，该账号当前涉及违规操作，零钱处于冻结状态。" +
                    "\n● 若您认为这是系统误判，请点击下方申诉按钮，我们会在申诉提交后的24小时内答复。" +
                    "\n● 如有疑问，请联系示例应用客服。");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the custom exit transition plays, as with the back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        // Other keys keep the base activity's handling.
        return super.onKeyDown(keyCode, event);
    }
}
