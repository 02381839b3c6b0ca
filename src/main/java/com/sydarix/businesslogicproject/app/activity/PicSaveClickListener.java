/*
 * Saves the clipped image, recycles the bitmap, starts the upload through CommonUtils.execute and
 * finishes with RESULT_OK.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.sydarix.common.CommonUtils;

final class PicSaveClickListener
  implements View.OnClickListener
{
  final PicActivity activity;

  PicSaveClickListener(PicActivity paramPicActivity)
  {
    this.activity = paramPicActivity;
  }

  public final void onClick(View paramView)
  {
    Toast.makeText(this.activity.getApplicationContext(), "正在保存...", Toast.LENGTH_SHORT).show();
    Bitmap localBitmap = this.activity.clipImageView.getClippedBitmap();
    this.activity.saveBitmap(localBitmap);
    // Recycled right after saveBitmap returns, so saveBitmap must be done with the bitmap by then.
    localBitmap.recycle();
    // The upload is given only a context, not the bitmap, so it does not touch the recycled image.
    CommonUtils.execute(new PicSaveRunnable(this));
    this.activity.setResult(Activity.RESULT_OK);
    this.activity.finish();
  }
}
