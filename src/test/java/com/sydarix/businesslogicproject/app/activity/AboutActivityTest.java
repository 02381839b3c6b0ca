package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientAwareRunner.class)
public class AboutActivityTest {

    private OperatorServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.setLatestVersion("1.0");
        }
    }

    @Test
    public void newerVersionIsFoundDownloadedAndHandedToTheInstaller() throws Exception {
        server = OperatorServer.start();
        server.setLatestVersion("1.1");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        Dialog offer = askForANewerVersion(activity);
        offer.findViewById(R.id.enter).performClick();

        Intent install = null;
        long end = System.currentTimeMillis() + 15000;
        while (install == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
        assertEquals("version.txt", zip.getNextEntry().getName());
        byte[] version = new byte[3];
        assertEquals(3, zip.read(version));
        zip.close();
        assertEquals("1.1", new String(version, "UTF-8"));
    }

    private static Dialog askForANewerVersion(AboutActivity activity) throws InterruptedException {
        activity.findViewById(R.id.upgrade).performClick();
        Dialog offer = null;
        long end = System.currentTimeMillis() + 15000;
        while (offer == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            offer = ShadowDialog.getLatestDialog();
        }
        assertNotNull(offer);
        assertEquals("上网管家版本更新", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        return offer;
    }

    @Test
    public void aDownloadThatFailsClosesItsProgressAndSaysSo() throws Exception {
        server = OperatorServer.start();
        server.setLatestVersion("1.1");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Dialog offer = askForANewerVersion(activity);
        OperatorServer.stop();
        offer.findViewById(R.id.enter).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();

        OrderTrafficToChargeTest.waitFor(new OrderTrafficToChargeTest.Condition() {
            public boolean holds() {
                return "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(progress.isShowing());
    }

    @Test
    public void rowsOpenTheGuideTheHelpPageAndTheAgreement() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        activity.findViewById(R.id.welcome).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sydarix.androidbutler.GuidePageActivity", guide.getAction());
        assertEquals("about", guide.getStringExtra("about"));

        activity.findViewById(R.id.help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        assertEquals("http://127.0.0.1:18060/help.html",
                shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.findViewById(R.id.agreement).performClick();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/henan_agreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
