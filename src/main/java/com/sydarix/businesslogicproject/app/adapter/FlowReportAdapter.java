/*
 * Supplies the option rows of a per-app menu, each row being a label and an icon. The constructor
 * resolves a province from the package name. For SHAN_XI it builds two rows (uninstall and daily
 * traffic detail); otherwise it builds four, adding virus scan and ad scan. isEnabled checks the
 * TrafficThisMonthDetailInfo entry and disables the uninstall row for apps that cannot be removed.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.TrafficThisMonthDetailInfo;
import com.sydarix.common.PackageUtil;

public final class FlowReportAdapter extends BaseAdapter {

	/**
	 * Both constructor branches replace this initial array, and each gives icons the same length
	 * as labels. Because getCount returns labels.length, getView's index stays in range for both
	 * arrays.
	 */
	private int  [] icons = {R.drawable.garbage_gray, R.drawable.sus_message,R.drawable.virus_scan_icon,
			R.drawable.ad};
	private String[] labels;
	private Context context;
	private TrafficThisMonthDetailInfo info;

	public FlowReportAdapter(Context context, TrafficThisMonthDetailInfo info) {
		this.info = info;
		this.context = context;
		if (AppConfig.resolveProvince(this.context.getPackageName()) == AppConfig.Province.SHAN_XI) {
			// Two rows here, so getCount is 2 and positions 2 and 3 never reach getView.
			labels = new String[2];
			labels[0] = "立即卸载";
			labels[1] = "查看日流量详情";
			icons = new int[2];
			icons[0] = R.drawable.garbage_gray;
			icons[1] = R.drawable.sus_message;
		} else {
			labels = new String[4];
			labels[0] = "立即卸载";
			labels[1] = "查看日流量详情";
			labels[2] = "病毒查杀";
			labels[3] = "广告扫描";
			icons = new int[] { R.drawable.garbage_gray, R.drawable.sus_message,R.drawable.virus_scan_icon,
					R.drawable.ad};
		}
	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int position) {
		// Unlike the other adapters here, getItem returns the label text itself.
		return labels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Row 0 (uninstall) is disabled for entries flagged "1", system apps and the package
	 * "com.sydarix.androidbutler"; other rows are always enabled.
	 */
	@Override
	public final boolean isEnabled(int position) {

		// The package name is read on every call, but the package lookup runs only for row 0.
		String packageName2 = info.getPackageName();
		boolean isCSISoft = "com.sydarix.androidbutler".equals(packageName2);
		if (position == 0) {
			PackageInfo pi = null;
			// If the package is not installed, the exception is printed and pi stays null when it
			// is passed to PackageUtil.isSystemApp.
			try {
				pi = context.getPackageManager().getPackageInfo(
						packageName2, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			boolean boolSystem = PackageUtil.isSystemApp(pi);
			if ("1".equals(info.getFlag()) || boolSystem || isCSISoft) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		FlowReportViewHolder holder;
		// A new row is inflated and its views cached in the tag; a recycled row reuses that
		// holder.
		if (convertView == null) {
			holder = new FlowReportViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.flowusereportpopwindowlistview_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.operation);
			holder.icon = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);

		} else {
			holder = (FlowReportViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(icons[position]);
		holder.label.setText(labels[position]);
		return convertView;
	}

	private final class FlowReportViewHolder {
		private TextView label;
		private ImageView icon;
	}
}
