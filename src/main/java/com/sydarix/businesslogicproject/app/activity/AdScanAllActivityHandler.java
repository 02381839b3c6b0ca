/*
 * Drives the ad scan screen from messages that the init and scan worker threads send, chosen by
 * what. Messages 1 and 3 bracket file initialization, and 4 to 6 bracket the package scan, with 5
 * carrying one ServiceDataBundle per app. Messages 7 to 9 bracket a version check, and 10 is a
 * self-repeating tick that spins the scan icon. Every case reads or writes fields of the shared
 * activity, so all of them run on the thread whose looper this handler is bound to.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydarix.businesslogicproject.bean.ServiceDataBundle;

import java.util.List;

final class AdScanAllActivityHandler
  extends Handler
{
  final AdScanAllActivity activity;
  
  AdScanAllActivityHandler(AdScanAllActivity paramAdScanAllActivity)
  {
    this.activity = paramAdScanAllActivity;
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
      // Advances the icon angle by 10 degrees per tick and wraps it at 360, so 350 + 10 = 360
      // becomes 0.
      this.activity.scanProgress += 10;
      this.activity.scanProgress %= 360;
      this.activity.scanIcon.setImageBitmap(AdScanAllActivity.rotateScanIcon(this.activity, this.activity.scanProgress));
      // The tick re-queues itself every 100 ms, so 36 ticks make one full turn in about 3.6
      // seconds.
      sendEmptyMessageDelayed(10, 100L);
      return;
    case 5: 
      Log.d("KvDemo", "VIRUSSCAN_MID");
      Object data = (ServiceDataBundle)paramMessage.obj;
      this.activity.scanAdapter.add(((ServiceDataBundle)data).getSummary());
      this.activity.scanListView.setSelection(this.activity.scanListView.getBottom());
      // Progress is a whole percentage from integer division: 3 scanned of 40 installed gives 300
      // / 40 = 7.
      this.activity.progressBar.setProgress(this.activity.scannedApps.size() * 100 / this.activity.installedPackages.size());
      if (data != null)
      {
        ((ServiceDataBundle)data).getSummary().setChecked(true);
        // Apps count as ad apps when their item groups are non-null and not empty.
        data = ((ServiceDataBundle)data).getItemGroups();
        if (data != null && !((List)data).isEmpty())
        {
          this.activity.adApps.add(((ServiceDataBundle)paramMessage.obj).getSummary());
          if (((List)data).size() > 0)
          {
            // Only the first item group is logged; any others stay in the bundle.
            Log.d("KvDemo", "mid:" + ((ServiceDataBundle.ItemGroup)((List)data).get(0)).getTags());
            Log.d("KvDemo", "vid:" + ((ServiceDataBundle.ItemGroup)((List)data).get(0)).getKeywords());
            Log.d("KvDemo", "name:" + ((ServiceDataBundle.ItemGroup)((List)data).get(0)).getSubtitle());
            Log.d("KvDemo", "level:" + ((ServiceDataBundle.ItemGroup)((List)data).get(0)).getTitle());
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
      // The end of file initialization marks both flags done and starts the scan, so on this path
      // scanning begins only after initFiles has returned on the worker.
      AdScanAllActivity.setPkgScanDone(this.activity, true);
      AdScanAllActivity.setAdScanDone(this.activity, true);
      AdScanAllActivity.restartScan(this.activity);
      return;
    case 4: 
      Log.d("KvDemo", "VIRUSSCAN_START");
      this.activity.scanStartTime = System.currentTimeMillis();
      return;
    case 6: 
      Log.d("KvDemo", "VIRUSSCAN_END");
      this.activity.scanIcon.clearAnimation();
      // pendingCount starts at the number of flagged apps, and showScanResult gets true only when
      // that number is above zero. For example, 2 flagged apps give a count of 2 and true, while 0
      // gives false.
      this.activity.pendingCount = this.activity.adApps.size();
      if (this.activity.adApps.size() > 0) {
        AdScanAllActivity.showScanResult(this.activity, true);
      } else {
        AdScanAllActivity.showScanResult(this.activity, false);
      }
      AdScanAllActivity.setPkgScanDone(this.activity, true);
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
      AdScanAllActivity.setAdScanDone(this.activity, true);
      return;
    }
  }
}
