/*
 * Uploads the face image through SyncManager, passing the application context rather than the
 * activity itself.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.repository.SyncManager;

final class PicSaveRunnable
  implements Runnable
{
  final PicSaveClickListener listener;

  PicSaveRunnable(PicSaveClickListener paramPicSaveClickListener)
  {
    this.listener = paramPicSaveClickListener;
  }

  public final void run()
  {
    SyncManager.uploadFaceImage(this.listener.activity.getApplicationContext());
  }
}
