package com.sydarix.businesslogicproject.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.DialogActivity;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.testing.FloatWindows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClipFloatManagerTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		FloatWindows.reset();
		// The flag is static and outlives a test, and the copy test sets it to true. Each test
		// starts with it false.
		ClipFloatManager.suppressClipCheck = false;
	}

	/**
	 * Returns the first PrimaryClip window added since the last reset.
	 */
	private PrimaryClip show(String text, int type) {
		ClipFloatManager.show(app, text, type);
		return FloatWindows.added(app, PrimaryClip.class).get(0);
	}

	@Test
	public void openButtonTakesTheAddressToTheBrowser() {
		// For a type 1 clip the same button opens the address itself instead of searching for it.
		show("http://www.example.com/news", 1).findViewById(R.id.baidu).performClick();

		Intent browser = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("http://www.example.com/news", browser.getStringExtra("browser_url"));
		assertEquals(NavigationActivity.class.getName(), app.getPackageManager().resolveActivity(browser, 0).activityInfo.name);
		assertTrue(FloatWindows.added(app, PrimaryClip.class).isEmpty());
	}

	@Test
	public void wordIsSearchedOrTranslated() {
		PrimaryClip popup = show("hello", 2);
		// The translate button is shown for a type 2 clip.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.translate).getVisibility());

		popup.findViewById(R.id.translate).performClick();
		// The word is appended after the language path of the translation page.
		assertEquals("http://fanyi.baidu.com/#zh/en/hello",
				Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("browser_url"));

		// A fresh popup is shown because the translate click was followed by a second show.
		show("hello", 2).findViewById(R.id.baidu).performClick();
		assertEquals("http://www.baidu.com/s?wd=hello",
				Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("browser_url"));
	}

	@Test
	public void copyTakesTheEditedTextAndMarksTheChangeAsItsOwn() {
		PrimaryClip popup = show("Tom Lee", 3);
		((EditText) popup.findViewById(R.id.edit)).setText("Tom Leeds");

		// Copy takes the edited text, not the text the popup was shown with.
		popup.findViewById(R.id.copy).performClick();

		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Tom Leeds", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The flag marks the clipboard change as the popup's own.
		assertTrue(ClipFloatManager.suppressClipCheck);
		assertTrue(FloatWindows.added(app, PrimaryClip.class).isEmpty());
	}

	@Test
	public void closingAsksWhetherToKeepOfferingAndAlwaysStopsIt() {
		show("http://www.example.com/news", 1).findViewById(R.id.imgClose).performClick();

		Intent question = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), question.getComponent().getClassName());
		assertTrue(FloatWindows.added(app, PrimaryClip.class).isEmpty());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, question).setup().get();
		// Either answer stops the offer; this one is "enter".
		ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();

		// Pressing enter stores isOpenUrl as true.
		assertTrue(PreferenceUtils.getBoolean(app, "isOpenUrl", "isOpenUrl", false));
		assertTrue(dialog.isFinishing());
	}
}
