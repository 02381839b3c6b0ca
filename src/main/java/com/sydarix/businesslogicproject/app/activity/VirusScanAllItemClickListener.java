/*
 * Toggles whether a flagged app is chosen for removal when its row is tapped. It flips the app's
 * visible flag, swaps the row's select icon, and keeps counter and the action button label in
 * step. Rows whose app is already selected are left unchanged.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ApplicationInfo2;

final class VirusScanAllItemClickListener
  implements AdapterView.OnItemClickListener
{
  final VirusScanAllActivity activity;
  
  VirusScanAllItemClickListener(VirusScanAllActivity paramVirusScanAllActivity)
  {
    this.activity = paramVirusScanAllActivity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    // position is used directly as an index into virusApps, so the clicked list must show
    // virusApps in the same order.
    ApplicationInfo2 localApplicationInfo2 = this.activity.virusApps.get(position);
    if (!localApplicationInfo2.isSelected())
    {
      ImageView localImageView = (ImageView)paramView.findViewById(R.id.select_flag);
      localApplicationInfo2.setVisible(!localApplicationInfo2.isVisible());
      if (localApplicationInfo2.isVisible())
      {
        this.activity.counter++;
        localImageView.setBackgroundResource(R.drawable.virus_scan_item_select);
      }
      else
      {
        this.activity.counter--;
        localImageView.setBackgroundResource(R.drawable.virus_scan_item);
      }
      // For example, with counter at 3, unchecking one row gives 2, and the label then shows (2).
      this.activity.startButton.setText("清除病毒(" + this.activity.counter + ")");
    }
  }
}
