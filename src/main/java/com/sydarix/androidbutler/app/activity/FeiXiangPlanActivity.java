/*
 * Shows the plan choices for one offer type in a grid. onCreate reads the type (1 when the intent
 * has no "type" extra) and the title from the launching intent, and looks up the stored phone
 * number and the product store. It then starts a background loading task that is handed this
 * activity. showPlans later fills the grid with the loaded plans, marks the current plan through
 * the adapter and gives the default plan to the item click listener.
 */
package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import com.sydarix.androidbutler.R;
import com.sydarix.androidbutler.app.adapter.PlanAdapter;
import com.sydarix.businesslogicproject.browser.myview.TitleBarViewForTwoButton;
import com.sydarix.businesslogicproject.repository.ProductStore;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.SettingsInfo;

import java.util.List;

public class FeiXiangPlanActivity extends Activity {

	/**
	 * 套餐业务处理接口
	 */
	ProductStore service;
	String userPhone;
	/**
	 * 产品优惠类型
	 */
	int planType;
	
	private TitleBarViewForTwoButton titleBar;
	
	private String title;
	
	Handler handler = new PlanHandler(FeiXiangPlanActivity.this);
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feixiang_plan);
		
		planType = getIntent().getIntExtra("type", 1);
		title = getIntent().getStringExtra("title");
	
		titleBar = (TitleBarViewForTwoButton) findViewById(R.id.relativeTitleBar);
		titleBar.setTitle(title);
		
		userPhone = PhoneNumberStore.getInstance(getApplicationContext())
				.getPhoneNum();
		service = ProductStore.getInstance(getApplicationContext());
		CommonUtils.execute(new LoadPlansTask(this));
	}

	/**
	 * 显示套餐列表
	 * 
	 * @param planInfoList 要显示的套餐列表
	 */
	public final void showPlans (List<SettingsInfo> planInfoList, int currentPlanId, int defaultPlanId) {
		
		GridView gridView = (GridView) findViewById(R.id.grid);
		// A transparent selector removes the default highlight drawn behind a pressed grid cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(new PlanAdapter(FeiXiangPlanActivity.this, planInfoList, currentPlanId));
		gridView.setOnItemClickListener(new PlanItemClickListener(FeiXiangPlanActivity.this, planInfoList, defaultPlanId));
	}
}
