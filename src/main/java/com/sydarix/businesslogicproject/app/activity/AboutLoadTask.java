/*
 * Fetches version information on a worker thread and hands it back to the owning AboutActivity.
 * doInBackground calls loadInfo, and onPostExecute runs on the UI thread and passes a non-null
 * result to showVersionCheckResult.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.AsyncTask;

import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.dialog.VersionInfoFetcher;

final class AboutLoadTask extends AsyncTask<Object, Object, Object> {

	private final AboutActivity aboutActivity;

	AboutLoadTask(AboutActivity aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		UpdateApplicationInfo info = (UpdateApplicationInfo) result;
		if (info != null)
			aboutActivity.showVersionCheckResult(info);
	}

	private UpdateApplicationInfo loadInfo() {
		UpdateApplicationInfo info = null;
		try {
			// Any exception from the fetch is swallowed and leaves info null, so the activity is
			// simply not called back.
			info = VersionInfoFetcher.fetchVersionInfo(aboutActivity,
					aboutActivity.handler);
		} catch (Exception e) {
		}
		return info;
	}
}
