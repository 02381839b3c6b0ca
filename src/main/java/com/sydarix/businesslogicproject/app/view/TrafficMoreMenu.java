/*
 * Builds a wrap-content drop-down menu and shows it at once below an anchor view, with two rows
 * whose labels and icons MenuAdapter reads from the package-private arrays here. Clicks go to
 * MenuItemClickListener in mode 1, which dismisses the popup after acting.
 */
package com.sydarix.businesslogicproject.app.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * 菜单界面
 */
public final  class TrafficMoreMenu extends PopupWindow {
	/**
	 * Must match iconIds in length; MenuAdapter indexes both by row position.
	 */
	String[] labels;
	int[] iconIds;
	private ListView listView;
	private float  textSizeDip;
	private View contentView;

	public TrafficMoreMenu(final Activity activity,View v, View view, int width, int height,
			int i) {
		super(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		
		contentView=view;
		this.setBackgroundDrawable(getContentView().getResources().getDrawable(
				R.drawable.traffic_more_box));
		this.setOutsideTouchable(true);
		// 动画效果 从底部弹起
		this.setAnimationStyle(R.anim.push_up_in);
		this.update();
		contentView.setFocusableInTouchMode(true);
		setFocusable(true);
		listView = (ListView) contentView.findViewById(R.id.listView);
		// getDimension returns the dimension already converted to pixels.
		textSizeDip = activity.getResources().getDimension(R.dimen.textsizeDip);

		labels = new String[] { "上网设置", "窗口切换" };
		iconIds = new int[] { R.drawable.netsetting, R.drawable.window_switch };
		contentView = view;
		listView.setAdapter(new MenuAdapter(this, activity));
		// If textsizeDip resolves to 1.5 px, the menu opens 138 px left of the anchor and 10 px
		// below it.
		showAsDropDown(v, (int) (-92.0F * textSizeDip), 10);
		listView.setOnItemClickListener(new MenuItemClickListener(this, 1, activity));

	}

	/**
	 * Caches a row's icon and label views so recycled rows skip findViewById.
	 */
	final class ItemHolder {
		ImageView icon;
		TextView label;
	}

}
