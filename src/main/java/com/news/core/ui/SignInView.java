/*
 * Shows a sign-in calendar panel, loads its data from the server and submits sign-in requests,
 * redrawing up to 35 day cells from each successful response. The constructor, pull-to-refresh,
 * retry and two broadcast actions go through loadSignInfo, while the sign button, clickable day
 * cells and a bind broadcast go through doSign. Both requests share the requesting flag as one
 * gate, so only one can be in flight and calls made while it is closed are dropped, not queued.
 * The info field keeps the last successful response and decides whether a later failure shows the
 * error screen or only a toast or log entry. pendingSign remembers a sign attempt stopped by an
 * empty wechat value so it can be repeated when the bind broadcast arrives.
 */
package com.news.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.api.SignInDataLoader;
import com.news.core.api.SignInLoader;
import com.news.core.model.CashOutList;
import com.news.core.model.ClickCallbackHolder;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.TabItemView;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.mine.SignInPanel;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

import java.util.List;

/**
 * Relies on the inherited showLoading, showContent and showError calls and on the onRetry and
 * handleIntent hooks of StatusLayout.
 */
public final class SignInView extends StatusLayout {

    private SignInPanel dayCountView;
    private ColoredSwipeRefreshLayout refreshLayout;
    private RelativeLayout signButton;
    private TextView signText, descText;
    /**
     * requesting is true when no request is in flight, and it starts true so the constructor's
     * first load can run. pendingSign is set only when doSign stops for an empty wechat value, and
     * is cleared once a sign gets past that check.
     */
    private boolean requesting = true, pendingSign = false;
    /**
     * Last successful response from either request; it stays null until one succeeds, and while it
     * is null a failed load shows the error screen instead of a toast.
     */
    private CashOutList info;

    public SignInView(Context context) {
        super(context);

        // The panel must be added before the lookups below, since findViewById only finds views
        // that are already descendants of this view.
        dayCountView = new SignInPanel(getContext());
        addView(dayCountView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each cast assumes the id belongs to a view of that type; a missing id leaves the field
        // null and the setter calls below then fail.
        refreshLayout = (ColoredSwipeRefreshLayout) findViewById(10001);
        signButton = (RelativeLayout) findViewById(11002);
        signText = (TextView) findViewById(11003);
        descText = (TextView) findViewById(11004);

        // Loading state is shown first; the load callback later replaces it with the content or
        // the error screen.
        showLoading();
        loadSignInfo();

        // The same entry point as the day cells' SignButtonClickListener.
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSign();
            }
        });

        // A pull reloads the data; if a request is already in flight, the gate in loadSignInfo
        // ignores the pull, and the spinner is cleared by the load callbacks.
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSignInfo();
            }
        });
    }

    /**
     * Shows the loading state again before retrying; the retry still does nothing while another
     * request is in flight.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        showLoading();
        loadSignInfo();
    }

    /**
     * Starts an asynchronous fetch through SignInDataLoader run by TaskRunner. synchronized covers
     * only the check-and-clear of requesting; the callbacks run later and reopen the gate
     * themselves.
     */
    private synchronized void loadSignInfo() {
        // A closed gate means a load or sign is in flight, so this call is dropped and nothing
        // repeats it afterwards.
        if (requesting) {
            requesting = false;
            HttpUtil.ResponseCallback callback = new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(Object resultObject) {
                    // Stops the pull-to-refresh spinner for every outcome of this callback.
                    refreshLayout.setRefreshing(false);
                    CashOutList result = (CashOutList) resultObject;
                    // Only a successful response replaces info and redraws; an unsuccessful one
                    // keeps what is already on screen.
                    if (result.success) {
                        showContent();
                        info = result;
                        if (info != null && info.success) {
                            // State 3 gives the "sign in now" button text; any other value shows
                            // "signed in".
                            if (info.state == 3) {
                                signText.setText("立即签到");
                            } else {
                                signText.setText("已签到");
                            }
                            descText.setText(info.desc);
                            List<CashOutList.CashOutItem> list = info.items;
                            // The panel gets the item count, and the loop shows one cell per item;
                            // with more than 35 items the extra ones get no cell.
                            dayCountView.setCount(list.size());
                            // up to 35 day cells, with view ids starting at 11101
                            for (int i = 0; i < 35; i++) {
                                // Cell ids are consecutive, so i = 0 looks up 11101 and i = 34
                                // looks up 11135.
                                TabItemView dayItem = (TabItemView) findViewById(i + 11100 + 1);
                                if (i < list.size()) {
                                    dayItem.setVisibility(View.VISIBLE);
                                    // Clickability is reset on every render, so only cells whose
                                    // item has level 1 this time respond to taps.
                                    dayItem.setClickable(false);
                                    CashOutList.CashOutItem item = list.get(i);
                                    // Fields are used as they stand: count picks the cell style
                                    // (1, 2 or 3), amount picks the state (1 or 3), id gives the
                                    // number in the caption and type the number in the label.
                                    int dayCount = item.count;
                                    int state = item.amount;
                                    int day = item.id;
                                    int score = item.type;
                                    // Style 1 shows the small center icon with a plain score
                                    // label. A count outside 1 to 3, or an amount other than 1 or
                                    // 3, leaves the cell's icons and texts as a previous render
                                    // set them.
                                    if (dayCount == 1) {
                                        if (state == 1) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.VISIBLE);
                                            // State 1 uses the "sign" drawable with orange label
                                            // and caption colors.
                                            dayItem.centerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_sign_normal"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(false);
                                            dayItem.labelView.setTextColor(Color.rgb(209, 79, 0));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(28));
                                            // The caption is the id followed by the day character;
                                            // for example, id 7 gives "7天".
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(255, 117, 0));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        } else if (state == 3) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_unsign_normal"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(false);
                                            dayItem.labelView.setTextColor(Color.rgb(155, 155, 155));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(28));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(153, 153, 153));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        }
                                    } else if (dayCount == 2) {
                                        if (state == 1) {
                                            dayItem.outerIcon.setVisibility(View.VISIBLE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.outerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_specil_yes"));
                                            dayItem.labelView.setVisibility(View.GONE);
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(255, 117, 0));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        } else if (state == 3) {
                                            dayItem.outerIcon.setVisibility(View.VISIBLE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.outerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_specil_not"));
                                            dayItem.labelView.setVisibility(View.GONE);
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(153, 153, 153));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        }
                                    } else if (dayCount == 3) {
                                        if (state == 1) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_sign_big"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(true);
                                            dayItem.labelView.setTextColor(Color.rgb(209, 79, 0));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(32));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(255, 117, 0));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        } else if (state == 3) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_unsign_big"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(true);
                                            dayItem.labelView.setTextColor(Color.rgb(105, 105, 105));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(32));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(153, 153, 153));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        }
                                    }
                                    // Only level-1 items get a click handler, which runs doSign;
                                    // each render attaches a new listener object.
                                    if (item.level == 1) {
                                        dayItem.setClickable(true);
                                        dayItem.setOnClickListener(new SignButtonClickListener(SignInView.this));
                                    }
                                } else {
                                    // Unused cells are hidden, so a list shorter than last time
                                    // removes the leftover cells.
                                    dayItem.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Without any earlier successful data, the whole view switches to the
                        // error screen, whose retry path is onRetry.
                        if (info == null) {
                            AppLog.logError(result.message);
                            showError();
                        } else {
                            // With data already on screen, code "0" is only logged and any other
                            // code is shown as a short toast.
                            if (Integer.valueOf(result.code) == 0) {
                                AppLog.logError(result.message);
                            } else {
                                Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Reopens the gate for both loads and signs once this response has been fully
                    // handled.
                    requesting = true;
                }

                // Failure path with the same info-based split as above, comparing the numeric code
                // directly.
                @Override
                public void onFailure(int code, String msg) {
                    refreshLayout.setRefreshing(false);
                    if (info == null) {
                        AppLog.logError(msg);
                        showError();
                    } else {
                        if (code == 0) {
                            AppLog.logError(msg);
                        } else {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reopened at once on failure, unlike the success path of doSign, which waits
                    // one second.
                    requesting = true;
                }
            };
            // The loader takes the callback and TaskRunner runs it; which thread the callback runs
            // on is decided by those classes.
            SignInDataLoader loader = new SignInDataLoader(callback);
            TaskRunner.execute(loader);
        }
    }

    /**
     * Submits a sign-in through SignInLoader and, on success, redraws the calendar from the
     * returned data in the same way loadSignInfo does, then shows a result dialog and broadcasts
     * the change. Callers are the sign button, clickable day cells and the bind broadcast when a
     * sign is pending.
     */
    synchronized void doSign() {
        // An empty wechat value on the current account stops signing before the gate is touched,
        // so a stopped attempt never closes requesting.
        String token = AppEntry.getAccountManager().account.wechat;
        if (TextUtils.isEmpty(token)) {
            // Marks the attempt so handleIntent can repeat it when the bind broadcast arrives; the
            // prompt is shown over the top activity.
            pendingSign = true;
            ShareHelper.showBindWeChatPrompt(AppEntry.getBroadCoreManager().getTopActivity());
            return;
        } else {
            // Cleared as soon as the check passes, even if the gate below then drops the request.
            pendingSign = false;
        }
        // Shares the gate with loadSignInfo, so while a load is in flight a tap does nothing.
        if (requesting) {
            requesting = false;
            HttpUtil.ResponseCallback callback = new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(Object resultObject) {
                    CashOutList result = (CashOutList) resultObject;
                    if (result.success) {
                        // The sign response becomes info, so it also counts as earlier successful
                        // data for later load failures; unlike a load, no showContent or spinner
                        // reset happens here.
                        info = result;
                        if (info != null && info.success) {
                            if (info.state == 3) {
                                signText.setText("立即签到");
                            } else {
                                signText.setText("已签到");
                            }
                            descText.setText(info.desc);
                            List<CashOutList.CashOutItem> list = info.items;
                            // From here to the end of the loop, the cell logic repeats
                            // loadSignInfo's, so a change to one must be made in both to keep the
                            // two renders in step.
                            dayCountView.setCount(list.size());
                            // up to 35 day cells, with view ids starting at 11101
                            for (int i = 0; i < 35; i++) {
                                TabItemView dayItem = (TabItemView) findViewById(i + 11100 + 1);
                                if (i < list.size()) {
                                    dayItem.setVisibility(View.VISIBLE);
                                    dayItem.setClickable(false);
                                    CashOutList.CashOutItem item = list.get(i);
                                    int dayCount = item.count;
                                    int state = item.amount;
                                    int day = item.id;
                                    int score = item.type;
                                    if (dayCount == 1) {
                                        if (state == 1) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_sign_normal"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(false);
                                            dayItem.labelView.setTextColor(Color.rgb(209, 79, 0));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(28));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(255, 117, 0));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        } else if (state == 3) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_unsign_normal"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(false);
                                            dayItem.labelView.setTextColor(Color.rgb(155, 155, 155));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(28));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(153, 153, 153));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        }
                                    } else if (dayCount == 2) {
                                        if (state == 1) {
                                            dayItem.outerIcon.setVisibility(View.VISIBLE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.outerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_specil_yes"));
                                            dayItem.labelView.setVisibility(View.GONE);
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(255, 117, 0));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        } else if (state == 3) {
                                            dayItem.outerIcon.setVisibility(View.VISIBLE);
                                            dayItem.innerIcon.setVisibility(View.GONE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.outerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_specil_not"));
                                            dayItem.labelView.setVisibility(View.GONE);
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(153, 153, 153));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        }
                                    } else if (dayCount == 3) {
                                        if (state == 1) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_sign_big"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(true);
                                            dayItem.labelView.setTextColor(Color.rgb(209, 79, 0));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(32));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(255, 117, 0));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        } else if (state == 3) {
                                            dayItem.outerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setVisibility(View.VISIBLE);
                                            dayItem.centerIcon.setVisibility(View.GONE);
                                            dayItem.innerIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("sign_unsign_big"));
                                            dayItem.labelView.setVisibility(View.VISIBLE);
                                            dayItem.labelView.setText(String.valueOf(score));
                                            dayItem.labelView.getPaint().setFakeBoldText(true);
                                            dayItem.labelView.setTextColor(Color.rgb(105, 105, 105));
                                            dayItem.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(32));
                                            dayItem.captionView.setText(day + "天");
                                            dayItem.captionView.setTextColor(Color.rgb(153, 153, 153));
                                            dayItem.captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
                                        }
                                    }
                                    // As in the load path, a cell of a level-1 item stays tappable
                                    // after signing and calls doSign again when tapped.
                                    if (item.level == 1) {
                                        dayItem.setClickable(true);
                                        dayItem.setOnClickListener(new SignButtonClickListener(SignInView.this));
                                    }
                                } else {
                                    // Cells past the end of the returned list are hidden.
                                    dayItem.setVisibility(View.GONE);
                                }
                            }
                        }
                        // After the redraw, pop item 9 is passed to a task dialog with the
                        // "sign-in succeeded" text, the response timestamp as a string and its
                        // title, and then the "CPOP" tag is reported.
                        ClickCallbackHolder.PopDialogItem popItem = AppEntry.getPopDialogManager().pickPopToShow(9);
                        AppEntry.getTaskManager().showTaskDialog("签到成功", "" + info.timestamp, info.title, "sign_readpaper", popItem);
                        AppEntry.getStatisticsManager().reportTag("CPOP");
                        // Broadcasts the sign-success action for other receivers; this view itself
                        // reloads only on the separate sign refresh action in handleIntent.
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.sign.sucess.refresh.rightnow"));
                    } else if ("3009".equals(result.code)) {
                        AppLog.logError(result.message);
                        ClickCallbackHolder.PopDialogItem item = AppEntry.getPopDialogManager().pickPopToShow(9);
                        AppEntry.getTaskManager().showTaskDialog(result.message, "", result.title, "sign_readpaper", item);
                        AppEntry.getStatisticsManager().reportTag("CPOP");
                    } else if (Integer.valueOf(result.code) == 0) {
                        AppLog.logError(result.message);
                    } else {
                        AppLog.logError(result.message);
                        Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
                    }
                    // allow the next request only after a short delay
                    TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... objects) {
                            requesting = true;
                        }
                    }, 1000L);
                }

                // Failure is always logged and non-zero codes also show a toast; this path never
                // shows the error screen or touches info.
                @Override
                public void onFailure(int code, String msg) {
                    if (code == 0) {
                        AppLog.logError(msg);
                    } else {
                        AppLog.logError(msg);
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                    // The gate reopens at once after a failed sign.
                    requesting = true;
                }
            };
            // Runs the sign request on TaskRunner in the same way as the data load.
            SignInLoader loader = new SignInLoader(callback);
            TaskRunner.execute(loader);
        }
    }

    /**
     * The parent handles the intent first; then three actions are checked here, and other actions
     * are ignored.
     */
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        String action = intent.getAction();
        // The sign refresh and login actions both reload, subject to the same request gate.
        if ("com.refresh.sign.refresh.rightnow".equals(action)) {
            loadSignInfo();
        } else if ("com.refresh.user.bind.rightnow".equals(action)) {
            // The bind action repeats only a sign that was stopped earlier by an empty wechat
            // value; otherwise it does nothing.
            if (pendingSign) {
                doSign();
            }
        } else if ("com.refresh.user.login.rightnow".equals(action)) {
            loadSignInfo();
        }
    }
}
