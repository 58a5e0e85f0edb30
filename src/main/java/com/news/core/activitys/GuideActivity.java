/*
 * Shows a full-screen, portrait, untitled pager of four guide images that the user moves through
 * only by tapping. The constructor builds one reusable ImageView per name and gives each a click
 * listener that advances currentPage and the pager together. The inner GuideAdapter loads a page's
 * bitmap through FileUtils when the pager instantiates it, and clears and detaches the view when
 * the pager destroys it. Every key press is consumed, so the guide closes only when the last page
 * is tapped.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.LockablePager;
import com.news.core.util.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private List<ImageView> guideViews;
    private List<String> guideNames;
    private LockablePager pager;
    /**
     * Index of the page being shown, starting at the first guide image.
     */
    private int currentPage = 0;

    public GuideActivity(Activity activity) {
        super(activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout container = new RelativeLayout(getContext());
        pager = new LockablePager(getContext());
        container.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(container);

        // Each name is passed to FileUtils.loadScaledBitmap by position, so the list order is the
        // page order and its size is the page count.
        guideNames = Arrays.asList("guide_1", "guide_2", "guide_3", "guide_4");
        guideViews = new ArrayList<>();

        for (int i = 0; i < guideNames.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Tapping a page advances the guide; tapping the last page closes it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentPage < guideNames.size() - 1) {
                        currentPage = currentPage + 1;
                        pager.setCurrentItem(currentPage, true);
                    } else if (currentPage == (guideNames.size() - 1)) {
                        finish();
                        overridePendingTransition(3);
                    }
                }
            });
            guideViews.add(imageView);
        }
        pager.setAdapter(new GuideAdapter());
        // Swiping is off, so the tap handler is the only way to move, which keeps currentPage
        // equal to the pager's position.
        pager.setSwiped(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key, Back included, swallows the event, so no key can dismiss
        // the guide.
        return true;
    }

    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The views are created once in the constructor and reused, so destroying a page only
            // drops its image and detaches the view, and instantiateItem can add the same view
            // again.
            ImageView imageView = guideViews.get(position);
            imageView.setImageBitmap(null);
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bd = (BitmapDrawable) drawable;
                        Bitmap bitmap = bd.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
                System.gc();
            }
            container.removeView(imageView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The bitmap is loaded fresh on each instantiation, and the same ImageView is both
            // added and returned as the key that isViewFromObject compares by identity.
            Bitmap bitmap = FileUtils.loadScaledBitmap(guideNames.get(position));
            ImageView imageView = guideViews.get(position);
            imageView.setImageBitmap(bitmap);
            container.addView(imageView);
            return guideViews.get(position);
    	}
    }
}
