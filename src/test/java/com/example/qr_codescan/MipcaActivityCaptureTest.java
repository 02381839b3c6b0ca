package com.example.qr_codescan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mining.app.zxing.source.CameraManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void knowBeep() {
        // Robolectric's player plays only sources it has been told about.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every source, the beep included, gets default info, so preparing it does not
                // fail.
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
    }

    @After
    public void clearCamera() {
        // A system property outlives the test in the JVM; clearing it keeps later tests off this
        // PNG.
        System.clearProperty(CameraManager.IMAGE_PROPERTY);
    }

    /** Points the camera at a PNG of a QR code holding text, opens the scanner and lets it decode. */
    private MipcaActivityCapture scan(String text) throws Exception {
        // QRCodeWriter scales the code, quiet zone included, to exactly 200 by 200 pixels,
        // matching the image below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Set modules are black, the rest white; TYPE_INT_RGB has no alpha.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // newFile fails if the name is already taken, so scan can run only once per test.
        // TemporaryFolder deletes the file afterwards.
        File png = folder.newFile("qr.png");
        ImageIO.write(image, "png", png);
        System.setProperty(CameraManager.IMAGE_PROPERTY, png.getPath());

        MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        SurfaceView surface = (SurfaceView) activity.findViewById(ResourceIds.ViewIds.previewSurface);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        // The fake holder never reports a surface by itself, so the activity's callbacks are
        // called by hand, as a real surface would call them.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs what was posted to the main thread, so the result dialog exists when scan returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void urlCodeOpensBrowserWithUrl() throws Exception {
        MipcaActivityCapture activity = scan("http://www.example.com/page");

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so it must run before the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sydarix.androidbutler.browser", started.getAction());
        // The scanned URL is passed unchanged in the browser_url extra.
        assertEquals("http://www.example.com/page", started.getStringExtra("browser_url"));
    }

    @Test
    public void textCodeOffersCopy() throws Exception {
        MipcaActivityCapture activity = scan("hello scanner");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of a plain-text result is the copy button, matched by its literal
        // label.
        assertEquals("复制", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello scanner", clipboard.getText().toString());
    }
}
