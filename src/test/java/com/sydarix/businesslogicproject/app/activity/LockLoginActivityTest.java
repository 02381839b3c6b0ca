package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LocusPassWordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockLoginActivityTest {

    /** Draws a pattern through the given points of the 3x3 grid (0 top left, 8 bottom right). */
    private static void draw(LocusPassWordView view, int... points) {
        // The grid is a square of the smaller side, centred, and each point is hit at its cell's
        // centre. In a 300x400 view, side is 300 and top is 50, so point 5 is at x 250, y 200.
        float side = Math.min(view.getWidth(), view.getHeight());
        float left = (view.getWidth() - side) / 2;
        float top = (view.getHeight() - side) / 2;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = left + side / 3 * (points[i] % 3) + side / 6;
            float y = top + side / 3 * (points[i] / 3) + side / 6;
            // The first point is DOWN, the last is UP, and any between are MOVE. Event times are 1
            // ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs work posted to the main thread before the test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void patternIsSetThenVerifiedAndAWrongOneRefused() {
        LockLoginActivity lock = start(LockLoginActivity.class, null);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tvNoSetPassword).getVisibility());
        lock.findViewById(R.id.tvNoSetPassword).performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetPasswordActivity setup = start(SetPasswordActivity.class, next);
        // Saving this new pattern must confirm with a toast and set
        // OrderTrafficToCharge.shouldRefresh.
        draw(setup.passwordView, 0, 1, 2, 5, 8);
        setup.findViewById(R.id.tvSave).performClick();
        assertEquals("密码修改成功,请记住密码.", ShadowToast.getTextOfLatestToast());
        assertTrue(OrderTrafficToCharge.shouldRefresh);
        next = shadowOf(setup).getNextStartedActivity();
        assertEquals(LockLoginActivity.class.getName(), next.getComponent().getClassName());

        lock = start(LockLoginActivity.class, next);
        assertEquals(View.VISIBLE, lock.mLocusPassWordView.getVisibility());
        // A prefix of the stored pattern is refused, and the screen stays open.
        draw(lock.mLocusPassWordView, 0, 1, 2, 5);
        assertEquals("手势密码输入不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        draw(lock.mLocusPassWordView, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        // A matching pattern finishes the screen with result code 1.
        assertEquals(1, shadowOf(lock).getResultCode());
    }

    @Test
    public void changingThePatternAsksForTheOldOneFirst() {
        // With no pattern stored, the first drawing is saved directly.
        SetPasswordActivity setup = start(SetPasswordActivity.class, null);
        draw(setup.passwordView, 6, 7, 8);
        setup.findViewById(R.id.tvSave).performClick();

        setup = start(SetPasswordActivity.class, null);
        // Once a pattern exists, the first drawing is checked against it. Saving before a match
        // gives the empty-password toast.
        draw(setup.passwordView, 0, 4, 8);
        assertEquals("错误的密码,请重新输入!", ShadowToast.getTextOfLatestToast());
        setup.findViewById(R.id.tvSave).performClick();
        assertEquals("密码不能为空,请输入密码.", ShadowToast.getTextOfLatestToast());

        draw(setup.passwordView, 6, 7, 8);
        assertEquals("密码输入正确,请输入新密码!", ShadowToast.getTextOfLatestToast());
        draw(setup.passwordView, 2, 4, 6);
        setup.findViewById(R.id.tvSave).performClick();

        // Patterns are compared as comma-separated point indices, and the new one replaces the
        // old.
        assertTrue(setup.passwordView.verifyPassword("2,4,6"));
        assertFalse(setup.passwordView.verifyPassword("6,7,8"));
    }
}
