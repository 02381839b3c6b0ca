/*
 * Runs a screen that monitors per-app network traffic in real time, with a chart view, a list, a
 * horizontal strip of app icons and a bottom bar of scan shortcuts. onCreate binds the views,
 * starts two repeating BaseRunnable tasks and attaches the listeners. The static helpers take the
 * activity as an argument and serve the tasks, listeners and runnables: they post view work to
 * uiHandler, set the shared stateCode, and filter, sort and push traffic lists into the list
 * adapter. The only state kept across recreation is appList, and onDestroy stops both tasks.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.adapter.RealTimeMonitorAdapter;
import com.sydarix.businesslogicproject.app.view.RealTimeMonitoringView;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.CountFlag;
import com.sydarix.businesslogicproject.bean.RealTimeTrafficInfo;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.service.TrafficStore;
import com.sydarix.businesslogicproject.dialog.NameComparator;
import com.sydarix.common.BaseRunnable;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.ApplicationInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class TrafficRealTimeMonitoringActivity extends Activity {
    RealTimeMonitoringView monitorView;
    ListView listView;
    HorizontalScrollView appIconScroll;
    LinearLayout appIconsLayout;
    private TextView tipText;
    private TextView virusText;
    private TextView adText;
    LinearLayout tipLayout;
    private TitleBarViewForTwoButton titleBar;
    private Button moreButton;
    TrafficStore trafficManager;
    /**
     * Per-flag traffic snapshot keyed by CountFlag; this code never assigns or reads it.
     */
    HashMap<CountFlag, RealTimeTrafficInfo> trafficMap;
    public ArrayList<ApplicationInfo> appList;
    ArrayList<RealTimeTrafficInfo> trafficList;
    /**
     * Created empty in onCreate, before any task or listener can touch it.
     */
    ArrayList<ArrayList<RealTimeTrafficInfo>> trafficGroups;
    /**
     * Pixel size of the R.dimen.dip resource, read once in onCreate.
     */
    float density;

    RealTimeMonitorAdapter appAdapter;

    Long startTime = 0l;
    boolean isFirstLoad = true;
    /**
     * The only value this code writes is 3, in resetState.
     */
    Integer stateCode = 0;
    BaseRunnable refreshTimer;
    /**
     * Created with the activity, started in onCreate and stopped and cleared in onDestroy.
     */
    private BaseRunnable tickTimer = new MonitorTask(this);
    /**
     * Built without a Looper argument, so it binds to the thread that constructs the activity; the
     * static post helpers route view updates through it.
     */
    Handler uiHandler = new TrafficMonitorHandler(this);
    LinearLayout helpLayout;
    private LinearLayout bottomLayout;

    String packageName;

    /**
     * Sets isFirstLoad to false; the value argument is not read.
     */
    static void clearFirstLoad(TrafficRealTimeMonitoringActivity activity, boolean value) {
        activity.isFirstLoad = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.traffic_real_time_monitoring);

        trafficGroups = new ArrayList<ArrayList<RealTimeTrafficInfo>>();
        // The store is given the application object rather than this activity.
        trafficManager = TrafficStore.create(this.getApplication());
        density = getResources().getDimension(R.dimen.dip);

        monitorView = (RealTimeMonitoringView) findViewById(R.id.realTimeMonitoringView);
        listView = (ListView) findViewById(R.id.list);
        appIconScroll = (HorizontalScrollView) findViewById(R.id.appIconsContainer);
        appIconsLayout = (LinearLayout) findViewById(R.id.appIcons);
        tipText = (TextView) findViewById(R.id.txtTip);
        virusText = (TextView) findViewById(R.id.virus);
        adText = (TextView) findViewById(R.id.ad);
        tipLayout = (LinearLayout) findViewById(R.id.linTip);
        titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
        moreButton = (Button) findViewById(R.id.btnMore);
        helpLayout = (LinearLayout) findViewById(R.id.goto_help);
        bottomLayout=(LinearLayout)findViewById(R.id.linearLayout_bottom);

        new Intent(TrafficRealTimeMonitoringActivity.this, TrafficUsedReportActivity.class).putExtra("type", "realTime");
        // The bottom bar is hidden only when the province resolved from the package name is
        // SHAN_XI.
        if(AppConfig.resolveProvince(getPackageName()) == AppConfig.Province.SHAN_XI) {
            bottomLayout.setVisibility(View.GONE);
        }

        // Both repeating tasks are started with the arguments 0 and 1000.
        startRefreshTimer();
        tickTimer.start(0L, 1000L);

        monitorView.setTouchDownListener(new MonitoringViewListener(this));
        monitorView.setTouchUpListener(new MonitoringRefreshListener(this));
        monitorView.setValueListener(new MonitoringItemSelectListener(this));
        titleBar.setSecondButtonListener(new OpenHostClickListener(this));
        moreButton.setOnClickListener(new OpenHostButtonClickListener(this));
        appIconScroll.setOnTouchListener(new MonitoringTouchListener(this));
        helpLayout.setOnClickListener(new HelpClickListener(this));
        virusText.setOnClickListener(new VirusScanClickListener(this));
        adText.setOnClickListener(new AdScanClickListener(this));

        Context mcontext=getApplicationContext();
        // Entry counter kept in preferences: the first visit reads the default 0 and stores 1, the
        // next reads 1 and stores 2.
        int shenhe=PreferenceUtils.getInt(mcontext,"property_name","trafficrealtimemonitoring_enter_count",0);
        PreferenceUtils.putInt(mcontext,"property_name","trafficrealtimemonitoring_enter_count",shenhe+1);
        // Cached so removeOwnPackage can drop this app's own traffic rows.
        packageName=getPackageName();
        MobclickAgent.onEvent(this,"TrafficRealTimeMonitoringActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();

        //移除已卸载应用的图标
        for (int i = 0; i < appIconsLayout.getChildCount(); i++) {
            View view = appIconsLayout.getChildAt(i);
            try {
                // Each icon's tag must be a package name String; the lookup throws
                // NameNotFoundException once that package is gone.
                getPackageManager().getApplicationInfo((String) view.getTag(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appIconsLayout.removeView(view);
                // Removing a child shifts the later ones left. With children A, B, C, removing A
                // at i=0 moves B to index 0, and the decrement makes the next pass look at 0 again
                // instead of skipping B.
                i--;
            }
        }
    }

    /**
     * Each call creates a new task and stores it in refreshTimer, and onDestroy stops whichever
     * task is stored there.
     */
    final void startRefreshTimer(){
        refreshTimer = new MonitorUpdateTask(this);
        refreshTimer.start(0L, 1000L);
    }

    static void postResetAndStop(TrafficRealTimeMonitoringActivity activity) {
        // The layout reset is queued for the handler's thread, while stateCode changes at once on
        // the calling thread, so the state can read 3 before the reset has run.
        activity.uiHandler.post(new ResetLayoutRunnable(activity));
        activity.resetState();
    }

    static void postRefresh(TrafficRealTimeMonitoringActivity activity) {
        activity.uiHandler.post(new BuildAppIconsRunnable(activity));
    }

    final void resetState(){
        synchronized (stateCode){
            stateCode = 3;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is saved only when it is non-empty.
        if(appList != null && appList.size() > 0)
            outState.putParcelableArrayList("applist", appList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When nothing was saved under this key, appList becomes null.
        appList = savedInstanceState.getParcelableArrayList("applist");

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause so the analytics agent can time the visit.
        MobclickAgent.onPageStart("TrafficRealTimeMonitoringActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TrafficRealTimeMonitoringActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) {
            refreshTimer.stop();
            // Setting the field to null keeps a second onDestroy pass from stopping the task
            // again.
            refreshTimer = null;
        }
        if (tickTimer != null) {
            tickTimer.stop();
            tickTimer = null;
        }
    }

    /**
     * Sorts the list in place by NameComparator's order; the activity argument is not used.
     */
    static void sortTrafficList(TrafficRealTimeMonitoringActivity activity, ArrayList list) {
        Collections.sort(list, new NameComparator());
    }

    //排除本应用自身的流量记录
    static void removeOwnPackage(TrafficRealTimeMonitoringActivity activity, ArrayList list) {
        // Removing through the iterator lets the list shrink during the walk without a
        // ConcurrentModificationException; any row whose package equals the cached packageName is
        // dropped.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (((RealTimeTrafficInfo) iterator.next()).getApplicationInfo().getPackageName().equals(activity.packageName)) {
                iterator.remove();
            }
        }
    }

    /**
     * The first call creates the adapter with the application context and attaches it to the list
     * view. Later calls replace the adapter's list and notify it, so the list view keeps the same
     * adapter instance.
     */
    static void updateAdapter(TrafficRealTimeMonitoringActivity activity, ArrayList list) {
        if (activity.appAdapter == null) {
            activity.appAdapter = new RealTimeMonitorAdapter(activity.getApplicationContext(), list);
            activity.listView.setAdapter(activity.appAdapter);
        } else {
            activity.appAdapter.setList(list);
            activity.appAdapter.notifyDataSetChanged();
        }
    }
}
