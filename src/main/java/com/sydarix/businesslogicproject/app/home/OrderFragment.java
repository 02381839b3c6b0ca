package com.sydarix.businesslogicproject.app.home;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.ThisMonthTrafficChart;
import com.sydarix.businesslogicproject.app.view.ThisMonthTrafficChartAxis;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;

import java.util.HashMap;

/**
 * The chart area of the home and of the order centres: this month's mobile traffic per day as
 * counted on the phone, downstream above the day band and upstream below it.
 */
public final class OrderFragment extends Fragment {
    private ThisMonthTrafficChart chart;
    private ThisMonthTrafficChartAxis axis;

    /** from names the screen that shows the chart ("dialTraffic" or "order"). */
    public static OrderFragment newInstance(String from) {
        OrderFragment fragment = new OrderFragment();
        Bundle arguments = new Bundle();
        arguments.putString("from", from);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        chart = (ThisMonthTrafficChart) view.findViewById(R.id.monthChart);
        axis = (ThisMonthTrafficChartAxis) view.findViewById(R.id.monthChartAxis);
        onDataChanged();
        return view;
    }

    /** Reads this month's daily totals again and redraws the chart. */
    public void onDataChanged() {
        if (chart == null || getActivity() == null) {
            return;
        }
        HashMap<Integer, Long> down = new HashMap<Integer, Long>();
        HashMap<Integer, Long> up = new HashMap<Integer, Long>();
        Cursor cursor = TrafficDbHelper.getDatabase(getActivity()).rawQuery("select date, sum(g_rx), sum(g_tx) from "
                + TrafficDbHelper.trafficTotalTable + " where date like ? group by date",
                new String[] { CommonUtils.getCurrentMonth() + "-%" });
        try {
            while (cursor.moveToNext()) {
                int day = Integer.parseInt(cursor.getString(0).substring(8, 10));
                down.put(day, cursor.getLong(1));
                up.put(day, cursor.getLong(2));
            }
        } finally {
            cursor.close();
        }
        axis.setMaxTraffic(chart.setData(down, up));
    }
}
