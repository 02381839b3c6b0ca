package com.sydarix.businesslogicproject.app.broadcast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sydarix.businesslogicproject.app.service.HzydService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartUpBroadcastReceiverTest {

	@Test
	public void bootStartsTheServiceAndDropsTheCountersOfTheLastRun() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Boot must delete this file in the files directory.
		File baseline = new File(app.getFilesDir(), "traffics");
		assertTrue(baseline.createNewFile());

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();

		// The push client's receiver takes the boot too; find the service that this receiver started.
		Intent started;
		// Skips services started by other receivers of the boot broadcast until HzydService is
		// found.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!HzydService.class.getName().equals(
				app.getPackageManager().resolveService(started, 0).serviceInfo.name));
		// The boot start asks for an interface update.
		assertTrue(started.getBooleanExtra("interface_update", false));
		assertFalse(baseline.exists());
	}
}
