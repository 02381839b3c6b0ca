/*
 * Shows the monthly traffic plan screen: a coordinate chart and a plan view, both fed the recent
 * records from RecordRepository, plus a text line built from the app name and the package name.
 * The root view is built once and reused on later onCreateView calls, so the records are read only
 * on the first build.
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

/**
 * 月流量套餐查询
 */
public final class TrafficMonthPlanFragment extends Fragment {
    View rootView;
    private CoordinateView coordinateView;
    TrafficPlanView trafficPlanView;
    /**
     * Created along with the fragment and bound to the looper of the thread that constructs it.
     */
    Handler handler = new Handler();

    public static TrafficMonthPlanFragment newInstance() {
        return new TrafficMonthPlanFragment();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v;
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (this.rootView != null) {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
            v = this.rootView;
        } else {
            this.rootView = layoutInflater.inflate(R.layout.traffic_month_plan, null);
            this.coordinateView = (CoordinateView) this.rootView.findViewById(R.id.coordinate);
            this.trafficPlanView = (TrafficPlanView) this.rootView.findViewById(R.id.trafficPlanView);
            ArrayList<TrafficEstimateMonthReport> records = RecordRepository.getInstance(this.getActivity()).getRecentRecords();
            this.coordinateView.setPoints(records);
            this.trafficPlanView.setData(records, false);
            // Posted rather than run directly, so ScrollRunnable runs after onCreateView returns.
            this.handler.post(new ScrollRunnable(this));
            TextView idleTimeText = (TextView) this.rootView.findViewById(R.id.txtIdleTime);
            // Takes the first five characters of each: "abcdefg" and "com.example" give
            // "abcde~com.e". A value shorter than five characters makes subSequence or substring
            // throw.
            idleTimeText.setText(AppTextProvider.getInstance(this.getActivity()).getAppName().subSequence(0, 5) + "~"
                    + AppTextProvider.getInstance(this.getActivity()).getPackageName().substring(0, 5));
            v = this.rootView;
        }
        return v;
    }
}
