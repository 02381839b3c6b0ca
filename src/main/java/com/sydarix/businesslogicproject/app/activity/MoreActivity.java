/*
 * Shows the "more" page as a list of three menu entries. The text and icon arrays are rendered by
 * MenuAdapter into a LinearLayoutForListView, and clicks go to MoreMenuItemListener. Page
 * visibility is tracked in onResume and onPause.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LinearLayoutForListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 主界面中更多页面
 * 
 */
public class MoreActivity extends Activity{
	private LinearLayoutForListView notifyListView;
	private LinearLayoutForListView othersListView;
	Context context;
	/**
	 * menuTexts and menuIcons are parallel: entry i shows text i with icon i, so both must have
	 * the same length.
	 */
	private String menuTexts[] = { " 联网控制", "上网检测", " 流量评估" };
	private int menuIcons[] = { R.drawable.menu_net_switch,
			R.drawable.menu_netakey,
			R.drawable.menu_traffic_plan};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		context = this.getApplicationContext();
		notifyListView = (LinearLayoutForListView)this.findViewById(R.id.notifyListView);
		othersListView = (LinearLayoutForListView)this.findViewById(R.id.othersListView);
		notifyListView.setAdapter(new MenuAdapter(menuTexts, menuIcons));
		notifyListView.setOnItemClickListener(new MoreMenuItemListener(this));
	}

	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	private final class MenuViewHolder {
		TextView text;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreActivity");
		MobclickAgent.onPause(this);
	}
	
	private final class MenuAdapter extends BaseAdapter {
		
		private String texts[];
		private int icons[];
		
		public MenuAdapter(String[] texts, int[] icons) {
			this.texts = texts;
			this.icons = icons;
		}
		
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			MenuViewHolder holder;
			// A null convertView means a fresh row must be inflated; otherwise the cached holder
			// is reused.
			if (convertView == null) {
				holder = new MenuViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.more_activity_adapter, null);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (MenuViewHolder)convertView.getTag();
			}
			holder.text.setText(texts[position]);
			// The icon is drawn to the left of the text at its intrinsic size.
			holder.text.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
			return convertView;
		}

		@Override
		public final long getItemId(int position) {
			// The row position serves as both item and id, so the click listener receives the menu
			// index.
			return position;
		}

		@Override
		public final Object getItem(int position) {
			return position;
		}

		@Override
		public final int getCount() {
			// The count comes from texts only; a null array yields 0 rows.
			return texts == null ? 0 : texts.length;
		}
	}
}
