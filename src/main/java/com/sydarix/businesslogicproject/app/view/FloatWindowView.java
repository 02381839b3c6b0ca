/*
 * A small draggable floating ball. Its touch handler passes each event to a GestureDetector before
 * its own switch, so a long press can mark the gesture as handled before ACTION_UP arrives. A
 * short press (under 10 pixels of travel and no long press) sets popup style 0, calls
 * FloatTrafficWindow.hide and opens FloatWindowDialogActivity. A long press toggles the close
 * button and starts a 3000 ms hide timer. UserSettings decides the rest: when getFixed is 0 the
 * window follows the finger and its top-left is saved in user_setting; when getDrag is 1, screen Y
 * keeps the status bar and full-screen layout flags are applied.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.FloatWindowDialogActivity;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.BaseRunnable;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

import java.lang.reflect.Field;

public class FloatWindowView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 小悬浮窗的参数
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
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float touchX;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float touchY;

    /**
     * 浮窗是否被点击过的标志
     */
    private boolean moved;

    private Context context;
    /**
     * 显示关闭按钮时启用的定时器，用于延时隐藏关闭按钮
     */
    private BaseRunnable hideTimer;
    /**
     * Sees every event first in onTouchEvent; its FloatWindowHandler reacts only to long presses.
     */
    private GestureDetector gestureDetector;
    /**
     * Shown or hidden by a long press; setCloseListener attaches its click handler.
     */
    ImageView closeButton;

    /**
     * 小悬浮窗的构造函数
     *
     * @param context
     */
    public FloatWindowView(final Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        View v = findViewById(R.id.small_window_layout);
        closeButton = (ImageView) v.findViewById(R.id.imgClose);//公共小球关闭按钮
        // Static, so each construction overwrites the size shared by all instances.
        viewWidth = v.getLayoutParams().width;
        viewHeight = v.getLayoutParams().height;

        TextView percent = (TextView) findViewById(R.id.percent);
        percent.setText("剩--M");

        downX = loadWindowX();
        downY = loadWindowY();

        gestureDetector = new GestureDetector(this.context, new FloatWindowHandler());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the switch so the detector sees ACTION_DOWN and can time a long press. Its
        // onLongPress sets moved, which blocks the tap branch on ACTION_UP.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                rawX = event.getRawX();
                // With drag mode 1, raw Y is kept as is, matching the full-screen flags set while
                // moving. Otherwise the status bar height is removed.
                if(UserSettings.getDrag(context) == 1) {
                    rawY = event.getRawY();
                } else {
                    rawY = event.getRawY() - getStatusBarHeight();
                }
                downX = rawX;
                downY = rawY;

                // Cleared per gesture. A long press or a handled tap sets it, so the dialog opens
                // at most once per gesture.
                moved = false;

                break;

            case MotionEvent.ACTION_UP:
                // Tap test: a press without ACTION_MOVE leaves rawX/rawY equal to the press point.
                // A drift of (9, 9) still counts as a tap, but a long press does not.
                if (Math.abs(rawX - downX) < 10 && Math.abs(rawY - downY) < 10 && !moved) {
                    UserSettings.setPopupStyle(context, 0);
                    FloatTrafficWindow.hide(context);
                    Intent opens = new Intent(context, FloatWindowDialogActivity.class);
                    opens.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在非activity中打开activity需要设置Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(opens);
                    // Marks the gesture as used so the tap cannot fire again before the next
                    // ACTION_DOWN.
                    moved = true;
                }

                // Only a movable window (getFixed 0) saves its position. The saved value is its
                // top-left; e.g. finger at (300, 500) grabbed at (40, 40) saves (260, 460).
                if(UserSettings.getFixed(context) == 0) {
                    saveWindowLocation(rawX - touchX, rawY - touchY);//保存悬浮窗位置
                }

                break;

            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                if(UserSettings.getDrag(context) == 1) {
                    rawY = event.getRawY();
                } else {
                    rawY = event.getRawY() - getStatusBarHeight();
                }

                // Any getFixed value other than 0 ignores drags entirely; the window stays where
                // it is.
                if(UserSettings.getFixed(context) == 0) {
                    layoutParams.x = (int) (rawX - touchX);
                    layoutParams.y = (int) (rawY - touchY);

                    // The flags field is assigned, not combined, so every move replaces whatever
                    // flags the params held.
                    if(UserSettings.getDrag(context) == 1) {
                        //全屏布局且不获取焦点
                        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    } else {
                        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }

                    // Saving on each move as well as on release keeps the stored position in step
                    // with the window during the drag.
                    saveWindowLocation(layoutParams.x, layoutParams.y);
                    windowManager.updateViewLayout(this, layoutParams);
                }
                break;
        }

        return false;
    }

    /**
     * 将屏幕位置进行保存
     *
     * @param x
     * @param y
     */
    private void saveWindowLocation(float x, float y) {
        // Uses the same key names as FloatNetView but under the user_setting store, so the two
        // windows keep separate positions.
        PreferenceUtils.putFloat(context, "user_setting", "window_location_x", x);
        PreferenceUtils.putFloat(context, "user_setting", "window_location_y", y);
    }

    /**
     * 读取SharePreference关于悬浮窗位置的X轴数值
     *
     * @return 读取SharePreference关于悬浮窗位置的X轴数值
     */
    public final float loadWindowX() {
        return PreferenceUtils.getFloat(context, "user_setting", "window_location_x", 0f);
    }

    /**
     * 读取SharePreference关于悬浮窗位置的Y轴数值
     *
     * @return 读取SharePreference关于悬浮窗位置的Y轴数值
     */
    public final float loadWindowY() {
        // Defaults to a tenth of the screen height when nothing is saved, the same default
        // FloatNetView uses.
        return PreferenceUtils.getFloat(context, "user_setting", "window_location_y", (float) (CommonUtils.getScreenHeight(context) / 10));
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params 小悬浮窗的参数
     */
    public final void setLayoutParams(WindowManager.LayoutParams params) {
        // Overloads View.setLayoutParams rather than overriding it. It keeps the params that
        // ACTION_MOVE mutates, and it must be called before the first drag.
        layoutParams = params;
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @return 返回状态栏高度的像素值。
     */
    private int getStatusBarHeight() {
        // A failed lookup leaves the shared static at 0, so the next call tries again.
        if (statusBarHeight == 0) {
            try {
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

    /**
     * 设置关闭按钮的点击监听
     *
     * @param listener
     */
    public final void setCloseListener(OnClickListener listener) {
        // closeButton is found in the constructor, so this can be called any time after
        // construction.
        closeButton.setOnClickListener(listener);
    }

    /**
     * Only onLongPress is overridden; taps and drags are handled in onTouchEvent.
     */
    final class FloatWindowHandler extends GestureDetector.SimpleOnGestureListener {
        final FloatWindowView floatWindowView = FloatWindowView.this;

        @Override
        public final void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Set even when the finger has moved, so a long press never also opens the dialog on
            // release.
            moved = true;

            // rawX/rawY hold the latest ACTION_MOVE values, so the button toggles only if the
            // finger is still within 10 pixels of where it went down.
            if (Math.abs(rawX - downX) < 10 && Math.abs(rawY - downY) < 10) {
                //切换关闭按钮的显示
                if (closeButton.getVisibility() == View.GONE) {
                    closeButton.setVisibility(View.VISIBLE);

                    // Each time the button is shown, a new task replaces the reference. Hiding it
                    // with a second long press stops whichever task is current.
                    hideTimer = new FloatWindowPostTask(this);
                    hideTimer.start(3000);
                } else {
                    closeButton.setVisibility(View.GONE);

                    if (hideTimer != null) {
                        // hideTimer is null if the button was never shown through this handler.
                        hideTimer.stop();
                    }
                }
            }
        }
    }
}
