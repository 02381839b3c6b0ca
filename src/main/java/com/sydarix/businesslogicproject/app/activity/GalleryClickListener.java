package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * Picks the user's picture from the gallery (request 2, answered in onActivityResult).
 */
final class GalleryClickListener implements View.OnClickListener {
	final DialTrafficActivity activity;

	GalleryClickListener(DialTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The dialog closes first so it is not left behind the picker.
		activity.faceDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2 is what onActivityResult matches for the gallery pick.
		activity.startActivityForResult(intent, 2);
	}
}
