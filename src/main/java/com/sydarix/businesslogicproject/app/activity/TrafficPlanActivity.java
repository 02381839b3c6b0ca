/*
 * Shows the traffic plan screen: a two-page pager of monthly plan fragments, a row of package
 * names read from the database, and a list of fixed evaluation labels. onCreate builds these rows
 * and then calls reloadItems. reloadItems clears both containers, hides the package row and starts
 * LoadPlanRunnable on a new thread, unless a load is already running. The isLoading flag is shared
 * with resetLoading, which clears it. Helper methods post runnables to the handler or start a
 * shared fade-in animation for the listeners and runnables that receive this activity.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.home.TrafficMonthPlanFragment;
import com.sydarix.businesslogicproject.app.home.TrafficMonthPlanFragment2;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.umeng.analytics.MobclickAgent;

public class TrafficPlanActivity extends FragmentActivity {
	ViewPager pager;
	/**
	 * Created with a count of 2, though the adapter ignores the argument.
	 */
	private PlanPagerAdapter pagerAdapter;
	RadioButton radio3G2GBar;
	RadioButton radioWifiBar;
	Button actionButton;
	LayoutInflater inflater;
	ViewGroup containerGroup;//评估数据容器
	ViewGroup packageContainer;//套餐包
    private TextView resultText;
    private ViewGroup outGroup;

	/**
	 * Created as the activity is constructed on the main thread, so runnables posted to it run on
	 * the main thread.
	 */
	Handler handler = new Handler();
	

	@Override
	@SuppressLint("ResourceAsColor")
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_plan);
        
        inflater = LayoutInflater.from(this);
        pager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(),2);
        pager.setAdapter(pagerAdapter);
        
        radio3G2GBar = (RadioButton)findViewById(R.id.radio_button_3G2G_bar);
        radioWifiBar = (RadioButton)findViewById(R.id.radio_button_wifi_bar);
        
        RadioButton month = (RadioButton)findViewById(R.id.month);
        // Starts with the month tab marked selected; the day tab is left unselected.
        month.setSelected(true);
        RadioButton day = (RadioButton)findViewById(R.id.day);
        containerGroup = (ViewGroup)findViewById(R.id.contain);
        packageContainer = (ViewGroup)findViewById(R.id.package_tc);
        	
        resultText = (TextView)findViewById(R.id.result);
        outGroup = (ViewGroup)findViewById(R.id.out);
        
        
        Cursor csr = null;
        try {
        	// Fetches typename for every row whose settype is not total, total_sms or
        	// total_refresh, with no ordering.
        	csr = TrafficDbHelper.getDatabase(TrafficPlanActivity.this).query(TrafficDbHelper.trafficDataSetTable, new String[]{"typename"}, "settype not in ('total','total_sms','total_refresh')" , null,null, null, null);
        	
        	// Counts the rows shown; the loop stops after the third. With five matching rows,
        	// three items appear and the third gets "..."; with three rows, no ellipsis; with two,
        	// just two items.
        	int index = 0;
			while (csr.moveToNext()) {
				View item = inflater.inflate(R.layout.traffic_plan_item, null);
				packageContainer.addView(item);
				ImageView label = (ImageView)item.findViewById(R.id.label);
				label.setVisibility(View.GONE);
				TextView text = (TextView)item.findViewById(R.id.result);
				index++;
				if (index != 3) {
					// Strips the "-免费流量" suffix from each name before showing it.
					text.setText(csr.getString(0).replace("-免费流量", ""));
				} else {
					if (csr.getCount() > 3) {
						text.setText(csr.getString(0).replace("-免费流量", "") + "...");
					} else {
						text.setText(csr.getString(0).replace("-免费流量", ""));
					}
					break;
				}
				

			}
		} catch (Exception e) {
			// An error while querying or reading is only printed; the rows added before it stay.
			e.printStackTrace();
		} finally {
			// Closed in finally so the cursor is released even when the loop breaks early or
			// throws.
			if (csr != null) {
				csr.close();
			}
		}
        month.setOnClickListener(new FirstTabClickListener(this));
        day.setOnClickListener(new SecondTabClickListener(this));
        pager.setOnTouchListener(new TouchConsumeListener(this));
        
        actionButton = (Button)findViewById(R.id.button);
        actionButton.setOnClickListener(new PlanRefreshClickListener(this));
        
        // Four fixed labels, each shown with the same icon.
        final String[] testItems = {
        		"日均流量评估",
        		"日间流量评估分析",
        		"夜间流量评估分析",
        		"环比流量评估分析"
        };
        for (String item : testItems) {
        	View view = inflater.inflate(R.layout.traffic_plan_item, null);
        	containerGroup.addView(view);
        	((ImageView)view.findViewById(R.id.label)).setImageResource(R.drawable.swgj_dotest);
        	((TextView)view.findViewById(R.id.result)).setText(item);
		}
        // isLoading starts false, so this call removes the rows just added to both containers and
        // hides packageContainer before LoadPlanRunnable starts.
        reloadItems();
		
        // 增加次数
        Context context = getApplicationContext();
        // Same read-increment-write counter pattern, under its own key.
        int trafficplan_enter_count = PreferenceUtils.getInt(context, "property_name", "trafficplan_enter_count", 0);
        trafficplan_enter_count++;
        PreferenceUtils.putInt(context, "property_name", "trafficplan_enter_count", trafficplan_enter_count);
    	
        
	}
	
	/**
	 * Created on the first call to startFadeIn and reused after that.
	 */
	Animation fadeIn;
	/**套餐匹配加载线程防止重复加载*/
	boolean isLoading  = false;

	// 无论参数如何，都会清除加载标志
	static void resetLoading(TrafficPlanActivity activity, boolean loading) {
		// Clearing the flag lets the next reloadItems call start another load.
		activity.isLoading = false;
	}

	public final void reloadItems(){
		// While a load is running, further calls do nothing.
		if(!this.isLoading){
			isLoading = true;
			packageContainer.setVisibility(View.INVISIBLE);
			 // Removes index 0 until the container is empty.
			 while(containerGroup.getChildCount()>0){
				 containerGroup.removeViewAt(0);
			   }
			   while(packageContainer.getChildCount()>0){
				   packageContainer.removeViewAt(0);
			   }
			// Loading runs off the main thread; the flag stays set until resetLoading clears it.
			new Thread(new LoadPlanRunnable(this)).start();
		}
	}

	static void postShowItem(TrafficPlanActivity activity, View view) {
		// Posts to the main-thread handler, so the runnable can change the view even when called
		// from another thread.
		activity.handler.post(new HideWithAnimationRunnable(activity, view));
	}

	// 动画只创建一次，监听器绑定到首次传入的视图
	static void startFadeIn(TrafficPlanActivity activity, View view) {
		if (activity.fadeIn == null) {
			activity.fadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
			activity.fadeIn.setAnimationListener(new FadeInListener(activity, view));
		}
		// The same Animation instance starts on every view passed in.
		view.startAnimation(activity.fadeIn);
	}
	
    public final void postUpdate(){
 	   // Queues ResetPlanViewsRunnable on the main-thread handler.
 	   handler.post(new ResetPlanViewsRunnable(this));
    }

    int currentIndex = 0;
	public final class PlanPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		int pageCount = 0;

		public PlanPagerAdapter(android.support.v4.app.FragmentManager fm,int count) {
			super(fm);
			
			// Always 2, whatever count is passed in.
			pageCount = 2;
		}

		@Override
		public final int getCount() {
			return pageCount;
		}

		@Override
		public final Fragment getItem(int arg0) {
			// Position 0 gives TrafficMonthPlanFragment2 and every other position gives
			// TrafficMonthPlanFragment. FragmentPagerAdapter calls this only when no fragment is
			// stored yet for that position.
			if(arg0 == 0)
				return TrafficMonthPlanFragment2.newInstance();
			else 
				return TrafficMonthPlanFragment.newInstance();
		}

	}
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TrafficPlanActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TrafficPlanActivity");
        MobclickAgent.onPause(this);
    }
	
}
