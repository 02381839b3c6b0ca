/*
 * Closes the picture screen with the launching intent as result data. The result code is 101 when
 * launchFlag is "take" and 102 when it is "cap". Any other flag sets no result before finishing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;

final class PicCloseClickListener
  implements View.OnClickListener
{
  final PicActivity activity;

  PicCloseClickListener(PicActivity paramPicActivity)
  {
    this.activity = paramPicActivity;
  }

  public final void onClick(View paramView)
  {
    if ("take".equals(this.activity.launchFlag))
      this.activity.setResult(101, this.activity.getIntent());
    else if ("cap".equals(this.activity.launchFlag))
      this.activity.setResult(102, this.activity.getIntent());
    this.activity.finish();
  }
}
