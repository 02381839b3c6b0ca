package com.sydarix.businesslogicproject.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.draderex.kvcore.api.KVException;
import com.draderex.openability.protocol.OpenCapacityClient;
import com.sydarix.businesslogicproject.app.activity.ScanTestPackages;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KvScannerTest {
	private Application app;

	@Before
	public void copyEngineFiles() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Copies the engine files into app storage and installs the test certificate before each
		// test.
		new OpenCapacityClient(app).initFiles();
		ScanTestPackages.installCertificate();
	}

	/**
	 * Writes the content to a temp .apk in the cache directory. Only sourceDir is set on the
	 * returned info.
	 */
	private PackageInfo packageWith(String content) throws Exception {
		File apk = File.createTempFile("app", ".apk", app.getCacheDir());
		FileOutputStream os = new FileOutputStream(apk);
		os.write(content.getBytes("UTF-8"));
		os.close();
		PackageInfo info = new PackageInfo();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.sourceDir = apk.getPath();
		return info;
	}

	@Test
	public void adScanReportsThePlatformWithItsActionsAndStyles() throws Exception {
		KvScanner scanner = new KvScanner(app);
		scanner.open(2);
		// The content holds the AdMob AdView class path, which the ad scan reports as the
		// platform.
		ServiceDataBundle result = scanner.scan(packageWith("PK..com/google/android/gms/ads/AdView..KVCORE-ANTIVIRUS-TEST-FILE"));
		scanner.close();
		assertNull(result.getItemDetails());
		ServiceDataBundle.ItemGroup ad = result.getItemGroups().get(0);
		assertEquals("AdMob", ad.getSubtitle());
		assertEquals("1", ad.getTitle());
		assertEquals("[banner, interstitial]", ad.getTags().toString());
		assertEquals("[embedded]", ad.getKeywords().toString());
	}

	@Test
	public void openWithoutCertificateFails() throws Exception {
		// The certificate lives in the app data directory, the parent of the files directory.
		// Deleting it makes open fail.
		new File(app.getFilesDir().getParent(), "kvcore/cert.dat").delete();
		try {
			new KvScanner(app).open(1);
			fail();
		} catch (KVException e) {
			// Only the first 13 characters are compared; the message may carry more after them.
			assertEquals("Without cert!", e.getMessage().substring(0, 13));
		}
	}
}
