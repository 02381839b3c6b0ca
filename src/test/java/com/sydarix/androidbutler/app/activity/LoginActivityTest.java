package com.sydarix.androidbutler.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sydarix.androidbutler.R;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientAwareRunner.class)
public class LoginActivityTest {

	/**
	 * Home is started by action, not by class, so the tests compare getAction().
	 */
	private static final String HOME = "com.sydarix.androidbutler.DialTrafficActivity";

	private OperatorServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = OperatorServer.start();
		context = RuntimeEnvironment.getApplication();
		// A static flag, reset before each test so that a value set earlier does not carry over.
		HzydService.isUpdateAvailable = false;
		// Storing the current version name here marks the guide as seen, so Welcome opens login
		// instead of the guide.
		PreferenceUtils.putString(context, "user_setting", "is_show_guide_pages", CommonUtils.getVersionName(context));
	}

	/** Runs the main looper until the condition holds or ten seconds pass. */
	private static void waitFor(Condition condition) throws InterruptedException {
		// 200 × 50 ms = 10 s. On timeout it returns quietly, and the assertions that follow report
		// the failure.
		for (int i = 0; i < 200 && !condition.holds(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	interface Condition {
		boolean holds();
	}

	private LoginActivity login(Intent intent, final String phone, boolean rightCode) throws Exception {
		final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		activity.phoneInput.setText(phone);
		activity.codeButton.performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return server.sentCode(phone) != null;
			}
		});
		String code = server.sentCode(phone);
		// A wrong code is any code other than the one sent: 000000, or 111111 when the sent code
		// is 000000.
		activity.passwordInput.setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
		// Counted before the click so that only a toast from this login ends the wait.
		final int toasts = ShadowToast.shownToastCount();
		activity.loginButton.performClick();
		waitFor(new Condition() {
			public boolean holds() {
				// Ends on either outcome: success finishes the activity, failure shows a toast.
				return activity.isFinishing() || ShadowToast.shownToastCount() > toasts;
			}
		});
		return activity;
	}

	@Test
	public void newUserLogsInBySmsCodeAndGoesHome() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent toLogin = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity activity = login(toLogin, "13800000001", true);

		assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("13800000001", PreferenceUtils.getString(context, context.getString(R.string.netmonitor),
				"phoneNum", ""));
		// An SMS login also stores the IMSI for the number.
		// storedImsiLogsInAutomaticallyAtTheStart relies on that key.
		assertEquals("460001234567801", PreferenceUtils.getString(context, "property_name", "imsi_store_key", ""));
	}

	@Test
	public void welcomeBroughtBackAfterAStopStillOpensLogin() throws Exception {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		shadowOf(controller.get()).getNextStartedActivity();

		// Welcome must open login again when it comes back, not only on its first start.
		controller.pause().stop().restart();

		Intent toLogin = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
	}

	@Test
	public void wrongSmsCodeShowsTheMessageAndStaysOnLogin() throws Exception {
		LoginActivity activity = login(new Intent(context, LoginActivity.class), "13800000002", false);

		assertEquals("随机密码错误或已过期，请重新获取", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("重新登录", activity.loginButton.getText().toString());
	}

	@Test
	public void servicePasswordLogsIn() throws Exception {
		final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Switches to service password mode before the fields are filled.
		activity.passwordView.performClick();
		activity.phoneInput.setText("13800000002");
		activity.passwordInput.setText("654321");
		activity.loginButton.performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return activity.isFinishing();
			}
		});

		assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void storedImsiLogsInAutomaticallyAtTheStart() throws Exception {
		// With a stored IMSI, no login screen is shown. The number comes back from the operator
		// server.
		PreferenceUtils.putString(context, "property_name", "imsi_store_key", "460001234567803");
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		waitFor(new Condition() {
			public boolean holds() {
				// Each check moves the clock 3 s so that delays on the start screen pass. The poll
				// itself still ends after 200 passes.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				return welcome.isFinishing();
			}
		});

		assertEquals(HOME, shadowOf(welcome).getNextStartedActivity().getAction());
		assertEquals("13900000003", PreferenceUtils.getString(context, context.getString(R.string.netmonitor),
				"phoneNum", ""));
	}
}
