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
public class VirusScanActivityTest {

	@Test
	public void scanOfOneAppShowsTheRiskTheDataNames() throws Exception {
		// The installed file below contains the text in the last tab-separated field, so the scan
		// must flag it.
		ScanTestPackages.writeSignatures("virus\t901\t17\t3\tTrojan.SmsPay\tSMSPAY-PAYLOAD\n");
		Intent intent = new Intent().putExtra("packageInfo",
				install("com.example.wallpaper", "Wallpaper", "classes.dex SMSPAY-PAYLOAD"));
		// The activity scans only the package passed in its "packageInfo" extra.
		final VirusScanActivity activity = Robolectric.buildActivity(VirusScanActivity.class, intent).setup().get();
		runUntil(new ScanTestPackages.Done() {
			public boolean done() {
				return activity.resultLayout.getVisibility() == View.VISIBLE;
			}
		});

		assertEquals("此软件存在风险", activity.resultText.getText().toString());
		// The name shown comes from the label given at install.
		assertEquals("Wallpaper", activity.appName.getText().toString());
	}
}
