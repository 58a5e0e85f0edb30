/*
 * Shows a portrait, title-less invite page whose banner image is filled from FileUtils with the
 * scaled "aspectant" drawable. The on-screen back button and the back key both finish the screen
 * with exit transition 2.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.news.core.framwork.BaseActivity;
import com.news.core.ui.page.FaceInvitePage;
import com.news.core.util.FileUtils;

public class AspectantActivity extends BaseActivity {
    private View backButton;
    private ImageView bannerImage;

    public AspectantActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation and the no-title feature are set before setContentView, since a window
        // feature has to be requested before content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new FaceInvitePage(getContext()));
        bannerImage = (ImageView) findViewById(20001);
        backButton = findViewById(10002);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        // The banner is set after the page is inflated so the id 20001 lookup finds the view.
        bannerImage.setImageDrawable(FileUtils.getScaledDrawable(getContext(), "aspectant", -1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it exits with the same transition as the on-screen
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
