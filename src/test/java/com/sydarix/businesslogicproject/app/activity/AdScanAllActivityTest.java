package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.businesslogicproject.app.activity.ScanTestPackages.install;
import static com.sydarix.businesslogicproject.app.activity.ScanTestPackages.runUntil;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdScanAllActivityTest {

	@Test
	public void adScanFlagsTheAppCarryingAnAdPlatform() throws Exception {
		// The signature line is tab-separated. Only the Torch package contains the listed path
		// prefix, so it alone should be flagged.
		ScanTestPackages.writeSignatures("ad\tPushAds\t2\tnotification\tbanner\tcom/pushads/sdk/\n");
		install("com.example.game", "Game", "classes.dex plain game");
		install("com.example.torch", "Torch", "com/pushads/sdk/config.xml");
		final AdScanAllActivity activity = Robolectric.buildActivity(AdScanAllActivity.class).setup().get();
		runUntil(new ScanTestPackages.Done() {
			public boolean done() {
				// Stops on either of the two states the test treats as the end of the scan.
				// Waiting for only one of them could loop until the helper gives up.
				return activity.scanState == 1001 || activity.scanState == 1002;
			}
		});

		assertEquals("发现1个广告平台", activity.resultText.getText().toString());
		assertEquals("Torch", activity.adApps.get(0).getApplicationName());
	}
}
