/*
 * A draggable floating window that moves with the finger and treats a short press as a tap. The
 * owner must pass its WindowManager.LayoutParams to setLayoutParams before any drag, because each
 * ACTION_MOVE writes the new top-left into those params and calls updateViewLayout. On ACTION_DOWN
 * it records where the finger is inside the view and on screen. Screen Y has the status bar height
 * removed; that height is read once by reflection and cached in a static. On ACTION_UP, a press
 * that moved less than 10 pixels each way calls the listener's toggleToolbar, and the release
 * position is stored in the windowSetting preferences.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.home.WebViewFragment;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

import java.lang.reflect.Field;

public class FloatNetView extends LinearLayout {
    /**
     * 记录全屏悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录全屏悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 用于更新全屏悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 全屏悬浮窗的参数
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float rawY;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float downX = 0;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float downY = 0;

    /**
     * 记录手指按下时在悬浮窗的View上的横坐标的值
     */
    private float touchX;

    /**
     * 记录手指按下时在悬浮窗的View上的纵坐标的值
     */
    private float touchY;

    /**
     * 浮窗是否被点击过的标志
     */
    public boolean clicked;

    private Context context;

    /**
     * Optional. When it is null, a tap still sets clicked, but no toolbar toggle happens.
     */
    private WebViewFragment listener;
    /**
     * 全屏悬浮窗的构造函数
     *
     * @param context
     * @param listener 点击浮窗时回调的对象，可为空
     */
    public FloatNetView(final Context context, WebViewFragment listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_full, this);
        View v = findViewById(R.id.full_window_layout);
        // viewWidth and viewHeight are static, so every construction overwrites the values shared
        // by all instances with the inflated root's declared layout size.
        viewWidth = v.getLayoutParams().width;
        viewHeight = v.getLayoutParams().height;

        // Seeds the press origin from the saved location; the first ACTION_DOWN replaces both
        // values.
        downX = loadWindowX();
        downY = loadWindowY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchX/touchY are the finger's offset inside this view. Subtracting them from
                // the screen position during a drag keeps the same point of the window under the
                // finger.
                touchX = event.getX();
                touchY = event.getY();

                rawX = event.getRawX();
                // The status bar height is subtracted so Y is measured from below the bar; e.g.
                // raw 500 with a 72-pixel bar gives 428.
                rawY = event.getRawY() - getStatusBarHeight();
                downX = rawX;
                downY = rawY;

                // Reset for each new gesture so the tap test on ACTION_UP can fire again.
                clicked = false;
                break;

            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                // The new top-left is the finger position minus the grab offset; e.g. finger at
                // (400, 628) grabbed at (20, 28) puts the window at (380, 600). layoutParams must
                // already have been set through setLayoutParams.
                layoutParams.x = (int) (rawX - touchX);
                layoutParams.y = (int) (rawY - touchY);
                windowManager.updateViewLayout(this, layoutParams);
                break;

            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，手指当前位置与按下时的位置没有改变，并且浮窗没有被点击过，则认为当前触发的是点击事件
                if (Math.abs(rawX - downX) < 10 && Math.abs(rawY - downY) < 10 && !clicked) {
                    // rawX/rawY change only on ACTION_MOVE, so a press with no move compares equal
                    // to downX/downY and counts as a tap. A drift of (5, 6) pixels is still a tap;
                    // (12, 0) is not.
                    if (listener != null) {
                        listener.toggleToolbar();
                    }

                    clicked = true;
                }

                // Stores the raw finger position at release, with neither the status bar nor the
                // grab offset removed, under the keys that loadWindowX/loadWindowY read back.
                float x = event.getRawX();
                float y = event.getRawY();
                PreferenceUtils.putFloat(context, "windowSetting", "window_location_x", x);
                PreferenceUtils.putFloat(context, "windowSetting", "window_location_y", y);
                break;
        }

        return false;
    }

    /**
     * 读取SharePreference关于悬浮窗位置的X轴数值
     *
     * @return 读取SharePreference关于悬浮窗位置的X轴数值
     */
    public final float loadWindowX() {
        // Defaults to 0 when nothing has been saved.
        return PreferenceUtils.getFloat(context, "windowSetting", "window_location_x", 0f);
    }

    /**
     * 读取SharePreference关于悬浮窗位置的Y轴数值
     *
     * @return 读取SharePreference关于悬浮窗位置的Y轴数值
     */
    public final float loadWindowY() {
        // Defaults to one tenth of the screen height, e.g. 192 for a height of 1920.
        return PreferenceUtils.getFloat(context, "windowSetting", "window_location_y", (float) (CommonUtils.getScreenHeight(context) / 10));
    }

    /**
     * 将悬浮窗的参数传入，用于更新悬浮窗的位置。
     *
     * @param params    悬浮窗的参数
     */
    public final void setLayoutParams(WindowManager.LayoutParams params) {
        // The parameter type is WindowManager.LayoutParams, so this overloads View.setLayoutParams
        // rather than overriding it. It only keeps the reference that ACTION_MOVE mutates and
        // passes to updateViewLayout.
        layoutParams = params;
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // The static cache is shared by all instances. A failed lookup leaves it at 0, so the next
        // call tries again.
        if (statusBarHeight == 0) {
            try {
                // Reads the framework's internal status_bar_height dimension id by reflection and
                // resolves it to pixels with this view's resources. Any exception is printed, and
                // the cached 0 is returned.
                Class<?> c = Class.forName("com.android.internal.R$dimen");

                //获取字段
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");

                int x = (Integer) field.get(obj);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }
}
