/*
 * Shows the products already ordered. onCreate reads the entries flagged 1 from ProductStore
 * synchronously on the main thread and keeps them in orders. It then sends exactly one of three
 * codes to TraffichavaOrderedActivityHandler: firstCode when the query returns null, thirdCode
 * when it returns an empty list and secondCode when there is at least one entry. The rest of
 * onCreate only binds the list and reminder views, and onResume and onPause report the page to
 * MobclickAgent.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.repository.ProductStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.storetraffic.bean.SettingsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 已经订购
 */
public class TraffichavaOrderedActivity extends Activity
{
	/**
	 * Sent when findFlagged returns null, which is kept apart from the empty-list case.
	 */
	public final int firstCode = 1001;
   	public final int secondCode = 1002;//有内容更新列表
   	public final int thirdCode = 1003;//无内容，提示信息
   	ListView listView;
   	TextView reminderView;//提示信息内容
	List<SettingsInfo> orders;
	
	Handler handler = new TraffichavaOrderedActivityHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.traffic_have_ordered);
        listView = (ListView) findViewById(R.id.listView);//主视图 已经订购的内容
        reminderView = (TextView)findViewById(R.id.textReminder);//提示内容无数据

        // The query runs before any message is sent, so orders is already set whenever a code is
        // queued.
        orders = ProductStore.getInstance(getApplicationContext()).findFlagged(1);
        if (orders == null)
        {
        	CommonUtils.sendMessage(handler, firstCode);
        }
        else
        {
        	// Example: a list of size 0 sends thirdCode (1003); a list of size 3 sends secondCode
        	// (1002).
        	if (orders.size() == 0)
        	{
        		CommonUtils.sendMessage(handler, thirdCode);
        	}
        	else
        	{
        		CommonUtils.sendMessage(handler, secondCode);
        	}
        }
        
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TraffichavaOrderedActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();

		MobclickAgent.onPageEnd("TraffichavaOrderedActivity");
		MobclickAgent.onPause(this);
	}
}
