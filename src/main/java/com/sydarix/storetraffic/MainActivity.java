/*
 * Entry screen that shows the main layout and starts sampling with a new TrafficMonitor2 built on
 * the application context.
 */
package com.sydarix.storetraffic;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.storetraffic.manager.TrafficMonitor2;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		findViewById(R.id.mainText);
		
		// A new monitor is created and started on every onCreate.
		new TrafficMonitor2(getApplicationContext()).startSampling();
		
	}
	
}
