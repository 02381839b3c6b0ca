package com.sydarix.androidbutler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvania.c2u.util.NetworkUtil;
import com.sydarix.androidbutler.app.activity.GuidePageActivity;
import com.sydarix.androidbutler.app.activity.WelcomeActivity;
import com.sydarix.businesslogicproject.app.HnydApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void applicationStartsAndAFirstRunGoesToTheGuide() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof HnydApplication);
		// The app is built against the local server replacements. The push tests bind this port.
		assertEquals("127.0.0.1", NetworkUtil.serverHost);
		assertEquals(18061, NetworkUtil.serverPort);

		// create() alone is enough: on a first run Welcome starts the guide and finishes during
		// onCreate.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();

		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
