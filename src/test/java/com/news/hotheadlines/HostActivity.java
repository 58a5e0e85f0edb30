/*
 * Stands in for the shell's single Activity. onCreate uses reflection to build the BaseActivity
 * named by the intent's "activityName" extra, passing this Activity to its constructor. Each
 * lifecycle callback runs the framework's own step first and then forwards to that screen. Key and
 * touch events go to the screen first and fall back to the Activity's own handling only when the
 * screen returns false.
 */
package com.news.hotheadlines;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.news.core.framwork.BaseActivity;

/** The shell's one Activity: it creates the core screen named by the extra "activityName" and forwards to it. */
public class HostActivity extends Activity {

    /**
     * Assigned once in onCreate; tests read it to see which core screen is showing.
     */
    public BaseActivity screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A class that cannot be found, or has no public constructor taking an Activity, turns the
        // reflective failure into IllegalStateException, so the screen is never half-created.
        try {
            screen = (BaseActivity) Class.forName(getIntent().getStringExtra("activityName"))
                    .getConstructor(Activity.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The screen gets the same saved state the Activity received.
        screen.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        screen.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        screen.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screen.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        screen.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screen.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screen.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because of the short circuit, the Activity's default key handling runs only when the
        // screen did not consume the key.
        return screen.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return screen.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
