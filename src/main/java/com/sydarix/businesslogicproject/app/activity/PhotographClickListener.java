package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes the user's picture with the camera into captureUri (request 1, answered in
 * onActivityResult).
 */
final class PhotographClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	PhotographClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.faceDialog.dismiss();
		new File(DialTrafficActivity.captureUri.getPath()).getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, DialTrafficActivity.captureUri);
		activity.startActivityForResult(intent, 1);
	}
}
