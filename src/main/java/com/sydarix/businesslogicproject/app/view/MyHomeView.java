/*
 * A LinearLayout that can be pulled down to refresh and shifted sideways from its resting place.
 * onInterceptTouchEvent takes over a touch while the view is shifted, or when the finger moves
 * down more than sideways. onTouchEvent passes every event to a GestureDetector. On release it
 * does one of two things: it starts a refresh after network and rate checks, or it posts a settle
 * message. The horizontal position goes through setX and getX, with currentX kept in step. bind
 * and each refresh hand their work to the shared handler as numbered messages and to background
 * runnables.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.home.OrderFragment;
import com.sydarix.common.CommonUtils;

public class MyHomeView extends LinearLayout {
    /**
     * Loaded lazily, by whichever of startRotation or stopRotation runs first.
     */
    public Animation rotateAnimation;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, kept so that later moves can be classified.
     */
    public float downX;
    public float downY;
    /**
     * Target position used by applyOffset; on release, a position past half of it picks message
     * 1002 over 1001.
     */
    float slideOffset;
    LinearLayout refreshLayout;
    ImageView refreshImage;
    TextView refreshText;
    LinearLayout mainLayout;
    com.sydarix.businesslogicproject.bean.DataLoader data;
    OrderFragment callback;
    /**
     * Stays 0 until bind reads a nonzero measured height for the main layout, then that height is
     * fixed.
     */
    int mainHeight = 0;

    Handler handler = new com.sydarix.businesslogicproject.app.view.HomeRefreshHandler(this);
    /**
     * A pull released less than 5000 ms after this time is refused with a toast.
     */
    long lastRefreshTime = 0l;
    /**
     * Mirrors the last value given to setX, and is what getX returns on SDK levels below
     * minAnimSdk.
     */
    public float currentX = 0;

    private LinearLayout barLayout;

    private GestureDetector gestureDetector;

    /**
     * 当前sdk版本>=minAnimSdk时才使用View.setX/getX，否则通过父视图滚动模拟
     */
    private int sdkVersion = android.os.Build.VERSION.SDK_INT;
    private int minAnimSdk = 11;

    /**
     * 下拉刷新区域高度
     */
    int refreshMaxHeight = 160;

    public MyHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new com.sydarix.businesslogicproject.app.view.HomeGestureListener(this));
    }

    public MyHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor creates gestureDetector, so onTouchEvent works however the view is built.
        gestureDetector = new GestureDetector(context, new com.sydarix.businesslogicproject.app.view.HomeGestureListener(this));
    }

    public MyHomeView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new com.sydarix.businesslogicproject.app.view.HomeGestureListener(this));
    }

    public final void setSlideOffset(float offset) {
        slideOffset = offset;
    }

    public final void applyOffset() {
        setX(slideOffset);
    }

    /**
     * Runs its lookups once, while refreshLayout is still null; startRotation and stopRotation use
     * the refreshImage found here.
     */
    final void initRefreshViews() {
        if (refreshLayout == null) {
            refreshLayout = (LinearLayout) findViewById(R.id.refresh);
            refreshImage = (ImageView) refreshLayout.findViewById(R.id.refresh_drawable);
            refreshText = (TextView) refreshLayout.findViewById(R.id.refresh_text);
            barLayout = (LinearLayout) findViewById(R.id.bar);
        }
    }

    @Override
    public float getX() {
        // Any exception makes the position read as 0, which onTouchEvent treats as the resting
        // state.
        try {
            if (sdkVersion >= minAnimSdk)
                return super.getX();
            return currentX;
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public void setX(float offset) {
        try {
            // On older SDKs the parent is scrolled the opposite way. For example, an offset of 120
            // scrolls the parent to -120, so the content appears 120 px to the right.
            if (sdkVersion >= minAnimSdk)
                super.setX(offset);
            else
                ((View) getParent()).scrollTo((int) (-offset), 0);
            currentX = offset;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Copied with obtain, because the framework reuses the event objects it delivers.
     */
    MotionEvent downEvent;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the view is shifted right, every touch is claimed, so drags and releases reach
        // onTouchEvent.
        if (getX() > 0)
            return true;
        // Touches below the top of the bar are left to the child views.
        if (barLayout != null && event.getRawY() > barLayout.getTop())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float xOffset = event.getRawX() - downX;
                float yOffset = event.getRawY() - downY;
                // Example: a down at (100, 200) followed by a move to (110, 230) gives yOffset 30
                // > 10, so the view intercepts. Upward moves give a negative yOffset and never
                // intercept here.
                if (yOffset > Math.abs(xOffset))
                    return true;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downEvent = MotionEvent.obtain(event);
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getX() == 0) {
                initRefreshViews();
                LinearLayout.LayoutParams refreshParams = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
                // A refresh area of height 0 means no pull happened; anything taller than
                // refreshMaxHeight is ignored.
                if (refreshParams.height > 0 && refreshParams.height <= refreshMaxHeight) {
                    ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info == null || !info.isAvailable()) {
                        Toast.makeText(getContext(), "当前网络不可用，请检查设置", Toast.LENGTH_SHORT).show();
                        // Both refused cases send 1006 straight away instead of starting any work.
                        handler.sendEmptyMessage(1006);
                    } else if (System.currentTimeMillis() - lastRefreshTime < 5000l) {
                        Toast.makeText(getContext(), "您请求过于频繁，请稍后再试...", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(1006);
                    } else {
                        // Removing the pending 1005 first leaves only one queued. The timeout
                        // message 1007 and the background HomeDialRunnable follow.
                        if (handler.hasMessages(1005))
                            handler.removeMessages(1005);
                        handler.sendEmptyMessageDelayed(1005, 20l);
                        handler.sendEmptyMessageDelayed(1007, 30000l);
                        CommonUtils.execute(new com.sydarix.businesslogicproject.app.view.HomeDialRunnable(this));
                    }
                }
            } else if (getX() != slideOffset) {
                currentX = getX();
                if (currentX > slideOffset / 2)
                    handler.sendEmptyMessageDelayed(1002, 20l);
                else
                    handler.sendEmptyMessageDelayed(1001, 20l);
            }
        }
        // Every event, including ACTION_UP, also reaches the gesture detector, and its answer
        // becomes the return value.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * If the main layout is not measured yet (height 0), the height is not fixed, and a later bind
     * tries again.
     */
    public final void bind(com.sydarix.businesslogicproject.bean.DataLoader data, OrderFragment callback) {
        this.data = data;
        this.callback = callback;
        if (mainLayout == null)
            mainLayout = (LinearLayout) findViewById(R.id.main);
        if (mainHeight == 0) {
            mainHeight = mainLayout.getHeight();
            if (mainHeight != 0) {
                LinearLayout.LayoutParams longParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
                longParams.height = mainHeight;
                mainLayout.setLayoutParams(longParams);
            }
        }
        // Queues 1005, cancels any pending 1006, arms the 30-second 1007, then runs
        // HomeRefreshRunnable off the UI thread.
        handler.sendEmptyMessageDelayed(1005, 20l);
        if (handler.hasMessages(1006))
            handler.removeMessages(1006);
        handler.sendEmptyMessageDelayed(1007, 30000l);
        CommonUtils.execute(new HomeRefreshRunnable(this));
    }

    /** Refreshes again with the gauge and chart given to bind. */
    public final void refresh() {
        bind(data, callback);
    }

    /**
     * Needs refreshImage, so initRefreshViews must have run first.
     */
    public final void startRotation() {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        refreshImage.startAnimation(rotateAnimation);
    }

    public final void stopRotation() {
        if (rotateAnimation == null)
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        refreshImage.clearAnimation();
    }

    /**
     * Sends 1008 immediately, with no delay.
     */
    public final void scheduleRefresh() {
        handler.sendEmptyMessage(1008);
    }

    private final static Interpolator interpolator = new QuinticEaseOutInterpolator();

    /**
     * Same halfway rule as a release in onTouchEvent, but it posts 1003 or 1004 after 10 ms.
     */
    public final void settleSlide() {
        currentX = getX();
        if (currentX > slideOffset / 2)
            handler.sendEmptyMessageDelayed(1003, 10l);
        else
            handler.sendEmptyMessageDelayed(1004, 10l);
    }

}
