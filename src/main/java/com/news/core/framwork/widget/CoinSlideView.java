/*
 * Builds a floating, draggable disc with a progress ring, and a text bubble that slides out beside
 * it to show a title and an optional coin reward. The constructor builds the view tree in code and
 * restores the disc's last saved edges from PrefStore. If none are saved, it computes a default
 * spot at the right screen edge, above any navigation bar. The touch listener moves the disc,
 * snaps it to the nearer side on release, saves the new edges and treats a short tap as a click.
 * onLayout and layoutBubble then place the disc and bubble from those edges, and show() either
 * plays the slide-in at once or queues it through pendingShow until the finger lifts.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

import java.lang.reflect.Method;

public final class CoinSlideView extends RelativeLayout {

    /**
     * Text for the next slide-in. show() stores it and playSlideIn reads it; a coins value of 0
     * hides the subtitle and divider.
     */
    private String title;
    private long coins;
    private String subtitle;
    /**
     * Fixed view id, so the divider and subtitle can be placed RIGHT_OF the title inside
     * textContainer.
     */
    private int titleId = 10000;
    /**
     * True from the start of a slide-in until its end-of-animation task runs. While it is set,
     * touches on the disc are declined.
     */
    private boolean showing = false;
    /**
     * Set when show() arrives during a drag, so that ACTION_UP plays the queued slide-in.
     */
    private boolean pendingShow = false;
    /**
     * False only between ACTION_DOWN and ACTION_UP on the disc.
     */
    private boolean idle = true;

    /**
     * docked and ready gate onLayout, which re-applies the stored edges when either is true.
     * ACTION_DOWN clears both, so a layout pass during a drag does not pull the disc back.
     */
    boolean docked = false;
    boolean ready = false;
    /**
     * Disc edges in parent coordinates, saved under the keys l_up, r_up, b_up and t_up. The
     * constructor treats -1 from PrefStore as unset.
     */
    int leftEdge = 0, topEdge = 0, rightEdge = 0, bottomEdge = 0;
    /**
     * Raw screen position of the previous touch event, used to compute the delta for each move.
     */
    private int downRawX, downRawY;
    /**
     * Raw position at ACTION_DOWN, used to tell a tap from a drag.
     */
    private int startRawX, startRawY;
    private View.OnClickListener clickListener;

    /**
     * Stroke ring whose drawable level carries the value passed to setElectricity.
     */
    private RoundRectDrawable batteryRing;
    private RelativeLayout dragLayout;
    private ShadowView progressView;

    private RelativeLayout bubbleLayout;
    private RelativeLayout bubbleContainer;
    private RelativeLayout.LayoutParams progressParams;
    private RelativeLayout.LayoutParams bubbleParams;

    private RelativeLayout textContainer;
    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout divider;

    public CoinSlideView(Context context) {
        super(context);

        // The bubble stays invisible except while a slide-in animation runs.
        bubbleContainer = new RelativeLayout(context);
        bubbleContainer.setVisibility(INVISIBLE);
        bubbleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // These margins only give a first placement. layoutBubble later positions bubbleContainer
        // directly with layout().
        bubbleParams.setMargins(DisplayUtils.scaleWidth(324 / 3), 0, 0, DisplayUtils.scaleWidth(609 / 3));
        bubbleContainer.setLayoutParams(bubbleParams);

        addView(bubbleContainer);

        bubbleLayout = new RelativeLayout(context);
        bubbleContainer.addView(bubbleLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(150)));
        progressView = new ShadowView(context);
        progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(150));
        progressView.setLayoutParams(progressParams);
        bubbleLayout.addView(progressView);

        textContainer = new RelativeLayout(context);
        bubbleLayout.addView(textContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.scaleWidth(150)));

        titleText = new TextView(context);
        titleText.setId(titleId);
        titleText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_VERTICAL);
        textContainer.addView(titleText, tlp);

        divider = new RelativeLayout(context);
        divider.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(1), DisplayUtils.scaleWidth(62));
        dlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The divider and subtitle are both anchored to the title's right edge. The subtitle's
        // larger margin (35 against 17) puts it past the 1-unit divider.
        dlp.addRule(RelativeLayout.RIGHT_OF, titleId);
        dlp.setMargins(DisplayUtils.scaleWidth(17), 0, 0, 0);
        textContainer.addView(divider, dlp);

        subtitleText = new TextView(context);
        subtitleText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        RelativeLayout.LayoutParams stlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stlp.addRule(RelativeLayout.CENTER_VERTICAL);
        stlp.addRule(RelativeLayout.RIGHT_OF, titleId);
        stlp.setMargins(DisplayUtils.scaleWidth(35), 0, 0, 0);
        textContainer.addView(subtitleText, stlp);

        dragLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams dll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dll.setMargins(0, 0, 0, DisplayUtils.scaleWidth(510 / 3));
        // dragLayout is added after bubbleContainer, so the disc draws over the near end of the
        // bubble.
        addView(dragLayout, dll);

        // Outer 216-unit square with a radial gradient of radius 108, fading from translucent
        // black at the centre to transparent, which forms the disc's shadow.
        RoundRectDrawable shadowDrawable = DisplayUtils.createShadowDrawable(0, 0, 0);
        shadowDrawable.setGradientRadius(DisplayUtils.scaleWidth(108));
        shadowDrawable.setColors(new int[]{Color.argb(150, 0, 0, 0), Color.argb(0, 0, 0, 0)});
        shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        RelativeLayout shadowLayout = new RelativeLayout(context);
        DisplayUtils.setBackground(shadowLayout, shadowDrawable);

        dragLayout.addView(shadowLayout, new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(216), DisplayUtils.scaleWidth(216)));

        RoundRectDrawable faceDrawable = DisplayUtils.createShadowDrawable(0, 0, 0xFFFFFFFF);

        RelativeLayout faceLayout = new RelativeLayout(context);
        DisplayUtils.setBackground(faceLayout, faceDrawable);

        RelativeLayout.LayoutParams faceParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(185), DisplayUtils.scaleWidth(185));
        faceParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shadowLayout.addView(faceLayout, faceParams);

        // A pale track and the red batteryRing share the same 162-unit size and centre. Only
        // batteryRing is changed later, through setElectricity.
        RoundRectDrawable trackDrawable = DisplayUtils.createStrokeDrawable(Color.rgb(0xFE, 0xF4, 0xF4), DisplayUtils.scaleWidth(16));

        RelativeLayout trackLayout = new RelativeLayout(context);
        DisplayUtils.setBackground(trackLayout, trackDrawable);
        RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(162), DisplayUtils.scaleWidth(162));
        trackParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        faceLayout.addView(trackLayout, trackParams);

        batteryRing = DisplayUtils.createStrokeDrawable(Color.rgb(0xFF, 0x5F, 0x53), DisplayUtils.scaleWidth(16));

        RelativeLayout ringLayout = new RelativeLayout(context);
        DisplayUtils.setBackground(ringLayout, batteryRing);

        RelativeLayout.LayoutParams ringParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(162), DisplayUtils.scaleWidth(162));
        ringParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        faceLayout.addView(ringLayout, ringParams);

        batteryRing.prepare();

        ImageView titleImage = new ImageView(context);
        titleImage.setImageDrawable(AppEntry.getResourceManager().getDrawable("aitoutiao_txt"));
        // 291/3 and 88/3 use integer division, so the image is 97 by 29 before scaling.
        RelativeLayout.LayoutParams titleImageParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(291 / 3), DisplayUtils.scaleWidth(88 / 3));
        titleImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleImageParams.setMargins(0, DisplayUtils.scaleWidth(174 / 3), 0, 0);
        faceLayout.addView(titleImage, titleImageParams);

        ImageView coin = new ImageView(context);
        coin.setImageDrawable(AppEntry.getResourceManager().getDrawable("coin"));
        RelativeLayout.LayoutParams coinParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(165 / 3), DisplayUtils.scaleWidth(165 / 3));
        coinParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coinParams.setMargins(0, DisplayUtils.scaleWidth(276 / 3), 0, 0);
        faceLayout.addView(coin, coinParams);

        leftEdge = PrefStore.getProgressPos(getContext(), "l_up");
        rightEdge = PrefStore.getProgressPos(getContext(), "r_up");
        bottomEdge = PrefStore.getProgressPos(getContext(), "b_up");
        topEdge = PrefStore.getProgressPos(getContext(), "t_up");

        // Saved edges are used as they are; otherwise a default position is derived from the
        // screen size.
        if (leftEdge != -1 && topEdge != -1 && bottomEdge != -1 && topEdge != -1)
            ready = true;
        else {
            DisplayMetrics metrics = AppEntry.getContext().getResources().getDisplayMetrics();
            int screenRealHeight = metrics.heightPixels;
            // Default placement is flush with the right screen edge, 216 scaled units wide like
            // the shadow layer.
            rightEdge = metrics.widthPixels;
            leftEdge = rightEdge - DisplayUtils.scaleWidth(216);

            int navigationBarHeight = 0;
            Resources rs = context.getResources();
            // Whether an on-screen bar takes height is read from the framework's
            // config_showNavigationBar boolean. The qemu.hw.mainkeys property can force it either
            // way.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean showNavigationBar = false;
            if (id != 0) {
                showNavigationBar = rs.getBoolean(id);
                String navBarOverride = getNavBarOverride();
                if ("1".equals(navBarOverride))
                    showNavigationBar = false; //强制不显示
                else if ("0".equals(navBarOverride))
                    showNavigationBar = true; //强制显示
            } else { //无config_showNavigationBar
                // Without that resource, a device with a permanent menu key is taken to have no
                // on-screen bar.
                boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
                showNavigationBar = !hasMenuKey;
            }

            if (showNavigationBar) {
                Resources resources = context.getResources();
                id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (id > 0)
                    navigationBarHeight = resources.getDimensionPixelSize(id);
            }

            // Subtracts, from the screen height, the disc's bottom margin (170), its height (216),
            // a further 128 and 50, and the bar height. For example, if scaleWidth returned its
            // input, a 1920-pixel screen with no bar gives 1920 - 170 - 216 - 128 - 50 = 1356.
            topEdge = screenRealHeight - DisplayUtils.scaleWidth(510 / 3) - DisplayUtils.scaleWidth(216) - DisplayUtils.scaleWidth(384 / 3) - DisplayUtils.scaleWidth(50) - navigationBarHeight;
            ready = true;
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get by reflection. Returns null below KITKAT or
     * when any step of the lookup throws.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Caps the percent at 100, then multiplies by 100 to match the 0 to 10000 range of Drawable
     * levels. For example, 42 becomes 4200 and 150 becomes 10000.
     */
    public void setElectricity(int percent) {
        if (percent > 100)
            percent = 100;

        percent = percent * 100;
        batteryRing.setLevel(percent);
    }

    /**
     * Reverses setElectricity with integer division, so a level of 4250 reads back as 42.
     */
    public int getElectricity() {
        return batteryRing.getLevel() / 100;
    }

    /**
     * Dragging, and with it click delivery, stays off until this attaches the touch listener to
     * the disc.
     */
    public void enableDrag() {
        dragLayout.setOnTouchListener(touchListener);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // While a slide-in runs, touches are declined, so the disc cannot leave its bubble
            // mid-animation.
            if (showing) return false;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    docked = false;
                    ready = false;
                    // Start and previous positions are set together. The fall-through into
                    // ACTION_MOVE therefore moves by 0 and only re-clamps the current frame.
                    startRawX = downRawX = (int) event.getRawX();
                    startRawY = downRawY = (int) event.getRawY();
                    idle = false;
                    // falls through: the move handling re-applies the current position
                case MotionEvent.ACTION_MOVE:
                    // Moves by the delta since the previous event, then clamps each side into the
                    // parent while keeping the size. For example, with a parent 1080 wide and a
                    // disc 216 wide, l = 900 gives r = 1116, which clamps to r = 1080 and l = 864.
                    int x = (int) event.getRawX() - downRawX;
                    int y = (int) event.getRawY() - downRawY;
                    int l = v.getLeft() + x;
                    int b = v.getBottom() + y;
                    int r = v.getRight() + x;
                    int t = v.getTop() + y;
                    if (l < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (r > ((View) v.getParent()).getWidth()) {
                        r = ((View) v.getParent()).getWidth();
                        l = r - v.getWidth();
                    }
                    if (b > ((View) v.getParent()).getHeight()) {
                        b = ((View) v.getParent()).getHeight();
                        t = b - v.getHeight();
                    }
                    // layout() moves the view without touching its LayoutParams. Because docked
                    // and ready are false during the drag, onLayout leaves this position alone.
                    v.layout(l, t, r, b);
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    v.postInvalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                    int left = v.getLeft();
                    int bottom = v.getBottom();
                    int right = v.getRight();
                    int top = v.getTop();
                    // half is the left position that would centre the disc. With a parent 1080
                    // wide and a disc 216 wide, half is 432. A left of 500 snaps to 864..1080,
                    // while a left of 432 snaps to 0..216. Top and bottom stay where the drag left
                    // them.
                    int half = ((View) v.getParent()).getWidth() / 2 - v.getWidth() / 2;
                    if (left > half) {
                        right = ((View) v.getParent()).getWidth();
                        left = right - v.getWidth();
                    } else {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    v.layout(left, top, right, bottom);
                    v.postInvalidate();
                    // Setting docked lets later onLayout passes keep re-applying these edges.
                    docked = true;
                    leftEdge = left;
                    rightEdge = right;
                    bottomEdge = bottom;
                    topEdge = top;
                    // Saves the snapped edges for the constructor to restore later. The task reads
                    // the fields when it runs, not copies taken here.
                    TaskRunner.execute(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... task_params) {
                            PrefStore.setProgressPos(getContext(), "l_up", leftEdge);
                            PrefStore.setProgressPos(getContext(), "r_up", rightEdge);
                            PrefStore.setProgressPos(getContext(), "b_up", bottomEdge);
                            PrefStore.setProgressPos(getContext(), "t_up", topEdge);
                        }
                    });

                    idle = true;

                    // showing is false at this point, so playSlideIn acts only if pendingShow was
                    // set by a show() during the drag.
                    if (!showing)
                        playSlideIn();

                    // Counts total movement since ACTION_DOWN. Less than 10 scaled units on both
                    // axes is a tap, delivered to the stored listener with this view as the
                    // source.
                    int dx = (int) event.getRawX() - startRawX;
                    int dy = (int) event.getRawY() - startRawY;

                    if (Math.abs(dx) < DisplayUtils.scaleWidth(10) && Math.abs(dy) < DisplayUtils.scaleHeight(10)) {
                        if (clickListener != null)
                            clickListener.onClick(CoinSlideView.this);
                    }
                    return true;
            }

            // Other actions are consumed without moving the disc.
            return true;
        }
    };


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs the normal pass first, which places dragLayout by its LayoutParams at the
        // bottom-left. The stored edges then override that position.
        super.onLayout(changed, l, t, r, b);
        AppLog.logInfo("onLayout");
        if (docked || ready) {
            // A disc at x 0 keeps its left edge, and rightEdge becomes its width. Otherwise it
            // stays flush with rightEdge and leftEdge follows from the width. The bottom comes
            // from topEdge plus the height, not from bottomEdge.
            if (leftEdge == 0) {
                rightEdge = dragLayout.getWidth();
            } else {
                leftEdge = rightEdge - dragLayout.getWidth();
            }
            dragLayout.layout(leftEdge, topEdge, rightEdge, topEdge + dragLayout.getHeight());
            dragLayout.postInvalidate();

            // The bubble is placed relative to the disc's edges, so it is re-laid out with it.
            layoutBubble();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * The text is stored before the idle check, so a queued show uses the latest values passed.
     */
    public void show(String title, long coin, String subtitle) {
        this.title = title;
        this.coins = coin;
        this.subtitle = subtitle;
        if (idle) {
            showing = true;
            playSlideIn();
        } else {
            // The queued show is played by ACTION_UP through playSlideIn.
            pendingShow = true;
        }
    }

    private void playSlideIn() {
        if (pendingShow || showing) {
            showing = true;
            // With no coins the divider and subtitle are hidden. Otherwise the subtitle gets the
            // reward appended as an orange +amount, so coins 20 appends +20.
            if (coins == 0) {
                divider.setVisibility(GONE);
                subtitleText.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
                subtitleText.setVisibility(VISIBLE);
                subtitleText.setText(Html.fromHtml(subtitle + "<font color='#FF4E00'>+" + coins + "</font>"));
            }

            titleText.setText(Html.fromHtml(title));

            // The animation, the padding and the bubble position are each chosen from isLeftSide.
            Animation animation = getTranslateAnimation();
            updatePadding();
            layoutBubble();

            AppLog.logInfo("启动抽屉动画");
            bubbleContainer.setVisibility(VISIBLE);
            bubbleLayout.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The reset is posted to the main thread, where view visibility is changed.
                    // Clearing both flags re-enables touches and lets a later show() play at once.
                    TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... task_params) {
                            pendingShow = false;
                            showing = false;
                            bubbleContainer.setVisibility(INVISIBLE);

                            AppLog.logInfo("结束抽屉动画");
                        }
                    });
                    animation.cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Picks the left-to-right or the right-to-left animation resource, by which side the disc is
     * on.
     */
    private Animation getTranslateAnimation() {
        Animation animation = null;
        if (isLeftSide()) {
            animation = AppEntry.getResourceManager().getAnimation(getContext(), "translate_l_r");
        } else {
            animation = AppEntry.getResourceManager().getAnimation(getContext(), "translate_r_l");
        }
        return animation;
    }

    /**
     * The 120-unit padding goes on the side facing the disc. The bubble starts 108 units into the
     * 216-unit disc, so 120 keeps the text past the part the disc covers.
     */
    private void updatePadding() {
        if (isLeftSide()) {
            textContainer.setPadding(DisplayUtils.scaleWidth(360 / 3), 0, DisplayUtils.scaleWidth(150 / 3), 0);
        } else {
            textContainer.setPadding(DisplayUtils.scaleWidth(150 / 3), 0, DisplayUtils.scaleWidth(360 / 3), 0);
        }
    }

    /**
     * Sizes the bubble background to textContainer's last measured size, then places
     * bubbleContainer by hand. It sits 108 units from the disc's outer edge, at the disc's middle,
     * and 33 units below the disc's top, 150 units tall. The right-side branch mirrors this from
     * rightEdge.
     */
    private void layoutBubble() {
        if (isLeftSide()) {
            progressParams.width = textContainer.getWidth();
            progressView.setLayoutParams(progressParams);
            progressView.layout(0, 0, textContainer.getWidth(), textContainer.getHeight());
            progressView.postInvalidate();
            progressView.setBounds(textContainer.getWidth(), textContainer.getHeight(), DisplayUtils.scaleWidth(45 / 3));

            bubbleContainer.layout(leftEdge + DisplayUtils.scaleWidth(324 / 3),
                    topEdge + DisplayUtils.scaleWidth(99 / 3),
                    leftEdge + DisplayUtils.scaleWidth(324 / 3) + bubbleLayout.getWidth(),
                    topEdge + DisplayUtils.scaleWidth(99 / 3) + DisplayUtils.scaleWidth(150));
            bubbleContainer.postInvalidate();
        } else {
            progressParams.width = textContainer.getWidth();
            progressView.setLayoutParams(progressParams);
            progressView.layout(0, 0, textContainer.getWidth(), textContainer.getHeight());
            progressView.postInvalidate();
            progressView.setBounds(textContainer.getWidth(), textContainer.getHeight(), DisplayUtils.scaleWidth(45 / 3));

            bubbleContainer.layout(rightEdge - DisplayUtils.scaleWidth(324 / 3) - bubbleLayout.getWidth(),
                    topEdge + DisplayUtils.scaleWidth(99 / 3),
                    rightEdge - DisplayUtils.scaleWidth(324 / 3),
                    topEdge + DisplayUtils.scaleWidth(99 / 3) + DisplayUtils.scaleWidth(150));
            bubbleContainer.postInvalidate();
        }
    }

    private boolean isLeftSide() {
        // Reads the parent's width, so the parent must already be laid out.
        int halfScreen = ((View) dragLayout.getParent()).getWidth() / 2;
        // Uses the same threshold as the ACTION_UP snap. With a parent 1080 wide and a disc 216
        // wide, any leftEdge up to 432 counts as the left side.
        return leftEdge <= halfScreen - dragLayout.getWidth() / 2;
    }
}
