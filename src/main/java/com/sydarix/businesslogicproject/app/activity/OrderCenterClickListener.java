/*
 * Opens the traffic ordering screen chosen by the province resolved from the app's package name.
 * For HE_NAN, it logs an analytics event and starts HnOrderTrafficCenter. Every other result
 * starts OrderTrafficCenter without logging.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.bean.AppConfig;

final class OrderCenterClickListener implements android.view.View.OnClickListener {
  final TrafficPackageDetailActivity1 activity;

  OrderCenterClickListener( final TrafficPackageDetailActivity1 activity ) {
    this.activity = activity;
  }

  @Override
  public final void onClick( android.view.View arg ) {
    if ( AppConfig.resolveProvince( this.activity.getPackageName() ) == AppConfig.Province.HE_NAN ) {
      com.umeng.analytics.MobclickAgent.onEvent( this.activity, "HnOrderTrafficCenter" );
      this.activity.startActivity( new android.content.Intent( this.activity, HnOrderTrafficCenter.class ) );
    } else {
      this.activity.startActivity( new android.content.Intent( this.activity, OrderTrafficCenter.class ) );
    }
  }
}
