/*
 * Downloads a share image given by URL off the main thread and then hands the SMS send back to its
 * owning SmsSsoHandler. The owner's progressDialog is shown in onPreExecute and dismissed in
 * onPostExecute, so the owner must create it before execute is called. After the load, the send
 * uses the path BitmapUtils.getCachePath gives for the URL, not the URL itself.
 */
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.common.UMAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.utils.BitmapUtils;

final class ImageLoadTask extends UMAsyncTask {
	private final String imagePath;
	private final Context context;
	private final String text;
	private final SnsPostListener listener;
	final SmsSsoHandler owner;

	ImageLoadTask(final SmsSsoHandler owner,final String imagePath, final Context context, final String text, final SnsPostListener listener) {
		super();
		this.owner = owner;
		this.imagePath = imagePath;
		this.context = context;
		this.text = text;
		this.listener = listener;
	}

	@Override
	protected final void onPostExecute(final Object o) {
		super.onPostExecute((String) o);
		this.owner.progressDialog.dismiss();
		this.owner.sendSms(this.context, BitmapUtils.getCachePath(this.imagePath), this.text, this.listener);
	}

	@Override
	protected final Object doInBackground() {
		// The load's result is discarded and null is returned, so onPostExecute gets null and
		// builds the image path from imagePath alone.
		BitmapUtils.loadImage(this.imagePath);
		return null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.owner.progressDialog.show();
	}
}
