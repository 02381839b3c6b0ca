package com.sydarix.businesslogicproject.app.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.SxTrafficInstrumentView;
import com.sydarix.businesslogicproject.bean.DataLoader;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.common.CommonUtils;

/**
 * The traffic gauge of the builds other than HE_NAN (TrafficFragment's twin): one ring gauge of
 * the available traffic with a row of type icons, today's use and the use out of package.
 */
public final class TrafficFragment2 extends Fragment implements DataLoader {
    Context context;
    Handler handler = new Handler();
    TextView outOfPackageText;
    View outOfPackageLayout;
    TextView carrierNameText;
    private SxTrafficInstrumentView instrumentView;

    public TrafficFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.dial_traffic_sx_fragment, container, false);
        instrumentView = (SxTrafficInstrumentView) view.findViewById(R.id.sxTrafficInstrument);
        outOfPackageLayout = view.findViewById(R.id.out_of_package);
        outOfPackageText = (TextView) view.findViewById(R.id.out_of_package_traffic);
        carrierNameText = (TextView) view.findViewById(R.id.today_use_traffic);
        view.findViewById(R.id.today_use).setOnClickListener(new TrafficInfoClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(false);
    }

    @Override
    public void loadData(Context context) {
        refresh(true);
    }

    private void refresh(boolean animate) {
        TrafficMonitor monitor = TrafficMonitor.getInstance(context);
        monitor.refresh();
        instrumentView.setTrafficList(monitor.getTrafficList(false));
        instrumentView.setInstrumentData(monitor.getAvailableTraffic(), animate);
        CommonUtils.execute(new TrafficDataLoader(this));
        CommonUtils.execute(new TrafficTextUpdater(this));
    }

    /** A short popup message over the given view; none for an empty message. */
    void showTip(View anchor, String message) {
        if (TextUtils.isEmpty(message) || getActivity() == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_toast, null);
        ((TextView) view.findViewById(R.id.text0)).setText(message);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(getResources().getDrawable(R.color.transparents));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 80);
    }
}
