/*
 * Shows the monthly traffic records from RecordRepository in a coordinate chart and a plan view,
 * then scrolls to today through ScrollToCurrentDayRunnable, which reads contentView. The inflated
 * view is cached and returned on later onCreateView calls, so records are loaded only once per
 * fragment instance.
 */
package com.sydarix.businesslogicproject.app.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.CoordinateView;
import com.sydarix.businesslogicproject.app.view.TrafficPlanView;
import com.sydarix.businesslogicproject.bean.TrafficEstimateMonthReport;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.RecordRepository;

import java.util.ArrayList;

public final class TrafficMonthPlanFragment2 extends Fragment {

	View contentView;
	private CoordinateView coordinateView;
	private TrafficPlanView trafficPlanView;
	private int selectedPosition = 0;
	private Handler handler = new Handler();
	
	public static TrafficMonthPlanFragment2 newInstance() {
		return new TrafficMonthPlanFragment2();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning the cached view skips reloading, so the charts keep the records from the first
		// creation.
		if(this.contentView!=null){
			ViewGroup parent=(ViewGroup)this.contentView.getParent();
			// the cached view may already be detached
			if(parent!=null){
				// A view that still has a parent cannot be added to the new container, so it is
				// removed first.
				parent.removeView(this.contentView);
			}
			return this.contentView;
		}
		this.contentView = inflater.inflate(R.layout.traffic_month_plan, null);
		coordinateView = (CoordinateView) contentView.findViewById(R.id.coordinate);
		trafficPlanView = (TrafficPlanView) contentView.findViewById(R.id.trafficPlanView);
		ArrayList<TrafficEstimateMonthReport> result = RecordRepository.getInstance(getActivity())
				.getAllRecords();
        coordinateView.setPoints(result);
		trafficPlanView.setData(result, true);
		// Posted rather than run directly, so the scroll happens after onCreateView returns.
		handler.post(new ScrollToCurrentDayRunnable(this));		
		TextView txt=(TextView)this.contentView.findViewById(R.id.txtIdleTime);
		// Takes the first five characters of the app name and of the package name, joined by "~".
		// A value shorter than five characters makes subSequence or substring throw.
		txt.setText(AppTextProvider.getInstance(getActivity()).getAppName().subSequence(0, 5)+"~"+AppTextProvider.getInstance(getActivity()).getPackageName().substring(0, 5));
		return contentView;
	}


}
