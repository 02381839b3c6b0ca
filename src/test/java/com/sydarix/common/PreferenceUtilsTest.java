package com.sydarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

	@Test
	public void valuesComeBackFromTheirFileAndKey() {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing has been stored yet in this test's Application, so the default comes back.
		assertEquals("", PreferenceUtils.getString(context, "user_setting", "is_show_guide_pages", ""));
		PreferenceUtils.putString(context, "user_setting", "is_show_guide_pages", "1.0");
		PreferenceUtils.putInt(context, "setting", "networkType", 0);
		PreferenceUtils.putBoolean(context, "traffic", "isOutOfPackage", true);
		PreferenceUtils.putLong(context, "setting", "screamLockedTraffic", 5L);
		PreferenceUtils.putFloat(context, "windowSetting", "window_location_y", 2.5f);
		assertEquals("1.0", PreferenceUtils.getString(context, "user_setting", "is_show_guide_pages", ""));
		// Each default differs from the stored value, so the assertions prove a read rather than a
		// fallback.
		assertEquals(0, PreferenceUtils.getInt(context, "setting", "networkType", 1));
		assertTrue(PreferenceUtils.getBoolean(context, "traffic", "isOutOfPackage", false));
		assertEquals(5L, PreferenceUtils.getLong(context, "setting", "screamLockedTraffic", 0L));
		// 2.5 is exact as a float, so a delta of 0 is enough.
		assertEquals(2.5f, PreferenceUtils.getFloat(context, "windowSetting", "window_location_y", 0f), 0f);
		// the same key in another file is another value
		assertEquals(1, PreferenceUtils.getInt(context, "property_name", "networkType", 1));
	}
}
