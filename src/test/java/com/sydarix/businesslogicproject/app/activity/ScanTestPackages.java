package com.sydarix.businesslogicproject.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * Installed packages whose files hold given bytes, and signature data that names some of them, as
 * an update of the engine's data would bring it, beside the engine certificate that its certificate
 * service would deliver (the app ships none).
 */
public final class ScanTestPackages {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Both files go under the parent of the files directory, so the engine finds the signature
	 * data and its certificate side by side. Each call overwrites the signature data with the
	 * given lines.
	 */
	static void writeSignatures(String lines) throws Exception {
		write(new File(app().getFilesDir().getParent(), "kvcore/kvlib/update.dat"), lines);
		installCertificate();
	}

	public static void installCertificate() throws Exception {
		write(new File(app().getFilesDir().getParent(), "kvcore/cert.dat"), "kvcore engine certificate for tests");
	}

	/**
	 * The file at sourceDir holds "PK", as a zip archive begins, followed by the given text. It is
	 * not a real archive, so only the text can produce a match. The label becomes the name the
	 * screens show.
	 */
	static PackageInfo install(String packageName, String label, String content) throws Exception {
		File apk = new File(app().getCacheDir(), packageName + ".apk");
		write(apk, "PK" + content);
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(app().getPackageManager()).installPackage(info);
		return info;
	}

	/** Runs the main looper while the scan's worker threads post to it, until done says so. */
	static void runUntil(Done done) throws Exception {
		// Gives up after at most 1000 rounds of 10 ms, about ten seconds, without failing. Callers
		// assert the outcome afterwards.
		for (int i = 0; i < 1000 && !done.done(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	interface Done {
		boolean done();
	}

	/**
	 * Creates missing parent directories and replaces any earlier content of the file.
	 */
	private static void write(File file, String content) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);
		os.write(content.getBytes("UTF-8"));
		os.close();
	}
}
