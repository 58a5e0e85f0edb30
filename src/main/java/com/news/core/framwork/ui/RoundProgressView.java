/*
 * Builds a floating circle: a shadowed white disk holding a track ring, a level-driven progress
 * ring and a center label, all inside `back`. It also builds a text panel (layoutGoldmoleBack)
 * that showGold slides out beside the circle. Once setGestureGliding attaches the touch listener,
 * the circle can be dragged within the parent. On release it snaps to the left or right edge and
 * its position is saved through SpUtil. The constructor restores that position, and onLayout
 * re-applies it after each layout pass. The shared flags isShowing, needShowing and canShowing let
 * a show requested mid-drag wait until release, and cause touches to be ignored while the panel
 * animates.
 */
package com.news.core.framwork.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.utils.LogUtil;
import com.news.core.utils.SpUtil;
import com.news.core.utils.ThreadLoader;

import java.lang.reflect.Method;

public class RoundProgressView extends RelativeLayout {
    /**
     * Container for the circle's shadow, disk, rings and label; it is the view that is dragged,
     * snapped and re-placed by onLayout.
     */
    private RelativeLayout back;

    /**
     * Draws behind the panel text; modifyPosition resizes it to the content's current width and
     * height.
     */
    private CustomShadowView layoutBackGoldmole;
    private RelativeLayout layoutContentGoldmole;
    private RelativeLayout layoutGoldmoleBack;

    private RelativeLayout.LayoutParams layoutGoldmoleBackParams;
    /**
     * Kept so modifyPosition can update the width and reapply the same params object.
     */
    private RelativeLayout.LayoutParams layoutBackGoldmoleParams;
    private RelativeLayout layoutGoldmole;
    private TextView readTxt;
    private TextView readGainTxt;

    private RelativeLayout line;

    private View.OnClickListener listener;

    /**
     * Fixed id that the divider and gain text reference through RIGHT_OF; it must not collide with
     * another child id inside layoutContentGoldmole.
     */
    private int readTxt_id = 10000;
    private String readGold;
    private long readGainGold;
    private String readLevel;

    /**
     * isShowing is true while the panel animation runs; the touch listener ignores every event
     * then, and onAnimationEnd clears it.
     */
    private boolean isShowing = false;
    /**
     * needShowing records a showGold call that arrived while canShowing was false, so the end of
     * the drag can start it.
     */
    private boolean needShowing = false;
    /**
     * canShowing is false between ACTION_DOWN and ACTION_UP on the circle, deferring any showGold
     * call made mid-drag.
     */
    private boolean canShowing = true;
    private TextView textView;
    private GradientDrawable progress;

    /**
     * Raw screen coordinates of the previous touch event; each ACTION_MOVE shifts the circle by
     * the difference from these.
     */
    private int lastX, lastY;
    /**
     * Raw coordinates at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private int firstX, firstY;
    /**
     * While either flag is set, onLayout forces the circle to the stored coordinates instead of
     * where RelativeLayout puts it. mFirst covers layouts after construction, mNeedLayout those
     * after a drag ends, and ACTION_DOWN clears both.
     */
    boolean mNeedLayout = false;
    boolean mFirst = false;
    /**
     * Stored position of the circle in parent coordinates, read from SpUtil in the constructor and
     * written on every ACTION_UP.
     */
    int mLeft = 0;
    int mTop = 0;
    int mRight = 0;
    int mBottom = 0;

    public RoundProgressView(Context context) {
        super(context);

        layoutGoldmoleBack = new RelativeLayout(context);
        // The panel stays invisible until startAnimation and is hidden again when its animation
        // ends.
        layoutGoldmoleBack.setVisibility(INVISIBLE);
        layoutGoldmoleBackParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutGoldmoleBackParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutGoldmoleBackParams.setMargins(getValue(108), 0, 0, getValue(203));
        layoutGoldmoleBack.setLayoutParams(layoutGoldmoleBackParams);
        addView(layoutGoldmoleBack);

        layoutGoldmole = new RelativeLayout(context);
        // layoutGoldmole is the view the slide animation is attached to; it and both its children
        // share the 150 height so the shadow view matches the content.
        layoutGoldmoleBack.addView(layoutGoldmole, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getValue(150)));

        layoutBackGoldmole = new CustomShadowView(context);
        layoutBackGoldmoleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getValue(150));
        layoutBackGoldmole.setLayoutParams(layoutBackGoldmoleParams);
        layoutGoldmole.addView(layoutBackGoldmole);

        layoutContentGoldmole = new RelativeLayout(context);
        layoutGoldmole.addView(layoutContentGoldmole, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getValue(150)));

        readTxt = new TextView(context);
        // The id lets the divider and gain text be placed with RIGHT_OF this view.
        readTxt.setId(readTxt_id);
        readTxt.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        readTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getValue(40));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutContentGoldmole.addView(readTxt, lp);

        line = new RelativeLayout(context);
        line.setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
        lp = new LayoutParams(getValue(1), getValue(62));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Both the divider and readGainTxt are positioned RIGHT_OF readTxt, not of each other;
        // their left margins of 17 and 35 put the 1-wide divider between the two texts.
        lp.addRule(RelativeLayout.RIGHT_OF, readTxt_id);
        lp.setMargins(getValue(17), 0, 0, 0);
        layoutContentGoldmole.addView(line, lp);

        readGainTxt = new TextView(context);
        readGainTxt.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        readGainTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getValue(40));
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.RIGHT_OF, readTxt_id);
        lp.setMargins(getValue(35), 0, 0, 0);
        layoutContentGoldmole.addView(readGainTxt, lp);


        back = new RelativeLayout(context);
        LayoutParams lpBack = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBack.addRule(ALIGN_PARENT_BOTTOM);
        // This bottom margin is only the starting placement; once onLayout applies the stored
        // coordinates, the circle is moved with layout() directly.
        lpBack.setMargins(0, 0, 0, getValue(170));
        addView(back, lpBack);

        GradientDrawable currentShadow = GeometryHelper.createOval(0, 0, 0x00000000);
        // A radius of 108 is half the 216 square the shadow fills, so the gradient runs from
        // 0x96-alpha black at the center to fully transparent at the edge.
        currentShadow.setGradientRadius(getValue(108));
        currentShadow.setColors(new int[]{Color.argb(0x96, 0x00, 0x00, 0x00), Color.argb(0x00, 0x00, 0x00, 0x00)});
        currentShadow.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        RelativeLayout shadow = new RelativeLayout(context);
        GeometryHelper.setBackground(shadow, currentShadow);
        back.addView(shadow, new LayoutParams(getValue(216), getValue(216)));

        // White disk 185 across, centered inside the 216 shadow.
        GradientDrawable currentRing = GeometryHelper.createOval(0, 0, 0xffffffff);
        RelativeLayout ring = new RelativeLayout(context);
        GeometryHelper.setBackground(ring, currentRing);
        lpBack = new LayoutParams(getValue(185), getValue(185));
        lpBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        shadow.addView(ring, lpBack);


        // Track ring 162 across with thickness 16, in a pale tint; shadow.getChildAt(0) is the
        // white disk because that was the only child added to shadow.
        currentRing = GeometryHelper.createRing(0, 0, Color.rgb(0xfe, 0xf4, 0xf4), getValue(16));
        ring = new RelativeLayout(context);
        GeometryHelper.setBackground(ring, currentRing);
        lpBack = new LayoutParams(getValue(162), getValue(162));
        lpBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        ring.setLayoutParams(lpBack);
        ((RelativeLayout) shadow.getChildAt(0)).addView(ring);

        // Same size and thickness as the track and added after it, so it draws on top; its level
        // is what setElectricity and getElectricity set and read.
        progress = GeometryHelper.createRing(0, 0, Color.rgb(0xff, 0x5f, 0x53), getValue(16));
        RelativeLayout pg = new RelativeLayout(context);
        GeometryHelper.setBackground(pg, progress);
        lpBack = new LayoutParams(getValue(162), getValue(162));
        lpBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) shadow.getChildAt(0)).addView(pg, lpBack);
        progress.setUseLevelForShape(true);
        // This local shadows the field until it is stored in it below, which is how setCenterText
        // reaches it; added last, the label sits above both rings.
        final TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getValue(40));
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        lpBack = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBack.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) shadow.getChildAt(0)).addView(textView, lpBack);
        this.textView = textView;

        // Restores the position saved by the last drag; the check below treats -1 as a missing
        // value.
        mLeft = SpUtil.getPosition(getContext(), "l_up");
        mRight = SpUtil.getPosition(getContext(), "r_up");
        mBottom = SpUtil.getPosition(getContext(), "b_up");
        mTop = SpUtil.getPosition(getContext(), "t_up");
        // When mLeft, mTop and mBottom are all present, mFirst makes the first onLayout place the
        // circle at the saved spot.
        if (mLeft != -1 && mTop != -1 && mBottom != -1 && mTop != -1) {
            mFirst = true;
        } else {
            // Default spot is the left edge, with the top raised from the screen height by the 170
            // bottom margin, the 216 circle, 128, 50 and the navigation bar height. Because mLeft
            // is 0, onLayout then derives mRight from the circle's width.
            int heightPixels = AppEntry.getContext().getResources().getDisplayMetrics().heightPixels;
            mLeft = 0;
            mTop = heightPixels - getValue(170) - getValue(216) - getValue(128) - getValue(50) - getNavigationBarHeight(context);
            mFirst = true;
        }
    }

    /**
     * Reads the platform status_bar_height dimension; a negative value or any exception leaves 0.
     */
    protected int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = res.getDimensionPixelSize(resourceId);
            if (statusBarHeight < 0) {
                statusBarHeight = 0;
            }
        } catch (Exception e) {
            LogUtil.error("获取导航栏高度失败", e);
        }
        return statusBarHeight;
    }

    /**
     * Returns 0 when hasNavBar reports no bar or when the navigation_bar_height dimension is not
     * found (id 0).
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Starts from the framework bool config_showNavigationBar. The system property
     * qemu.hw.mainkeys overrides it: "1" means no bar, "0" forces one, and any other value or null
     * keeps the resource value. Without the resource, a bar is assumed exactly when the device has
     * no permanent menu key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the property by reflection on the hidden android.os.SystemProperties.get. Below
     * KitKat, or when any Throwable is raised, it returns null, which hasNavBar treats as no
     * override.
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
     * Values above 100 are clamped, then scaled by 100 onto the drawable level: 45 becomes level
     * 4500 and 130 becomes 10000. Values below 0 pass through unchanged.
     */
    public void setElectricity(int value) {
        if (value > 100)
            value = 100;
        progress.setLevel(value * 100);
    }

    /**
     * Inverse of setElectricity: level 4500 reads back as 45, and integer division drops any
     * remainder of a level set elsewhere.
     */
    public int getElectricity() {
        return progress.getLevel() / 100;
    }

    /**
     * Every size in this view passes through GeometryHelper.calculationX, so all dimensions are
     * converted by the same rule.
     */
    private int getValue(int value) {
        return GeometryHelper.calculationX(value);
    }

    /**
     * Dragging, edge snapping and tap detection work only after this call, since the touch
     * listener is attached nowhere else.
     */
    public void setGestureGliding() {
        back.setOnTouchListener(shopCarSettleTouch);
    }

    public void setCenterText(String txt) {
        textView.setText(txt);
    }


    /**
     * After super.onLayout places children by their LayoutParams, the circle is moved back to the
     * stored coordinates; without this, every relayout would return it to the bottom-margin spot.
     * mLeft 0 means snapped left, so mRight follows from the width. Otherwise the right edge is
     * kept: mRight 1080 with a 216-wide circle gives mLeft 864. modifyPosition then moves the
     * panel to match.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.info("onLayout");
        if (mNeedLayout || mFirst) {
            if (mLeft == 0) {
                mRight = mLeft + back.getWidth();
            } else {
                mLeft = mRight - back.getWidth();
            }
            back.layout(mLeft, mTop, mRight, mTop + back.getHeight());
            back.postInvalidate();
            modifyPosition();
        }
    }

    /**
     * The listener is stored rather than registered on this view. The touch listener calls it,
     * passing the circle, when a touch ends within 10 of where it started, so clicks arrive only
     * after setGestureGliding.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Values are stored first so a deferred show uses them; during a drag only needShowing is set,
     * and ACTION_UP starts the animation instead.
     */
    public void showGold(String readGold, long readGainGold, String readLevel) {
        this.readGold = readGold;
        this.readGainGold = readGainGold;
        this.readLevel = readLevel;
        if (canShowing) {
            isShowing = true;
            startAnimation();
        } else {
            needShowing = true;
        }
    }

    private void startAnimation() {
        // Either flag lets the animation run; isShowing is then held true until onAnimationEnd, so
        // touches on the circle are ignored meanwhile.
        if (needShowing || isShowing) {
            isShowing = true;
            // A gain of 0 hides the divider and the gain text; otherwise the text is readLevel
            // followed by "+" and the gain inside a #FF4E00 font tag.
            if (readGainGold == 0) {
                line.setVisibility(GONE);
                readGainTxt.setVisibility(GONE);
            } else {
                line.setVisibility(VISIBLE);
                readGainTxt.setVisibility(VISIBLE);
                readGainTxt.setText(Html.fromHtml(readLevel + "<font color='#FF4E00'>" + "+" + readGainGold + "</font>"));
            }
            readTxt.setText(Html.fromHtml(readGold));

            Animation animation = getTranslateAnimation();

            // Padding is set before modifyPosition sizes the shadow view to the content, and the
            // panel is placed on the side chosen by showLeft before it becomes visible.
            mofidyBack();
            modifyPosition();
            LogUtil.info("启动抽屉动画");
            layoutGoldmoleBack.setVisibility(VISIBLE);
            layoutGoldmole.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The reset goes through ThreadLoader.runOnUiThread; clearing both flags
                    // re-enables touch handling and lets the next showGold start, and the panel is
                    // hidden again.
                    ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                        @Override
                        public void doInBackground(Object... objects) throws Exception {
                            needShowing = false;
                            isShowing = false;
                            layoutGoldmoleBack.setVisibility(INVISIBLE);
                            LogUtil.info("结束抽屉动画");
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
     * The slide direction follows the side: translate_l_r when the circle is on the left,
     * translate_r_l otherwise, both loaded by name through the resource manager.
     */
    private Animation getTranslateAnimation() {
        Animation ani;
        if (showLeft()) {
            ani = AppEntry.getResourceManager().getAnim(getContext(), "translate_l_r");
        } else {
            ani = AppEntry.getResourceManager().getAnim(getContext(), "translate_r_l");
        }
        return ani;
    }

    /**
     * The wider padding of 120 faces the circle. The panel starts 108 inside the circle, so the
     * text begins 12 past the shadow's edge, with 50 on the outer side.
     */
    private void mofidyBack() {
        if (showLeft()) {
            layoutContentGoldmole.setPadding(getValue(120), 0, getValue(50), 0);
        } else {
            layoutContentGoldmole.setPadding(getValue(50), 0, getValue(120), 0);
        }
    }

    /**
     * Both branches size layoutBackGoldmole to layoutContentGoldmole's current size, passing 15 as
     * the third setRect argument, then place the panel with layout(). On the left it starts at
     * mLeft + 108, the circle's center; on the right it ends at mRight - 108. A top of mTop + 33
     * centers the 150-tall panel on the 216 circle, since (216 - 150) / 2 = 33. The next
     * super.onLayout undoes these layout() calls, which is why onLayout calls this again.
     */
    private void modifyPosition() {
        if (showLeft()) {
            layoutBackGoldmoleParams.width = layoutContentGoldmole.getWidth();
            layoutBackGoldmole.setLayoutParams(layoutBackGoldmoleParams);
            layoutBackGoldmole.layout(0, 0, layoutContentGoldmole.getWidth(), layoutContentGoldmole.getHeight());
            layoutBackGoldmole.postInvalidate();
            layoutBackGoldmole.setRect(layoutContentGoldmole.getWidth(), layoutContentGoldmole.getHeight(), getValue(15));
            layoutGoldmoleBack.layout(mLeft + getValue(108), mTop + getValue(33), mLeft + getValue(108) + layoutGoldmole.getWidth(), mTop + getValue(33) + getValue(150));
            layoutGoldmoleBack.postInvalidate();
        } else {
            layoutBackGoldmoleParams.width = layoutContentGoldmole.getWidth();
            layoutBackGoldmole.setLayoutParams(layoutBackGoldmoleParams);
            layoutBackGoldmole.layout(0, 0, layoutContentGoldmole.getWidth(), layoutContentGoldmole.getHeight());
            layoutBackGoldmole.postInvalidate();
            layoutBackGoldmole.setRect(layoutContentGoldmole.getWidth(), layoutContentGoldmole.getHeight(), getValue(15));
            layoutGoldmoleBack.layout(mRight - getValue(108) - layoutGoldmole.getWidth(), mTop + getValue(33), mRight - getValue(108), mTop + getValue(33) + getValue(150));
            layoutGoldmoleBack.postInvalidate();
        }
    }

    /**
     * True when the stored left is at or left of the point where the circle would be centered in
     * its parent; a parent of 1080 and a circle of 216 give a threshold of 432.
     */
    private boolean showLeft() {
        return mLeft <= ((View) back.getParent()).getWidth() / 2 - back.getWidth() / 2;
    }

    /**
     * Events are handled and consumed only while the panel is not showing; otherwise false is
     * returned.
     */
    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            boolean result = false;
            if (!isShowing) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Blocks showGold for the drag and stops onLayout forcing the stored
                        // coordinates, so a relayout during the drag does not jump the circle
                        // back.
                        canShowing = false;
                        mNeedLayout = false;
                        mFirst = false;
                        lastX = firstX = (int) event.getRawX();
                        lastY = firstY = (int) event.getRawY();
                        // falls through: lays the view out at the clamped current position
                    case MotionEvent.ACTION_MOVE: {
                        // Shifts by the raw delta since the previous event, then clamps to the
                        // parent while keeping the size. A 216-wide circle dragged to left -30
                        // becomes 0..216, and one dragged past a 1080-wide parent becomes
                        // 864..1080.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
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
                        v.layout(l, t, r, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Snaps to the side holding the circle's center: a left at or before
                        // parent width/2 - width/2 goes to 0, anything else to the right edge, and
                        // the vertical position is kept.
                        int l = v.getLeft();
                        int b = v.getBottom();
                        int r = v.getRight();
                        int t = v.getTop();
                        if (l <= ((View) v.getParent()).getWidth() / 2 - v.getWidth() / 2) {
                            l = 0;
                            r = l + v.getWidth();
                        } else {
                            r = ((View) v.getParent()).getWidth();
                            l = r - v.getWidth();
                        }
                        v.layout(l, t, r, b);
                        v.postInvalidate();

                        // The snapped coordinates become the position onLayout enforces from now
                        // on. They are saved on a ThreadLoader background task under the same four
                        // keys the constructor reads.
                        mNeedLayout = true;
                        mLeft = l;
                        mRight = r;
                        mBottom = b;
                        mTop = t;
                        ThreadLoader.submit(new ThreadLoader.ThreadTask() {
                            @Override
                            public void doInBackground(Object... objects) throws Exception {
                                LogUtil.info("mLeft = " + mLeft + " mRight = " + mRight + " mBottom = " + mBottom + " mTop = " + mTop);
                                SpUtil.putPosition(RoundProgressView.this.getContext(), "l_up", mLeft);
                                SpUtil.putPosition(RoundProgressView.this.getContext(), "r_up", mRight);
                                SpUtil.putPosition(RoundProgressView.this.getContext(), "b_up", mBottom);
                                SpUtil.putPosition(RoundProgressView.this.getContext(), "t_up", mTop);
                            }
                        });
                        // Re-enables showGold; startAnimation runs the panel only if a show was
                        // deferred during this drag.
                        canShowing = true;
                        if (!isShowing) {
                            startAnimation();
                        }

                        // Movement from the ACTION_DOWN point under 10 on both axes, converted by
                        // calculationX and calculationY, counts as a tap and calls the stored
                        // click listener.
                        int moveX = (int) event.getRawX() - firstX;
                        int moveY = (int) event.getRawY() - firstY;
                        if (Math.abs(moveX) < GeometryHelper.calculationX(10) && Math.abs(moveY) < GeometryHelper.calculationY(10)) {
                            if (listener != null) {
                                listener.onClick(back);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Consuming every event while not showing keeps the rest of the gesture coming to
                // this listener.
                result = true;
            }
            return result;
        }
    };
}
