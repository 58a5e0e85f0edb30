package com.news.hotheadlines;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.util.TaskRunner;
import com.news.hotheadlines.framwork.ShellBroad;
import com.news.server.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host shell in small, under Robolectric: starts the server stand-in, starts the core the way the shell
 * does, answers the core's broadcasts (a plain WeChat stand-in answers login and share) and opens in
 * HostActivity each screen the core asks for.
 */
public final class Host {

    /**
     * The action prefix passed to the core in start; openStarted hosts a started intent only when
     * its action begins with this.
     */
    public static final String ACTION = "com.news.hotheadlines.core";

    public final Application app = RuntimeEnvironment.getApplication();
    public final NewsServer server;
    /**
     * Every screen opened so far, oldest first, finished ones included; top skips those finishing
     * and stop destroys those not yet destroyed.
     */
    public final List<ActivityController<HostActivity>> screens = new ArrayList<>();
    /** The broadcasts the core sent to the shell, oldest first. */
    public final List<Intent> toShell = new ArrayList<>();
    /**
     * When true, log prints broadcasts, hosted screens and their view trees to standard out.
     */
    public boolean print;
    /**
     * Counts login answers so each one carries a distinct code: the first is "code1", the next
     * "code2".
     */
    private int codes;

    public Host(NewsServer server) {
        this.server = server;
        // Six actions under the "com.broad.core." prefix are received; only wxlogin and wxshare
        // get an answer, the others are only recorded.
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"wxlogin", "wxshare", "wxminiprogram", "mid", "push", "clearpush"}) {
            filter.addAction("com.broad.core." + action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every received broadcast is recorded first, whatever its action, so tests can
                // check requests that get no answer.
                toShell.add(intent);
                log("shell got " + intent.getAction() + " " + intent.getExtras());
                if (intent.getAction().equals("com.broad.core.wxlogin")) {
                    // A login answer has login 1, status true, the request's type (1 when the
                    // request has none) and a fresh code.
                    ShellBroad.getInstance().send(new Intent("com.news.hotheadlines.WXintent").putExtra("login", 1)
                            .putExtra("status", true).putExtra("type", intent.getIntExtra("type", 1))
                            .putExtra("code", "code" + (++codes)));
                } else if (intent.getAction().equals("com.broad.core.wxshare")) {
                    // The share's "type" is where it went (1 Moments, 2 a friend); "shareType" is its kind (1 link,
                    // 2 text, 3 image). The answer's shareType names where it went.
                    ShellBroad.getInstance().send(new Intent("com.news.hotheadlines.WXintent").putExtra("login", 2)
                            .putExtra("status", true).putExtra("shareType", intent.getIntExtra("type", 0)));
                }
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    /** Starts the core as the shell does, with the plug-in apk the build made. */
    public Host start() {
        // The apk path comes from the system property "plugin.apk"; when that property is unset,
        // null is passed.
        AppEntry.start(app, System.getProperty("plugin.apk"), ACTION, "test", server.url());
        AppConfig.wfInfoUrl = server.url() + "/ps/getWf/info";
        return this;
    }

    /** Closes the screens still open (their timers stop), releases the core as the shell does when it closes, and stops the server. */
    public void stop() {
        // Only controllers whose activity is not yet destroyed get destroy, so screens the core
        // already closed are left alone.
        for (ActivityController<HostActivity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
        // Release happens only when the core has a context, so stop also works in a test that
        // never called start.
        if (AppEntry.getContext() != null) {
            AppEntry.release();
        }
        server.stop();
    }

    /**
     * Runs the main looper (its clock too) for about the given time, opening each screen the core starts. The
     * user is at the screen meanwhile: the idle count a touch resets stays at 0 (AdsJobsTest idles the looper itself).
     */
    public Host run(long millis) {
        // Each step advances the looper clock by 100 ms and sleeps 20 ms of real time; run(4000)
        // makes 40 steps, about 800 ms of real waiting before the drain below.
        for (long spent = 0; spent < millis; spent += 100) {
            // The ad manager is null before start; while it exists, its foregroundCount is zeroed
            // every step.
            if (AppEntry.getAdManager() != null) {
                AppEntry.getAdManager().foregroundCount = 0;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            openStarted();
            // The looper clock is simulated, so this real sleep gives the pool's threads time to
            // finish requests between steps.
            pause(20);
        }
        // Lets the requests still under way come back and their answers reach the screens (the clock stays).
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(TaskRunner.class, "threadPool");
        for (int waited = 0; waited < 3000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); waited += 20) {
            pause(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs callbacks posted by the final tasks, so openStarted also sees screens
        // those callbacks start.
        shadowOf(Looper.getMainLooper()).idle();
        openStarted();
        return this;
    }

    /** Opens in HostActivity each screen the core started, in the order it started them (Robolectric hands the newest first). */
    private void openStarted() {
        // getNextStartedActivity hands back the newest intent first; inserting each at index 0
        // restores start order. If A then B were started, B and then A come out, and the list ends
        // as [A, B].
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            // Both kinds of intent are consumed from Robolectric's queue; only core screens are
            // hosted, and anything else (for example a system intent) is just logged.
            if (intent.getAction() != null && intent.getAction().startsWith(ACTION)) {
                // setup takes the activity through create, start and resume and makes it visible,
                // so the core screen's views exist by the time describe logs them.
                ActivityController<HostActivity> screen = Robolectric.buildActivity(HostActivity.class, intent).setup();
                screens.add(screen);
                log("screen " + intent.getStringExtra("activityName") + "\n" + describe(screen.get().getWindow().getDecorView()));
            } else {
                log("shell opens " + intent);
            }
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as a guest through the account manager, as the login screen does; returns the server's user. */
    public NewsServer.User loginAsGuest() {
        // Needs an open screen, since top().screen is the login's context. run(1500) lets the
        // round trip and the login answer complete. The user is looked up by the mid the core now
        // holds, so it is null if the server keeps no user under that mid.
        AppEntry.getAccountManager().login(top().screen);
        run(1500);
        return server.users.get(AccountManager.getMid());
    }

    /** The newest screen still open. */
    public HostActivity top() {
        // Searches from the newest screen and skips those finishing, so a screen a test just
        // finished no longer counts; null when every screen is finishing.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get();
            }
        }
        return null;
    }

    private void log(String text) {
        if (print) {
            System.out.println(text);
        }
    }

    /** The view showing exactly this text in a dialog or view tree, or null. */
    public static View find(Object root, String text) {
        // A Dialog is searched from its window's decor view; any other root must be a View. A
        // match needs the whole text to be equal, and the search is depth-first, so the first
        // match in child order wins.
        View view = root instanceof Dialog ? ((Dialog) root).getWindow().getDecorView() : (View) root;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this class in a view tree (a tab's page, a page's web view), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself can match; children are searched depth-first, and the loop condition
        // ends at once for a view that is not a group.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts and ids of a view tree, one view a line. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Only views with an id or non-empty text get a line, as in TextView #11009 "text". Views
        // without either still have their children walked, each level indented two more spaces.
        if (view.getId() != View.NO_ID || (text != null && text.length() > 0)) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                out.append(" #").append(view.getId());
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
