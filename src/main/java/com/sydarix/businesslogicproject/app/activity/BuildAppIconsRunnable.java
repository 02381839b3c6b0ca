/*
 * Switches the real-time monitoring screen into icon mode and fills the icon strip with one
 * tappable icon per entry in the activity's appList. It splits the height between list and icon
 * scroll, shows the strip, and hides the help layout. It then adds square icon views, each opening
 * a per-app popup through AppIconClickListener. Any exception is caught and printed, so a failure
 * stops adding further icons without crashing.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.pm.PackageManager;

import com.sydarix.common.CommonUtils;

final class BuildAppIconsRunnable implements Runnable {
  final com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity;

  BuildAppIconsRunnable( com.sydarix.businesslogicproject.app.activity.TrafficRealTimeMonitoringActivity activity ) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      // Height 0 with weights 3.5 and 0.5 lets the weights alone split the space 7:1;
      // ResetLayoutRunnable later restores the list to 4.0.
      this.activity.listView.setLayoutParams( new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.5f ) );
      this.activity.appIconScroll.setLayoutParams( new android.widget.LinearLayout.LayoutParams( android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f ) );
      this.activity.appIconScroll.setVisibility( android.view.View.VISIBLE );
      this.activity.helpLayout.setVisibility( android.view.View.GONE );
      for ( int i = 0; i < this.activity.appList.size(); i++ ) {
        android.widget.ImageView mImageView = new android.widget.ImageView( this.activity.getApplicationContext() );
        // Each icon is a square one seventh of the screen width; for example, 1080 px gives 154
        // px.
        android.widget.LinearLayout.LayoutParams mParams = new android.widget.LinearLayout.LayoutParams( CommonUtils.getScreenWidth( this.activity.getApplicationContext() ) / 7,
            CommonUtils.getScreenWidth( this.activity.getApplicationContext() ) / 7 );
        mImageView.setScaleType( android.widget.ImageView.ScaleType.FIT_XY );
        mImageView.setLayoutParams( mParams );

        try {
          mImageView.setImageDrawable( this.activity.getPackageManager().getApplicationIcon( this.activity.appList.get( i ).getPackageName() ) );
          mImageView.setTag( this.activity.appList.get( i ).getPackageName() );
        } catch ( PackageManager.NameNotFoundException e ) {
          // A package that cannot be found leaves the icon without image or tag, but it is still
          // padded, given a listener and added.
          e.printStackTrace();
        }

        // Ten density units of padding on every side; for example, density 3.0 gives 30 px.
        mImageView.setPadding( (int) ( this.activity.density * 10.0f ), (int) ( this.activity.density * 10.0f ), (int) ( this.activity.density * 10.0f ), (int) ( this.activity.density * 10.0f ) );

        final com.sydarix.storetraffic.bean.ApplicationInfo mInfo = this.activity.appList.get( i );
        mImageView.setOnClickListener( new com.sydarix.businesslogicproject.app.activity.AppIconClickListener( this, mInfo ) );
        this.activity.appIconsLayout.addView( mImageView );
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }
  }
}
