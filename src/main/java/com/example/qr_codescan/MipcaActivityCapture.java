/*
 * Camera scan screen that opens the camera on its preview surface, hands frames to a
 * CaptureActivityHandler for decoding, and answers each result with a beep, a vibration and a
 * dialog. onResume and the surface callbacks share hasSurface: the camera starts in onResume if
 * the surface survived a pause, and otherwise in surfaceCreated, while onPause stops the handler
 * and closes the driver. handleDecode stores the text in resultString, which the dialog button
 * listeners read. On first creation it also broadcasts a home-screen shortcut request and records
 * it in preferences.
 */
package com.example.qr_codescan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.source.CameraManager;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Camera capture screen that scans a QR code and shows the result.
 *
 *
 */
public class MipcaActivityCapture extends Activity implements Callback {

    /**
     * Created by initCamera after the driver opens and cleared in onPause; getHandler returns null
     * while the camera is closed or failed to open.
     */
    private CaptureActivityHandler captureHandler;

    private InactivityTimer inactivityTimer;

    private MediaPlayer mediaPlayer;

    /**
     * True while the preview surface exists; set in surfaceCreated, cleared in surfaceDestroyed,
     * and read by onResume.
     */
    private boolean hasSurface;

    /**
     * Recomputed on each onResume: true only when the ringer mode is normal.
     */
    private boolean playBeep;

    private boolean vibrate;
    private static SharedPreferences.Editor prefsEditor;
    private String characterSet;

    private ViewfinderView viewfinderView;
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Text of the last decode, package-visible so the dialog button listeners can read it after
     * handleDecode sets it.
     */
    String resultString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutIds.captureLayout);
        com.umeng.analytics.MobclickAgent.onEvent(this, "MipcaActivityCapture");
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(ResourceIds.ViewIds.viewfinderId);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // 返回
        ((ImageView)findViewById(ResourceIds.ViewIds.backButton)).setOnClickListener(new CloseClickListener(MipcaActivityCapture.this));
        
        // Once shortCutMipca is true in the private user_setting preferences, later launches skip
        // the shortcut broadcast.
        SharedPreferences sp = getSharedPreferences("user_setting", MODE_PRIVATE);
        boolean flag = sp.getBoolean("shortCutMipca", false);
		if(!flag){
		    // Asks the launcher through its install-shortcut broadcast; duplicate set to false
		    // asks it not to add a second copy.
		    Intent shortcut = new Intent(
		            "com.android.launcher.action.INSTALL_SHORTCUT");
		    // 快捷方式的标题
		    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "二维码扫描");
		    // 快捷方式的图标
		    int shortcutIconResId = ResourceIds.DrawableIds.shortcutIcon;
		    ShortcutIconResource iconRes = ShortcutIconResource.fromContext(
		            MipcaActivityCapture.this, shortcutIconResId);
		    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		    shortcut.putExtra("duplicate", false);
		    
		    // The shortcut fires an implicit intent with this custom action rather than naming a
		    // component.
		    Intent shortcutIntent = new Intent();
		    shortcutIntent.setAction("com.sydarix.androidbutler.qrcode");
		    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		    this.sendBroadcast(shortcut);
			prefsEditor = this.getSharedPreferences("user_setting", MODE_PRIVATE)
					.edit();
			prefsEditor.putBoolean("shortCutMipca", true);
			prefsEditor.commit();
		}
    }

    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(ResourceIds.ViewIds.previewSurface);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Example: in silent or vibrate mode the ringer mode is not normal, so playBeep is false
        // and no player is built.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // The player outlives pauses, so it is built only once.
        if (playBeep && mediaPlayer == null) {
            // The beep plays on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    ResourceIds.RawIds.beepSound);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // Closing the descriptor right after setDataSource is allowed; the player no
                // longer needs the caller's copy.
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player stays null, so decodes vibrate without sound and the next
                // onResume tries again.
                mediaPlayer = null;
            }
        }
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped before the camera closes; the null reset lets initCamera build a
        // fresh handler on resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * 蜂鸣初始化
     */
    private final OnCompletionListener completionListener = new RewindOnCompletionListener(this);

    /**
     * 扫描成功后振动与声音提示，并显示结果
     */
    public void handleDecode(Result obj) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        resultString = obj.getText();
        // An empty text only shows a toast and opens no dialog.
        if (resultString.equals("")) {
            Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            if(URLUtil.isNetworkUrl(resultString)) {
                AlertDialog dialog = new AlertDialog.Builder(MipcaActivityCapture.this)
                           .setIcon(getApplicationInfo().icon)
                           .setTitle("访问该链接")
                           .setMessage(resultString)
                           .setPositiveButton("访问", new VisitUrlClickListener(MipcaActivityCapture.this))
                           .setNegativeButton("拒绝", new CancelClickListener(MipcaActivityCapture.this))
                           .create();
                dialog.show();
            } else {
                AlertDialog dialog = new AlertDialog.Builder(MipcaActivityCapture.this)
                           .setIcon(getApplicationInfo().icon)
                           .setTitle("扫描结果")
                           .setMessage(resultString)
                           .setPositiveButton("复制", new CopyClickListener(MipcaActivityCapture.this))
                           .setNegativeButton("退出", new ExitClickListener(MipcaActivityCapture.this))
                           .create();
                dialog.show();
            }
        }
    }

    /**
     * Opens the camera driver on the surface, then creates the handler if none exists; an
     * IOException or RuntimeException from openDriver makes it return quietly, leaving no handler
     * and no decoding.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(MipcaActivityCapture.this,
                    decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard prevents a second initCamera if surfaceCreated arrives while the flag is
        // already set.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for
        // surfaceCreated again.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Sound needs both playBeep and a prepared player; vibration lasts 200 milliseconds whenever
     * vibrate is set.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Builds an implicit intent whose action is the package name plus '.browser' (package p gives
     * 'p.browser'), with the URL in the browser_url extra.
     */
    public Intent createBrowserIntent(String url) {
        Intent brwoserIntent = new Intent();
        brwoserIntent.setAction(getPackageName()+".browser");
        brwoserIntent.putExtra("browser_url",url);
        return brwoserIntent;
    }
    
}
