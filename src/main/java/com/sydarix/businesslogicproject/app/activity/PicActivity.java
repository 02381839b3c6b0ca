/*
 * Lets the user view an image given by the intent's data URI in a ClipImageView, and writes a
 * bitmap to a PNG file named by the stored phone number in a "swgj" folder on external storage.
 * onBackPressed returns a result code chosen by the "flag" extra. Both saveBitmap and onDestroy
 * recycle bitmaps.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.ClipImageView;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;

public class PicActivity extends Activity {
	ClipImageView clipImageView;
	private Button enterButton;
	private ImageView cancelButton;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private Handler handler = new Handler();
	String launchFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic);
		launchFlag = getIntent().getStringExtra("flag");
		clipImageView = (ClipImageView) this.findViewById(R.id.src_pic);
		enterButton = (Button) findViewById(R.id.enter);
		cancelButton = (ImageView) this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new PicCloseClickListener(this));
		enterButton.setOnClickListener(new PicSaveClickListener(this));
		// If loading fails, the exception is only printed and bitmap stays null, leaving the view
		// empty.
		Uri uri = getIntent().getData();
		try {
			bitmap = CommonUtils.loadBitmap(uri, getApplicationContext());
			clipImageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any earlier file for the same phone number is deleted first, so each number keeps a single
	 * image. The bitmap passed in is recycled in the finally block, even after a failed write, so
	 * the caller must not draw it afterwards.
	 */
	public final void saveBitmap(Bitmap bitmap) {
		File folder = new File(Environment.getExternalStorageDirectory(), "swgj");
		folder.mkdirs();
		File package_file = new File(folder,
				PhoneNumberStore.getInstance(getApplicationContext()).getPhoneNum()
						+ ".png");
		if (package_file.exists()) {
			package_file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(package_file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// "take" returns code 101 and "cap" returns 102; any other flag sets no result before
		// finishing.
		if ("take".equals(launchFlag)) {
			setResult(101, getIntent());
		} else if ("cap".equals(launchFlag)) {
			setResult(102, getIntent());
		}
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PicActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PicActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
