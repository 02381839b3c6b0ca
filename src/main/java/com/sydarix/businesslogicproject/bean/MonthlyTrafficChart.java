/*
 * Builds a one-series achartengine bar chart of used traffic per month. buildChart reads every row
 * of the flow history table in month order and fills the current billing month from
 * TrafficSource's total. It then rounds the largest value up to a Y ceiling and keeps the chart in
 * the chart field, which a_ wraps in a GraphicalView, so buildChart must run before a_. An empty
 * table posts a NoDataToast through the given Handler, but the chart is still built. Read failures
 * are caught, and the chart is drawn from whatever was filled.
 */
package com.sydarix.businesslogicproject.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chartdemo.demo.chart.AbstractDemoChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class MonthlyTrafficChart extends AbstractDemoChart {

	private BarChart chart;
	private GraphicalView chartView;

	/**
	 * Synchronized on this instance, so two calls cannot interleave their writes to chart.
	 */
	public final synchronized void buildChart(final Context context, Handler handler) {
		XYMultipleSeriesDataset dataset = null;
		XYMultipleSeriesRenderer renderer = null;
		String[] titles = new String[] { "已用" };
		List<double[]> values = new ArrayList<double[]>();
		int[] colors = new int[] { Color.rgb(151, 182, 106) };

		double maxY = 0.0;

		double maxValue = 0.0;
		int i = 0;

		double[] curDatas;
		double[] curHasUseDatas = null;

		renderer = buildBarRenderer(colors);
		Cursor cursor = null;
		try {
			final SQLiteDatabase db = TrafficDbHelper.getDatabase(context);
			cursor = db.query(TrafficDbHelper.flowHistoryTable,
					new String[] { "alluse", "hasuse", "month" }, null, null,
					null, null, "month asc");
			final int instances = cursor.getCount();
			if (instances <= 0) {
				handler.post(new NoDataToast(this, context));
			}
			renderer.setXLabels(0);
			
			String lastMonth = "";
			
			if( cursor.moveToLast()) {
				lastMonth = cursor.getString(2);
			}
			
			final String currentMonth = CommonUtils.convertDateFormat(PreferenceUtils.getString(context, "property_name", "paybegintime", ""), "yyyy-MM-dd", "yyyyMM");
			
			// If the newest row already is the current month, its slot is kept for the
			// TrafficSource value; otherwise one extra slot is added. For example, three rows
			// whose last is the current month give three slots, and three rows without it give
			// four.
			if(lastMonth.equals(currentMonth)){	
				/* 当前月份已经有使用记录  */
				curDatas = new double[instances];
				curHasUseDatas =  new double[instances];
			} else {
				/* 当前月份没有使用记录  */
				curDatas = new double[instances + 1];
				curHasUseDatas = new double[instances + 1];
			}

			// 当前月份的记录不在此循环中读取，由下方的实时流量补上
			boolean next = cursor.moveToFirst();
			i = 0;
			maxValue = 0.0;
			// Short-circuit: the month is compared only on the last row, so a stored current-month
			// row is skipped and its slot is left for the TrafficSource value.
			while (next && !( (i == instances-1) && cursor.getString(2).equals(currentMonth))) {
				curDatas[i] = cursor.getDouble(0);
				
				// Both branches format the stored float. SHAN_XI passes it as a float and the
				// other province casts it to double, which picks a different formatNumber
				// overload.
				if( AppConfig.resolveProvince(context.getPackageName() ) == AppConfig.Province.SHAN_XI ) {
					curHasUseDatas[i] =  Double.parseDouble(CommonUtils.formatNumber(cursor.getFloat(1)));
				} else {
					curHasUseDatas[i] =  Double.parseDouble(CommonUtils.formatNumber((double)cursor.getFloat(1)));
				}
				
				if (curHasUseDatas[i] > maxValue) {
					maxValue = curHasUseDatas[i];
				}
				
				++i;
				
				// i is incremented first, so bar k sits at x = k counting from 1, which matches
				// the pan limits below.
				renderer.addXTextLabel(i, cursor.getString(2));
				
				next = cursor.moveToNext();
			}

			String phone = PreferenceUtils.getString(
					context,
					context.getResources().getString(
							R.string.netmonitor), "phoneNum", "");
			
			// The current month is added only when a phone number is stored and the table had
			// rows. If TrafficSource returns null, the last slot stays 0.0 with no label. A hasUse
			// string that is not a number throws into the catch below.
			if (!TextUtils.isEmpty(phone) && instances > 0) {
				TrafficInfo info;
				if (null != (info = TrafficSource.getInstance(context).getTrafficInfo("total"))){
					Log.e("chart", info.getHasUse()+"");
					if( AppConfig.resolveProvince(context.getPackageName() ) == AppConfig.Province.SHAN_XI ) {
						curHasUseDatas[i] =  Double.parseDouble(CommonUtils.formatNumber(Float.parseFloat(info.getHasUse())));
					} else {
						curHasUseDatas[i] =  Double.parseDouble(CommonUtils.formatNumber((double)Float.parseFloat(info.getHasUse())));
					}
					
					if (curHasUseDatas[i] > maxValue) {
						maxValue = curHasUseDatas[i];
					}
					++i;
					renderer.addXTextLabel(i, currentMonth);
				}
			}
			
			// Runs only if the try reached here; after an exception the catch adds the partly
			// filled or an empty series instead.
			values.add(curHasUseDatas);

		} catch (Exception e) {
			e.printStackTrace();
			if (values.isEmpty()) {
				values.add(curHasUseDatas != null ? curHasUseDatas : new double[0]);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		
		
		
		// Rounds maxValue down to the step of its leading digit and adds two steps of headroom:
		// 57.3 gives 5*10+20=70, and 345 gives 3*100+200=500.
		if( maxValue < 100 ) {
			maxY =  ( ( int ) ( maxValue / 10 ) )  * 10 + 20;
		} else if ( maxValue <1000 ){
			maxY =  ( ( int ) ( maxValue / 100 ) ) * 100 + 200;
		} else if ( maxValue < 10000 ) {
			maxY =  ( ( int ) ( maxValue / 1000 ) ) * 1000 + 2000;
		} else {
			maxY =  ( ( int ) ( maxValue / 10000 ) ) * 10000 + 20000;
		}
		
		
		
		// An X range of 0 to 6 shows about six bars at once; horizontal panning reaches the rest.
		setChartSettings(renderer, "", "", "单位：MB" , 0.0, 6.0, 0, maxY, Color.rgb(204, 204, 204), Color.rgb(204, 204, 204));
		renderer.setXLabelsColor(Color.rgb(0x8f, 0x8e, 0x8e));
		renderer.setYLabelsColor(0, Color.rgb(0x8f, 0x8e, 0x8e));
		renderer.getSeriesRendererAt(0).setDisplayChartValues(true);
		renderer.setShowGridX(false);
		renderer.setShowLegend(false);
		
		renderer.setApplyBackgroundColor(true);
		renderer.setShowGrid(true);
		renderer.setYLabels(5);
		renderer.setPanEnabled(true,false);
		
		// Lets panning go half a bar past the first and the last labelled bar, where i is the
		// number of bars that got labels.
		renderer.setPanLimits(new double[] { 0.5, i + 0.5, 0, 0 });
		
		
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
		float scale = displayMetrics.density;
		
		renderer.setChartTitleTextSize(20 * scale);
		renderer.setAxisTitleTextSize(12 * scale);
		renderer.setLabelsTextSize(15 * scale);
		renderer.setLegendTextSize(15 * scale);
		
		renderer.setBackgroundColor(Color.rgb(248, 248, 248));
		
		renderer.setMarginsColor(Color.WHITE);
		renderer.setScale(1.0f);
		renderer.setMargins(new int[] { 100, 130, 35, 110 });
		
		renderer.setBarSpacing(3.0);
		renderer.setZoomEnabled(false, false);
		
		dataset = buildBarDataset(titles, values);
		
		// One title and one color give exactly one series and one series renderer; any mismatch
		// throws instead of drawing.
		if (dataset == null || renderer == null
				|| dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		} else {
			chart = new BarChart(
					buildBarDataset(titles, values), renderer,
					BarChart.Type.DEFAULT);
		}

		
	}


	/**
	 * Makes a new GraphicalView on each call, from the chart that buildChart built last.
	 */
	public final View a_(Context context) {
		chartView = new GraphicalView(context, chart);
		return chartView;
	}

}
