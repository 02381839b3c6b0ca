/*
 * Drives the single-app scan screen from worker messages chosen by what. Messages 1 and 3 bracket
 * file initialization, 4 to 6 bracket the package scan with 5 carrying the ServiceDataBundle, and
 * 7 to 9 bracket a version check. The end of initialization (3) starts a spinning background and
 * launches the package scan, and the end of the scan (6) stops the spin.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

import java.util.List;

final class VirusScanActivityHandler
  extends Handler
{
  final VirusScanActivity activity;
  
  VirusScanActivityHandler(VirusScanActivity paramVirusScanActivity)
  {
    this.activity = paramVirusScanActivity;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 2: 
    default: 
      return;
    case 5: 
      Log.d("KvDemo", "VIRUSSCAN_MID");
      Object data = (ServiceDataBundle)paramMessage.obj;
      if (data != null)
      {
        data = ((ServiceDataBundle)data).getItemDetails();
        // Non-null item details count as a hit, even an empty list, and give showScanResult(true).
        // Null details give false, and a null bundle changes nothing.
        if (data != null)
        {
          if (((List)data).size() > 0)
          {
            Log.d("KvDemo", "mid:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getName());
            Log.d("KvDemo", "vid:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getValue());
            Log.d("KvDemo", "name:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getDescription());
            Log.d("KvDemo", "level:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getUnit());
          }
          this.activity.showScanResult(true);
          return;
        }
        this.activity.showScanResult(false);
        return;
      }
      return;
    case 1: 
      Log.d("KvDemo", "FILEINIT_START");
      return;
    case 3: 
      Log.d("KvDemo", "FILEINIT_END");
      this.activity.setResultReady(true);
      this.activity.setIconReady(true);
      Animation localAnimation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.rotate);
      // The linear interpolator keeps the rotation at a constant speed instead of easing in and
      // out on each cycle.
      localAnimation.setInterpolator(new LinearInterpolator());
      this.activity.background.startAnimation(localAnimation);
      try
      {
        // Exceptions from starting the scan are printed and dropped here.
        this.activity.startPackageScan(this.activity.packageInfo);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return;
      }
    case 4: 
      Log.d("KvDemo", "VIRUSSCAN_START");
      return;
    case 6: 
      Log.d("KvDemo", "VIRUSSCAN_END");
      this.activity.setResultReady(true);
      this.activity.background.clearAnimation();
      return;
    case 7: 
      Log.d("KvDemo", "VERCHECK_START");
      return;
    case 8: 
      Log.d("KvDemo", "VERCHECK_MID");
      Object versionData = paramMessage.obj;
      return;
    case 9: 
      Log.d("KvDemo", "VERCHECK_END");
      this.activity.setIconReady(true);
      return;
    }
  }
}
