/*
 * Drives the full virus scan screen from worker messages chosen by what. Messages 1 and 3 bracket
 * file initialization, and 4 to 6 bracket the scan of all installed packages, with 5 carrying one
 * ServiceDataBundle per app. Messages 7 to 9 bracket a version check, and 10 is a self-repeating
 * tick that turns the scan background image. Flagged apps gather in virusApps, which the item
 * click listener and the delete task read later.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

import java.util.List;

final class VirusScanAllActivityHandler
  extends Handler
{
  final VirusScanAllActivity activity;
  
  VirusScanAllActivityHandler(VirusScanAllActivity paramVirusScanAllActivity)
  {
    this.activity = paramVirusScanAllActivity;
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
    case 10: 
      // Adds 10 degrees per tick and wraps at 360, so 350 + 10 = 360 becomes 0.
      this.activity.scannedCount += 10;
      this.activity.scannedCount %= 360;
      this.activity.scanBackground.setImageBitmap(VirusScanAllActivity.rotateScanIcon(this.activity, this.activity.scannedCount));
      // The tick re-queues itself every 100 ms, so a full turn takes 36 ticks, about 3.6 seconds.
      sendEmptyMessageDelayed(10, 100L);
      return;
    case 5: 
      Log.d("KvDemo", "VIRUSSCAN_MID");
      Object data = (ServiceDataBundle)paramMessage.obj;
      this.activity.scanAdapter.add(((ServiceDataBundle)data).getSummary());
      this.activity.scanList.setSelection(this.activity.scanList.getBottom());
      // Progress is a whole percentage from integer division: 5 scanned of 60 installed gives 500
      // / 60 = 8.
      this.activity.progressBar.setProgress(this.activity.scannedApps.size() * 100 / this.activity.installedPackages.size());
      if (data != null)
      {
        ((ServiceDataBundle)data).getSummary().setChecked(true);
        // Unlike the ad screen, any non-null detail list marks the app as a virus hit, even an
        // empty one.
        data = ((ServiceDataBundle)data).getItemDetails();
        if (data != null)
        {
          this.activity.virusApps.add(((ServiceDataBundle)paramMessage.obj).getSummary());
          if (((List)data).size() > 0)
          {
            Log.d("KvDemo", "mid:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getName());
            Log.d("KvDemo", "vid:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getValue());
            Log.d("KvDemo", "name:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getDescription());
            Log.d("KvDemo", "level:" + ((ServiceDataBundle.ItemDetail)((List)data).get(0)).getUnit());
            return;
          }
        }
      }
      return;
    case 1: 
      Log.d("KvDemo", "FILEINIT_START");
      return;
    case 3: 
      Log.d("KvDemo", "FILEINIT_END");
      // Initialization end marks both flags done and starts the scan, so on this path the scan
      // runs only after initFiles has returned.
      VirusScanAllActivity.markListScanDone(this.activity, true);
      VirusScanAllActivity.markIconScanDone(this.activity, true);
      VirusScanAllActivity.restartScan(this.activity);
      return;
    case 4: 
      Log.d("KvDemo", "VIRUSSCAN_START");
      this.activity.scanStartTime = System.currentTimeMillis();
      return;
    case 6: 
      Log.d("KvDemo", "VIRUSSCAN_END");
      this.activity.scanBackground.clearAnimation();
      // counter starts at the number of flagged apps, and VirusScanAllItemClickListener later
      // moves it up or down as rows are toggled. For example, 3 flagged apps give counter 3 and
      // showScanResult(true).
      this.activity.counter = this.activity.virusApps.size();
      if (this.activity.virusApps.size() > 0) {
        VirusScanAllActivity.showScanResult(this.activity, true);
      } else {
        VirusScanAllActivity.showScanResult(this.activity, false);
      }
      VirusScanAllActivity.markListScanDone(this.activity, true);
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
      VirusScanAllActivity.markIconScanDone(this.activity, true);
      return;
    }
  }
}
