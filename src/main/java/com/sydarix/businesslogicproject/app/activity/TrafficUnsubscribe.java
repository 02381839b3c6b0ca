/*
 * Shows the details of one traffic product, all taken from string extras on the launching intent,
 * and reports this page to the MobclickAgent analytics agent while it is in the foreground.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.umeng.analytics.MobclickAgent;

public class TrafficUnsubscribe extends Activity{
	private TextView simplePriceView;
	private TextView simpleNameView;
	private TextView nameView;
	private TextView priceView;
	private TextView descriptionView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_unsubscribe);
		
		simplePriceView = (TextView)findViewById(R.id.trafficMoney);
		simpleNameView = (TextView)findViewById(R.id.trafficText);
		
		nameView = (TextView)findViewById(R.id.name);
		priceView = (TextView)findViewById(R.id.price);
		descriptionView = (TextView)findViewById(R.id.descri);	
		
		// The launching intent must carry extras; if it has none, bundle is null and the first
		// getString call throws.
		Bundle bundle = this.getIntent().getExtras();
		String productId = bundle.getString("id");
		String productName = bundle.getString("name");
		String priceValue = bundle.getString("price");
		String description = bundle.getString("descri");
		String priceSimple = bundle.getString("simplePrice");
		
		String nameSimple = bundle.getString("simpleName");
		
		// Each view shows the matching extra exactly as passed, with no formatting or parsing of
		// the price strings.
		nameView.setText(productName);
		priceView.setText(priceValue);
		descriptionView.setText(description);
		simplePriceView.setText(priceSimple);
		simpleNameView.setText(nameSimple);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must be the same string given to onPageEnd in onPause so the two calls
		// pair up.
		MobclickAgent.onPageStart("TrafficUnsubscribe");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TrafficUnsubscribe");
		MobclickAgent.onPause(this);
	}

}
