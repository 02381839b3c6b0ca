package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.businesslogicproject.app.activity.ScanTestPackages.install;
import static com.sydarix.businesslogicproject.app.activity.ScanTestPackages.runUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

	@Test
	public void adScanOfOneAppWithoutAPlatformIsClean() throws Exception {
		// One tab-separated signature line. The installed package's content has no match for it,
		// so the scan finds no platform.
		ScanTestPackages.writeSignatures("ad\tPushAds\t2\tnotification\tbanner\tcom/pushads/sdk/\n");
		Intent intent = new Intent().putExtra("packageInfo", install("com.example.game", "Game", "classes.dex plain game"));
		final AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		// Waits until the result layout is visible before the text is read.
		runUntil(new ScanTestPackages.Done() {
			public boolean done() {
				return activity.resultLayout.getVisibility() == View.VISIBLE;
			}
		});

		assertEquals("未发现广告平台", activity.resultText.getText().toString());
	}
}
