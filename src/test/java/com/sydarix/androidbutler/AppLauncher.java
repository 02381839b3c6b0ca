package com.sydarix.androidbutler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvania.c2u.server.PushServer;
import com.sydarix.businesslogicproject.app.activity.DialTrafficActivity;
import com.sydarix.businesslogicproject.app.activity.MessageCenterActivity;
import com.sydarix.businesslogicproject.app.view.FloatWindowView;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.StartedServices;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its users do, with Robolectric as the Android host (it has no entry point
 * outside JUnit): the server replacements on 127.0.0.1, then the Application and the launcher
 * Activity. It follows each screen that the app opens, prints what the screen shows, and does what
 * a new user does: enters the guide, asks for an SMS code with a number the operator server knows,
 * types the code it sent and logs in. Run: mvn -q test-compile exec:java [-Dphone=13800000001]
 */
@RunWith(HttpClientAwareRunner.class)
public class AppLauncher {

	/**
	 * Runs the class through JUnit so that the runner sets up Robolectric. The exit code is 0 only
	 * when the run passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AppLauncher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.out.println("[app] ok=" + result.wasSuccessful());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private OperatorServer operator;
	private PushServer push;

	@Test
	public void run() throws Exception {
		operator = OperatorServer.start();
		// Port 18061 is the push client's configured port (see AppStartTest).
		push = new PushServer(18061);
		push.start();
		// A device's mobile network has a type name, which the push client reads; Robolectric's has none.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// Set by reflection because newInstance takes no type name.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(mobile);
		// Has no component, so open() resolves it through the package manager, as a launcher tap
		// would.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		// At most 8 screens, so a cycle between screens cannot run forever. The walk also stops
		// when a screen opens nothing within 30 s.
		for (int step = 0; screen != null && step < 8; step++) {
			if (screen instanceof DialTrafficActivity) {
				// The home is printed only after its first sync. Otherwise the gauge would show no
				// stored total.
				waitForHome(screen);
			}
			show(screen);
			act(screen);
			screen = next(screen);
		}
		floatWindow();
		pushMessage();
	}

	/**
	 * The service that the home started registered the app with the push client; once it is bound,
	 * the push server sends a message, which the app stores in the message centre and notifies.
	 */
	private void pushMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Up to 600 × 50 ms = 30 s for the server to see the app id bound and for a REGISTRATION
		// broadcast to go out.
		for (int i = 0; i < 600 && !(push.isBound("YOUR_APP_ID") && registered(app)); i++) {
			StartedServices.run();
			idle(50);
		}
		// Delivers the registration before the message: both go to the same receiver.
		idle(0);
		System.out.println("[app] push client bound: " + push.isBound("YOUR_APP_ID"));
		String message = "3@open@0@本周订流量包享五折";
		System.out.println("[app] push server sends: " + message);
		// The app id must match the one the push client bound with. The returned id is used for
		// the acknowledgement check.
		String id = push.push("YOUR_APP_ID", message.getBytes("UTF-8"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Again up to 30 s, for both the acknowledgement and notification 8192.
		for (int i = 0; i < 600 && !(push.isAcknowledged(id) && shadowOf(manager).getNotification(8192) != null); i++) {
			StartedServices.run();
			idle(50);
		}
		Notification notice = shadowOf(manager).getNotification(8192);
		// A missing notification is reported, not failed, so the run still ends normally.
		if (notice == null) {
			System.out.println("[app] no push notification");
			return;
		}
		System.out.println("[app] notification: [" + notice.extras.getCharSequence(Notification.EXTRA_TITLE) + "] ["
				+ notice.extras.getCharSequence(Notification.EXTRA_TEXT) + "]");
		// Shows the stored message in the message centre before the notification is tapped.
		show(open(new Intent(app, MessageCenterActivity.class)));
		System.out.println("[app] tap notification");
		open(shadowOf(notice.contentIntent).getSavedIntent());
		showDialog();
	}

	/** Prints what the dialog shown last shows. */
	private Dialog showDialog() {
		// Reads from the decor view so that the title and the buttons are included.
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder texts = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), texts);
		System.out.println("[app] dialog shows:" + texts);
		return dialog;
	}

	/**
	 * Any REGISTRATION broadcast since the start counts, including one sent before this call.
	 */
	private static boolean registered(Application app) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ((app.getPackageName() + ".REGISTRATION").equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The home starts the background service; with the float setting on (the default) its traffic
	 * window shows over the home, and a tap on it opens the panel.
	 */
	private void floatWindow() throws Exception {
		StartedServices.run();
		// 8 × 500 ms = 4 s of host time and looper time for the service to add its window.
		for (int i = 0; i < 8; i++) {
			idle(500);
		}
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		View floatWindow = null;
		// If several FloatWindowViews are attached, the last one listed is used.
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			if (window instanceof FloatWindowView) {
				floatWindow = window;
			}
		}
		if (floatWindow == null) {
			System.out.println("[app] no float window");
			return;
		}
		StringBuilder texts = new StringBuilder();
		collect(floatWindow, texts);
		System.out.println("[app] float window shows:" + texts);
		System.out.println("[app] tap float window");
		// A down and an up at the same point, 50 ms apart, make a short tap.
		floatWindow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		floatWindow.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		show(open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
	}

	/**
	 * As a user waits for the home to load: until its gauge shows the packages that its first sync
	 * stored, or for at most 10 s.
	 */
	private void waitForHome(Activity home) {
		TrafficMonitor monitor = TrafficMonitor.getInstance(home);
		// 200 × 50 ms = 10 s. Done when the stored total is above zero and the gauge shows its
		// integer part, e.g. 1536.7 stored → "1536".
		for (int i = 0; i < 200; i++) {
			TextView total = (TextView) home.findViewById(R.id.viewPager).findViewById(R.id.textView_total_traffic);
			float stored = monitor.getAvailableTraffic().getAllUse();
			if (stored > 0 && total.getText().toString().equals(String.valueOf((int) stored))) {
				return;
			}
			idle(50);
		}
	}

	/** What a user does on each screen of the start. */
	private void act(Activity screen) throws Exception {
		// Screens are matched by simple name, so any class with that name matches.
		String name = screen.getClass().getSimpleName();
		if (name.equals("GuidePageActivity")) {
			tap(screen, R.id.enter);
		} else if (name.equals("LoginActivity")) {
			// -Dphone picks the number. The default is one the operator server knows.
			String phone = System.getProperty("phone", "13800000001");
			((EditText) screen.findViewById(R.id.editLoginTelNum)).setText(phone);
			tap(screen, R.id.btnCheck);
			String code = null;
			// Polls the operator server for up to 100 × 50 ms = 5 s.
			for (int i = 0; i < 100 && code == null; i++) {
				idle(50);
				code = operator.sentCode(phone);
			}
			System.out.println("[app] SMS from the operator: " + code);
			((EditText) screen.findViewById(R.id.editLoginPassword)).setText(code);
			tap(screen, R.id.btnLogin);
		} else if (name.equals("MyMessageDialogActivity")) {
			Dialog dialog = showDialog();
			System.out.println("[app] tap enter");
			dialog.findViewById(R.id.enter).performClick();
			idle(0);
		}
	}

	private void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		System.out.println("[app] tap " + screen.getResources().getResourceEntryName(id));
		view.performClick();
		idle(0);
	}

	/** Waits up to 30 s for the screen to open another one, running the main looper meanwhile. */
	private Activity next(Activity screen) throws Exception {
		// 600 × 50 ms = 30 s.
		for (int i = 0; i < 600; i++) {
			Intent intent = shadowOf(screen).getNextStartedActivity();
			if (intent != null) {
				return open(intent);
			}
			idle(50);
		}
		System.out.println("[app] " + screen.getClass().getSimpleName() + " stays open");
		return null;
	}

	private Activity open(Intent intent) throws Exception {
		ComponentName component = intent.getComponent();
		// Only intents without a component, like the launcher intent, are resolved.
		if (component == null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		System.out.println("[app] opens " + component.getClassName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
		// As on a device, a screen that finishes in onCreate is not started.
		if (!controller.get().isFinishing()) {
			// Brings the screen up to visible so that its views are attached and laid out before
			// they are read.
			controller.start().postCreate(null).resume().visible();
		}
		// Runs the work that the lifecycle calls posted.
		idle(0);
		return controller.get();
	}

	private void show(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("[app] " + screen.getClass().getSimpleName() + " shows:" + texts);
	}

	private void collect(View view, StringBuilder texts) {
		// Hidden views and their whole subtree are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty field falls back to its hint, so input fields still show what they ask for.
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.append(" [").append(text).append(']');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Waits on the host and moves Robolectric's clock by as long, so that the app's delayed work runs. */
	private static void idle(long millis) {
		try {
			// Robolectric rethrows exceptions from queued tasks. They are printed and swallowed so
			// that the walk goes on.
			shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
		} catch (RuntimeException e) {
			System.out.println("[app] host error in a queued task: " + e);
			e.printStackTrace(System.out);
		}
		// idle(0) only runs what is due now and does not sleep.
		if (millis > 0) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared.
				Thread.currentThread().interrupt();
			}
		}
	}
}
