package com.sydarix.testing;

import android.app.Service;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.sydarix.businesslogicproject.app.view.ClipFloatManager;
import com.sydarix.businesslogicproject.app.view.FloatTrafficWindow;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The float window and the clip popup keep their view and WindowManager in statics; each test
 * starts them again on its own Application.
 */
public final class FloatWindows {

	private FloatWindows() {
	}

	/** Forgets the window, its params and listeners, and the WindowManager of an earlier test. */
	public static void reset() throws Exception {
		// Fields are matched by name; a renamed static field keeps its value into the next test.
		String[] names = { "windowManager", "layoutParams", "floatView", "clipView", "trafficListener",
				"connectivityReceiver" };
		for (Class<?> owner : new Class<?>[] { FloatTrafficWindow.class, ClipFloatManager.class }) {
			for (Field field : owner.getDeclaredFields()) {
				if (Arrays.asList(names).contains(field.getName())) {
					field.setAccessible(true);
					// set(null, …) needs a static, non-final field; any other field with a listed
					// name throws here.
					field.set(null, null);
				}
			}
		}
	}

	/**
	 * Destroys the service and waits for its one-second monitor loop to end, so that the loop
	 * does not live on into the next test (its stop flag is static).
	 */
	public static void stop(ServiceController<? extends Service> service) throws InterruptedException {
		service.destroy();
		// Waits at most 50 × 100 ms = 5 s, then returns without failing even if the loop still
		// runs.
		for (int i = 0; i < 50 && monitorLoopRunning(); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean monitorLoopRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// The loop is found by its class name on any thread's stack; a rename makes stop
				// return at once.
				if (frame.getClassName().endsWith("HzydService$MonitorTask")) {
					return true;
				}
			}
		}
		return false;
	}

	/** The views of the given class that are on screen as windows of their own. */
	public static <T extends View> List<T> added(Context context, Class<T> type) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Only views added through this context's WindowManager are listed.
		ShadowWindowManagerImpl shadow = Shadow.extract(manager);
		List<T> views = new ArrayList<T>();
		for (View view : shadow.getViews()) {
			if (type.isInstance(view)) {
				views.add(type.cast(view));
			}
		}
		return views;
	}
}
