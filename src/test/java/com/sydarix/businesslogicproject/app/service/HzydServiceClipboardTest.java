package com.sydarix.businesslogicproject.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.PrimaryClip;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.testing.FloatWindows;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HzydServiceClipboardTest {

	private Application app;
	private ClipboardManager clipboard;
	private ServiceController<HzydService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TrafficTestSupport.resetSingletons();
		FloatWindows.reset();
		// No active network, and popup style 0, for every test.
		Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		UserSettings.setPopupStyle(app, 0);
		clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Started with flags 0 and start id 1, so its clipboard listener is registered.
		service = Robolectric.buildService(HzydService.class).create().startCommand(0, 1);
	}

	@After
	public void tearDown() throws Exception {
		// Stops the service and clears floating windows, so no popup carries over to the next
		// test.
		FloatWindows.stop(service);
	}

	private List<PrimaryClip> copy(String text) {
		// Idling runs the clipboard listener's posted work before the windows are read.
		clipboard.setPrimaryClip(ClipData.newPlainText("", text));
		ShadowLooper.idleMainLooper();
		return FloatWindows.added(app, PrimaryClip.class);
	}

	@Test
	public void copiedAddressIsOffered() {
		List<PrimaryClip> popups = copy("http://www.example.com/news");

		assertEquals(1, popups.size());
		assertEquals("http://www.example.com/news", ((TextView) popups.get(0).findViewById(R.id.url)).getText().toString());
	}

	@Test
	public void copyingFromThePopupDoesNotOfferItAgain() {
		// The edited text differs from the copied one, so a popup for the new copy would be
		// distinguishable.
		PrimaryClip popup = copy("Tom Lee").get(0);
		((EditText) popup.findViewById(R.id.edit)).setText("Tom Leeds");

		// The popup copies its own text to the clipboard. No PrimaryClip window may remain
		// afterwards.
		popup.findViewById(R.id.copy).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(FloatWindows.added(app, PrimaryClip.class).isEmpty());
	}

	@Test
	public void noPopupOnceTheUserTurnedItOff() {
		// With isOpenUrl set to true, a copied address adds no popup.
		PreferenceUtils.putBoolean(app, "isOpenUrl", "isOpenUrl", true);

		assertTrue(copy("http://www.example.com/news").isEmpty());
	}
}
