package com.sydarix.businesslogicproject.app.activity;

import static com.sydarix.businesslogicproject.app.activity.ScanTestPackages.install;
import static com.sydarix.businesslogicproject.app.activity.ScanTestPackages.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VirusScanAllActivityTest {

	@Before
	public void signatureData() throws Exception {
		// Runs before each test, so every full scan uses the same signature data.
		ScanTestPackages.writeSignatures("virus\t901\t17\t3\tTrojan.SmsPay\tSMSPAY-PAYLOAD\n");
	}

	private VirusScanAllActivity scanAll() throws Exception {
		final VirusScanAllActivity activity = Robolectric.buildActivity(VirusScanAllActivity.class).setup().get();
		runUntil(new ScanTestPackages.Done() {
			public boolean done() {
				// Waits for either end state. 1002 is the one a scan without matches ends in, as
				// the clean-phone test shows.
				return activity.scanState == 1001 || activity.scanState == 1002;
			}
		});
		return activity;
	}

	@Test
	public void fullScanListsTheAppsAndFlagsTheOneTheDataNames() throws Exception {
		install("com.example.game", "Game", "classes.dex plain game");
		install("com.example.wallpaper", "Wallpaper", "classes.dex SMSPAY-PAYLOAD");
		VirusScanAllActivity activity = scanAll();

		assertEquals("发现1个病毒", activity.resultText.getText().toString());
		assertEquals(1, activity.virusApps.size());
		assertEquals("Wallpaper", activity.virusApps.get(0).getApplicationName());
		// Clean apps are listed among the scanned ones too.
		assertTrue(activity.scannedApps.toString().contains("Game"));
	}

	@Test
	public void phoneWithoutAMatchIsReportedClean() throws Exception {
		install("com.example.game", "Game", "classes.dex plain game");
		VirusScanAllActivity activity = scanAll();

		assertEquals(1002, activity.scanState);
		assertEquals("未发现安全风险", activity.resultText.getText().toString());
		assertTrue(activity.virusApps.isEmpty());
	}

	@Test
	public void appRemovedAfterACleanScanLeavesTheResult() throws Exception {
		install("com.example.game", "Game", "classes.dex plain game");
		VirusScanAllActivity activity = scanAll();

		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
		// Delivers the removal broadcast; a clean result must stay unchanged.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("未发现安全风险", activity.resultText.getText().toString());
	}

	@Test
	public void clearingAFlaggedAppAsksTheSystemToUninstallIt() throws Exception {
		install("com.example.wallpaper", "Wallpaper", "classes.dex SMSPAY-PAYLOAD");
		final VirusScanAllActivity activity = scanAll();

		activity.startButton.performClick();
		// An array because the anonymous class can only capture final variables. It keeps the
		// started intent for the checks.
		final Intent[] asked = new Intent[1];
		runUntil(new ScanTestPackages.Done() {
			public boolean done() {
				asked[0] = shadowOf(activity).getNextStartedActivity();
				return asked[0] != null;
			}
		});
		// runUntil does not fail on timeout, so a missing intent is caught here.
		assertNotNull(asked[0]);
		assertEquals(Intent.ACTION_DELETE, asked[0].getAction());
		assertEquals(Uri.parse("package:com.example.wallpaper"), asked[0].getData());

		// As on a device, the package is gone before its removal broadcast arrives.
		shadowOf(activity.getPackageManager()).deletePackage("com.example.wallpaper");
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.wallpaper")));
		runUntil(new ScanTestPackages.Done() {
			public boolean done() {
				// Once the flagged app is removed, its entry is marked selected.
				return activity.virusApps.get(0).isSelected();
			}
		});
		assertTrue(activity.virusApps.get(0).isSelected());
	}
}
