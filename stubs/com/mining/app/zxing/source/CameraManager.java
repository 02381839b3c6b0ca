/* Stand-in for the scanner's camera driver (com.mining.app.zxing.source.CameraManager): the camera is a device, so its
   preview frames are read from the image file named by the system property "camera.image" (e.g. a PNG of a QR code). */
package com.mining.app.zxing.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public final class CameraManager {

    public static final String IMAGE_PROPERTY = "camera.image";

    private static CameraManager cameraManager;

    private String imagePath;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new IOException("No camera: set " + IMAGE_PROPERTY + " to an image file");
        }
        imagePath = path;
    }

    public void closeDriver() {
        imagePath = null;
    }

    /** Sends the next preview frame, a Bitmap, to the handler as the message's obj. */
    public void requestPreviewFrame(Handler handler, int message) {
        if (imagePath == null) {
            return;
        }
        Bitmap frame = BitmapFactory.decodeFile(imagePath);
        if (frame != null) {
            handler.obtainMessage(message, frame).sendToTarget();
        }
    }
}
