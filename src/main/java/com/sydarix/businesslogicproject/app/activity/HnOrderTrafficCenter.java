/*
 * Presents the order traffic centre: an OrderFragment in the R.id.chart container above a list of
 * order groups. Item clicks and the title bar's second button are handled by listeners built with
 * this activity. onCreate starts HnOrderLoadRunnable on a plain new thread before the views are
 * bound, and the handler field is an HnOrderTrafficCenterHandler built with this activity.
 * OrderAdapter renders OrderGroupBean rows with a remote logo, a group name and a description. A
 * preference counter and Umeng events record each visit.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.home.OrderFragment;
import com.sydarix.businesslogicproject.bean.OrderGroupBean;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HnOrderTrafficCenter extends FragmentActivity {

	private TitleBarViewForTwoButton titleBar;
	ListView listView;
	ArrayList<OrderGroupBean> trafficItems;

	/**
	 * Built during construction on the main thread, so the messages it handles are processed on
	 * the UI thread.
	 */
	Handler handler = new HnOrderTrafficCenterHandler(HnOrderTrafficCenter.this);

	private FragmentManager fragmentManager;
	private OrderFragment chartFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hn_order_traffic_center);

		new Thread(new HnOrderLoadRunnable(HnOrderTrafficCenter.this)).start();

		chartFragment = OrderFragment.newInstance("order");

		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		listView = (ListView) findViewById(android.R.id.list);

		listView.setOnItemClickListener(new HnOrderItemClick(HnOrderTrafficCenter.this));
		
		if(fragmentManager==null){
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// 进入流量中心
		if (savedInstanceState == null) {
			fragmentTransaction.add(R.id.chart, chartFragment);
		}
		// The fragment is added to R.id.chart only on the first onCreate; when the activity is
		// recreated, the restored fragment is kept.
		fragmentTransaction.commit();

		// 每次进入增加统计
		final Context appContext = this.getApplicationContext();
		// Read-then-store counter: a missing key reads as 0, so the first visit stores 1.
		int cur = PreferenceUtils.getInt(appContext, "property_name", "ordertrafficcenter_enter_count", 0);
		PreferenceUtils.putInt(appContext, "property_name", "ordertrafficcenter_enter_count", cur + 1);

		titleBar.setSecondButtonListener(new HnOrderOrderClick(HnOrderTrafficCenter.this));
		

		// statistics count

		MobclickAgent.onEvent(this.getApplication(), "OrderTrafficCenter");

	}


	/**
	 * Each row shows one OrderGroupBean; position selects both the bean from items and a fallback
	 * icon from iconIds.
	 */
	final class OrderAdapter extends BaseAdapter {


		private Context context;
		private ArrayList<OrderGroupBean> items;
		/**
		 * Indexed by row position in getView, so the list must hold at most four groups; position
		 * 2, for example, falls back to the zixuan drawable.
		 */
		private int[] iconIds={R.drawable.order_traffic_feixiang,R.drawable.order_traffic_feixiang_native,R.drawable.order_traffic_zixuan,R.drawable.order_traffic_liuliang};

		public OrderAdapter(Context context,ArrayList<OrderGroupBean> items) {
			this.context = context;
			this.items=items;
		}

		@Override
		public final int getCount() {
			// A null list counts as empty, so the ListView shows no rows.
			return items==null ? 0 : items.size();
		}

		@Override
		public final Object getItem(int position) {
			// Returns the position itself, not the OrderGroupBean; the bean is only reachable
			// through items.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when there is no recycled view; the ViewHolder kept in the
			// tag lets reused rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_traffic_center_adapter, null);
				viewHolder = new ViewHolder();

				viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageview);
				viewHolder.title = (TextView) convertView.findViewById(R.id.textview_title);
				viewHolder.detail = (TextView) convertView.findViewById(R.id.textview_detail);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The logo URL loads into the icon through the shared ImageLoader for the cache_dir
			// directory, and iconIds[position] is the resource passed as the fallback image.
			ImageLoader.getInstance(context, context.getString(R.string.cache_dir)).displayImage(items.get(position).getLogourl(), viewHolder.icon, 1,iconIds[position]);
			
			viewHolder.title.setText(items.get(position).getBusgroupname());
			viewHolder.detail.setText(items.get(position).getDesc());
			

			return convertView;
		}

		private final class ViewHolder {
			ImageView icon;
			TextView title;
			TextView detail;

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderTrafficCenter");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderTrafficCenter");
		MobclickAgent.onPause(this);
	}

}
