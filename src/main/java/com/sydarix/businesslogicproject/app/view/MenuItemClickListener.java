/*
 * Handles clicks in TrafficMoreMenu's list, choosing the target by row position and by mode. In
 * mode 0 the rows open traffic settings or feedback, and in any other mode they open network
 * settings or the tab list. After the switch the popup is dismissed for any position, including
 * positions that have no case.
 */
package com.sydarix.businesslogicproject.app.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sydarix.businesslogicproject.app.activity.MoreFeedBackActivity;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.activity.TrafficSettingActivity;
import com.sydarix.businesslogicproject.browser.activity.NetSettingActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final TrafficMoreMenu popup;
	private final int mode;
	private final Activity activity;



	MenuItemClickListener(final TrafficMoreMenu popup, final int mode, final Activity activity) {
		this.popup = popup;
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The break inside the mode 0 branch keeps row 0 from also opening the network settings
		// screen.
		switch (position) {
		case 0:
			if(mode==0){
				final Intent intent = new Intent(activity,
						TrafficSettingActivity.class);
				activity.startActivity(intent);
				break;
			}
			final Intent intentSetting = new Intent(activity,
					NetSettingActivity.class);
			activity.startActivity(intentSetting);
			break;

		case 1:
			// Outside mode 0 the activity is cast to NavigationActivity, so the menu must be
			// hosted by one there.
			if (mode == 0) {
				activity.startActivity(new Intent(activity, MoreFeedBackActivity.class));
			} else {
				((NavigationActivity) activity).showTabList();
			}
			break;
		case 3:
			// Row 3 uses an implicit intent whose action is the package name plus
			// ".AboutActivity", so some activity must declare that action.
			final Intent intent = new Intent(activity.getPackageName()
					+ ".AboutActivity");
			activity.startActivity(intent);
			break;
		}
		 
		// 单击之后关闭菜单窗口
		popup.dismiss();
	}
}
