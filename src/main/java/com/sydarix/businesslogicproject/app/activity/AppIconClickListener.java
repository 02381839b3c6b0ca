/*
 * Handles a tap on one app icon in the monitoring screen. It first calls the activity's
 * resetState. It then copies uid, name and package from the stored application info into a monthly
 * detail bean and passes that to a new AppTrafficPopup anchored on the activity's relative view.
 * The popup layout is inflated fresh on every click, so each tap builds its own popup.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.view.LayoutInflater;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.AppTrafficPopup;

final class AppIconClickListener implements android.view.View.OnClickListener {
  final BuildAppIconsRunnable owner;

  private final com.sydarix.storetraffic.bean.ApplicationInfo info;

  AppIconClickListener( BuildAppIconsRunnable owner, final com.sydarix.storetraffic.bean.ApplicationInfo info ) {
    this.owner = owner;
    this.info = info;
  }

  @Override
  public final void onClick( android.view.View clickView ) {
    // Runs before anything else, so the activity's state is reset on every icon tap, even if the
    // popup later fails.
    this.owner.activity.resetState();
    android.view.View mViewXml = LayoutInflater.from( this.owner.activity ).inflate( R.layout.flowreportpopwindow_listview, null );
    android.view.View relative = this.owner.activity.findViewById( R.id.relative );
    com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo mInfo = new com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo();
    mInfo.setUid( this.info.getUid() );
    mInfo.setAppName( this.info.getApplicationName() );
    mInfo.setPackageName( this.info.getPackageName() );
    mInfo.setFlag( "0" );
    new AppTrafficPopup( mInfo, this.owner.activity, mViewXml, relative, -1, -1 );
  }
}
