/* Stand-in for the scanner's capture handler (com.mining.app.zxing.decoding.CaptureActivityHandler): takes preview
   frames from CameraManager, decodes each with zxing's MultiFormatReader and hands the first result to the activity. */
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.example.qr_codescan.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.source.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int NEXT_FRAME = 2;
    private static final long FRAME_INTERVAL = 1000L;

    private final MipcaActivityCapture activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean decoding = true;

    public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        activity.drawViewfinder();
        CameraManager.getInstance().requestPreviewFrame(this, DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (!decoding) {
            return;
        }
        if (message.what == NEXT_FRAME) {
            CameraManager.getInstance().requestPreviewFrame(this, DECODE);
            return;
        }
        Bitmap frame = (Bitmap) message.obj;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            sendEmptyMessageDelayed(NEXT_FRAME, FRAME_INTERVAL);
            return;
        } finally {
            reader.reset();
        }
        decoding = false;
        activity.handleDecode(result);
    }

    public void quitSynchronously() {
        decoding = false;
        removeMessages(DECODE);
        removeMessages(NEXT_FRAME);
    }
}
