/*
 * Shows traffic packages in five fixed groups: inland, province, leisure, orientation and expired.
 * onCreate finds each group's container and list, sets the group icons, the title bar button and
 * the label, registers for pull-to-refresh, and calls loadData, which runs LoadAppsRunnable on a
 * new thread. showPackages takes a list of TrafficInfo records, rebuilds all five lists, hides
 * groups that end up empty, and writes each visible group's remaining traffic from TrafficMonitor.
 * It touches views, so it must run on the UI thread. onRefresh does not reload directly; it sends
 * message 1 to PackageDetailHandler after a delay.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.RefreshableView;
import com.sydarix.businesslogicproject.app.view.TrafficProgressView;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 流量详情
 */
public class TrafficPackageDetailActivity1 extends Activity implements RefreshableView.RefreshListener{
	private TitleBarViewForTwoButton titleBar;
	/**
	 * Each list is the listView child inside the matching group, and showPackages clears and
	 * refills it on every call.
	 */
	private LinearLayout inlandList,provinceList,leisureList,orientationList,pastList;
	/**
	 * These groups are always used in this order: inland, province, leisure, orientation, past.
	 * The icon loop and the remaining-traffic loop both rely on that order.
	 */
	private ViewGroup inlandGroup,provinceGroup,leisureGroup,orientationGroup,pastGroup;
	/**
	 * Reassigned for each group in onCreate, so after setup it holds only the last group's icon.
	 */
	private ImageView groupImage; 
    RefreshableView refreshView;	
	/**
	 * Overwritten for each row in showPackages; it always points at the row most recently
	 * inflated.
	 */
	View useProgressView;
	/**
	 * Receives what=1 from onRefresh two seconds after a pull.
	 */
	Handler handler = new PackageDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_package_detail);

		inlandGroup = (ViewGroup)findViewById(R.id.inland);
		provinceGroup = (ViewGroup)findViewById(R.id.province);
		leisureGroup = (ViewGroup)findViewById(R.id.leisure);
		orientationGroup = (ViewGroup)findViewById(R.id.orientation);
		pastGroup = (ViewGroup)findViewById(R.id.past);
		
		
		 // All five groups use the same child id listView, so each lookup must be scoped to its
		 // group, not to the activity.
		 inlandList = (LinearLayout)inlandGroup.findViewById(R.id.listView);
		 provinceList = (LinearLayout)provinceGroup.findViewById(R.id.listView);
		 leisureList = (LinearLayout)leisureGroup.findViewById(R.id.listView);
		 orientationList = (LinearLayout)orientationGroup.findViewById(R.id.listView);
		 pastList = (LinearLayout)pastGroup.findViewById(R.id.listView);
		 
		 // Must be found before updateTime runs below, because updateTime writes into it.
		 refreshView = (RefreshableView) findViewById(R.id.scrollView);
		 
		 //更新时间刷新
		 updateTime();
		 
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		titleBar.setSecondButtonListener(new OrderCenterClickListener(this));
		
		// index starts at 0 and rises with i, so case n always gives group n its icon, in the same
		// order as the fields.
		ViewGroup[] gApps = {inlandGroup,provinceGroup,leisureGroup,orientationGroup,pastGroup};
		int index = 0;
		for (int i = 0, size = gApps.length; i < size; i++) {
			groupImage = (ImageView)gApps[i].findViewById(R.id.img);
				switch (index++) {
				case 0:
					groupImage.setImageResource(R.drawable.inland);
					break;
				case 1:
					groupImage.setImageResource(R.drawable.province);
					break;
				case 2:
					groupImage.setImageResource(R.drawable.leisure);
					break;
				case 3:
					groupImage.setImageResource(R.drawable.orientation);
					break;
				case 4:
					groupImage.setImageResource(R.drawable.past);
					break;
				}
		}
	
		
		TextView label = (TextView)findViewById(R.id.label);
		label.setText(AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.TRAFFIC_PACKAGE_DETAIL_LABEL));
		
		// Set before loadData, so a pull during the first load already reaches onRefresh.
		refreshView.setRefreshListener(this);

		loadData();

        // 增加次数
        Context context = getApplicationContext();
        // Read, increment, write back: the first visit stores 1 because the default is 0.
        int traffic_package_detail_removetemplate_count = PreferenceUtils.getInt(context, "property_name", "trafficpackagedetail_enter_count", 0);
        traffic_package_detail_removetemplate_count++;
        PreferenceUtils.putInt(context, "property_name", "trafficpackagedetail_enter_count", traffic_package_detail_removetemplate_count);
    	
    	// 友盟统计
        MobclickAgent.onEvent(context, "TrafficPackageDetailActivity1");		
		
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TrafficPackageDetailActivity1");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TrafficPackageDetailActivity1");
        MobclickAgent.onPause(this);
    }
    
    final void loadData(){
    	// Each call starts a new thread, and nothing here stops two loads from running at once.
    	new Thread(new LoadAppsRunnable(this)).start();
    }
    
    public final void updateTime(){
    	 try {
			// Uses the update date of the "total" record, reformatted without the year. Any
			// failure, such as a null record or a date that doesn't match the pattern, is only
			// printed, and the previous text stays.
			TrafficInfo item = TrafficSource.getInstance(this).getTrafficInfo("total");
			 this.refreshView.setLastUpdateText("最后更新："+CommonUtils.convertDateFormat(item.getUpdateDate(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss"));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public final void onRefresh() {
    	// The delay is 2000 ms, and the reload itself is left to the handler's message 1.
    	handler.sendEmptyMessageDelayed(1, 2000);
    }
    
    @SuppressLint("ResourceAsColor") 
    public final void showPackages(final ArrayList<TrafficInfo> result){
       // A null or empty list returns early, so the rows already shown and refreshView's
       // visibility stay as they were.
       if(result==null || result.size()<=0){
    	   return;
       }else{
    	   refreshView.setVisibility(View.VISIBLE);
       }
  
	   	    // All five lists are cleared first so that repeated calls don't stack duplicate rows.
	   	    inlandList.removeAllViews();
	   	    provinceList.removeAllViews();
	   	    leisureList.removeAllViews();
	   	    orientationList.removeAllViews();
	   	    pastList.removeAllViews();
    	    
    	    
    		for(int i=0;i<result.size();i++){
    			 final View view = LayoutInflater.from(this).inflate(R.layout.traffic_package_detail_adapter, null);
                 TrafficProgressView trafficProgressView = (TrafficProgressView) view.findViewById(R.id.trafficProgressView);
                  // Points at the current row's used-traffic bar; its color is set after bindData
                  // and after the row is placed.
                  useProgressView= trafficProgressView.findViewById(R.id.viewHasUseProgress);
                  //增加详情
  			     view.setOnClickListener(new ProgressClickListener(this,trafficProgressView));
  			     
                  // Only count 1 is treated as active; any other count goes to the expired group.
                  // Active rows are routed by type first: "9" goes to orientation and "syw" to
                  // leisure. Other types go by scope: 2 to inland, 1 to province. An active row
                  // with another type and any other scope is never added, so it isn't shown.
                  // Example: count 1 and type "syw" lands in leisure with an orange bar.
                  if(result.get(i).getCount() == 1 ){
                          if("9".equals(result.get(i).getType())){
                        	   trafficProgressView.bindData(result.get(i)); 
                        	   orientationList.addView(view);
            				   useProgressView.setBackgroundColor(Color.rgb(55, 208, 145));
                          }else if("syw".equals(result.get(i).getType())){
                        	   trafficProgressView.bindData(result.get(i)); 
                        	   leisureList.addView(view);
                       	       useProgressView.setBackgroundColor(Color.rgb(251, 159, 70));
                          }else{
                        	  if(result.get(i).getScope() == 2){
                        		  trafficProgressView.bindData(result.get(i)); 
                        		  inlandList.addView(view);
                        		  useProgressView.setBackgroundColor(Color.rgb(62, 155, 225));
                        	  }else if(result.get(i).getScope() == 1){
                        		  trafficProgressView.bindData(result.get(i)); 
                        		  provinceList.addView(view);
                        		  useProgressView.setBackgroundColor(Color.rgb(225, 62, 81));
                        	  }
                          }
                      }else{//已过期
                    	  trafficProgressView.bindData(result.get(i)); 
                    	  pastList.addView(view);
                    	  useProgressView.setBackgroundColor(Color.rgb(151, 151, 151));
                    	
                      }	
    		}  
    		
    		//显示剩余流量
    		ViewGroup[] gApps2 = {inlandGroup,provinceGroup,leisureGroup,orientationGroup,pastGroup};
    		// Parallel to gApps2: index i in one array is the list inside group i of the other.
    		LinearLayout[] linearLayoutApps2 = {inlandList,provinceList,leisureList,orientationList,pastList};
    		
			for (int i = 0, size = gApps2.length; i < size; i++) {
				if(0 ==  linearLayoutApps2[i].getChildCount()){//分组为空时隐藏
					gApps2[i].setVisibility(View.GONE);
					
				}else{
					gApps2[i].setVisibility(View.VISIBLE);
					 TextView textView_syll = (TextView)gApps2[i].findViewById(R.id.TextView_date);
					 // Stays null for the expired group (i == 4), so that group keeps the "已过期"
					 // text and skips the remaining-traffic line.
					 TrafficInfoAfterCorrection tmp = null;
					 if (i == 0) {
						tmp = TrafficMonitor.getInstance(getApplicationContext()).countryTraffic;
					} else if (i == 1) {
						tmp = TrafficMonitor.getInstance(getApplicationContext()).provinceTraffic;
					} else if (i == 2) {
						tmp = TrafficMonitor.getInstance(getApplicationContext()).sywPackage;
					} else if (i == 3) {
						tmp = TrafficMonitor.getInstance(getApplicationContext()).getSpecialTraffic();
					} else if (i == 4) {
						textView_syll.setText("已过期");
					}
					if (tmp != null) {
						// Remaining traffic is allUse minus hasUse, passed to formatFlowValue. For
						// example, allUse 100 and hasUse 30 formats 70.
						textView_syll.setText("剩余流量:"
								+ TrafficSource.getInstance(
										getApplicationContext())
										.formatFlowValue(
												tmp.getAllUse()
														- tmp.getHasUse()));
					}
					
				 }
    		}     	
    }

}
