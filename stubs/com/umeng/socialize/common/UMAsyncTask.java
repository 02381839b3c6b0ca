/*
 * Stand-in for umeng socialize's com.umeng.socialize.common.UMAsyncTask (not served): runs
 * doInBackground off the UI thread, with onPreExecute before and onPostExecute after on the UI
 * thread, through android.os.AsyncTask.
 */
package com.umeng.socialize.common;

import android.os.AsyncTask;

public abstract class UMAsyncTask {

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public final void execute() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                UMAsyncTask.this.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... params) {
                return UMAsyncTask.this.doInBackground();
            }

            @Override
            protected void onPostExecute(Object result) {
                UMAsyncTask.this.onPostExecute(result);
            }
        }.execute();
    }
}
