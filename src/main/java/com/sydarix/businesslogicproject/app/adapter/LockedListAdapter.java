/*
 * Lists apps with their icon, name, and received and sent amounts. The icon is fetched from
 * PackageManager by the app's package name. Each amount is parsed with Long.valueOf and passed to
 * CommonUtils.formatWithUnit with the unit "k". A null list is treated as empty, and rows are
 * recycled through a holder stored as the view tag.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.SingleAppTrafficLockedInfo;

import java.util.ArrayList;

public final class LockedListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<SingleAppTrafficLockedInfo> apps;

	public LockedListAdapter(Context context,ArrayList<SingleAppTrafficLockedInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in it.
		return (null == apps) ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the app entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LockedAppHolder holder = null;
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.traffic_locked_adapter,null);
			holder = new LockedAppHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgAppIcon);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtAppName);
			holder.txView = (TextView) convertView.findViewById(R.id.txtTx);
			holder.rxView = (TextView) convertView.findViewById(R.id.txtRx);
			convertView.setTag(holder);
		} else {
			holder = (LockedAppHolder) convertView.getTag();
		}
		// If the package cannot be found, the exception is printed and the icon view is left as it
		// was. The name and traffic values are still bound afterwards.
		try {
			Drawable drawable = context.getPackageManager().getApplicationIcon(
					apps.get(position).getPackageName());
			holder.iconView.setImageDrawable(drawable);
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}
		holder.nameView.setText(apps.get(position).getAppName());
		// The received value goes to rxView and the sent value to txView. Each must be parseable
		// by Long.valueOf, or the exception leaves getView.
		holder.rxView.setText(CommonUtils.formatWithUnit("k", Long.valueOf(apps.get(position).getRx())));
		holder.txView.setText(CommonUtils.formatWithUnit("k", Long.valueOf(apps.get(position).getTx())));
		return convertView;
	}

	private final class LockedAppHolder {
		ImageView iconView;

		TextView nameView;

		TextView txView;

		TextView rxView;
	}

}
