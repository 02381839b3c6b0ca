/*
 * List adapter that shows one row per SingleAppTrafficLockedInfo: the app icon, its name, and
 * received and sent traffic formatted with a "k" unit. Rows reuse recycled views through a
 * ViewHolder kept as the view's tag.
 */
package com.sydarix.storetraffic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;

import java.util.ArrayList;

/**
 * 
 * 锁定流量界面list
 *
 */
public final class TrafficListAdapter extends BaseAdapter {

	private Context context;// 上下文对象
	private ArrayList<SingleAppTrafficLockedInfo> items;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param items
	 */
	public TrafficListAdapter(Context context,
			ArrayList<SingleAppTrafficLockedInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		// A null list yields an empty list instead of an error.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the record, so getItem(2) yields 2.
		return position;
	}

	@Override
	public final long getItemId(int id) {
		return id;
	}

	@Override
	public final View getView(int position, View convertview, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (convertview == null) {
			// Inflated with no parent, so the layout params on the row's root are not applied.
			convertview = LayoutInflater.from(context).inflate(
					R.layout.locked_app_item, null); 
			holder = new ViewHolder();
			holder.icon=(ImageView) convertview.findViewById(R.id.appIcon);
			holder.nameView = (TextView) convertview.findViewById(R.id.appName);
			holder.txView = (TextView) convertview.findViewById(R.id.appTx);
			holder.rxView = (TextView) convertview.findViewById(R.id.appRx);
			// 将一个任意对象与某个view一起保存
			convertview.setTag(holder);
		} else {
			// 获得这个对象-值类型
			holder = (ViewHolder) convertview.getTag();
		}

		// If the package is not installed, the icon is left unchanged, so a recycled row can keep
		// the previous app's icon.
		try {
			PackageManager pm=context.getPackageManager(); 
			Drawable icon=pm.getApplicationIcon(items.get(position).getPackageName());
			holder.icon.setImageDrawable(icon);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 设置view中的内容
		holder.nameView.setText(items.get(position).getAppName());
		// rxView gets getRx and txView gets getTx, each formatted with the unit "k".
		holder.rxView.setText(CommonUtils
				.formatWithUnit("k",
						Long.valueOf(items.get(position).getRx())));
		holder.txView.setText(CommonUtils
				.formatWithUnit("k",
						Long.valueOf(items.get(position).getTx())));

		return convertview;
	}

	/**
	 * Holds the four child views so that findViewById runs only when a row is first inflated.
	 */
	private final class ViewHolder {
		ImageView icon; // 图标
		TextView nameView; // 程序名称
		TextView txView; // 上行流量
		TextView rxView; // 下行流量

	}

}
