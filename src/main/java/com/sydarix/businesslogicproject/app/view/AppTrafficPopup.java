/*
 * Shows a full-screen popup for one app's monthly traffic record as soon as it is constructed,
 * with the app name in a header and an action list built by FlowReportAdapter from the same
 * TrafficThisMonthDetailInfo. The constructor finds the header and list views in the supplied
 * popupView, sets focus and touch handling, logs an analytics event, binds the list, shows the
 * popup centred over the parent view, and then makes the up and down text views close it. A list
 * click goes to AppMenuItemClickListener, which by row position asks to uninstall the app, opens
 * its daily traffic report, or hands its PackageInfo to the virus scan or ad screen. The app is
 * identified only by the UID in data, which is turned into a package name through PackageManager
 * when a row is clicked.
 */
package com.sydarix.businesslogicproject.app.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.AdActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficOfAppDayResportActivity;
import com.sydarix.businesslogicproject.app.activity.VirusScanActivity;
import com.sydarix.businesslogicproject.app.adapter.FlowReportAdapter;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.common.PackageUtil;

public final class AppTrafficPopup extends PopupWindow {

	private TextView appNameText;

	private TextView upText;

	private TextView downText;

	private TrafficThisMonthDetailInfo data;
	
	private View popupView;

	private ListView listView;

	private View parentView;

	/**
	 * Used as the Context for the package manager lookups and for every startActivity call made
	 * from the list.
	 */
	public Activity activity;

	public AppTrafficPopup(final TrafficThisMonthDetailInfo data,final Activity context, final View popupView,
			final View parent, final int width, final int height) {
		// Both dimensions are MATCH_PARENT, so the popup covers the whole window.
		super(popupView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		activity = context;
		this.popupView = popupView;
		parentView = parent;
		this.data = data;
		 
		appNameText = (TextView) popupView.findViewById(R.id.appName);
		 
		upText = (TextView) popupView.findViewById(R.id.up);
		downText = (TextView) popupView.findViewById(R.id.down);
		 
		listView = (ListView) popupView.findViewById(R.id.listview);
		setFocusable(true);
		// A non-null background lets the popup close on an outside touch or the back key on older
		// platform versions, where PopupWindow handles those only when it has a background.
		setBackgroundDrawable(new BitmapDrawable());

		// 设置可触
		setOutsideTouchable(true);
		setTouchable(true);
		update();
		//添加自定义事件分析
		com.umeng.analytics.MobclickAgent.onEvent(activity, "FlowReportPopwindow");
		appNameText.setText(this.data.getAppName());
		listView.setAdapter(new FlowReportAdapter(context,this.data));
		listView.setOnItemClickListener(new AppMenuItemClickListener());
		// The popup is shown here, so constructing the object is enough to display it; parentView
		// must already be attached to a window, or the window manager rejects the popup.
		showAtLocation(parentView, Gravity.CENTER, 0, 0);
	 upText.setOnClickListener(new UpButtonDismissListener(this)); 
	 downText.setOnClickListener(new DownButtonDismissListener(this));
		 	
	}

	/**
	 * 列表点击事件处理
	 */
	public final class AppMenuItemClickListener implements AdapterView.OnItemClickListener {
	
 
		/**
		 * Each handled row dismisses the popup first, so it is gone even when the package lookup
		 * that follows fails; positions other than 0 to 3 leave it open.
		 */
		@Override
		public final void onItemClick(final AdapterView<?> parent,
				final View view, final int position, final long id) {
			
			
			if(position ==0)
			{
				dismiss();
				try {
					// getNameForUid maps the stored UID back to a package name; if no installed
					// package matches, getPackageInfo throws NameNotFoundException, which is
					// printed and ends the click.
					final String packageName = activity.getPackageManager().getNameForUid(data.getUid());
					if(PackageUtil.isSystemApp(activity.getPackageManager().getPackageInfo(packageName, 0))){
						new PopupWindow();
					}
					else{
						// For a non-system app, an ACTION_DELETE intent with a "package:" plus
						// name URI asks the system to show its uninstall prompt for that package.
						Uri packageURI = Uri.parse("package:"+packageName);
					    activity.startActivity(new Intent(Intent.ACTION_DELETE,packageURI));
					}
				
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			else if (position == 1)
			{
				dismiss();
				// Row 1 passes the UID and app name to the daily report screen under the extras
				// "uid" and "appName".
				Intent intent = new Intent(activity,TrafficOfAppDayResportActivity.class);				 
				intent.putExtra("uid", data.getUid());
				intent.putExtra("appName", data.getAppName());
				activity.startActivity(intent);
			}
			else if (position == 2)
			{
				dismiss();
				String packageName = activity.getPackageManager().getNameForUid(data.getUid());
				try {
					// PackageInfo is Parcelable, so the whole object goes into the intent under
					// the key "packageInfo"; row 3 does the same for the ad screen.
					PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
					Intent intent = new Intent(activity, VirusScanActivity.class);
					intent.putExtra("packageInfo", packageInfo);
					activity.startActivity(intent);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			else if (position == 3)
			{
				dismiss();
				String packageName = activity.getPackageManager().getNameForUid(data.getUid());
				try {
					PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
					Intent intent = new Intent(activity, AdActivity.class);
					intent.putExtra("packageInfo", packageInfo);
					activity.startActivity(intent);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
