/*
 * Keeps at most one PrimaryClip overlay in static fields and adds it to or removes it from the
 * WindowManager. show builds the view and wires three of its buttons to listeners that each end by
 * calling hide. hide removes the view and nulls clipView, so the next show builds a fresh one with
 * the new url and search.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

public final class ClipFloatManager {
    /**
     * Set and cleared by ClipCopyListener around its clipboard write.
     */
    public static boolean suppressClipCheck = false;
    public static PrimaryClip clipView;
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;

    public static void show(Context context, String url, int search) {
        WindowManager windowManager = getWindowManager(context);
        // A show made while the panel is already up does nothing, so the url and search passed
        // then are dropped.
        if (clipView == null) {
            clipView = new PrimaryClip(context, url, search);
            // layoutParams is built once and reused for later shows. Only x and y are reset each
            // time, back to 0.
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.gravity = 51;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.x = 0;
            layoutParams.y = 0;
            clipView.setCloseListener(new OpenServiceDialogListener(context));
            clipView.setBaiduListener(new SearchOrCopyListener(search, context, url));
            clipView.setTranslateListener(new TranslateListener(context, url));
            windowManager.addView(clipView, layoutParams);
        }
    }

    /**
     * Does nothing when no panel is shown.
     */
    public static void hide(Context context) {
        if (clipView != null) {
            getWindowManager(context).removeView(clipView);
            clipView = null;
        }
    }

    /**
     * Caches the WindowManager from the first context passed in, and reuses it for later contexts.
     */
    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService("window");
        }
        return windowManager;
    }
}
