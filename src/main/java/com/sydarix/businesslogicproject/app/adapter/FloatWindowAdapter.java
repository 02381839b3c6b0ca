/*
 * Shows per-app traffic rows for the floating-window dialog, at most two at a time. Each row shows
 * the app's icon from the package manager, its name, the current usage formatted by
 * CommonUtils.formatTraffic with "/s" appended, and an arrow image chosen by isTx(). setItems
 * swaps the list and triggers a redraw.
 */
package com.sydarix.businesslogicproject.app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.FloatWindowDialogActivity;
import com.sydarix.common.CommonUtils;

import java.util.ArrayList;

/**
 * 悬浮窗弹出窗体 对应的适配器内容
 * 
 * 
 */
public final class FloatWindowAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FloatWindowDialogActivity.AppTraffic> items;

	public FloatWindowAdapter(Context context,
                              ArrayList<FloatWindowDialogActivity.AppTraffic> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the reference rather than copying, so later changes to the caller's list show on
	 * the next redraw.
	 */
	public final void setItems(ArrayList<FloatWindowDialogActivity.AppTraffic> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Caps the row count at two. For example, null gives 0 rows, a one-item list gives 1, and
		// a five-item list gives 2, so only the first two entries are shown.
		if (items == null) {
			return 0;
		} else if (items.size() <= 2) {
			return items.size();
		} else {
			return 2;
		}
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FloatWindowViewHolder floatWindowViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.float_window_dialog_adapter, null);
			floatWindowViewHolder = new FloatWindowViewHolder();
			floatWindowViewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.imageView_app_icon);
			floatWindowViewHolder.arrowView = (ImageView) convertView
                    .findViewById(R.id.imageView_isTx);
			floatWindowViewHolder.trafficView = (TextView) convertView
                    .findViewById(R.id.TextView_currentTraffic);
			floatWindowViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.TextView_Name);
			convertView.setTag(floatWindowViewHolder);
		} else {
			floatWindowViewHolder = (FloatWindowViewHolder) convertView
                    .getTag();
		}
		// The usage value is turned into a string by concatenating it with "" before formatting. A
		// value of 2048 is passed as "2048" and the result gets "/s".
		floatWindowViewHolder.trafficView.setText(CommonUtils.formatTraffic(items.get(position)
				.getCurrentHaveUse() + "") + "/s");
		floatWindowViewHolder.nameView.setText(items.get(position).getName());
		// isTx() chooses the arrow drawable; both branches set an image, so recycled rows never
		// keep a stale arrow.
		if (items.get(position).isTx()) {
			floatWindowViewHolder.arrowView
					.setImageResource(R.drawable.icon_float_dialog_arrows);
		}else {
			floatWindowViewHolder.arrowView
            .setImageResource(R.drawable.icon_float_dialog_down);
		}
		// The icon is looked up by getPackageName2(). On NameNotFoundException the stack trace is
		// printed and the icon view is left as it was.
		try {
			floatWindowViewHolder.iconView.setImageDrawable(context
					.getPackageManager().getApplicationIcon(
							items.get(position).getPackageName2()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private final class FloatWindowViewHolder {
		ImageView iconView;
		TextView trafficView;
		TextView nameView;
		ImageView arrowView;
	}

}
