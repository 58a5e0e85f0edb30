/*
 * Fills the view with a horizontally swipeable menu and gives it the news manager's video list
 * once a pull has succeeded. While the request is still running, it shows loading and queues the
 * same check again through ThreadLoader, passing 1000. Once the request has finished without
 * success, it shows the failure state. Tapping that state starts a new pull and restarts the
 * checking.
 */
package com.news.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.news.core.AppEntry;
import com.news.core.activitys.MainActivity;
import com.news.core.framwork.ui.HorizontalScrollMenu;
import com.news.core.news.NewsManager;
import com.news.core.utils.ThreadLoader;

public class VideoView extends BaseView {

    private HorizontalScrollMenu menu;

    public VideoView(MainActivity activity) {
        super(activity.getContext());
        menu = initContainer(activity.getContext());
        addView(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initData(activity.getContext());
    }

    @Override
    public void onFailClickListener() {
        super.onFailClickListener();
        // A new pull is started before re-checking, so the checking below has a request to wait
        // on.
        AppEntry.getNewsManager().pull();
        initData(getContext());
    }

    public HorizontalScrollMenu initContainer(Context context) {
        HorizontalScrollMenu menu = new HorizontalScrollMenu(context);
        menu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu.setSwiped(true);
        return menu;
    }

    /**
     * There are three states. On success the menu gets its adapter. While the request is
     * unfinished, the check is queued again. When the request is finished but failed, the fail
     * view is shown. Checking goes on until one of the two flags changes.
     */
    private void initData(final Context context){
        NewsManager manager = AppEntry.getNewsManager();
        if (manager.pullSuccess) {
            hideProgress();
            menu.setAdapter(new MenuAdapter(context, manager.news.video));
        } else if (!manager.requestFinish) {
            showLoading();
            ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                @Override
                public void doInBackground(Object... params) throws Exception {
                    initData(context);
                }
            }, 1000);
        }else showFail();
    }

}
