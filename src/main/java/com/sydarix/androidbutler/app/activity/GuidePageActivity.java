/*
 * Shows four full-screen guide images in a swipeable pager and leads on to the welcome screen.
 * onCreate starts the interface-update service, launches a background plan-loading task and
 * records an analytics event. The enter button normally gets the start listener, but when the
 * intent's "about" extra equals "about" the skip listener replaces it. enterWelcome is the shared
 * exit that the package's listeners can call.
 */
package com.sydarix.androidbutler.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.sydarix.androidbutler.R;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GuidePageActivity extends Activity  {

	private MyViewPager viewPager;

	private ArrayList<View> guideViews;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_activity);
		
		// 启动接口更新服务
		startService(new Intent(this, HzydService.class).putExtra("interface_update", true));
		
		viewPager = (MyViewPager) findViewById(R.id.viewPager);

		guideViews = new ArrayList<View>();
		
		View view1 = createGuideView(R.drawable.ydy1);

		View view2 = createGuideView(R.drawable.ydy2);

		View view3 = createGuideView(R.drawable.ydy3);
		
		View view4 = createGuideView(R.drawable.ydy4);

		guideViews.add(view1);
		guideViews.add(view2);
		guideViews.add(view3);
		guideViews.add(view4);

		View enterButton = findViewById(R.id.enter);
		enterButton.setOnClickListener(new GuideStartClickListener(this));
		// A missing extra leaves aboutFrom null, and equals on the literal then returns false, so
		// the start listener stays in place.
		aboutFrom = getIntent().getStringExtra("about");
		if ("about".equals(aboutFrom)) {
			enterButton.setOnClickListener(new GuideSkipClickListener(this));
		}
		viewPager.setAdapter(new WebViewPagerAdapter(guideViews));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		new Thread(new GuideLoadPlansTask(this)).start();
		
		MobclickAgent.onEvent(getApplicationContext(), "GuidePageActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuidePageActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuidePageActivity");
		MobclickAgent.onPause(this);
	}

	private View createGuideView(int drawableId) {
		// Inflated with a null parent, so the layout's root layout parameters only take effect
		// once the view is added to a container.
		View view = LayoutInflater.from(this).inflate(R.layout.image_view, null);
		view.setBackgroundResource(drawableId);
		return view;
	}

	/**
	 * 跳转至欢迎页面并结束当前页面
	 */
	static void enterWelcome(GuidePageActivity activity) {
		Intent intent = new Intent();
		// The welcome screen is reached through an action string built from the package name, not
		// through its class.
		intent.setAction(activity.getPackageName() + ".WelcomeActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
	
	String aboutFrom;
	
}
