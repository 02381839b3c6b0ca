/*
 * Reads the flow-rank table through TrafficDbHelper in onCreate. The first row fills the user's
 * own traffic, rank and update time, and each later row becomes a TrafficRecord in the rank list
 * via RankListAdapter. Three heading labels are built by prefixing the configured
 * THIS_MONTH_OR_DATA text to fixed suffixes. Any exception during the query or parsing is printed
 * and skipped, and the cursor is closed in finally. TrafficBigGunEmptyTask then runs through
 * CommonUtils.execute whether or not the read succeeded.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.RankListAdapter;
import com.sydarix.businesslogicproject.app.adapter.RankListAdapter.TrafficRecord;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TrafficBigGunActivity extends Activity {
	private ListView rankListView;
	private TextView trafficText;
	private TextView titleText;
	private TextView levelText;
	private TextView burnText;
	
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_big_gun);
		trafficText = (TextView) findViewById(R.id.usedata);
		titleText = (TextView) findViewById(R.id.txt_use);
		titleText.setText(AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.THIS_MONTH_OR_DATA) + "流量使用");
		levelText = (TextView) findViewById(R.id.txt_rank);
		levelText.setText(AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.THIS_MONTH_OR_DATA) + "流量排名");
		burnText = (TextView) findViewById(R.id.txt_burning);
		burnText.setText(AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.THIS_MONTH_OR_DATA) + "燃烧流量");
		TextView rankTotalText = (TextView) findViewById(R.id.rank);
		TextView endtimeText = (TextView) findViewById(R.id.txt_endtime);
		findViewById(R.id.rank_circle);
		
		SQLiteDatabase db = null;
		// Declared outside the try so that finally can close the cursor even when the query or
		// parsing throws.
		Cursor c = null;
		try {
			db = TrafficDbHelper.getDatabase(this);
			c = db.query(TrafficDbHelper.flowRankTable, null, 
					null, null, null, null, null, null);
			// the first row holds the user's own ranking
			if(c.moveToNext()){
				String endtime = c.getString(c.getColumnIndex("updatetime"));
				endtimeText.setText("数据统计截至："+endtime);
				float usedata = c.getFloat(c.getColumnIndex("usedata"));
				// The float from "usedata" is formatted by CommonUtils.formatDecimal and given an
				// "M" suffix.
				trafficText.setText(CommonUtils.formatDecimal(usedata)+"M");
				String selfrank = c.getString(c.getColumnIndex("selfrank"));
				rankTotalText.setText(selfrank+"名");
				// The parsed value is discarded, but a non-numeric selfrank throws
				// NumberFormatException, which jumps to the catch and skips building the list and
				// setting its adapter.
				Integer.parseInt(selfrank);
				c.getDouble(c.getColumnIndex("totaluser"));
			}
			
			ArrayList<TrafficRecord> list = new ArrayList<TrafficRecord>();
			// The loop resumes after the row consumed above, so the user's own row is not repeated
			// in the list; on an empty table both moveToNext calls return false and the list stays
			// empty.
			while(c.moveToNext()) {
				TrafficRecord record = new TrafficRecord();
				record.city = c.getString(c.getColumnIndex("city"));
				record.phoneNumber = c.getString(c.getColumnIndex("usertel"));
				float usedata = c.getFloat(c.getColumnIndex("usedata"));
				record.traffic = CommonUtils.formatDecimal(usedata);
				list.add(record);
			}
			
			// Set inside the try, so the list view gets no adapter if any earlier step throws.
			rankListView = (ListView) findViewById(R.id.listView);
			rankListView.setAdapter(new RankListAdapter(getApplicationContext(),list));
			rankListView.setOnScrollListener(new TrafficBigGunScrollListener(this));
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (c != null) {
				c.close();
			}
		}

		// Runs after the finally block, so it is started on both the success and the failure path.
		CommonUtils.execute(new TrafficBigGunEmptyTask(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TrafficBigGunActivity");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TrafficBigGunActivity");
	}
}
