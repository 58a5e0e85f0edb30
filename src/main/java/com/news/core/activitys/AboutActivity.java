/*
 * Shows the about page in portrait with no title bar and closes it from either the close view or
 * the back key, both ending with the same finish and transition call so the exit looks the same
 * either way.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.framwork.BaseActivity;
import com.news.core.ui.page.AboutUsPage;

public class AboutActivity extends BaseActivity {

    private View closeButton;

    public AboutActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation and the no-title feature are set before setContentView because a window
        // feature must be requested before any content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AboutUsPage page = new AboutUsPage(getContext());
        setContentView(page);

        // The close view is looked up only after setContentView, since it lives inside the
        // AboutUsPage view tree.
        closeButton = findViewById(10002);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });

    }

    /**
     * Back is consumed here, so the default back handling never runs on top of the explicit
     * finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(2);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
